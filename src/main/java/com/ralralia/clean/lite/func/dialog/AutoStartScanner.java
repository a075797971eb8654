/*
 * Builds grouped lists of non-system apps that declare broadcast receivers for boot and other
 * system events, found by reading each installed app's compiled AndroidManifest.xml. buildGroups
 * drives scanInstalledPackages, which calls scanPackage per package; scanPackage walks the
 * manifest through the shared parser field, builds one PackageItem per matching receiver and
 * merges items that share a display label into receivers. The merged items are then split by
 * isRunning into a running and a not-running ChildGroup. The receivers list is not cleared between
 * calls.
 */
package com.ralralia.clean.lite.func.dialog;

import android.app.DownloadManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ChildGroup;
import com.ralralia.clean.lite.func.appscan.ItemKey;
import com.ralralia.clean.lite.func.appscan.PackageItem;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AutoStartScanner {
    private Context context;
    private PackageManager packageManager;
    private XmlResourceParser parser;
    private List<PackageItem> receivers;

    public AutoStartScanner() {
        // The application context from BaseApplication supplies the package manager and the group
        // title strings.
        this.receivers = new ArrayList<PackageItem>();
        this.context = BaseApplication.getContext();
        this.packageManager = context.getPackageManager();
    }

    // 通过反射找到该包的 asset cookie，打开其 AndroidManifest.xml；反射失败时退回默认方式
    private XmlResourceParser openManifestParser(Context ctx, AssetManager mgr) throws IOException {
        XmlResourceParser parser = null;
        int cookie = 0;
        try {
            // getPackageResourcePath is called by reflection; it gives the APK path of the package
            // context, which is matched against the name behind each asset cookie.
            String currentApkPath = (String) Context.class.getMethod("getPackageResourcePath").invoke(ctx);
            Method getCookieName = AssetManager.class.getMethod("getCookieName", Integer.TYPE);
            Object cookieName = null;
            // For the framework package a null path is replaced by the framework resource APK.
            if (currentApkPath == null && ctx.getPackageName().equals("android")) {
                currentApkPath = "/system/framework/framework-res.apk";
            }
            // Cookies 1 to 19 are probed; break skips the loop increment, so cookie still holds
            // the matching number. If none matches, the parser stays null, scanPackage then throws
            // on getEventType, and scanInstalledPackages skips that package.
            for (cookie = 1; cookie < 20 && cookieName == null; cookie++) {
                Object name = getCookieName.invoke(mgr, Integer.valueOf(cookie));
                if (currentApkPath.equals(name)) {
                    cookieName = name;
                    break;
                }
            }
            if (cookieName != null) {
                parser = mgr.openXmlResourceParser(cookie, "AndroidManifest.xml");
            }
        } catch (Exception e) {
            // Any exception in the reflective path, such as a hidden method not being found, lands
            // here and opens the manifest by name alone; an IOException from this call propagates.
            parser = mgr.openXmlResourceParser("AndroidManifest.xml");
        }
        return parser;
    }

    private void scanPackage(PackageInfo packageInfo) throws PackageManager.NameNotFoundException, IOException, XmlPullParserException {
        boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        // System apps and this app itself are skipped without opening their manifests.
        if (!isSystem) {
            String packageName = packageInfo.packageName;
            PackageItem servicePackage;
            Context appContext;
            if (!context.getPackageName().equals(packageName)) {
                String sortName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                servicePackage = null;

                // CONTEXT_IGNORE_SECURITY allows a context for another package so its assets can
                // be read; NameNotFoundException propagates and the caller skips the package.
                appContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                parser = openManifestParser(appContext, appContext.getAssets());

                // servicePackage holds the receiver being built, from its start tag until its end
                // tag, across the nested intent-filter and action tags.
                for (int evt = parser.getEventType(); evt != XmlPullParser.END_DOCUMENT; evt = parser.next()) {
                    switch (evt) {
                        case XmlPullParser.START_TAG:
                            String tag = parser.getName();
                            if ("receiver".equals(tag)) {
                                servicePackage = new PackageItem();
                                servicePackage.setSortName(sortName);
                                servicePackage.setPackageName(packageName);
                                servicePackage.setLabel(readAttribute("name"));
                                if (servicePackage.getLabel() != null) {
                                    // A name starting with a dot is relative to the package, and a
                                    // name with no dot is also prefixed; in package com.a, ".Boot"
                                    // and "Boot" both become com.a.Boot, while "x.Y" stays as it
                                    // is.
                                    if (servicePackage.getLabel().startsWith(".")) {
                                        servicePackage.setLabel(packageName + servicePackage.getLabel());
                                    }
                                    if (!servicePackage.getLabel().contains(".")) {
                                        servicePackage.setLabel(packageName + "." + servicePackage.getLabel());
                                    }
                                }
                            }
                            if (servicePackage != null && "action".equals(tag)) {
                                String action = readAttribute("name");
                                // Every action tag overwrites path, so it ends as the last action
                                // seen, whether it matched or not.
                                servicePackage.setPath(action);
                                if (this.hasBootAction(action)) {
                                    // state <= ENABLED counts DEFAULT (0) and ENABLED (1) as
                                    // running, and DISABLED and the higher disabled states as not
                                    // running.
                                    int state = packageManager.getComponentEnabledSetting(new ComponentName(servicePackage.getPackageName(), servicePackage.getLabel()));
                                    servicePackage.setRunning(state <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
                                    // description collects only matching actions, comma-joined,
                                    // e.g.
                                    // "android.intent.action.BOOT_COMPLETED,android.intent.action.USER_PRESENT".
                                    if (TextUtils.isEmpty(servicePackage.getDescription())) {
                                        servicePackage.setDescription(action);
                                    } else {
                                        servicePackage.setDescription(servicePackage.getDescription() + "," + action);
                                    }
                                    // Bit 1 marks a boot-completed action and bit 2 any other
                                    // listed event, so a receiver with both ends with rank 3.
                                    if (action.contains(Intent.ACTION_BOOT_COMPLETED)) {
                                        servicePackage.setRank(servicePackage.getRank() | 1);
                                    } else {
                                        servicePackage.setRank(servicePackage.getRank() | 2);
                                    }
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            String tagName = parser.getName();
                            if ("receiver".equals(tagName) && servicePackage != null) {
                                // Since description holds only matching actions, this keeps
                                // receivers that matched at least one listed action.
                                if (hasBootAction(servicePackage.getDescription())) {
                                    boolean exists = false;
                                    PackageItem p;
                                    String key;
                                    Set<ItemKey> keys;
                                    // Items merge by display label (sortName), so several
                                    // receivers of one app, or apps sharing a label, become one
                                    // entry. On the first merge the existing item's own receiver
                                    // is put into its new key set, so every merged component is
                                    // recorded; the entry counts as running if any part is, and
                                    // ranks are OR-ed.
                                    for (Iterator<PackageItem> it = this.receivers.iterator(); it.hasNext();) {
                                        p = it.next();
                                        key = p.getSortName();
                                        if (key.equals(servicePackage.getSortName())) {
                                            keys = p.getKeys();
                                            if (keys == null) {
                                                keys = new HashSet<ItemKey>();
                                                p.setKeys(keys);
                                                keys.add(new ItemKey(p.getPackageName(), p.getLabel(), p.isRunning()));
                                            }
                                            if (TextUtils.isEmpty(p.getDescription())) {
                                                p.setDescription(servicePackage.getDescription());
                                            } else {
                                                p.setDescription(p.getDescription() + "," + servicePackage.getDescription());
                                            }
                                            p.setRunning(p.isRunning() || servicePackage.isRunning());
                                            p.setRank(p.getRank() | servicePackage.getRank());
                                            keys.add(new ItemKey(servicePackage.getPackageName(), servicePackage.getLabel(), servicePackage.isRunning()));
                                            exists = true;
                                            break;
                                        }
                                    }
                                    if (!exists) {
                                        // No entry with this label yet, so the receiver itself
                                        // becomes the entry.
                                        this.receivers.add(servicePackage);
                                    }
                                    // Clearing it makes action tags outside a receiver be ignored
                                    // until the next receiver start tag.
                                    servicePackage = null;
                                }
                            }
                            break;
                        default:
                    }
                }
            }
        }
    }

    /**
     * Uses substring checks, so it works on a single action and on a comma-joined description
     * alike; a longer action name that contains one of these strings also matches. A null or empty
     * string gives false.
     */
    private boolean hasBootAction(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return str.contains(Intent.ACTION_BOOT_COMPLETED)
                || str.contains(ConnectivityManager.CONNECTIVITY_ACTION)
                || str.contains(WifiManager.WIFI_STATE_CHANGED_ACTION)
                || str.contains(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                || str.contains(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                || str.contains(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
                || str.contains(Intent.ACTION_PACKAGE_REMOVED)
                || str.contains(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
                || str.contains("android.app.action.DEVICE_ADMIN_ENABLED")
                || str.contains("com.android.launcher.action.INSTALL_SHORTCUT")
                || str.contains(Intent.ACTION_PACKAGE_ADDED)
                || str.contains(Intent.ACTION_PACKAGE_RESTARTED)
                || str.contains(Intent.ACTION_MEDIA_EJECT)
                || str.contains(Intent.ACTION_POWER_DISCONNECTED)
                || str.contains(Intent.ACTION_MEDIA_MOUNTED)
                || str.contains(Intent.ACTION_POWER_CONNECTED)
                || str.contains("android.provider.Telephony.WAP_PUSH_DELIVER")
                || str.contains("android.provider.Telephony.SMS_RECEIVED")
                || str.contains("android.provider.Telephony.SMS_DELIVER")
                || str.contains(Intent.ACTION_NEW_OUTGOING_CALL)
                || str.contains(Intent.ACTION_DATE_CHANGED)
                || str.contains(Intent.ACTION_TIMEZONE_CHANGED)
                || str.contains(Intent.ACTION_PACKAGE_CHANGED)
                || str.contains(Intent.ACTION_MY_PACKAGE_REPLACED)
                || str.contains(Intent.ACTION_PACKAGE_REPLACED)
                || str.contains(Intent.ACTION_USER_PRESENT)
                || str.contains(Intent.ACTION_MEDIA_REMOVED)
                || str.contains(Intent.ACTION_MEDIA_BAD_REMOVAL)
                || str.contains(BluetoothAdapter.ACTION_STATE_CHANGED)
                || str.contains(Intent.ACTION_SHUTDOWN)
                || str.contains(TelephonyManager.ACTION_PHONE_STATE_CHANGED);

    }

    /**
     * Reads from the parser field, so it only has meaning while scanPackage has the parser on a
     * start tag; the lookup uses the Android resource namespace, as in android:name.
     */
    private String readAttribute(String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name);
    }

    private void scanInstalledPackages() {
        List<PackageInfo> packages = null;
        try {
            // A failure to get the list is printed and leaves nothing to scan.
            packages = packageManager.getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packages != null && !packages.isEmpty()) {
            int size = packages.size();
            for (int i = 0; i < size; ++i) {
                try {
                    // A failure in one package is printed and the loop goes on, so one unreadable
                    // manifest does not stop the scan.
                    scanPackage(packages.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the whole scan on the calling thread, so it blocks until every manifest is parsed.
     * Returns null, not an empty list, when nothing was found; otherwise one or two groups,
     * running first, with empty groups left out.
     */
    public List<ChildGroup> buildGroups() {
        scanInstalledPackages();
        if (receivers == null || receivers.isEmpty()) {
            return null;
        }

        // Ids 1 and 2 tell the running and not-running groups apart.
        ChildGroup runningGroup = new ChildGroup(1, context.getString(R.string.auto_start_running));
        ChildGroup notRunningGroup = new ChildGroup(2, context.getString(R.string.auto_start_not_running));

        for (PackageItem packageItem : receivers) {
            if (packageItem.isRunning()) {
                runningGroup.addChild(packageItem);
            } else {
                notRunningGroup.addChild(packageItem);
            }
        }

        runningGroup.sortChildren();
        notRunningGroup.sortChildren();

        List<ChildGroup> groups = new ArrayList<ChildGroup>();
        if (runningGroup.hasChildren()) {
            groups.add(runningGroup);
        }
        if (notRunningGroup.hasChildren()) {
            groups.add(notRunningGroup);
        }

        return groups;
    }
}
