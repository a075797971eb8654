/*
 * Collects installed apps that declare services, marks which of those services match a running
 * service and which are disabled, and splits the apps into user and system lists sorted by label.
 * refresh must come first: it takes the running-services snapshot that loadApps hands to
 * buildAppInfo for every package. buildAppInfo prefixes each label with a "+" or "&" marker that
 * is still present during the sort, and resolveLabels strips it afterwards. loadAppInfo builds one
 * entry with its own fresh snapshot and leaves the marker in place.
 */
package com.ralralia.clean.lite.func.scan;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.ralralia.clean.lite.func.appscan.AppEntry;
import com.ralralia.clean.lite.func.appscan.ServiceEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 处理数据加载和缓存。
 */
public class AppInfoLoader {
    private Context context;
    private PackageManager packageManager;

    /**
     * Replaced by new lists on each loadApps call, and null until refresh has run once.
     */
    private List<AppEntry> userApps;
    private List<AppEntry> systemApps;

    private List<ApplicationInfo> installedApps;
    /**
     * Set by refresh just before loadApps reads it.
     */
    private List<ActivityManager.RunningServiceInfo> runningServices;

    /**
     * Returns the component's enabled setting. buildAppInfo treats 2
     * (COMPONENT_ENABLED_STATE_DISABLED) as disabled and every other value as enabled.
     */
    private static int getServiceEnabledState(PackageManager packageManager2,
            ServiceInfo service) {
        ComponentName componentname = new ComponentName(service.packageName,
                service.name);
        return packageManager2.getComponentEnabledSetting(componentname);
    }

    /**
     * Returns null when the package is not found or declares no services. The label keeps its "+"
     * or "&" marker, because resolveLabels is not applied on this path.
     */
    public static AppEntry loadAppInfo(Context context2, String pkgName) {
        AppEntry processDataItem;
        List<RunningServiceInfo> lRunningServices = getRunningServices2(context2);
        PackageManager pm = context2.getPackageManager();

        ApplicationInfo appinfo = null;
        try {
            appinfo = pm.getApplicationInfo(pkgName, PackageManager.GET_SERVICES);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        processDataItem = buildAppInfo(appinfo, pm, lRunningServices);
        return processDataItem;
    }

    /**
     * Returns null when the package has no services or its PackageInfo lookup fails; loadApps uses
     * that null to drop the app.
     */
    private static AppEntry buildAppInfo(ApplicationInfo appinfo,
            PackageManager pm, List<RunningServiceInfo> lRunningServices) {
        AppEntry processDataItem = new AppEntry(appinfo);
        // "+" marks an app with no matched running service so far. The loop below may switch it to
        // "&".
        processDataItem.setLabel("+" + appinfo.loadLabel(pm).toString());

        List<ServiceEntry> entrylist = new ArrayList<ServiceEntry>();

        try {
            // GET_DISABLED_COMPONENTS keeps disabled services in the array, so they can be
            // counted.
            PackageInfo pkgInfo = pm.getPackageInfo(processDataItem
                    .getAppInfo().packageName,
                    PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_SERVICES);
            ServiceInfo services[] = pkgInfo.services;
            if (services != null && services.length > 0) {
                int disabledCount = 0;
                int runingCount = 0;
                for (ServiceInfo serviceinfo : services) {
                    ServiceEntry serviceentry = new ServiceEntry(serviceinfo);
                    bindRunningState(serviceentry, lRunningServices);
                    entrylist.add(serviceentry);
                    int state = getServiceEnabledState(pm, serviceinfo);
                    // A disabled service is counted as stopped, gets priority 2, and is never
                    // counted as running, even if it matched a running service.
                    if (state == 2) {
                        serviceentry.setPriority(state);
                        disabledCount++;
                    } else if (serviceentry.isSystem()) {
                        runingCount++;
                        String name = processDataItem.getLabel();
                        processDataItem.setLabel("&" + name.substring(1));
                    }
                }
                processDataItem.setServices(entrylist);
                processDataItem.setRunning(runingCount);
                processDataItem.setStopped(disabledCount);
            } else {
                processDataItem = null;
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            processDataItem = null;
        }
        return processDataItem;

    }

    /**
     * Asks ActivityManager for at most 9999 entries. One list is shared by every buildAppInfo call
     * in a pass.
     */
    private static List<RunningServiceInfo> getRunningServices2(Context context2) {
        ActivityManager manager = (ActivityManager) context2
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningServiceInfo> infos = manager.getRunningServices(9999);
        return infos;
    }

    /**
     * Sets the flag to true at the first running service whose class name equals the service's
     * name, and to false when none matches. Only class names are compared.
     */
    private static void bindRunningState(ServiceEntry service,
            List<RunningServiceInfo> runningservices) {
        Iterator iterator = runningservices.iterator();

        while (iterator.hasNext()) {
            RunningServiceInfo runningService = (RunningServiceInfo) iterator
                    .next();
            String clsName = runningService.service.getClassName();
            if (clsName.equals(service.getInfo().name)) {
                service.setSystem(true);
                return;
            }
        }
        service.setSystem(false);
    }

    public AppInfoLoader(Context context2) {
        context = context2;
        packageManager = context2.getPackageManager();
    }

    /**
     * Removes one leading marker, e.g. "&Mail" becomes "Mail". It runs after the sort, so the sort
     * compared the marked labels.
     */
    private void resolveLabels(List<AppEntry> apps) {
        if (apps == null || apps.isEmpty()) {
            return;
        }
        for (AppEntry app : apps) {
            String label = app.getLabel();
            if (label.startsWith("&") || label.startsWith("+")) {
                app.setLabel(label.substring(1));
            }
        }
    }

    /**
     * Either flag is enough, so updated preinstalled apps also land in the system list.
     */
    private static boolean isSystemApp(ApplicationInfo appinfo) {
        if ((appinfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return true;
        }
        if ((appinfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        }
        return false;
    }

    private void loadApps() {
        installedApps = packageManager.getInstalledApplications(
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        userApps = new ArrayList();
        systemApps = new ArrayList();
        for (ApplicationInfo info : installedApps) {
            String pkgname = info.packageName;
            // The package named in this literal is skipped, compared without regard to case.
            if (!TextUtils.isEmpty(pkgname) &&
                    pkgname.equalsIgnoreCase("com.ralralia.clean")) {
                continue;
            }
            AppEntry packageitem = buildAppInfo(info, packageManager,
                    runningServices);
            if (packageitem == null) {
                 continue;
            }
            if (isSystemApp(packageitem.getAppInfo())) {
                systemApps.add(packageitem);
                continue;
            } else {
                userApps.add(packageitem);
                continue;
            }
        }

        // A sort failure is printed, and the labels are still stripped below.
        try {
            Collections.sort(systemApps, new LabelComparator(this));
            Collections.sort(userApps, new LabelComparator(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        resolveLabels(systemApps);
        resolveLabels(userApps);
    }

    /**
     * Takes the snapshot first, because loadApps passes it to every buildAppInfo call.
     */
    public void refresh() {
        runningServices = getRunningServices2(context);
        loadApps();
    }

    /**
     * Returns the list from the last refresh. A later refresh replaces the field with a new list
     * rather than changing this one.
     */
    public List<AppEntry> getUserApps() {
        return userApps;
    }

    public List<AppEntry> getSystemApps() {
        return systemApps;
    }
}
