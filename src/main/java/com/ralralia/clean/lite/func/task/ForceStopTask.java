/*
 * Backs up the APK of one package through AppPackageUtils, then posts a NamedModel carrying that
 * package name; a backup failure is only logged, so the event is posted either way and the task
 * returns 0.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.model.NamedModel;
import com.ralralia.clean.lite.util.AppPackageUtils;

public class ForceStopTask extends ActionTask {

    private String pkg;

    public ForceStopTask(String tag, String pkg) {
        super(tag);
        this.pkg = pkg;
    }

    public void backupApk(String pkg) {
        try {
            AppPackageUtils.backupApk(BaseApplication.getContext(), pkg);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected Integer doAction() {
        backupApk(pkg);
        notifyEvent(new NamedModel(pkg));
        return super.doAction();
    }

}
