/*
 * Routes broadcast actions to the floating service, the shared ServiceHub and notification
 * singletons, and several trackers. Actions tied to the memory window (scan start, auto-notify
 * toggles, memory updates, spin show and hide) are handled only while service.memoryWindow is
 * non-null. The second chain of action checks runs on every broadcast regardless. Most branches
 * set flags or counters on the FloatService passed in at construction; the others forward to
 * CleanNotification, PackageMemoryManager, UninstallTracker or LocaleUtils.
 */
package com.ralralia.clean.desk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ralralia.clean.notification.CleanNotification;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.task.MemorySnapshotTask;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;

class ActionReceiver extends BroadcastReceiver {
	/**
	 * The owning service; its fields are written directly here, and SpeedModeRunnable reads them
	 * through this reference.
	 */
	final FloatService service;

	ActionReceiver(FloatService fs) {
		this.service = fs;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		// When the window is absent, every action in this first group is ignored, but the chain
		// below is still tested.
		if ( service.memoryWindow != null ) {
			Log.e( "tooken-mybroad" , action );

			if ( action.equals( "CW_SCAN_START" ) ) {
				ServiceHub.getInstance().startScan();
			} else if ( action.equals( "ACTION_AUTO_OFF" ) ) {
				ServiceHub.getInstance().setHtcNotify( false );
			} else if ( action.equals( "ACTION_AUTO_ON" ) ) {
				ServiceHub.getInstance().setHtcNotify( true );
			} else if ( action.equals( "ACTION_SYSMEM_UPDATE" ) ) {

				// A missing extra yields 0, and values of 0 or less are dropped, so only positive
				// percentages reach the window and the notification.
				int per = intent.getIntExtra( "memper", 0 );
				if ( per > 0 ) {
					if ( service.memoryWindow != null ) {
						service.memoryWindow.setPercent( per );
					}

					// peekInstance is used rather than getInstance, so progress is pushed only to
					// a notification that already exists.
					if ( CleanNotification.peekInstance() != null ) {
						CleanNotification.peekInstance().updateProgress( per );

					}

				}

			} else if ( action.equals( "ACTION_SPIN_RUNNING" ) ) {

				// The spin starts, a snapshot task labelled "sysmem" is handed to the service's
				// task queue, and the spin stops within the same call.
				service.memoryWindow.startSpin();
				MemorySnapshotTask task = new MemorySnapshotTask("sysmem");
				service.taskQueue.submit( task );
				service.memoryWindow.stopSpin();

			} else if ( action.equals( "ACTION_SPIN_SETTING" ) ) {
				service.floatEnabled = true;

				service.memoryWindow.show();
			} else if ( action.equals( "ACTION_SPIN_REMOVE" ) ) {
				service.floatEnabled = false;

				service.memoryWindow.hide();
			}
		}
		// Evaluated for every broadcast; most of these comparisons use equalsIgnoreCase, unlike
		// the case-sensitive equals above.
		if ( action.equals( "ACTION_SCREEN_ON" ) ) {
			service.notifyEnabled = true;
		} else if ( action.equals( "ACTION_SCREEN_OFF" ) ) {
			service.notifyEnabled = false;
		} else if ( action.equals( "ACTION_ANIM_SOUND_ON" ) ) {
			// running is a static field on FloatService, so the flag is shared across instances
			// rather than held by this service.
			FloatService.running = true;
		} else if ( action.equals( "ACTION_ANIM_SOUND_OFF" ) ) {
			FloatService.running = false;
		} else if ( action.equalsIgnoreCase( "ACTION_CPU_SCAN" ) ) {
			service.broadcastCpuResult();
		}

		else if (action.equalsIgnoreCase("ACTION_PACKAGE_INSTALL_MY")) {

			// nothing to do on install

		} else if ( action.equalsIgnoreCase( "ACTION_PACKAGE_REMOVE_MY" ) ) {
			// The tracker itself returns early when uninstall scanning is disabled in Prefs.
			String pkg = intent.getStringExtra( "package" );
			UninstallTracker.getInstance().startUninstallScan( pkg );
		} else if ( action.equalsIgnoreCase( "ACTION_APK_SCANON" ) ) {
			// These counts are only ever set to 1 or 0 here, so they act as on/off switches.
			service.apkScanCount = 1;
		} else if ( action.equalsIgnoreCase( "ACTION_APK_SCANOFF" ) ) {
			service.apkScanCount = 0;

		} else if ( action.equalsIgnoreCase( "ACTION_APK_MOVEON" ) ) {
			service.packageInstallCount = 1;
		} else if ( action.equalsIgnoreCase( "ACTION_APK_MOVEOFF" ) ) {
			service.packageInstallCount = 0;

		} else if ( action.equalsIgnoreCase( "ACTION_LANG_SET" ) ) {
			String lang = intent.getStringExtra( "lang" );

			// The language is applied to the service first, so an existing notification refreshed
			// afterwards picks up the new locale.
			LocaleUtils.setLanguage( service , lang );

			if ( CleanNotification.peekInstance() != null )
				CleanNotification.peekInstance().updateNotificationIfEnabled();

		}  else if ( action.equalsIgnoreCase( "ACTION_NOTIFY" ) ) {
			CleanNotification.getInstance().resetNotification();
		} else if ( action.equalsIgnoreCase( "ACTION_NOTIFY_UPDATE" ) ) {
			// A stored value of -1 skips showing the notification.
			int per = Prefs.getNotifyPercent();
			if ( per != -1 )
				CleanNotification.getInstance().showNotification( per );
		} else if ( action.equalsIgnoreCase( "ACTION_UPDATE_MEMPER" ) ) {
			// Unlike ACTION_SYSMEM_UPDATE, this path forwards the percentage even when it is 0.
			int per = intent.getIntExtra( "per" , 0 );
			if ( service.memoryWindow != null )
				service.memoryWindow.setPercent( per );

			if ( CleanNotification.peekInstance() != null )
				CleanNotification.peekInstance().updateProgress( per );
		} else if ( action.equalsIgnoreCase( "ACTION_UPDATE_PKGMEM" ) ) {
			String pkg = intent.getStringExtra( "pkgname" );
			// A missing time defaults to 0; the check is skipped only when the package name is
			// missing.
			Long time = intent.getLongExtra( "pkgtime" , 0 );

			if ( pkg != null )
				PackageMemoryManager.getInstance().checkRecentlyCleaned( pkg , time );

		} else if ( action.equalsIgnoreCase( "ACTION_NOTIFY_SPEED" ) ) {

			// The action is deferred by 300 ms; SpeedModeRunnable then reads service.mode, acts on
			// it and resets it to 0.
			new Handler().postDelayed( new SpeedModeRunnable( this ) , 300 );

		}

	}

}
