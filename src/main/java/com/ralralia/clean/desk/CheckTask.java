/*
 * Runs the reminder checks off the main thread. The long-clean reminder takes priority, and the
 * periodic auto check is tried only when that reminder is not due. Each path returns a marker
 * string from ServiceHub, or null when neither check passes.
 */
package com.ralralia.clean.desk;

import android.os.AsyncTask;
import android.text.TextUtils;

/**
 *
 * Checks in the background whether a clean notification is due
 */
class CheckTask extends AsyncTask<Void, Void, String> {
	final ServiceHub hub;

	CheckTask( ServiceHub hub ) {
		this.hub = hub;
	}

	@Override
	protected String doInBackground( Void... args ) {
		String ret = null;

		if ( hub.isLongCleanDue() )
			ret = hub.showLongNotification();
		else if ( hub.isHtcNotifyDue() ) {
			ret = hub.runAutoCheck();
		}

		return ret;
	}

	@Override
	protected void onPostExecute( String result ) {
		if ( TextUtils.isEmpty( result ) )
			return;

		super.onPostExecute( result );
	}

}
