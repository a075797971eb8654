/*
 * Emits one AppInfoEvent per app, either for every installed application or for the apps
 * PackageMemoryManager reports as selected, depending on the fullScan flag. In the full scan,
 * labels come from PackageMemoryManager's cache first. On a miss they are loaded from the package
 * manager and cached, so later scans skip loadLabel. Each event carries a size of 0.
 */
package com.ralralia.clean.lite.func.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.model.AppInfoEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppListTask extends ActionTask {

    private final boolean fullScan;

    public AppListTask(String name, boolean full_scan) {
        super(name);
        this.fullScan = full_scan;
    }

    @Override
    protected Integer doAction() {
        PackageManager pm = getPackageMgr();
        BaseApplication.getInstance();

        if (fullScan) {
            // GET_UNINSTALLED_PACKAGES also lists apps that were removed but whose data was kept
            // on the device.
            List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            if (apps == null) {
                return 0;
            }
            Iterator<ApplicationInfo> iterator = apps.iterator();
            // Checking isStop on each pass lets a stopped task end early, and apps already
            // reported stay reported.
            while (iterator.hasNext() && isStop() == false) {
                ApplicationInfo applicationInfo = iterator.next();
                if (applicationInfo == null) {
                    continue;
                }

                String packageName = applicationInfo.packageName;

                // Packages under this app's own prefix are left out of the list.
                if (packageName.startsWith("com.ralralia.clean")) {
                    continue;
                }
                String label = PackageMemoryManager.getInstance().getLabel(packageName);
                if (TextUtils.isEmpty(label)) {
                    label = applicationInfo.loadLabel(pm).toString();
                    if (label == null) {
                        label = packageName;
                    }
                    PackageMemoryManager.getInstance().setLabel(packageName, label);
                }

                AppInfoEvent event = new AppInfoEvent(packageName, label, 0);
                notifyEvent(event);
            }
        } else {
            List<String> pkgs = new ArrayList<String>();
            List<String> labels = new ArrayList<String>();
            // collectSelected fills two parallel lists, so index i of labels is the label for
            // package i of pkgs.
            PackageMemoryManager.getInstance().collectSelected(pkgs, labels);
            for (int i = 0; i < pkgs.size(); i++) {
                String pkgName = pkgs.get(i);
                String label = labels.get(i);
                AppInfoEvent event = new AppInfoEvent(pkgName, label, 0);
                notifyEvent(event);
            }
        }

        return super.doAction();
    }
}
