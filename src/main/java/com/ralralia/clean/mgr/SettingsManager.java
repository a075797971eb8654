package com.ralralia.clean.mgr;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralralia.clean.biz.AppSettings;
import com.ralralia.clean.util.AppUtils;

import java.util.ArrayList;

/**
 * Loads and saves the old screens' settings in their own preferences file.
 */
public class SettingsManager {
	private static final String PREFS = "old_settings";
	private static final String KEY_MODE = "mode";
	private static final String KEY_LANGUAGE = "language";
	private static final String KEY_TOGGLE = "toggle_state";
	private static final String KEY_SAFE = "safe_size";
	private static final String KEY_DANGEROUS = "dangerous_size";
	private static final String KEY_LAST_CLEAN = "last_clean_time";
	private static final String KEY_SHARE_SHOWN = "share_shown";
	private static final String KEY_SETUP_DONE = "setup_done";

	private final SharedPreferences prefs;
	private AppSettings settings;

	public SettingsManager(Context context) {
		this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void load() {
		settings = new AppSettings(prefs.getString(KEY_MODE, AppUtils.DEFAULT_LANGUAGE),
				prefs.getString(KEY_LANGUAGE, AppUtils.DEFAULT_LANGUAGE),
				prefs.getString(KEY_TOGGLE, "true"),
				prefs.getLong(KEY_SAFE, 0),
				prefs.getLong(KEY_DANGEROUS, 0),
				new ArrayList<String>(AppUtils.getLanguageCodes()));
	}

	/**
	 * Loads on first use, so a caller that skipped load() still reads the saved values.
	 */
	public AppSettings getSettings() {
		if (settings == null) {
			load();
		}
		return settings;
	}

	/**
	 * The share prompt is offered once, after something has been cleaned.
	 */
	public boolean shouldShowShare() {
		return !prefs.getBoolean(KEY_SHARE_SHOWN, false) && prefs.getLong(KEY_SAFE, 0) > 0;
	}

	public void setShareShown() {
		prefs.edit().putBoolean(KEY_SHARE_SHOWN, true).commit();
	}

	/**
	 * False on the very first start, which goes to setup instead; true on every later start. The
	 * first call records that setup has been offered.
	 */
	public boolean shouldCreateShortcut() {
		boolean done = prefs.getBoolean(KEY_SETUP_DONE, false);
		if (!done) {
			prefs.edit().putBoolean(KEY_SETUP_DONE, true).commit();
		}
		return done;
	}

	/**
	 * Stamps the time of the clean that is about to be recorded and reloads the settings.
	 */
	public void update() {
		prefs.edit().putLong(KEY_LAST_CLEAN, System.currentTimeMillis()).commit();
		load();
	}

	/**
	 * Adds the size to the total cleaned and lowers the junk left by it.
	 */
	public void recordCleanedSize(int size) {
		long dangerous = prefs.getLong(KEY_DANGEROUS, 0) - size;
		prefs.edit().putLong(KEY_SAFE, prefs.getLong(KEY_SAFE, 0) + size)
				.putLong(KEY_DANGEROUS, dangerous < 0 ? 0 : dangerous).commit();
		load();
	}

	/**
	 * Size of junk found and not cleaned yet.
	 */
	public void recordJunkSize(long size) {
		prefs.edit().putLong(KEY_DANGEROUS, size).commit();
		load();
	}

	/**
	 * The language also sets the display mode that follows it.
	 */
	public void setLanguage(String language) {
		prefs.edit().putString(KEY_LANGUAGE, language).putString(KEY_MODE, language).commit();
		load();
	}

	public void setToggleState(String state) {
		prefs.edit().putString(KEY_TOGGLE, state).commit();
		load();
	}
}
