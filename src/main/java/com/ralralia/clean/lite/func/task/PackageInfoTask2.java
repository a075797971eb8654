/*
 * Looks up one package and posts a PackageVersionEvent with its version name, an install date,
 * whether it is a system app and whether it is installed on external storage. An unknown package
 * ends the task with 0 and no event.
 */
package com.ralralia.clean.lite.func.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralia.clean.lite.func.model.PackageVersionEvent;

import java.io.File;
import java.util.Date;

public class PackageInfoTask2 extends ActionTask {

    private String packageName;;

    public PackageInfoTask2(String name, String pkg) {
        super(name);
        this.packageName = pkg;
    }

    @Override
    protected Integer doAction() {
        PackageManager pm = getPackageMgr();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES
                    | PackageManager.GET_SERVICES | PackageManager.GET_INTENT_FILTERS
                    | PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi == null) {
            return 0;
        }
        String versionName = pi.versionName;
        ApplicationInfo ai2 = pi.applicationInfo;
        String publicSourceDir = ai2.publicSourceDir;
        String apkpath = pi.applicationInfo.sourceDir;
        // FLAG_SYSTEM and FLAG_EXTERNAL_STORAGE are single bits of flags, tested by masking.
        boolean isSys = (ai2.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
        boolean isSdCard = ((ai2.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0);
        File apkfile = new File(apkpath);
        Date installDate;
        Date nowDate = new Date();
        // The install date is taken as the APK file's last-modified time. If the file cannot be
        // found, the current time is used instead.
        if (apkfile.exists()) {
            installDate = new Date(apkfile.lastModified());
        } else {
            installDate = nowDate;
        }

        PackageVersionEvent event = new PackageVersionEvent(packageName, versionName, installDate,
                isSys, isSdCard);

        notifyEvent(event);

        return super.doAction();
    }

}
