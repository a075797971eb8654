/*
 * Maps a category's display name to an icon and to a checked flag by comparing the name with
 * localized label strings, one branch per category. Six package-private flags, all false at
 * construction, hold the checked state, and isChecked returns the one whose label matches. A name
 * that matches no label gets the generic package icon and reports unchecked.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;

public class ResTypeHelper {
	final ResActivity activity;

	public ResTypeHelper(ResActivity context) {
		super();
		activity = context;
		softCacheChecked = false;
		specCacheChecked = false;
		advDirChecked = false;
		leftDirChecked = false;
		apkChecked = false;
		sysCacheChecked = false;
	}

	/**
	 * None of these flags is changed inside this class.
	 */
	boolean softCacheChecked;
	boolean specCacheChecked;
	boolean advDirChecked;
	boolean leftDirChecked;
	boolean apkChecked;
	boolean sysCacheChecked;

	/**
	 * Matches with equals on the resource string, so a name must equal the current locale's label
	 * exactly. For example, a group named with label_adv_dir gets pkg_adv, while an unknown name
	 * keeps pkg_res.
	 */
	public int getIconFor(String folderName) {
		int result = R.drawable.pkg_res;
		if (activity.activityContext.getString(R.string.label_cache)
				.equals(folderName)) {
			result = R.drawable.pkg_cache;
		} else if (activity.activityContext.getString(
				R.string.label_soft_caches).equals(folderName)) {
			result = R.drawable.cache_media;
		} else if (activity.activityContext.getString(
				R.string.label_spec_caches).equals(folderName)) {
			result = R.drawable.pkg_spec;
		} else if (activity.activityContext.getString(R.string.label_apk_file)
				.equals(folderName)) {
			result = R.drawable.cache_download;
		} else if (activity.activityContext.getString(R.string.label_adv_dir)
				.equals(folderName)) {
			result = R.drawable.pkg_adv;
		} else if (activity.activityContext.getString(R.string.label_leave_dir)
				.equals(folderName)) {
			result = R.drawable.pkg_left;
		} else if (activity.activityContext.getString(R.string.label_big_file)
				.equals(folderName)) {
			// Big files keep the default icon.
		}
		return result;
	}

	/**
	 * A null or unknown name returns false, because equals on a label never matches it.
	 */
	public boolean isChecked(String groupName) {
		boolean result = false;
		if (activity.activityContext.getString(R.string.label_cache).equals(
				groupName)) {
			result = sysCacheChecked;
		} else if (activity.activityContext.getString(
				R.string.label_soft_caches).equals(groupName)) {
			result = softCacheChecked;
		} else if (activity.activityContext.getString(
				R.string.label_spec_caches).equals(groupName)) {
			result = specCacheChecked;
		} else if (activity.activityContext.getString(R.string.label_apk_file)
				.equals(groupName)) {
			result = apkChecked;
		} else if (activity.activityContext.getString(R.string.label_adv_dir)
				.equals(groupName)) {
			result = advDirChecked;
		} else if (activity.activityContext.getString(R.string.label_leave_dir)
				.equals(groupName)) {
			result = leftDirChecked;
		} else if (activity.activityContext.getString(R.string.label_big_file)
				.equals(groupName)) {
			result = apkChecked;
		}
		return result;

	}
}
