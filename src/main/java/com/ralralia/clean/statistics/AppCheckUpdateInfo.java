package com.ralralia.clean.statistics;

/**
 * Fields for an update check, tied to the EncriptAppCheckUpdate given at construction.
 */
class AppCheckUpdateInfo {
	final EncriptAppCheckUpdate updater;
	String checkMode;
	String rootState;
	String imei;
	String macAddress;
	String versionName;

	AppCheckUpdateInfo(EncriptAppCheckUpdate update) {
		updater = update;
	}

}
