package com.ralralia.clean.lite.func.dialog;

import android.content.Context;

/**
 * Maps broadcast action strings to readable labels held in string resources.
 */
public class IntentActionLabels {

	/**
	 * getText may return styled text, and toString keeps only the characters. An id that does not
	 * exist throws Resources.NotFoundException.
	 */
	private static String loadText(Context context, int resId) {
		return context.getText(resId).toString();
	}

	/**
	 * Matching is exact and case-sensitive. A null action or any action not listed returns null,
	 * so callers must handle null. Each comparison calls equals on the literal, so a null action
	 * never throws.
	 */
	public static String getActionLabel(Context context, String action) {
		// The resource ids rise by one per branch, from 2131362347 to 2131362424, which gives 78
		// labels. A new action needs its own string resource. Changing an id here changes which
		// text that action shows. Every action string appears once, so the branch order only
		// affects how many comparisons run, never the result.
		if ("android.intent.action.PRE_BOOT_COMPLETED".equals(action)) {
			return loadText(context, 2131362347);
		} else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
			return loadText(context, 2131362348);
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			return loadText(context, 2131362349);
		} else if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
			return loadText(context, 2131362350);
		} else if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
			return loadText(context, 2131362351);
		} else if ("android.intent.action.DATE_CHANGED".equals(action)) {
			return loadText(context, 2131362352);
		} else if ("android.intent.action.DEVICE_STORAGE_LOW".equals(action)) {
			return loadText(context, 2131362353);
		} else if ("android.intent.action.DEVICE_STORAGE_OK".equals(action)) {
			return loadText(context, 2131362354);
		} else if ("android.intent.action.CAMERA_BUTTON".equals(action)) {
			return loadText(context, 2131362355);
		} else if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
			return loadText(context, 2131362356);
		} else if ("android.intent.action.MEDIA_BAD_REMOVAL".equals(action)) {
			return loadText(context, 2131362357);
		} else if ("android.intent.action.MEDIA_EJECT".equals(action)) {
			return loadText(context, 2131362358);
		} else if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
			return loadText(context, 2131362359);
		} else if ("android.intent.action.MEDIA_REMOVED".equals(action)) {
			return loadText(context, 2131362360);
		} else if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(action)) {
			return loadText(context, 2131362361);
		} else if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
			return loadText(context, 2131362362);
		} else if ("android.intent.action.NEW_OUTGOING_CALL".equals(action)) {
			return loadText(context, 2131362363);
		} else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			return loadText(context, 2131362364);
		} else if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
			return loadText(context, 2131362365);
		} else if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
			return loadText(context, 2131362366);
		} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
			return loadText(context, 2131362367);
		} else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
			return loadText(context, 2131362368);
		} else if ("android.intent.action.PACKAGE_RESTARTED".equals(action)) {
			return loadText(context, 2131362369);
		} else if ("android.intent.action.PROVIDER_CHANGED".equals(action)) {
			return loadText(context, 2131362370);
		} else if ("android.intent.action.TIMEZONE_CHANGED".equals(action)) {
			return loadText(context, 2131362371);
		} else if ("android.intent.action.TIME_SET".equals(action)) {
			return loadText(context, 2131362372);
		} else if ("android.intent.action.USER_PRESENT".equals(action)) {
			return loadText(context, 2131362373);
		} else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
			return loadText(context, 2131362374);
		} else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
			return loadText(context, 2131362375);
		} else if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
			return loadText(context, 2131362376);
		} else if ("android.intent.action.DOCK_EVENT".equals(action)) {
			return loadText(context, 2131362377);
		} else if ("android.intent.action.EVENT_REMINDER".equals(action)) {
			return loadText(context, 2131362378);
		} else if ("android.accounts.LOGIN_ACCOUNTS_CHANGED".equals(action)) {
			return loadText(context, 2131362379);
		} else if ("android.intent.action.STATISTICS_REPORT".equals(action)) {
			return loadText(context, 2131362380);
		} else if ("android.intent.action.MASTER_CLEAR".equals(action)) {
			return loadText(context, 2131362381);
		} else if ("com.android.sync.SYNC_CONN_STATUS_CHANGED".equals(action)) {
			return loadText(context, 2131362382);
		} else if ("android.bluetooth.headset.action.STATE_CHANGED".equals(action)) {
			return loadText(context, 2131362383);
		} else if ("android.search.action.SETTINGS_CHANGED".equals(action)) {
			return loadText(context, 2131362384);
		} else if ("android.search.action.SEARCHABLES_CHANGED".equals(action)) {
			return loadText(context, 2131362385);
		} else if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
			return loadText(context, 2131362386);
		} else if ("android.location.PROVIDERS_CHANGED".equals(action)) {
			return loadText(context, 2131362387);
		} else if ("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION".equals(action)) {
			return loadText(context, 2131362388);
		} else if ("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION".equals(action)) {
			return loadText(context, 2131362389);
		} else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
			return loadText(context, 2131362390);
		} else if ("android.app.action.DEVICE_ADMIN_ENABLED".equals(action)) {
			return loadText(context, 2131362391);
		} else if ("android.hardware.input.action.QUERY_KEYBOARD_LAYOUTS".equals(action)) {
			return loadText(context, 2131362392);
		} else if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
			return loadText(context, 2131362393);
		} else if ("com.android.launcher.action.UNINSTALL_SHORTCUT".equals(action)) {
			return loadText(context, 2131362394);
		} else if ("android.intent.action.CONTENT_CHANGED".equals(action)) {
			return loadText(context, 2131362395);
		} else if ("android.intent.action.NEW_VOICEMAIL".equals(action)) {
			return loadText(context, 2131362396);
		} else if ("android.intent.action.MY_PACKAGE_REPLACED".equals(action)) {
			return loadText(context, 2131362397);
		} else if ("android.intent.action.PHONE_STATE".equals(action)) {
			return loadText(context, 2131362398);
		} else if ("android.intent.action.SERVICE_STATE".equals(action)) {
			return loadText(context, 2131362399);
		} else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
			return loadText(context, 2131362400);
		} else if ("android.provider.Telephony.SECRET_CODE".equals(action)) {
			return loadText(context, 2131362401);
		} else if ("android.provider.Telephony.SMS_EMERGENCY_CB_RECEIVED".equals(action)) {
			return loadText(context, 2131362402);
		} else if ("android.provider.Telephony.SMS_CB_RECEIVED".equals(action)) {
			return loadText(context, 2131362403);
		} else if ("android.provider.Telephony.SIM_FULL".equals(action)) {
			return loadText(context, 2131362404);
		} else if ("android.provider.Telephony.WAP_PUSH_RECEIVED".equals(action)) {
			return loadText(context, 2131362405);
		} else if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
			return loadText(context, 2131362406);
		} else if ("android.provider.Telephony.SMS_REJECTED".equals(action)) {
			return loadText(context, 2131362407);
		} else if ("android.provider.Telephony.SMS_SERVICE_CATEGORY_PROGRAM_DATA_RECEIVED".equals(action)) {
			return loadText(context, 2131362408);
		} else if ("android.provider.Telephony.SMS_DELIVER".equals(action)) {
			return loadText(context, 2131362409);
		} else if ("android.provider.Telephony.WAP_PUSH_DELIVER".equals(action)) {
			return loadText(context, 2131362410);
		} else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
			return loadText(context, 2131362411);
		} else if ("android.net.wifi.STATE_CHANGE".equals(action)) {
			return loadText(context, 2131362412);
		} else if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(action)) {
			return loadText(context, 2131362413);
		} else if ("android.net.wifi.p2p.STATE_CHANGED".equals(action)) {
			return loadText(context, 2131362414);
		} else if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
			return loadText(context, 2131362415);
		} else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
			return loadText(context, 2131362416);
		} else if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
			return loadText(context, 2131362417);
		} else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
			return loadText(context, 2131362418);
		} else if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
			return loadText(context, 2131362419);
		} else if ("android.bluetooth.device.action.PAIRING_CANCEL".equals(action)) {
			return loadText(context, 2131362420);
		} else if ("android.bluetooth.a2dp.action.SINK_STATE_CHANGED".equals(action)) {
			return loadText(context, 2131362421);
		} else if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
			return loadText(context, 2131362422);
		} else if ("android.appwidget.action.APPWIDGET_ENABLED".equals(action)) {
			return loadText(context, 2131362423);
		} else if ("android.appwidget.action.APPWIDGET_DISABLED".equals(action)) {
			return loadText(context, 2131362424);
		} else {
			return null;
		}
	}
}
