/*
 * Receives package size statistics from the system callback and copies them into a
 * PackageSizeInfo. It then calls onStatsReady so a subclass can react.
 */
package com.ralralia.clean.lite.stub;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

public class PkgSizeObserver extends IPackageStatsObserver.Stub {
  private PackageSizeInfo info;

  public PkgSizeObserver(PackageSizeInfo info) {
    this.info = info;
  }

  @Override
  public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
    // A null result or a missing target leaves the info untouched and skips onStatsReady.
    if (pStats == null || info == null) {
      return;
    }

    long cacheSize = pStats.cacheSize;
    long dataSize = pStats.dataSize;
    long codeSize = pStats.codeSize;

    info.setCacheSize(cacheSize);
    info.setDataSize(dataSize);
    info.setCodeSize(codeSize);
    info.setTotalSize(cacheSize + dataSize + codeSize);
    // Success is recorded as true whenever stats arrive, whatever the succeeded argument says.
    info.setSucceeded(true);
    // Called last so an override sees every size already set.
    info.onStatsReady();
  }
}
