package com.ralralia.clean.lite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and small saved state, in one SharedPreferences file of the application
 * context (BaseApplication.getContext()). Several names read or write the same value; each key
 * below lists them. String getters never return null, and lists are never null.
 */
public class Prefs {
	private static final String NAME = "cleaner_prefs";

	// Language chosen on the language screen. "device" follows the device locale.
	private static final String KEY_LANGUAGE = "language";
	// Language and app version the cached engine lists were built for (CacheManager).
	private static final String KEY_SAVED_LANGUAGE = "saved_language";
	private static final String KEY_SAVED_VERSION = "saved_version";
	// Theme colour index into UiHelper.themeColors; -1 means no theme chosen.
	private static final String KEY_THEME_INDEX = "theme_index";
	// Translucent status bar switch of the settings screen.
	private static final String KEY_SYSTEM_BAR = "system_bar";
	// First-run state: 0 until the option dialog is answered (1 or 2) or the wait dialog cancelled (2).
	private static final String KEY_FIRST_RUN = "first_run_state";
	// 1 once the white list init task has run.
	private static final String KEY_WHITE_INIT = "white_init";
	private static final String KEY_FEEDBACK_REPLY = "feedback_reply";
	// Update check result text, shown as an update dialog on the next home screen resume.
	private static final String KEY_PENDING_UPDATE = "pending_update";
	private static final String KEY_UPDATE_NOTIFICATION_ID = "update_notification_id";
	// Whether an update notification is out: set when shown, cleared when deleted or cancelled.
	private static final String KEY_UPDATE_NOTIFIED = "update_notified";
	private static final String KEY_UPDATE_NOTIFY_DISABLED = "update_notify_disabled";
	private static final String KEY_NOTIFY_COUNT = "notify_count";
	// Newer version found by the last update check, "" when none.
	private static final String KEY_LATEST_VERSION = "latest_version";
	private static final String KEY_LAST_UPDATE_CHECK = "last_update_check";
	private static final String KEY_LAST_NOTIFY_DAY = "last_notify_day";
	private static final String KEY_TITLEBAR_DONE = "titlebar_prompt_done";
	private static final String KEY_TITLEBAR_TIME = "titlebar_check_time";
	// Package names and their total sizes, index-aligned (PackageMemoryManager).
	private static final String KEY_PKG_NAMES = "pkg_names";
	private static final String KEY_PKG_SIZES = "pkg_sizes";
	private static final String PREFIX_SCAN_TIME = "scantime_";
	private static final String PREFIX_PATH_STATE = "pathstate_";
	private static final String PREFIX_IMAGE_HASH = "imghash_";
	private static final String KEY_CALCULATOR_PACKAGE = "calculator_package";
	private static final String KEY_CLOCK_PACKAGE = "clock_package";
	private static final String KEY_CLOCK_CLASS = "clock_class";
	// Result of the last one-tap boost: its mode (1 dial, 2 messaging) and the bytes freed.
	private static final String KEY_KILL_TYPE = "kill_type";
	private static final String KEY_RELEASED_MEMORY = "released_memory";
	private static final String KEY_GAMEBOOST_HINT = "gameboost_hint";
	// Settings screen switches. APK move and scan are ints (>0 / 1 on); the others "true"/"false".
	private static final String KEY_APK_MOVE = "apk_move";
	private static final String KEY_APK_SCAN = "apk_scan";
	private static final String KEY_ANIM_SOUND = "anim_sound";
	private static final String KEY_SCREEN_ON = "screen_on";
	private static final String KEY_FLOAT_WINDOW = "float_window";
	// Junk reminder switch (settings screen and ServiceHub).
	private static final String KEY_NOTIFY_CLEAN = "notify_clean";
	// Ongoing notification: on/off, sound, and its style (0 or 1).
	private static final String KEY_NOTIFY_ENABLED = "notify_enabled";
	private static final String KEY_NOTIFY_SOUND = "notify_sound";
	private static final String KEY_NOTIFY_MODE = "notify_mode";
	private static final String KEY_SPEED_ACTION = "speed_action";
	private static final String KEY_LAST_SCAN_TIME = "last_scan_time";
	private static final String KEY_LONG_NOTIFIED = "long_notified";
	private static final String KEY_AUTO_NOTIFIED = "auto_notified";
	private static final String KEY_CLEAN_COOLING = "clean_cooling_down";
	private static final String KEY_RECENTLY_CLEANED = "recently_cleaned";
	private static final String KEY_SCAN_STARTED = "scan_started_time";
	private static final String KEY_LAST_CLEAN_NOTIFY = "last_clean_notify_time";
	private static final String KEY_UNINSTALL_SCAN = "uninstall_scan";
	private static final String KEY_AUTO_DELETE = "auto_delete";
	private static final String KEY_LONG_DELETE = "long_delete";
	private static final String KEY_ACTIVE_STATE = "active_state";
	private static final String KEY_ACTIVE_TIME = "active_time";
	private static final String KEY_DEVICE_STATE = "device_state";
	private static final String KEY_SYNC_ALLOWED = "sync_allowed";
	private static final String KEY_IMEI = "imei";
	private static final String KEY_MAC = "mac_address";
	private static final String KEY_VERSION_NAME = "version_name";
	private static final String KEY_ROOT_STATE = "root_state";
	private static final String KEY_LAST_TIME = "last_time";
	private static final String KEY_FIRST_OPEN_TIME = "first_open_time";
	private static final String KEY_LIB_VERSION = "lib_version";
	private static final String KEY_TOKEN = "token";

	private static final String GAME_LIST = "game";

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	private static SharedPreferences prefs() {
		return getPrefs(BaseApplication.getContext());
	}

	private static String getString(String key, String def) {
		String value = prefs().getString(key, def);
		return value == null ? def : value;
	}

	private static void putString(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	private static boolean getBoolean(String key, boolean def) {
		return prefs().getBoolean(key, def);
	}

	private static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).apply();
	}

	private static long getLong(String key, long def) {
		return prefs().getLong(key, def);
	}

	// generic values

	/**
	 * -1 when the key was never written.
	 */
	public static int getInt(String key) {
		return getInt(key, -1);
	}

	public static int getInt(String key, int def) {
		return prefs().getInt(key, def);
	}

	public static void putInt(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static void putLong(String key, long value) {
		prefs().edit().putLong(key, value).apply();
	}

	public static void remove(String key) {
		prefs().edit().remove(key).apply();
	}

	/**
	 * Writes are applied as they are made; this waits until they are on disk.
	 */
	public static void save() {
		prefs().edit().commit();
	}

	/**
	 * A keyed flag written with putInt, 0 when unset.
	 */
	public static int getFlag(String key) {
		return getInt(key, 0);
	}

	// string lists, stored as a JSON array under the key itself

	public static List<String> loadList(String key) {
		return getStringList(key);
	}

	public static ArrayList<String> getStringList(String key) {
		ArrayList<String> list = new ArrayList<String>();
		String text = getString(key, "");
		if (!TextUtils.isEmpty(text)) {
			try {
				JSONArray array = new JSONArray(text);
				for (int i = 0; i < array.length(); i++) {
					list.add(array.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static List<String> getStringSet(String key) {
		return getStringList(key);
	}

	public static List<String> getList(String key) {
		return getStringList(key);
	}

	public static void saveList(String key, List<String> list) {
		putString(key, new JSONArray(list).toString());
	}

	public static void putList(String key, List<String> list) {
		saveList(key, list);
	}

	public static void putStringList(String key, List<String> list) {
		saveList(key, list);
	}

	public static void setList(String key, List<String> list) {
		saveList(key, list);
	}

	/**
	 * True once a game list was saved, even an empty one.
	 */
	public static boolean hasGameList() {
		return prefs().contains(GAME_LIST);
	}

	public static List<String> getPackageNames() {
		return getStringList(KEY_PKG_NAMES);
	}

	public static void savePackageNames(List<String> names) {
		saveList(KEY_PKG_NAMES, names);
	}

	public static List<Long> getPackageSizes() {
		List<Long> list = new ArrayList<Long>();
		String text = getString(KEY_PKG_SIZES, "");
		if (!TextUtils.isEmpty(text)) {
			try {
				JSONArray array = new JSONArray(text);
				for (int i = 0; i < array.length(); i++) {
					list.add(array.getLong(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * The list holds each package's total size in bytes.
	 */
	public static void savePackageSizes(List<Long> sizes) {
		putString(KEY_PKG_SIZES, new JSONArray(sizes).toString());
	}

	// language and look

	public static String getLanguage() {
		return getString(KEY_LANGUAGE, "device");
	}

	public static void setLanguage(String language) {
		putString(KEY_LANGUAGE, language);
	}

	public static String getSavedLanguage() {
		return getString(KEY_SAVED_LANGUAGE, "device");
	}

	public static void setSavedLanguage(String language) {
		putString(KEY_SAVED_LANGUAGE, language);
	}

	public static String getSavedVersion() {
		return getString(KEY_SAVED_VERSION, "");
	}

	public static void setSavedVersion(String version) {
		putString(KEY_SAVED_VERSION, version);
	}

	/**
	 * Texts are restyled when this name changes, so it follows the chosen language: the first start
	 * and a language change restyle every screen.
	 */
	public static String getSkinName() {
		return getLanguage();
	}

	public static int getThemeIndex() {
		return getInt(KEY_THEME_INDEX, -1);
	}

	public static int getThemeColorIndex() {
		return getThemeIndex();
	}

	public static void setThemeIndex(int index) {
		putInt(KEY_THEME_INDEX, index);
	}

	public static boolean isTranslucentStatusBar() {
		return getBoolean(KEY_SYSTEM_BAR, true);
	}

	public static boolean isSystemBarEnabled() {
		return isTranslucentStatusBar();
	}

	public static void setSystemBarEnabled(boolean enabled) {
		putBoolean(KEY_SYSTEM_BAR, enabled);
	}

	// first run

	public static int getFirstRunState() {
		return getInt(KEY_FIRST_RUN, 0);
	}

	public static void setFirstRunState(int state) {
		putInt(KEY_FIRST_RUN, state);
	}

	public static void setCleanOption(int option) {
		setFirstRunState(option);
	}

	public static int getWhiteInitFlag() {
		return getInt(KEY_WHITE_INIT, 0);
	}

	public static void setWhiteInitFlag(int flag) {
		putInt(KEY_WHITE_INIT, flag);
	}

	public static boolean hasFeedbackReply() {
		return getBoolean(KEY_FEEDBACK_REPLY, false);
	}

	public static void setFeedbackReply(boolean reply) {
		putBoolean(KEY_FEEDBACK_REPLY, reply);
	}

	// updates

	public static String getPendingUpdate() {
		return getString(KEY_PENDING_UPDATE, "");
	}

	public static void setPendingUpdate(String result) {
		putString(KEY_PENDING_UPDATE, result);
	}

	public static void setUpdateResult(String result) {
		setPendingUpdate(result);
	}

	public static int getNotificationId() {
		return getInt(KEY_UPDATE_NOTIFICATION_ID, 0);
	}

	public static void setUpdateNotificationId(int id) {
		putInt(KEY_UPDATE_NOTIFICATION_ID, id);
	}

	public static void setUpdateNotified(boolean notified) {
		putBoolean(KEY_UPDATE_NOTIFIED, notified);
	}

	public static void setNotificationShown(boolean shown) {
		setUpdateNotified(shown);
	}

	public static void setUpdateNotify(boolean notify) {
		setUpdateNotified(notify);
	}

	public static boolean isUpdateNotifyDisabled() {
		return getBoolean(KEY_UPDATE_NOTIFY_DISABLED, false);
	}

	public static void resetNotificationCount() {
		putInt(KEY_NOTIFY_COUNT, 0);
	}

	public static String getLatestVersion() {
		return getString(KEY_LATEST_VERSION, "");
	}

	public static void setLatestVersion(String version) {
		putString(KEY_LATEST_VERSION, version);
	}

	public static long getLastUpdateCheckTime() {
		return getLong(KEY_LAST_UPDATE_CHECK, 0);
	}

	public static void setLastUpdateCheckTime(long time) {
		putLong(KEY_LAST_UPDATE_CHECK, time);
	}

	/**
	 * Day of the year of the last update notification, -1 before the first.
	 */
	public static int getLastNotifyDay() {
		return getInt(KEY_LAST_NOTIFY_DAY, -1);
	}

	public static void setLastNotifyDay(int day) {
		putInt(KEY_LAST_NOTIFY_DAY, day);
	}

	public static boolean isTitleBarPromptDone() {
		return getBoolean(KEY_TITLEBAR_DONE, false);
	}

	public static void setTitleBarPromptDone(boolean done) {
		putBoolean(KEY_TITLEBAR_DONE, done);
	}

	public static void setTitleBarCheckTime(long time) {
		putLong(KEY_TITLEBAR_TIME, time);
	}

	// scan state per path

	public static long getScanTime(String path) {
		return getLong(PREFIX_SCAN_TIME + path, 0);
	}

	public static void setScanTime(String path, long time) {
		putLong(PREFIX_SCAN_TIME + path, time);
	}

	/**
	 * 1 when the two concatenated paths were found to be one directory.
	 */
	public static int getPathState(String paths) {
		return getInt(PREFIX_PATH_STATE + paths, 0);
	}

	public static void markMerged(String paths) {
		putInt(PREFIX_PATH_STATE + paths, 1);
	}

	/**
	 * 0 when no hash is stored for the path.
	 */
	public static long getImageHash(String path) {
		return getLong(PREFIX_IMAGE_HASH + path, 0);
	}

	public static void setImageHash(String path, long hash) {
		putLong(PREFIX_IMAGE_HASH + path, hash);
	}

	// apps opened from the float window

	public static String getSavedCalculatorPackage() {
		return getString(KEY_CALCULATOR_PACKAGE, "");
	}

	public static String getSavedClockPackage() {
		return getString(KEY_CLOCK_PACKAGE, "");
	}

	public static void setSavedClockPackage(String packageName) {
		putString(KEY_CLOCK_PACKAGE, packageName);
	}

	public static String getSavedClockClass() {
		return getString(KEY_CLOCK_CLASS, "");
	}

	public static void setSavedClockClass(String className) {
		putString(KEY_CLOCK_CLASS, className);
	}

	// one-tap boost result

	/**
	 * Mode of the finished boost, 0 while none is recorded.
	 */
	public static int getKillType() {
		return getInt(KEY_KILL_TYPE, 0);
	}

	public static void setKillType(int mode) {
		putInt(KEY_KILL_TYPE, mode);
	}

	public static long getReleasedMemory() {
		return getLong(KEY_RELEASED_MEMORY, 0);
	}

	public static void setReleasedMemory(long released) {
		putLong(KEY_RELEASED_MEMORY, released);
	}

	/**
	 * The game boost badge shows until game boost is first opened.
	 */
	public static boolean isGameBoostHintVisible() {
		return getBoolean(KEY_GAMEBOOST_HINT, true);
	}

	public static void dismissGameBoostHint() {
		putBoolean(KEY_GAMEBOOST_HINT, false);
	}

	// settings screen switches, read again by the float service

	public static int getApkMoveSetting() {
		return getInt(KEY_APK_MOVE, 1);
	}

	public static int getPackageInstallSetting() {
		return getApkMoveSetting();
	}

	public static void setApkMoveSetting(int value) {
		putInt(KEY_APK_MOVE, value);
	}

	public static int getApkScanSetting() {
		return getInt(KEY_APK_SCAN, 1);
	}

	public static void setApkScanSetting(int value) {
		putInt(KEY_APK_SCAN, value);
	}

	public static String getAnimSoundSetting() {
		return getString(KEY_ANIM_SOUND, "true");
	}

	public static void setAnimSoundSetting(String value) {
		putString(KEY_ANIM_SOUND, value);
	}

	/**
	 * The clean animation sound switch, as a boolean.
	 */
	public static boolean isAnimSoundEnabled() {
		return "true".equalsIgnoreCase(getAnimSoundSetting());
	}

	public static String getScreenOnSetting() {
		return getString(KEY_SCREEN_ON, "true");
	}

	public static String getNotifySetting() {
		return getScreenOnSetting();
	}

	public static void setScreenOnSetting(String value) {
		putString(KEY_SCREEN_ON, value);
	}

	public static String getSpinSetting() {
		return getString(KEY_FLOAT_WINDOW, "true");
	}

	public static String getFloatWindowSetting() {
		return getSpinSetting();
	}

	public static void setSpinSetting(String value) {
		putString(KEY_FLOAT_WINDOW, value);
	}

	public static boolean isNotifyCleanEnabled() {
		return getBoolean(KEY_NOTIFY_CLEAN, true);
	}

	public static void setNotifyCleanEnabled(boolean enabled) {
		putBoolean(KEY_NOTIFY_CLEAN, enabled);
	}

	public static boolean isHtcNotifyEnabled() {
		return isNotifyCleanEnabled();
	}

	public static void setHtcNotifyEnabled(boolean enabled) {
		setNotifyCleanEnabled(enabled);
	}

	// ongoing notification

	public static boolean isNotifyEnabled() {
		return getBoolean(KEY_NOTIFY_ENABLED, true);
	}

	public static void setNotifyEnabled(boolean enabled) {
		putBoolean(KEY_NOTIFY_ENABLED, enabled);
	}

	public static boolean isNotificationEnabled() {
		return isNotifyEnabled();
	}

	public static boolean isPushEnabled() {
		return isNotifyEnabled();
	}

	public static boolean isNotifySoundEnabled() {
		return getBoolean(KEY_NOTIFY_SOUND, true);
	}

	public static void setNotifySoundEnabled(boolean enabled) {
		putBoolean(KEY_NOTIFY_SOUND, enabled);
	}

	public static int getNotifyMode() {
		return getInt(KEY_NOTIFY_MODE, 0);
	}

	public static void setNotifyMode(int mode) {
		putInt(KEY_NOTIFY_MODE, mode);
	}

	public static int getNotifyStyle() {
		return getNotifyMode();
	}

	public static void setNotifyStyle(int style) {
		setNotifyMode(style);
	}

	public static int getNotificationStyle() {
		return getNotifyMode();
	}

	public static void setNotificationStyle(int style) {
		setNotifyMode(style);
	}

	/**
	 * The notification style to show after a mode change; -1 would show none.
	 */
	public static int getNotifyPercent() {
		return getNotifyMode();
	}

	// float service reminders

	public static boolean isSpeedActionEnabled() {
		return getBoolean(KEY_SPEED_ACTION, true);
	}

	public static long getLastScanTime() {
		return getLong(KEY_LAST_SCAN_TIME, 0);
	}

	public static void setLastScanTime(long time) {
		putLong(KEY_LAST_SCAN_TIME, time);
	}

	public static boolean isLongNotified() {
		return getBoolean(KEY_LONG_NOTIFIED, false);
	}

	public static void setLongNotified(boolean notified) {
		putBoolean(KEY_LONG_NOTIFIED, notified);
	}

	public static void setAutoNotified(boolean notified) {
		putBoolean(KEY_AUTO_NOTIFIED, notified);
	}

	public static boolean isCleanCoolingDown() {
		return getBoolean(KEY_CLEAN_COOLING, false);
	}

	public static boolean isRecentlyCleaned() {
		return getBoolean(KEY_RECENTLY_CLEANED, false);
	}

	public static void markScanStarted() {
		putLong(KEY_SCAN_STARTED, System.currentTimeMillis());
	}

	public static long getLastCleanNotifyTime() {
		return getLong(KEY_LAST_CLEAN_NOTIFY, 0);
	}

	public static void setLastCleanNotifyTime(long time) {
		putLong(KEY_LAST_CLEAN_NOTIFY, time);
	}

	public static boolean isUninstallScanEnabled() {
		return getBoolean(KEY_UNINSTALL_SCAN, true);
	}

	public static void setAutoDelete(boolean deleted) {
		putBoolean(KEY_AUTO_DELETE, deleted);
	}

	public static void setLongDelete(boolean deleted) {
		putBoolean(KEY_LONG_DELETE, deleted);
	}

	// statistics

	public static int getActiveState() {
		return getInt(KEY_ACTIVE_STATE, 0);
	}

	public static void setActiveState(int state) {
		putInt(KEY_ACTIVE_STATE, state);
	}

	public static long getActiveTime() {
		return getLong(KEY_ACTIVE_TIME, 0);
	}

	public static void setActiveTime(long time) {
		putLong(KEY_ACTIVE_TIME, time);
	}

	public static int getDeviceState() {
		return getInt(KEY_DEVICE_STATE, 0);
	}

	public static boolean isSyncAllowed() {
		return getBoolean(KEY_SYNC_ALLOWED, true);
	}

	public static String getImei() {
		return getString(KEY_IMEI, "");
	}

	public static String getMacAddress() {
		return getString(KEY_MAC, "");
	}

	public static String getVersionName() {
		return getString(KEY_VERSION_NAME, "");
	}

	/**
	 * "true" or "false" once the root check has run, "" before.
	 */
	public static String getRootState() {
		return getString(KEY_ROOT_STATE, "");
	}

	public static void saveRootState(String state) {
		putString(KEY_ROOT_STATE, state);
	}

	/**
	 * The root check runs while no root state is saved.
	 */
	public static boolean isRootCheckMode() {
		return TextUtils.isEmpty(getRootState());
	}

	public static long getLastTime() {
		return getLong(KEY_LAST_TIME, 0);
	}

	public static long getFirstOpenTime() {
		return getLong(KEY_FIRST_OPEN_TIME, 0);
	}

	public static void setFirstOpenTime(long time) {
		putLong(KEY_FIRST_OPEN_TIME, time);
	}

	// native engine

	public static String getLibVersion() {
		return getString(KEY_LIB_VERSION, "");
	}

	public static void setLibVersion(String version) {
		putString(KEY_LIB_VERSION, version);
	}

	public static String getToken() {
		return getString(KEY_TOKEN, "");
	}
}
