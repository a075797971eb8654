package com.ralralia.clean.desk.action;

import com.ralralia.clean.desk.UninstallTracker;
import com.ralralia.clean.lite.func.task.ActionTask;

/**
 * Runs the leftovers scan for a removed package on the task pool; UninstallTracker posts what it
 * finds as a CachedFileEvent.
 */
public class CachedFileAction extends ActionTask {

    private String packageName;

    public CachedFileAction(String tag, String packageName) {
        super(tag);
        this.packageName = packageName;
    }

    @Override
    protected Integer doAction() {
        UninstallTracker.getInstance().startUninstallScan(packageName);
        return super.doAction();
    }
}
