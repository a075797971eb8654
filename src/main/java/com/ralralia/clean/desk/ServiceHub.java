/*
 * Decides when to post two kinds of cleaning reminders, and posts them. isLongCleanDue and
 * isHtcNotifyDue read Prefs and the last scan time. showLongNotification posts directly, while
 * runAutoCheck starts an SDK scan whose SizeCallback adds into totalSize and calls
 * showAutoNotification when enough was found. startScan records the scan time, which restarts both
 * elapsed-time checks. One shared instance is created lazily by getInstance.
 */
package com.ralralia.clean.desk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.ResActivity;
import com.ralralia.clean.lite.util.Prefs;

import java.util.Calendar;

import me.velnenia.sdk.CleanSdk;

class ServiceHub {


	private static ServiceHub instance;

	public static ServiceHub getInstance() {
		if ( instance == null )
			instance = new ServiceHub();

		return instance;

	}

	/**
	 * Bytes found by the current auto check: reset by runAutoCheck, increased by SizeCallback, and
	 * rounded down by showAutoNotification.
	 */
	long totalSize = 0;

	/**
	 * Creation time, used by isHtcNotifyDue to hold off during the first minute.
	 */
	private long startTime = 0;

	public ServiceHub(){
		startTime = System.currentTimeMillis();

	}

	/**
	 * Builds a max-priority, auto-cancelling notification with default sound, vibration and
	 * lights; the big text style is applied only on API 16 and up. Dismissing it broadcasts the
	 * given action.
	 */
	private static void showNotification(Context ctx , String title,
			String text,
			PendingIntent clickPendingIntent, int id , String action) {
		NotificationManager mNM = ( NotificationManager ) ctx
				.getSystemService( Context.NOTIFICATION_SERVICE );

		Notification n;

		NotificationCompat.Builder builder = new NotificationCompat.Builder( ctx );

		// style layout
		if ( Build.VERSION.SDK_INT >= 16 )
			builder.setStyle(
					new NotificationCompat.BigTextStyle()
							.bigText( text ) );

		builder.setLargeIcon(
				BitmapFactory.decodeResource( ctx.getResources() ,
						R.drawable.ic_notice ) )
				.setTicker( title )
				.setContentTitle( title )
				.setContentText( text )

				.setSmallIcon( R.drawable.ic_notice )
				.setDefaults( Notification.DEFAULT_ALL )
				.setPriority( Notification.PRIORITY_MAX )
				.setWhen( System.currentTimeMillis() )

				.setContentIntent( clickPendingIntent ).setAutoCancel( true );

		n = builder.build();

		Intent intent = new Intent( action );

		n.deleteIntent = PendingIntent.getBroadcast( ctx, 0, intent, 0 );

		mNM.notify( id, n );

	}

	final String showLongNotification() {
		// make sure it would not duplicate
		Prefs.setLongNotified( true );

		Context ctx = BaseApplication.getContext();

		String title = ctx.getString( R.string.notify_should_long_title );
		String content = ctx.getString( R.string.notify_should_long_content );

		Intent i = new Intent( ctx, ResActivity.class );

		i.putExtra( "result", "long" );

		// The current time cast to int is used as both the request code and the notification id,
		// so postings made at different times normally get separate PendingIntents and do not
		// replace each other.
		int id = ( int ) System.currentTimeMillis();
		PendingIntent pi = PendingIntent.getActivity( ctx, id, i,
				PendingIntent.FLAG_UPDATE_CURRENT );
		showNotification( ctx, title, content, pi, id,
				"com.ralralia.clean.LONG_DELETE" );
		return "OK";
	}

	final boolean isLongCleanDue() {
		// Once the long reminder has been shown, the flag set in showLongNotification keeps this
		// returning false.
		if ( Prefs.isLongNotified() )
			return false;
		else {
			long now = System.currentTimeMillis();
			// Example: a last scan 8 days ago gives an offset of 691200000 ms, which is above the
			// 604800000 limit, so the reminder is due.
			long time = Prefs.getLastScanTime();
			// no time stored yet, start counting from now
			if ( time == 0 )
				Prefs.setLastScanTime( now );
			else {
				long offset = now - time;
				if ( offset > 604800000L ) // 7 days
					return true;
			}

		}
		return false;
	}

	final void showAutoNotification() {
		Log.e( "tooken-updatenotify", "gogogo" );

		Prefs.setAutoNotified( true );

		Context ctx = BaseApplication.getContext();

		String title = ctx.getString( R.string.notify_should_auto_title );

		// round the size down to a multiple of 100M
		totalSize = totalSize / (100*1024*1024);
		// Example: 262144000 bytes divides to 2, then multiplies back to 209715200 before
		// formatting.
		totalSize = totalSize*(100*1024*1024);
		title = String.format( title ,
				 android.text.format.Formatter.formatFileSize( ctx, totalSize ));

		String content = ctx.getString( R.string.notify_should_auto_content );

		Intent i = new Intent( ctx, ResActivity.class );

		i.putExtra( "result", "auto" );
		int id = ( int ) System.currentTimeMillis();

		PendingIntent pi;
		pi = PendingIntent.getActivity( ctx, id, i,
				PendingIntent.FLAG_UPDATE_CURRENT );

		showNotification( ctx, title, content, pi, id,
				"com.ralralia.clean.AUTO_DELETE" );

	}

	/**
	 * The same listener instance is reused by every runAutoCheck call.
	 */
	private SizeCallback sizeListener = new SizeCallback(this);
 
	
	final String runAutoCheck() {
		Log.e( "tooken-autl", "check" );

		totalSize = 0;
		// The returned marker does not reflect what the scan finds; whether a notification is
		// shown is decided later in SizeCallback.
		CleanSdk.start(BaseApplication.getContext(), sizeListener);
 
		return "AUTOOK";
	}

	/**
	 * Checks run in this order: enabled flag, cooldown, one minute since creation, recently
	 * cleaned, local hour, then time since the last scan. The first check that fails returns
	 * false.
	 */
	final boolean isHtcNotifyDue() {
		// user disabled

		if ( !Prefs.isHtcNotifyEnabled() )
			return false;

		Log.e( "tooken-htcnotify", "true" );

		if ( Prefs.isCleanCoolingDown() )
			return false;

		long now = System.currentTimeMillis();

		// wait at least 1 min after creation
		if ( now - startTime < 60000 ) {
			return false;
		}

		if ( Prefs.isRecentlyCleaned() )
			return false;

		Calendar cal = Calendar.getInstance();
		int hour = cal.get( Calendar.HOUR_OF_DAY );

		// Only hours 9 through 20 pass: at 8:59 the hour is 8, and at 21:00 it is 21, so both are
		// rejected.
		boolean inDay = ( hour > 8 ) && ( hour < 21 );
		if ( !inDay )
			return false;

		// As in isLongCleanDue, a missing time is initialised to now, so the first call never
		// reports due.
		long time = Prefs.getLastScanTime();
		// no time stored yet, start counting from now
		if ( time == 0 )
			Prefs.setLastScanTime( now );
		else {
			long offset = now - time;
			// An offset of 3600001 ms or more is due; exactly one hour is not.
			if ( offset > 60000 * 60 ) // 60 mins
				return true;
		}

		return false;
	}

	public void setHtcNotify( boolean b ) {
		Log.e( "tooken-htcnotify", ":" + b );
		Prefs.setHtcNotifyEnabled( b );
	}

	public void startCheckTask() {
		CheckTask task = new CheckTask(this);

		task.execute();

	}

	public void startScan() {

		Log.e( "tooken-scan", "started" );

		// Resetting the last scan time restarts both the 7-day and the 60-minute countdowns.
		Prefs.setLastScanTime( System.currentTimeMillis() );

		Prefs.markScanStarted();

	}
}
