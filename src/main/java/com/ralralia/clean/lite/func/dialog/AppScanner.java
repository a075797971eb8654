/*
 * Finds installed non-system apps that have services UiHelper can label as push services, and
 * groups them for display. scanInstalledApps builds one AppEntry per such app, with one
 * ServiceEntry per labeled service. It marks the entry selected when any of those services is
 * enabled and appends it to appItems. buildGroups clears appItems, rescans, and splits the entries
 * into a group of selected apps and a group of the rest. Service names containing "push" that have
 * no label are recorded once in AppPrefs and sent as a MobclickAgent event.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppEntry;
import com.ralralia.clean.lite.func.appscan.AppList;
import com.ralralia.clean.lite.func.appscan.ServiceEntry;
import com.ralralia.clean.lite.util.AppPrefs;
import com.ralralia.clean.lite.util.UiHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppScanner {

    private Context context;
    private PackageManager packageManager;
    private List<AppEntry> appItems;
    /**
     * Uses the application context, so no Activity is needed. scanInstalledApps appends to
     * appItems; buildGroups clears it first, so a second load does not repeat rows.
     */
    public AppScanner() {
        this.context = BaseApplication.getContext();
        this.packageManager = this.context.getPackageManager();
        this.appItems = new ArrayList<AppEntry>();
    }

    /**
     * Returns null when no app qualifies. Otherwise it returns only the non-empty groups, selected
     * first, so the list has one or two entries.
     */
    public List<AppList> buildGroups() {
        this.appItems.clear();
        this.scanInstalledApps();
        if (this.appItems == null || this.appItems.isEmpty()) {
            return null;
        }
        AppList selectedGroup = new AppList(UiHelper.getStringRes(R.string.normal_push_apps));
        AppList otherGroup = new AppList(UiHelper.getStringRes(R.string.disable_push_apps));
        for (AppEntry item : this.appItems) {
            if (item.isSelected()) {
                selectedGroup.addApp(item);
            } else {
                otherGroup.addApp(item);
            }
        }
        selectedGroup.sortApps();
        otherGroup.sortApps();

        List<AppList> result = new ArrayList<AppList>();
        if (selectedGroup.hasApps()) {
            result.add(selectedGroup);
        }
        if (otherGroup.hasApps()) {
            result.add(otherGroup);
        }
        return result;
    }

    public void scanInstalledApps() {
        List<ApplicationInfo> installedApps = this.packageManager.getInstalledApplications(android.content.pm.PackageManager.GET_ACTIVITIES | android.content.pm.PackageManager.GET_SERVICES);
        if (installedApps == null || installedApps.isEmpty()) {
            return;
        }
        for (ApplicationInfo appInfo : installedApps) {
            String pkgName = appInfo.packageName;
            // Skip this app itself and apps the helper excludes
            if (TextUtils.isEmpty(pkgName) || !pkgName.equalsIgnoreCase("com.ralralia.clean")) {
                if (!UiHelper.isSystemApp(appInfo)) {
                    try {
                        // GET_DISABLED_COMPONENTS keeps disabled services in packageInfo.services,
                        // so services turned off earlier are still listed and can be shown as off.
                        PackageInfo packageInfo = this.packageManager.getPackageInfo(appInfo.packageName, android.content.pm.PackageManager.GET_DISABLED_COMPONENTS | android.content.pm.PackageManager.GET_SERVICES);
                        ServiceInfo[] installedServices = packageInfo.services;
                        if (installedServices != null && installedServices.length > 0) {
                            AppEntry appEntry = new AppEntry(appInfo);
                            appEntry.setLabel(appInfo.loadLabel(this.packageManager).toString());
                            List<ServiceEntry> services = new ArrayList<ServiceEntry>();
                            appEntry.setServices(services);
                            for (ServiceInfo serviceInfo : installedServices) {
                                // An empty label means the service is not a known push service; it
                                // gets no ServiceEntry and only takes part in the report below.
                                String pushName = UiHelper.getPushServiceLabel(serviceInfo.name);
                                if (TextUtils.isEmpty(pushName)) {
                                    // The "push" check ignores case. Once a name is recorded it is
                                    // not reported again, so each unknown name yields one event.
                                    if (serviceInfo.name.toLowerCase().contains("push") && !AppPrefs.hasRecordedPushName(serviceInfo.name)) {
                                        AppPrefs.recordPushName(serviceInfo.name);
                                        MobclickAgent.onEvent(this.context, "pushName", serviceInfo.name);
                                    }
                                } else {
                                    ServiceEntry serviceEntry = new ServiceEntry(serviceInfo);
                                    int componentState = this.packageManager.getComponentEnabledSetting(new ComponentName(serviceInfo.packageName, serviceInfo.name));
                                    serviceEntry.setPriority(componentState);
                                    // Only COMPONENT_ENABLED_STATE_DISABLED counts as off; the
                                    // default state and every other value count as enabled. The
                                    // raw state is kept as the entry's priority.
                                    boolean isEnabled = componentState != android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                                    serviceEntry.setEnabled(isEnabled);

                                    // This OR is sticky: one enabled service makes the whole app
                                    // selected, and later disabled services cannot clear it.
                                    appEntry.setSelected(appEntry.isSelected() || serviceEntry.isEnabled());

                                    // The package name field collects the push labels, so labels X
                                    // then Y give "X,Y". contains is a substring test, so a label
                                    // already inside the joined text is not added again.
                                    if (TextUtils.isEmpty(appEntry.getPackageName())) {
                                        appEntry.setPackageName(pushName);
                                    } else if (!appEntry.getPackageName().contains(pushName)) {
                                        appEntry.setPackageName(appEntry.getPackageName() + "," + pushName);
                                    }

                                    services.add(serviceEntry);
                                }
                            }
                            // Apps whose services carry no known label are left out of appItems.
                            if (!services.isEmpty()) {
                                this.appItems.add(appEntry);
                            }
                        }
                    } catch (Exception e) {
                        // A failure for one package, for example one removed during the scan, is
                        // printed and the loop goes on to the next app.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
