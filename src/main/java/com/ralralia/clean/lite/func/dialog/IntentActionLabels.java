/*
 * Turns a broadcast action string into a localized label from string resources. getActionLabel
 * tests the action against a fixed chain of full action names with exact, case-sensitive equals
 * and returns the matching resource text through loadText. An action that matches none, or a null
 * action, gives null. Because the constant is on the left of each equals, a null action never
 * throws. Adding an action means adding one branch before the final else.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.Context;

import com.ralralia.clean.lite.R;

public class IntentActionLabels {

	/**
	 * getText returns a CharSequence that may carry styling, and toString keeps only the plain
	 * characters. A missing resource id throws Resources.NotFoundException.
	 */
	private static String loadText(Context context, int resId) {
		return context.getText(resId).toString();
	}

	/**
	 * Each branch compares the whole string, so a prefix or a different case does not match:
	 * android.intent.action.boot_completed returns null. Each action string appears in one branch
	 * only, so the order of the tests does not change the result. An unlisted action is compared
	 * against every string before null comes back.
	 */
	public static String getActionLabel(Context context, String action) {
		// PRE_BOOT_COMPLETED and BOOT_COMPLETED are separate strings with separate labels;
		// matching is by whole string, so one never catches the other.
		if ("android.intent.action.PRE_BOOT_COMPLETED".equals(action)) {
			return loadText(context, R.string.act_pre_boot_completed);
		} else if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
			return loadText(context, R.string.act_boot_completed);
		} else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
			return loadText(context, R.string.act_connectivity);
		} else if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
			return loadText(context, R.string.act_airplane_mode_changed);
		} else if ("android.intent.action.LOCALE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_locale_changed);
		} else if ("android.intent.action.DATE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_date_changed);
		} else if ("android.intent.action.DEVICE_STORAGE_LOW".equals(action)) {
			return loadText(context, R.string.act_device_storage_low);
		} else if ("android.intent.action.DEVICE_STORAGE_OK".equals(action)) {
			return loadText(context, R.string.act_device_storage_ok);
		} else if ("android.intent.action.CAMERA_BUTTON".equals(action)) {
			return loadText(context, R.string.act_camera_button);
		} else if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
			return loadText(context, R.string.act_media_button);
		} else if ("android.intent.action.MEDIA_BAD_REMOVAL".equals(action)) {
			return loadText(context, R.string.act_media_bad_removal);
		} else if ("android.intent.action.MEDIA_EJECT".equals(action)) {
			return loadText(context, R.string.act_media_eject);
		} else if ("android.intent.action.MEDIA_MOUNTED".equals(action)) {
			return loadText(context, R.string.act_media_mounted);
		} else if ("android.intent.action.MEDIA_REMOVED".equals(action)) {
			return loadText(context, R.string.act_media_removed);
		} else if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(action)) {
			return loadText(context, R.string.act_media_scanner_scan_file);
		} else if ("android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
			return loadText(context, R.string.act_media_unmountable);
		} else if ("android.intent.action.NEW_OUTGOING_CALL".equals(action)) {
			return loadText(context, R.string.act_new_outgoing_call);
		} else if ("android.intent.action.PACKAGE_ADDED".equals(action)) {
			return loadText(context, R.string.act_package_added);
		} else if ("android.intent.action.PACKAGE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_package_changed);
		} else if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
			return loadText(context, R.string.act_package_data_cleared);
		} else if ("android.intent.action.PACKAGE_REMOVED".equals(action)) {
			return loadText(context, R.string.act_package_removed);
		} else if ("android.intent.action.PACKAGE_REPLACED".equals(action)) {
			return loadText(context, R.string.act_package_replaced);
		} else if ("android.intent.action.PACKAGE_RESTARTED".equals(action)) {
			return loadText(context, R.string.act_package_restarted);
		} else if ("android.intent.action.PROVIDER_CHANGED".equals(action)) {
			return loadText(context, R.string.act_provider_changed);
		} else if ("android.intent.action.TIMEZONE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_timezone_changed);
		} else if ("android.intent.action.TIME_SET".equals(action)) {
			return loadText(context, R.string.act_time_changed);
		} else if ("android.intent.action.USER_PRESENT".equals(action)) {
			return loadText(context, R.string.act_user_present);
		} else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action)) {
			return loadText(context, R.string.act_power_connected);
		} else if ("android.intent.action.ACTION_POWER_DISCONNECTED".equals(action)) {
			return loadText(context, R.string.act_power_disconnected);
		} else if ("android.intent.action.ACTION_SHUTDOWN".equals(action)) {
			return loadText(context, R.string.act_shutdown);
		} else if ("android.intent.action.DOCK_EVENT".equals(action)) {
			return loadText(context, R.string.act_dock_event);
		} else if ("android.intent.action.EVENT_REMINDER".equals(action)) {
			return loadText(context, R.string.act_event_reminder);
		} else if ("android.accounts.LOGIN_ACCOUNTS_CHANGED".equals(action)) {
			return loadText(context, R.string.act_login_accounts_changed);
		} else if ("android.intent.action.STATISTICS_REPORT".equals(action)) {
			return loadText(context, R.string.act_statistics_report);
		} else if ("android.intent.action.MASTER_CLEAR".equals(action)) {
			return loadText(context, R.string.act_master_clear);
		} else if ("com.android.sync.SYNC_CONN_STATUS_CHANGED".equals(action)) {
			return loadText(context, R.string.act_sync_connection_setting_changed);
		} else if ("android.bluetooth.headset.action.STATE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_bt_hs_state_changed);
		} else if ("android.search.action.SETTINGS_CHANGED".equals(action)) {
			return loadText(context, R.string.act_search_settings_changed);
		} else if ("android.search.action.SEARCHABLES_CHANGED".equals(action)) {
			return loadText(context, R.string.act_searchables_changed);
		} else if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
			return loadText(context, R.string.act_download_completed);
		} else if ("android.location.PROVIDERS_CHANGED".equals(action)) {
			return loadText(context, R.string.act_location_providers_changed);
		} else if ("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION".equals(action)) {
			return loadText(context, R.string.act_open_audio_effect_session);
		} else if ("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION".equals(action)) {
			return loadText(context, R.string.act_close_audio_effect_session);
		} else if ("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(action)) {
			return loadText(context, R.string.act_external_apps_available);
		} else if ("android.app.action.DEVICE_ADMIN_ENABLED".equals(action)) {
			return loadText(context, R.string.act_device_admin_enabled);
		} else if ("android.hardware.input.action.QUERY_KEYBOARD_LAYOUTS".equals(action)) {
			return loadText(context, R.string.act_query_keyboard_layouts);
		} else if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(action)) {
			return loadText(context, R.string.act_install_shortcut);
		} else if ("com.android.launcher.action.UNINSTALL_SHORTCUT".equals(action)) {
			return loadText(context, R.string.act_uninstall_shortcut);
		} else if ("android.intent.action.CONTENT_CHANGED".equals(action)) {
			return loadText(context, R.string.act_content_changed);
		} else if ("android.intent.action.NEW_VOICEMAIL".equals(action)) {
			return loadText(context, R.string.act_new_voicemail);
		} else if ("android.intent.action.MY_PACKAGE_REPLACED".equals(action)) {
			return loadText(context, R.string.act_my_package_replaced);
		} else if ("android.intent.action.PHONE_STATE".equals(action)) {
			return loadText(context, R.string.act_phone_state_changed);
		} else if ("android.intent.action.SERVICE_STATE".equals(action)) {
			return loadText(context, R.string.act_service_state);
		} else if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_sim_state_changed);
		} else if ("android.provider.Telephony.SECRET_CODE".equals(action)) {
			return loadText(context, R.string.act_secret_code);
		} else if ("android.provider.Telephony.SMS_EMERGENCY_CB_RECEIVED".equals(action)) {
			return loadText(context, R.string.act_sms_emergency_cb_received);
		} else if ("android.provider.Telephony.SMS_CB_RECEIVED".equals(action)) {
			return loadText(context, R.string.act_sms_cb_received);
		} else if ("android.provider.Telephony.SIM_FULL".equals(action)) {
			return loadText(context, R.string.act_sim_full);
		} else if ("android.provider.Telephony.WAP_PUSH_RECEIVED".equals(action)) {
			return loadText(context, R.string.act_wap_push_received);
		} else if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
			return loadText(context, R.string.act_sms_received);
		} else if ("android.provider.Telephony.SMS_REJECTED".equals(action)) {
			return loadText(context, R.string.act_sms_rejected);
		} else if ("android.provider.Telephony.SMS_SERVICE_CATEGORY_PROGRAM_DATA_RECEIVED".equals(action)) {
			return loadText(context, R.string.act_sms_service_category_pdr);
		} else if ("android.provider.Telephony.SMS_DELIVER".equals(action)) {
			return loadText(context, R.string.act_sms_deliver);
		} else if ("android.provider.Telephony.WAP_PUSH_DELIVER".equals(action)) {
			return loadText(context, R.string.act_wap_push_deliver);
		} else if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_network_state_changed);
		} else if ("android.net.wifi.STATE_CHANGE".equals(action)) {
			return loadText(context, R.string.act_wifi_state_changed);
		} else if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(action)) {
			return loadText(context, R.string.act_wifi_p2p_connection_state_change);
		} else if ("android.net.wifi.p2p.STATE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_wifi_p2p_state_changed);
		} else if ("android.media.AUDIO_BECOMING_NOISY".equals(action)) {
			return loadText(context, R.string.act_audio_becoming_noisy);
		} else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
			return loadText(context, R.string.act_bt_discovery_finished);
		} else if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
			return loadText(context, R.string.act_discovery_started);
		} else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_bt_state_changed);
		} else if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
			return loadText(context, R.string.act_pairing_request);
		} else if ("android.bluetooth.device.action.PAIRING_CANCEL".equals(action)) {
			return loadText(context, R.string.act_pairing_cancel);
		} else if ("android.bluetooth.a2dp.action.SINK_STATE_CHANGED".equals(action)) {
			return loadText(context, R.string.act_sink_state_changed);
		} else if ("android.appwidget.action.APPWIDGET_UPDATE".equals(action)) {
			return loadText(context, R.string.act_appwidget_update);
		} else if ("android.appwidget.action.APPWIDGET_ENABLED".equals(action)) {
			return loadText(context, R.string.act_appwidget_enabled);
		} else if ("android.appwidget.action.APPWIDGET_DISABLED".equals(action)) {
			return loadText(context, R.string.act_appwidget_disabled);
		} else {
			// No match gives null, not an empty string, so callers must check the result before
			// displaying it.
			return null;
		}
	}
}
