/*
 * Receives size statistics for one package and, once they are ready, posts them as a StorageStat
 * under the owner task's package name before running the base onStatsReady.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.StorageStat;
import com.ralralia.clean.lite.stub.PackageSizeInfo;

class PackageSizeStatsTask extends PackageSizeInfo {

    final PackageSizeTask3 owner;

    public PackageSizeStatsTask(PackageSizeTask3 owner, String packageName) {
        super(packageName);
        this.owner = owner;
    }

    @Override
    protected void onStatsReady() {
        StorageStat size = new StorageStat(owner.packageName, getDataSize(), getCacheSize(),
                getCodeSize(), getTotalSize());
        owner.notifyEvent(size);
        super.onStatsReady();
    }
}
