/*
 * Looks up the value AppPackageUtils.getInstallLocation returns for one package and posts it, with
 * the package name, as a PackageSizeEvent.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.PackageSizeEvent;
import com.ralralia.clean.lite.util.AppPackageUtils;

public class PackageSizeTask extends ActionTask {
    private String pkg;

    public PackageSizeTask(String tag, String pkg) {
        super(tag);
        this.pkg = pkg;
    }

    @Override
    protected Integer doAction() {
        int size = AppPackageUtils.getInstallLocation(pkg);
        notifyEvent(new PackageSizeEvent(pkg, size));
        return super.doAction();
    }

}
