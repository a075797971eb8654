/*
 * Receives package size statistics through the IPackageStatsObserver stub and copies them onto a
 * CacheInformation. When the first stored size exceeds 16384 bytes, it appends that item to the
 * CacheContent list, adds the size to the running total and notifies the result listener if one is
 * set.
 */
package com.ralralia.clean.mgr.stub;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.ralralia.clean.biz.CacheInformation;
import com.ralralia.clean.mgr.CacheContent;

public class PkgSizeObserver extends IPackageStatsObserver.Stub {
	private CacheInformation cacheInfo = null;
	private CacheContent cacheContent = null;

	public PkgSizeObserver(final CacheContent cacheContent, final CacheInformation info) {
		cacheInfo = info;
		this.cacheContent = cacheContent;
	}

	@Override
	public void onGetStatsCompleted(final PackageStats pStats, final boolean succeeded) {
		if (pStats == null || cacheInfo == null) {
			return;
		}
		long cacheSize = 0;
		long dataSize = 0;
		long codeSize = 0;
		cacheSize = pStats.cacheSize;
		dataSize = pStats.dataSize;
		codeSize = pStats.codeSize;

		cacheInfo.setSize(cacheSize);
		cacheInfo.setCacheSize(dataSize);
		cacheInfo.setDataSize(codeSize);
		cacheInfo.setExtraSize(cacheSize + dataSize + codeSize);
		// Items are marked selected before the size check, so every collected entry starts out
		// selected.
		cacheInfo.setSelected(true);

		// only packages above 16 KB are collected
		if (cacheInfo.getSize() > 16384L) {
			// CacheContent fields are changed directly here; for example, a size of 20000 passes
			// the check and raises totalSize by 20000, while exactly 16384 is skipped.
			cacheContent.cacheInfos.add(cacheInfo);
			cacheContent.totalSize += cacheInfo.getSize();
			if (cacheContent.resultListener != null) {
				cacheContent.resultListener.onItemAdded();
			}
		}
	}
}
