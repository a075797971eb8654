/*
 * Holds the views of one cleaning-result child row and turns a click on its action view into a
 * dialog for the row's CleanItem. ResGroupAdapter fills the view fields once for each inflated row
 * and puts the current item in the holder's tag on every bind. onActionClick and updateActionText
 * both read that tag, so they follow whatever item the recycled row shows now. Each file category
 * builds a title and a path and passes them, with the activity's scan manager, to the junk
 * helper's showDialog. Process items go to the result helper instead.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.ViewHolder;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.appscan.ApkItem2;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.BigFileItem;
import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.func.appscan.SoftCacheItem;
import com.ralralia.clean.lite.func.appscan.SpecCacheItem;
import com.ralralia.clean.lite.util.StorageUtils;

class ChildViewHolder3 extends ViewHolder {

	ChildViewHolder3(ResGroupAdapter adapter) {
		this.adapter = adapter;
	}

	final ResGroupAdapter adapter;

	ImageView icon;
	CheckBox checkBox;
	TextView titleText;
	TextView subtitleText;
	TextView sizeText;

	ImageButton deleteButton;
	View divider;

	// Opens the detail view for the tagged item, or kills its process.
	public void onActionClick() {
		// Expects an item in the tag, which getChildView sets on every bind. With no item set, the
		// switch below would fail on null.
		CleanItem cleanItem = (CleanItem) getTag();
		String folderName = "";
		String path = "";
		// The first boolean passed to showDialog is true for soft cache, special cache, empty and
		// ad directories, and false for APK files, big files and leftover directories.
		switch (cleanItem.getCategory()) {
		case SOFTCACHE:
			SoftCacheItem item = (SoftCacheItem) cleanItem;
			path = item.getCacheTag();
			// A relative cache tag gets a leading slash before the primary storage path is
			// prepended, so "cache/x" becomes the storage root plus "/cache/x". A tag already under
			// the storage root (as the engine gives them) is kept.
			if (!path.startsWith("/")) {
				path = "/" + path;
			}
			folderName = item.getCachePath() + " " + item.getCacheLabel();

			if (!path.startsWith(StorageUtils.getPrimaryStoragePath())) {
				path = StorageUtils.getPrimaryStoragePath() + path;
			}
			adapter.activity.junkHelper.showDialog(adapter.activity,
					adapter.activity.scanManager, cleanItem, folderName, path,
					true, false);

			break;
		case SPECCACHE:
			SpecCacheItem specItem = (SpecCacheItem) cleanItem;
			path = specItem.getCacheTag();
			if (!path.startsWith("/")) {
				path = "/" + path;
			}
			folderName = specItem.getName2() + " "
					+ specItem.getCacheLabel();

			// Here the storage root is prepended without checking first. With a root of
			// /mnt/sdcard, a tag "data/x" becomes "/data/x" and then "/mnt/sdcard/data/x".
			path = StorageUtils.getPrimaryStoragePath() + path;
			adapter.activity.junkHelper.showDialog(adapter.activity,
					adapter.activity.scanManager, cleanItem, folderName, path,
					true, false);

			break;
		case APKFILE:
			ApkItem apkFile = (ApkItem) cleanItem;
			// For APK files, the path is whatever getIconName returns, and no storage root is
			// added.
			path = apkFile.getIconName();
			folderName = adapter.activity.getString(R.string.label_apk_file);
			adapter.activity.junkHelper.showDialog(adapter.activity,
					adapter.activity.scanManager, cleanItem, folderName, path,
					false, false);
			break;

		case BIGFILE:
			BigFileItem file = (BigFileItem) cleanItem;
			// Big files pass their folder exactly as stored.
			path = file.getFolder();
			folderName = adapter.activity.getString(R.string.label_big_file);
			adapter.activity.junkHelper.showDialog(adapter.activity,
					adapter.activity.scanManager, cleanItem, folderName, path,
					false, false);
			break;
		case EMPTYDIR:
			ApkItem2 item2 = (ApkItem2) cleanItem;
			// Empty directories carry their path in versionName; ad and leftover dirs carry it in
			// their path, possibly relative to primary storage.
			path = item2.getVersionName();
			folderName = adapter.activity.getString(R.string.label_empty_dir);
			adapter.activity.junkHelper.showDialog(adapter.activity,
					adapter.activity.scanManager, cleanItem, folderName, path,
					true, false);
			break;

		case ADVDIR:
			item2 = (ApkItem2) cleanItem;
			// Normalized the same way as a soft cache tag: "ads/x" becomes "/ads/x", and the
			// storage root goes in front unless the path already starts with it.
			path = item2.getRelativePath();
			if (!path.startsWith("/")) {
				path = "/" + path;
			}
			if (!path.startsWith(StorageUtils.getPrimaryStoragePath())) {
				path = StorageUtils.getPrimaryStoragePath() + path;
			}
			folderName = adapter.activity.getString(R.string.label_adv_dir);
			adapter.activity.junkHelper.showDialog(adapter.activity,
					adapter.activity.scanManager, cleanItem, folderName, path,
					true, false);
			break;

		case LEFTDIR:
			// Uses the same path normalization as ad directories.
			item2 = (ApkItem2) cleanItem;
			path = item2.getRelativePath();
			if (!path.startsWith("/")) {
				path = "/" + path;
			}
			if (!path.startsWith(StorageUtils.getPrimaryStoragePath())) {
				path = StorageUtils.getPrimaryStoragePath() + path;
			}
			// A leftover dir is titled with its name followed by the leave-dir label.
			folderName = item2.getName2()
					+ " "
					+ adapter.activity.getString(R.string.label_leave_dir);
			adapter.activity.junkHelper.showDialog(adapter.activity,
					adapter.activity.scanManager, cleanItem, folderName, path,
					false, false);
			break;
		case APPPROCESS:
			AppProcessItem processItem = (AppProcessItem) cleanItem;
			// Process items open a process detail dialog, so no path or title is built for them.
			adapter.activity.resultHelper.showProcessDetailDialog(
					adapter.activity.scanManager, processItem);
			break;
		// Other categories do nothing here. System cache rows, for example, get their own delete
		// button in getChildView.
		default:
			break;
		}
	}

	/**
	 * Sets the primary label from the item's current selection and the secondary label to the
	 * detail text. getChildView calls this after every rebind, so the labels follow toggles once
	 * the row is redrawn. Does nothing when no item is tagged.
	 */
	public void updateActionText() {
		CleanItem cleanItem = (CleanItem) getTag();
		if (cleanItem != null) {
			if (!cleanItem.isSelected()) {
				primaryText.setText(adapter.activity
						.getString(R.string.action_not_clean));
			} else {
				primaryText.setText(adapter.activity
						.getString(R.string.action_clean));
			}
			secondaryText.setText(adapter.activity
					.getString(R.string.action_detail));

		}
	}
}
