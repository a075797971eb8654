/*
 * After a package is removed, asks the clean SDK for leftovers of that package and republishes the
 * first result as a sticky CachedFileEvent on EventBus. startUninstallScan clears earlier results
 * and registers this object as the SDK callback. onResult collects items, and onStateChanged
 * dispatches only the first one collected.
 */
package com.ralralia.clean.desk;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.Prefs;

import java.util.ArrayList;
import java.util.List;

import me.velnenia.sdk.CleanSdk;
import me.velnenia.sdk.ScanInfo;
import me.velnenia.sdk.SdkCallback;

public class UninstallTracker implements SdkCallback {

	private static UninstallTracker instance;
	public UninstallTracker(){}

	public static UninstallTracker getInstance(){
		if ( instance == null )
			instance = new UninstallTracker();
		return instance;
	}

	/**
	 * Results of the current uninstall scan, cleared at each start.
	 */
	private List<ScanInfo> pending = new ArrayList<ScanInfo>();


	private void dispatchEvent(ScanInfo item){
		new Intent(  );
		Bundle bundle = new Bundle();
		String name = item.getTitle();
		bundle.putString( "name" , name );
		String path = item.getSummary();
		bundle.putString( "path" , path );
		Log.e( "tooken-path" , path );
		long size = item.getSize();

		// The title is passed as both the first and second arguments; sticky posting keeps the
		// event for subscribers that register later.
		EventBus.getDefault().postSticky( new com.ralralia.clean.desk.event.CachedFileEvent(name , name , path , size ));

	}

	public void startUninstallScan( String packageName ) {


		Log.e( "tooken-uninstallapp" , packageName );

		if ( !Prefs.isUninstallScanEnabled() )
			return;

		pending.clear();

		CleanSdk.initWithCallback( BaseApplication.getContext(), packageName, this );

	}

	@Override
	public void onResult( ScanInfo item ) {
		pending.add( item );

	}

	@Override
	public void onStateChanged( boolean byUser ) {
		if ( pending.size() > 0 )
			dispatchEvent( pending.get( 0 ) );

	}

}
