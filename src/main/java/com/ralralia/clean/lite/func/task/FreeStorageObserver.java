/*
 * Receives package-data callbacks and forwards each onRemoveCompleted result, package name and
 * success, as an OptionModel event through the owning FreeStorageTask.
 */
package com.ralralia.clean.lite.func.task;

import android.content.pm.IPackageDataObserver;

import com.ralralia.clean.lite.func.model.OptionModel;

class FreeStorageObserver extends IPackageDataObserver.Stub {

    final FreeStorageTask task;

    FreeStorageObserver(FreeStorageTask freeStorageTask) {
        task = freeStorageTask;
    }

    @Override
    public void onRemoveCompleted(String pkgName, boolean succeeded) {
        task.notifyEvent(new OptionModel(pkgName, succeeded));
    }
}
