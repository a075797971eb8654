/*
 * Holds which deep-clean option types are switched on, and maps a displayed option label to its
 * flag and to its icon. Both lookups compare the label with localized strings fetched through the
 * owning activity's context on every call, so a label must match the current resources exactly.
 * All flags start false. They are package-private fields with no setters here.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;

public class DepthCleanOptions {

	/**
	 * Supplies the context whose string resources define the option labels.
	 */
	final DepthCleanActivity activity;

	/**
	 * Per-option flags returned by isItemChecked, each one tied to a label there.
	 */
	boolean showCache;
	boolean showTemp;
	boolean showResidual;
	boolean showAds;
	boolean showLog;
	boolean showHistory;
	boolean showClipboard;
	boolean showThumbnail;

	public DepthCleanOptions(DepthCleanActivity activity) {
		this.activity = activity;
		this.showCache = false;
		this.showTemp = false;
		this.showResidual = false;
		this.showAds = false;
		this.showLog = false;
		this.showHistory = false;
		this.showClipboard = false;
		this.showThumbnail = false;
	}

	/**
	 * Tests the labels in a fixed order and returns the flag of the first label that equals
	 * optText; an unknown or null label returns false. Example: the cache label returns showCache.
	 */
	public boolean isItemChecked(String optText) {
		if (this.activity.context.getString(R.string.deep_clean_hhistory_text).equals(optText)) {
			return this.showHistory;
		} else if (this.activity.context.getString(R.string.deep_clean_cache_text).equals(optText)) {
			return this.showCache;
		} else if (this.activity.context.getString(R.string.deep_clean_tmp_text).equals(optText)) {
			return this.showTemp;
		} else if (this.activity.context.getString(R.string.deep_clean_log_text).equals(optText)) {
			return this.showLog;
		} else if (this.activity.context.getString(R.string.deep_clean_residue_text).equals(optText)) {
			return this.showResidual;
		} else if (this.activity.context.getString(R.string.deep_clean_ad_text).equals(optText)) {
			return this.showAds;
		} else if (this.activity.context.getString(R.string.deep_clean_network_text).equals(optText)) {
			return this.showLog;
		} else if (this.activity.context.getString(R.string.deep_clean_clipboard).equals(optText)) {
			return this.showClipboard;
		} else if (this.activity.context.getString(R.string.deep_clean_thumbnail).equals(optText)) {
			return this.showThumbnail;
		}

		return false;
	}

	/**
	 * Starts from the default icon and replaces it only when a label matches, so unknown labels
	 * and null both get deep_clean_icon_default.
	 */
	public int iconResourceFor(String optText) {
		int res = R.drawable.deep_clean_icon_default;

		if (this.activity.context.getString(R.string.deep_clean_hhistory_text).equals(optText)) {
			res = R.drawable.deep_clean_icon_history;
		} else if (this.activity.context.getString(R.string.deep_clean_cache_text).equals(optText)) {
			res = R.drawable.deep_clean_icon_cache;
		} else if (this.activity.context.getString(R.string.deep_clean_tmp_text).equals(optText)) {
			res = R.drawable.deep_clean_icon_tmp;
		} else if (this.activity.context.getString(R.string.deep_clean_log_text).equals(optText)) {
			res = R.drawable.deep_clean_icon_log;
		} else if (this.activity.context.getString(R.string.deep_clean_residue_text).equals(optText)) {
			res = R.drawable.deep_clean_icon_residue;
		} else if (this.activity.context.getString(R.string.deep_clean_ad_text).equals(optText)) {
			res = R.drawable.deep_clean_icon_ad;
		} else if (this.activity.context.getString(R.string.deep_clean_network_text).equals(optText)) {
			// the network item keeps the default icon
		} else if (this.activity.context.getString(R.string.deep_clean_clipboard).equals(optText)) {
			res = R.drawable.deep_clean_icon_clipboard;
		} else if (this.activity.context.getString(R.string.deep_clean_thumbnail).equals(optText)) {
			res = R.drawable.deep_clean_icon_thumbnail;
		}

		return res;
	}
}
