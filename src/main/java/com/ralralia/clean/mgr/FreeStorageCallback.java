package com.ralralia.clean.mgr;

import android.content.pm.IPackageDataObserver;
import android.util.Log;

/**
 * Observer for the system's free-storage request; it only logs the outcome.
 */
class FreeStorageCallback extends IPackageDataObserver.Stub {
	final CacheContent cacheContent;

	FreeStorageCallback(CacheContent cacheContent) {
		this.cacheContent = cacheContent;
	}

	@Override
	public void onRemoveCompleted(String packageName, boolean succeeded) {
		Log.i("cache", "free storage done: " + succeeded);
	}
}
