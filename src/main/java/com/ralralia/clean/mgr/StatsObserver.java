package com.ralralia.clean.mgr;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.util.Log;

/**
 * Receives package stats from the hidden size query and only logs the cache size. Nothing is
 * written back to cacheContent.
 */
class StatsObserver
extends IPackageStatsObserver.Stub
{
	final CacheContent cacheContent;

	StatsObserver(CacheContent paramCacheContent)
	{
		this.cacheContent = paramCacheContent;
	}

	@Override
	public void onGetStatsCompleted(PackageStats paramPackageStats, boolean paramBoolean)
	{
		Log.e("tooken cache size", String.valueOf(paramPackageStats.cacheSize));
	}
}
