package com.ralralia.clean.desk.action;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ralralia.clean.desk.event.AppInfoEvent;
import com.ralralia.clean.lite.func.task.ActionTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Posts one AppInfoEvent (package, label, first install time) for each app that has a launcher
 * entry, for the statistics' app list (FloatService hands each to ToolCount.logApp).
 */
public class LauncherAppsAction extends ActionTask {

    public LauncherAppsAction(String tag) {
        super(tag);
    }

    @Override
    protected Integer doAction() {
        PackageManager pm = getPackageMgr();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        Set<String> done = new HashSet<String>();
        for (ResolveInfo info : list) {
            String pkgName = info.activityInfo.packageName;
            // An app with several launcher entries is reported once.
            if (!done.add(pkgName)) {
                continue;
            }
            try {
                PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                String label = pi.applicationInfo.loadLabel(pm).toString();
                notifyEvent(new AppInfoEvent(pkgName, label, pi.firstInstallTime));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return super.doAction();
    }
}
