/*
 * Decides whether each package is installed and announces the outcome as a PackageStateEvent.
 * Status is -1 when the APK file at the paired path is missing, 1 when the package manager returns
 * info with a non-empty versionName, and 0 otherwise. Pairs come from two parallel lists walked by
 * index, or from the single-value fields when either list is null.
 */
package com.ralralia.clean.lite.func.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ralralia.clean.lite.func.model.PackageStateEvent;

import java.io.File;
import java.util.List;

/**
 * 检查软件是否被安装的任务
 *
 */
public class CheckInstalledTask extends ActionTask {

    private String apkPath;
    private String packageName;
    private List<String> packageNames = null;
    private List<String> apkPaths = null;

    public CheckInstalledTask(String contentCode, List<String> packageNames, List<String> apkPaths) {
        super(contentCode);
        this.packageNames = packageNames;
        this.apkPaths = apkPaths;
    }

    /**
     * The file check runs first, so a missing APK returns before any package manager query; each
     * call posts exactly one event.
     */
    private Integer checkInstalled(String apkpath, String packageName) {
        Integer ret = 0;
        File file = new File(apkpath);
        if(!file.exists()){
        	notifyEvent(new PackageStateEvent(packageName,apkpath, -1));
        	return -1;
        }
        PackageManager pm = this.getPackageMgr();
        PackageInfo packageInfo = null;

        try {
            // A NameNotFoundException leaves packageInfo null, which falls through to status 0
            // below.
            packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNATURES |
                            PackageManager.GET_INTENT_FILTERS | PackageManager.GET_SERVICES |
                            PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // app not install
        }
        // A package that is found but has an empty versionName still yields 0, the same as one
        // that is not installed.
        if (packageInfo != null && packageInfo.versionName != null && !packageInfo.versionName.equalsIgnoreCase("")) {
        	ret = 1;
        } else {
        	ret = 0;
        }
    	notifyEvent(new PackageStateEvent(packageName,apkpath, ret));
        return ret;
    }

    @Override
    protected Integer doAction() {
        if (packageNames != null && apkPaths != null) {
            // When the list sizes differ, every check is skipped silently.
            if (packageNames.size() == apkPaths.size()) {
                for (int i = 0; i < packageNames.size(); i++) {
                    checkInstalled(apkPaths.get(i), packageNames.get(i));
                }
            }
        } else if (apkPath != null && packageName != null) {
            checkInstalled(this.apkPath, this.packageName);
        }
        // Outcomes travel only through the events; the return value is always 0.
        return 0;
    }

}
