/*
 * Looks up one package by name with the package manager and posts a PackageCheckEvent on the
 * default EventBus saying whether the lookup succeeded. It then returns whatever the base
 * ActionTask action returns. The event goes straight to the bus rather than through notifyEvent,
 * so it does not pass through the task's own listener.
 */
package com.ralralia.clean.lite.func.task;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import de.greenrobot.event.EventBus;

import com.ralralia.clean.lite.func.model.PackageCheckEvent;

/**
 * 包安装检查
 *
 */
public class CheckPackageTask extends ActionTask {

    private String packageName;
    
    public CheckPackageTask(String contentCode, String packageName) {
        super(contentCode);
        this.packageName = packageName;
    }

    @Override
    protected Integer doAction() {
        // The flags only widen what the returned info holds; the outcome here depends only on
        // whether any info comes back.
        PackageManager pm = this.getPackageMgr();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNATURES |
                            PackageManager.GET_INTENT_FILTERS | PackageManager.GET_SERVICES |
                            PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged and leaves packageInfo null rather than ending the task
            // early.
            e.printStackTrace();
            // app not install
        }
        // Passes a PackageCheckEvent with an empty first argument to EventBus.getDefault().post. The flag is false
        // when the package was not found and true otherwise.
        if (packageInfo == null) {
            EventBus.getDefault().post(new PackageCheckEvent("", packageName, false));
        }else{
            EventBus.getDefault().post(new PackageCheckEvent("", packageName, true));
        }
        return super.doAction();
    }


}
