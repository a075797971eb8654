/*
 * Receives package size statistics from the Android package manager through the
 * IPackageStatsObserver binder stub. It stores the sum of cache, data and code size on the
 * ApplicationInformation given at construction.
 */
package com.ralralia.clean.mgr.stub;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.ralralia.clean.biz.ApplicationInformation;
import com.ralralia.clean.mgr.AppCacheManager;

public class AppSizeObserver extends IPackageStatsObserver.Stub {
	private ApplicationInformation appInfo = null;
	private AppCacheManager appManager = null;

	public AppSizeObserver(final AppCacheManager manager, final ApplicationInformation info) {
		appInfo = info;
		appManager = manager;
	}

	/**
	 * The succeeded flag is not read, so only a null stats object or a null target skips the
	 * update.
	 */
	@Override
	public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) {
		if (pStats == null || appInfo == null) {
			return;
		}
		// For example, 4096 cache bytes, 8192 data bytes and 20480 code bytes store a size of
		// 32768.
		appInfo.setSize(pStats.cacheSize + pStats.dataSize + pStats.codeSize);
	}
}
