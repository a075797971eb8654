/*
 * Lists the selected packages that hold a given permission and publishes them as an ItemListModel.
 * doAction maps the task tag to a ScanTarget with one permission and a Prefs key suffix. scan then
 * reads a cached result for each selected package, stored under package name plus suffix: 1 adds
 * the package at once, 0 leaves it out, and -1 triggers a live PackageManager.checkPermission
 * whose outcome scanApk stores back as 1 or 0. The selected packages come from
 * PackageMemoryManager.collectSelected, deduplicated through a set.
 */
package com.ralralia.clean.lite.func.task;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.appscan.ScanTarget;
import com.ralralia.clean.lite.func.model.ItemListModel;
import com.ralralia.clean.lite.util.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PermissionScanTask extends ActionTask {

	public PermissionScanTask(String id) {
		super(id);
	}

	/**
	 * The item name uses the same "pkg:" prefix that AppListAdapter uses for package icon
	 * tags.
	 */
	private PackageItem create(String label, String pkn) {
		PackageItem item = new PackageItem();
		item.setSortName(label);
		item.setPackageName(pkn);
		item.setItemName("pkg:" + pkn);
		return item;
	}

	/**
	 * Checks every permission of the target; any granted one makes a PackageItem, and the package
	 * is still added only once. An empty cached label, or one equal to the package name, is
	 * replaced by the app's loaded label, or the package name if that is empty, and cached back.
	 */
	private void scanApk(PackageManager pm, ApplicationInfo info,
			ScanTarget pt, List<PackageItem> list, String key) {
		String pkn = info.packageName;
		PackageItem rs = null;
		String[] pns = pt.getPermissions();
		for (String str : pns) {
			boolean allow = pm.checkPermission(str, pkn) == PackageManager.PERMISSION_GRANTED;
			if (allow) {
				String label = PackageMemoryManager.getInstance().getLabel(pkn);
				if (TextUtils.isEmpty(label) || label.equalsIgnoreCase(pkn)) {
					label = info.loadLabel(pm).toString();
					if (TextUtils.isEmpty(label)) {
						label = info.packageName;
					}
					PackageMemoryManager.getInstance().setLabel(pkn, label);
				}
				rs = create(label, info.packageName);
			}
		}
		if (rs != null) {
			// Storing 1 or 0 lets the next scan with this key skip the PackageManager check.
			Prefs.putInt(pkn+key, 1);
			list.add(rs);
		} else {
			Prefs.putInt(pkn+key, 0);
		}
	}

	private void publishResult(ScanTarget pt, List<PackageItem> list) {
		// Sorted by PackageItem's natural order; the model records the target's name, path and the
		// item count.
		Collections.sort(list);
		ItemListModel model = new ItemListModel(pt.getName(), pt.getPath(),
				list.size());
		model.setLabel(pt.getLabel());
		model.setItems(list);
		notifyEvent(model);
	}

	public void scan(ScanTarget pt, String key) {
		List<PackageItem> result = new ArrayList<PackageItem>();
		ArrayList<String> selected = new ArrayList<String>();
		List<String> skipApps = new ArrayList<String>();

		PackageMemoryManager.getInstance().collectSelected(selected);
		Set<String> set = new HashSet<String>();
		set.addAll(selected);

		final PackageManager pm = getPackageMgr();

		for (String pkn : set) {
			// Only 0, 1 and -1 are acted on; any other stored value leaves the package out.
			int check = Prefs.getInt(pkn+key);
			if (check == 0) {
				continue;
			} else if (check == 1){
				// A cached hit reuses the stored label without asking PackageManager.
				PackageItem item = create(PackageMemoryManager.getInstance()
						.getLabel(pkn), pkn);
				result.add(item);
			} else if(check == -1){
				skipApps.add(pkn);
			}
		}

		//还有一部分skipApps需要处理
		for (int i = 0; i < skipApps.size(); i++) { //先手动检查
			String pkn = skipApps.get(i);
			try {
				// A package that isn't installed throws NameNotFoundException; it is logged, left
				// out, and its Prefs entry keeps -1.
				ApplicationInfo aInfo = pm.getApplicationInfo(pkn, 0);
				scanApk(pm, aInfo, pt, result, key);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		publishResult(pt, result);
	}

	@Override
	protected Integer doAction() {

		// A tag matching none of the branches skips scanning and goes straight to super.doAction.
		if ("sms".equals(tag)) {

			ScanTarget sms = new ScanTarget("SMSLog", "SMSLog", "SMSLog",
					new String[] { Manifest.permission.READ_SMS });

			scan(sms, "sms");

		} else if ("contact".equals(tag)) {

			ScanTarget cnt = new ScanTarget("ContactLog", "ContactLog",
					"ContactLog",
					new String[] { Manifest.permission.READ_CONTACTS });
			scan(cnt, "contact");

		} else if ("call".equals(tag)) {

			ScanTarget call = new ScanTarget("Pri_CallLog", "Pri_CallLog",
					"Pri_CallLog",
					new String[] { Manifest.permission.READ_CALL_LOG });

			scan(call, "call");

		} else if ("location".equals(tag)) {
			ScanTarget loc = new ScanTarget("Location", "Location", "Location",
					new String[] { Manifest.permission.ACCESS_FINE_LOCATION });

			scan(loc, "location");

		} else if ("imsi".equals(tag)) {
			ScanTarget imsi = new ScanTarget("MobileIdentificationNumber",
					"MobileIdentificationNumber", "MobileIdentificationNumber",
					new String[] { Manifest.permission.READ_PHONE_STATE });

			// The imsi tag stores its results under the "mobile" suffix.
			scan(imsi, "mobile");

		} else if ("net".equals(tag)) {
			ScanTarget net = new ScanTarget("net", "net", "net",
					new String[] { Manifest.permission.INTERNET });

			scan(net, "net");
		}

		return super.doAction();
	}

}
