/*
 * Scan listener for ServiceHub.runAutoCheck that adds each found item's size into the hub's
 * totalSize. Once the total passes 100 MiB, the scan is shut down; on finish, a total of at least
 * 100 MiB triggers the auto notification.
 */
package com.ralralia.clean.desk;

import android.util.Log;

import com.ralralia.clean.lite.BaseApplication;

import me.velnenia.sdk.CleanSdk;
import me.velnenia.sdk.ScanInfo;
import me.velnenia.sdk.ScanListener;

/**
 *
 * Collects the junk size found by the auto check
 */
class SizeCallback implements ScanListener {
	final ServiceHub hub;

	SizeCallback(ServiceHub hub){
		this.hub = hub;
	}

	@Override
	public void onScanStart() {
		hub.startScan();
	}

	@Override
	public void onScanCanceled() {

	}

	@Override
	public void onItemFound( ScanInfo item ) {
		hub.totalSize += item.getSize();
		// stop scanning once over 100M
		if ( hub.totalSize > ( 100*1024*1024 ))
			CleanSdk.shutdown( BaseApplication.getContext() );

	}

	@Override
	public void onProgress( int kind , int found ) {
	}

	@Override
	public void onScanFinished() {
		Log.e( "tooken-auto", "size:" + hub.totalSize );

		// show notification
		if ( hub.totalSize >= ( 100*1024*1024 ) )
			hub.showAutoNotification();

	}

}
