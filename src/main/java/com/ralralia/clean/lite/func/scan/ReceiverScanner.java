/*
 * A background task that reads every installed package's manifest and collects one ChildItem per
 * action inside each receiver element. Each action is filed by a resolved label or raw action name
 * and by app label. It also goes into two label-only lists when a label resolves. onPreExecute
 * must create the package manager and lists before runInBackground runs, and the getters return
 * those lists afterwards. scanMode 1 skips system apps and 2 skips the rest.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.ralralia.clean.lite.func.appscan.ChildItem;
import com.ralralia.clean.lite.func.appscan.ParentItem;
import com.ralralia.clean.lite.func.dialog.IntentActionLabels;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReceiverScanner extends BaseAsyncTask {

	private Context context;
	/**
	 * Parser for the package currently being scanned; getAttribute reads from it.
	 */
	private XmlResourceParser parser;// 解析器

	/**
	 * Resources of the current package, used to turn "@" references into strings.
	 */
	private Resources resources;

	/**
	 * Groups keyed by resolved action labels; only actions with a label land here.
	 */
	private List<ParentItem> resolvedNameGroups;
	/**
	 * Groups keyed by resolved label when there is one, otherwise by the raw action name; every
	 * action lands here.
	 */
	private List<ParentItem> rawNameGroups;
	/**
	 * Groups keyed by app label, holding only actions with a resolved label.
	 */
	private List<ParentItem> appLabelGroups;
	/**
	 * Groups keyed by app label, holding every action.
	 */
	private List<ParentItem> appLabelGroupsRaw;

	private PackageManager packageManager;// 应用管理器

	private int scanMode;// 扫描模式

	/**
	 * 创建扫描器  扫描 系统广播的信息
	 * @param context
	 * @param scanMode
	 */
	public ReceiverScanner(Context context, int scanMode) {
		super();
		this.context = context;
		this.scanMode = scanMode;
	}

	/**
	 * 获取AndroidManifest.xml的解析器
	 */
	private XmlResourceParser openManifestParser(Context ctx, AssetManager am) throws IOException {
		// Looks up the apk path of ctx, then asks the AssetManager for cookie names 1 to 19 and
		// opens the manifest of the matching cookie. It returns null when none matches.
		XmlResourceParser xml = null;
		try {
			Method getPackageResourcePath = Context.class.getMethod("getPackageResourcePath");
			String userCookieName = (String) getPackageResourcePath.invoke(ctx);
			Method getCookieName = AssetManager.class.getMethod("getCookieName", int.class);

			// Only the "android" package falls back to the framework apk path.
			if (userCookieName == null && ctx.getPackageName().equals("android")) {
				userCookieName = "/system/framework/framework-res.apk";
			}

			for (int cookie = 1; cookie < 20; cookie++) {
				String cookieName = (String) getCookieName.invoke(am, cookie);
				// A null path for any other package makes equals throw, which also ends in the
				// fallback below.
				if (userCookieName.equals(cookieName)) {
					return am.openXmlResourceParser(cookie, "AndroidManifest.xml");
				}
			}
		} catch (Exception ignore) {
			// Any reflection failure falls back to opening the manifest by name alone.
			xml = am.openXmlResourceParser("AndroidManifest.xml");
			return xml;
		}
		return null;
	}

	/**
	 * 获取字符串
	 * 
	 * @param name
	 */
	private String resolveAttribute(String name) {
		// Reads the attribute and resolves "@" references through the current package's resources.
		String value = getAttribute(name);
		String retValue = resolveResourceString(value, resources);
		return retValue;
	}

	/**
	 * 解析资源字符串
	 * 
	 * @param value
	 * @param resources
	 */
	private String resolveResourceString(String value, Resources resources) {
		String retValue = value;
		// "@123" is looked up as string resource 123. A value that does not parse, or a lookup
		// that fails, keeps the raw text.
		if (value != null && value.startsWith("@") && resources != null) {
			String id = value.substring(1);
			String str = null;
			try {
				str = resources.getString(Integer.parseInt(id));
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (str != null) {
				retValue = str;
			}
		}

		return retValue;
	}

	/**
	 * 扫描指定应用
	 */
	private void scanPackage(PackageInfo pkg) throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {

		boolean isSystem = (pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
		// Mode 1 keeps only non-system apps and mode 2 only system apps; other values keep all.
		if ((scanMode == 1 && isSystem) || (scanMode == 2 && !isSystem)) {
			return;
		}

		String packageName = pkg.packageName;
		// 应用程序本身，不进行接收广播的扫描
		if (context.getPackageName().equals(packageName)) {
			return;
		}

		String label = pkg.applicationInfo.loadLabel(packageManager).toString();

		// CONTEXT_IGNORE_SECURITY lets a context be built for another app so its assets can be
		// read.
		Context pkgContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		// AssetManager对应的apk文件夹
		AssetManager am = pkgContext.getAssets();
		// Stored in fields because getAttribute and resolveAttribute read them. A null parser
		// throws below, and runInBackground catches it, so that package is skipped.
		parser = openManifestParser(pkgContext, am);
		resources = pkgContext.getResources();

		int type;
		ChildItem receiver = null;// 广播信息
		while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
			switch (type) {
			case XmlPullParser.START_TAG:
				String tagName = parser.getName();
				if ("receiver".equals(tagName)) {
					receiver = new ChildItem();
					// packageName holds the display label and label holds the package name. The
					// ComponentName and the app-label grouping rely on this assignment.
					receiver.packageName = label;
					receiver.label = packageName;
					receiver.system = isSystem;
					// 获取name属性的值
					receiver.path = getAttribute("name");
					// ".Boot" becomes package+".Boot", and "Boot" becomes package+".Boot". Names
					// that already contain a dot are kept.
					if (receiver.path.startsWith(".")) {
						receiver.path = packageName + receiver.path;
					}

					if (!receiver.path.contains(".")) {
						receiver.path = packageName + "." + receiver.path;
					}
				}

				// Tags outside a receiver are ignored; receiver is reset at its closing tag.
				if (receiver == null) {
					break;
				}

				// 如果是intent-filter标签，获取其属性priority的值
				if ("intent-filter".equals(tagName)) {
					// The priority may be a resource reference. A parse failure leaves 0, and
					// later actions inherit the value through the clone.
					String priority = resolveAttribute("priority");
					int priorityValue = 0;
					if (!TextUtils.isEmpty(priority)) {
						try {
							priorityValue = Integer.parseInt(priority);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					receiver.count = priorityValue;
				}
				// 如果是action标签，获取其属性name值
				else if ("action".equals(tagName)) {
					try {
						// Each action gets its own clone of receiver, taken after any
						// intent-filter priority was stored.
						ChildItem action = (ChildItem) receiver.clone();
						action.version = getAttribute("name");
						
						// 获取当前应用的组件启用状态
						int setting = packageManager.getComponentEnabledSetting(new ComponentName(receiver.label, receiver.path));
						// Enabled-setting values 0 and 1 (default and enabled) count as selected.
						// 设置选中状态屏蔽的值小于等于1
						action.selected = (setting <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

						// A label that resolves is also filed in the two label-only lists.
						// Otherwise the raw action name becomes the group key.
						String resolvedName = IntentActionLabels.getActionLabel(context, action.version);
						// 得到广播的标签
						if (resolvedName != null) {
							addToGroup(resolvedNameGroups, resolvedName, action);
							addToGroup(appLabelGroups, action.packageName, action);
						} else {
							resolvedName = action.version;
						}

						addToGroup(rawNameGroups, resolvedName, action);
						addToGroup(appLabelGroupsRaw, action.packageName, action);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
				break;

			case XmlPullParser.END_TAG:
				if ("receiver".equals(parser.getName())) {
					receiver = null;
				}
				break;
			}

			// The loop advances only here, so every case must fall through to this call.
			parser.next();
		}
	}

	/**
	 * 去除名称组的前缀
	 * 
	 * @param nameGroup
	 */
	private void trimPrefix(ParentItem nameGroup) {
		// Strips one leading '#' or '$'; runInBackground applies it to the first two groups only.
		if (nameGroup != null) {
			String name = nameGroup.getName();
			if (name.startsWith("#") || name.startsWith("$")) {
				name = name.substring(1);
				nameGroup.setName(name);
			}
		}
	}

	/**
	 * 添加到组
	 * 
	 * @param allGroups
	 * @param resolvedName
	 * @param action
	 */
	private void addToGroup(List<ParentItem> allGroups, String resolvedName, ChildItem action) {

		List<ChildItem> actions = null;

		// Linear search by exact name. The first action with a new name creates its group, and
		// later ones with that name join it.
		for (ParentItem nameGroup : allGroups) {
			if (resolvedName.equals(nameGroup.getName())) {
				actions = nameGroup.getChildren();
				break;
			}
		}

		if (actions == null) {
			actions = new ArrayList<ChildItem>();
			ParentItem nameGroup = new ParentItem();
			nameGroup.setName(resolvedName);
			nameGroup.setChildren(actions);
			allGroups.add(nameGroup);
		}

		actions.add(action);
	}

	// 获取android命名空间下的属性值
	private String getAttribute(String key) {
		// Reads from the android namespace and returns null when the attribute is absent.
		String retValue = parser.getAttributeValue("http://schemas.android.com/apk/res/android", key);
		return retValue;
	}

	@Override
	protected Boolean runInBackground(Void... params) {
		List<PackageInfo> packageInfoList = null;
		try {
			// GET_DISABLED_COMPONENTS includes disabled components. If this call fails, the list
			// stays null and the task ends with empty lists.
			packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (packageInfoList != null && !packageInfoList.isEmpty()) {
			int totalPermissions = packageInfoList.size();
			for (int i = 0; i < totalPermissions; i++) {
				try {
					PackageInfo pkg = packageInfoList.get(i);
					// Each package's errors are caught separately, so one failure skips only that
					// package and its progress report.
					scanPackage(pkg);

					publishProgress(totalPermissions, i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (resolvedNameGroups != null && !resolvedNameGroups.isEmpty()) {
				// Collections.sort requires ParentItem to be Comparable; each list is ordered by
				// that ordering.
				Collections.sort(resolvedNameGroups);
			}

			if (appLabelGroups != null && !appLabelGroups.isEmpty()) {
				Collections.sort(appLabelGroups);
			}

			if (rawNameGroups != null && !rawNameGroups.isEmpty()) {
				Collections.sort(rawNameGroups);
			}

			if (appLabelGroupsRaw != null && !appLabelGroupsRaw.isEmpty()) {
				Collections.sort(appLabelGroupsRaw);
			}

			// After sorting, only the first two groups in each name list get their prefix trimmed.
			if (resolvedNameGroups != null && resolvedNameGroups.size() >= 2) {
				trimPrefix(resolvedNameGroups.get(0));
				trimPrefix(resolvedNameGroups.get(1));
			}

			if (rawNameGroups != null && rawNameGroups.size() >= 2) {
				trimPrefix(rawNameGroups.get(0));
				trimPrefix(rawNameGroups.get(1));
			}
		}
		// Always reports true, even when no package could be read.
		return true;
	}

	public List<ParentItem> getResolvedNameGroups() {
		return resolvedNameGroups;
	}

	public List<ParentItem> getAppLabelGroups() {
		return appLabelGroups;
	}

	public List<ParentItem> getRawNameGroups() {
		return rawNameGroups;
	}

	public List<ParentItem> getAppLabelGroup() {
		return appLabelGroupsRaw;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Delegates with no arguments; the params passed in are not used.
		return runInBackground();
	}

	@Override
	protected void onPreExecute() {
		// runInBackground relies on these lists and on packageManager, so onPreExecute must run
		// first.
		packageManager =context.getPackageManager();

		resolvedNameGroups = new ArrayList<ParentItem>();
		rawNameGroups = new ArrayList<ParentItem>();
		appLabelGroups = new ArrayList<ParentItem>();
		appLabelGroupsRaw = new ArrayList<ParentItem>();
		super.onPreExecute();
	}

}
