package com.ralralia.clean.desk.action;

import com.ralralia.clean.desk.event.PackageLabelEvent;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.task.ActionTask;

/**
 * Looks up the label of a package and posts it as a PackageLabelEvent.
 */
public class PackageLabelAction extends ActionTask {

    private String packageName;

    public PackageLabelAction(String tag, String packageName) {
        super(tag);
        this.packageName = packageName;
    }

    @Override
    protected Integer doAction() {
        String label = PackageMemoryManager.getInstance().getLabel(packageName);
        notifyEvent(new PackageLabelEvent(packageName, label));
        return super.doAction();
    }
}
