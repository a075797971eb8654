/*
 * Binder callback for package-size queries that holds a CacheContent reference; on completion, it
 * only logs the reported cache size.
 */
package com.ralralia.clean.mgr;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

class StatsObserver
extends IPackageStatsObserver.Stub
{
	final CacheContent cacheContent;

	StatsObserver(CacheContent cacheContent)
	{
		this.cacheContent = cacheContent;
	}

	@Override
	public void onGetStatsCompleted(PackageStats stats, boolean succeeded)
	{
		Log.e("tooken cache size", String.valueOf(stats.cacheSize));
	}
}
