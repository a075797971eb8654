/*
 * Sorts APK files found on storage into two groups, one labelled installed and one labelled not
 * installed, both queued in the task queue for display. startScan scans primary storage with the
 * tag "resemptysd", and onResult chains a second scan of the SD card path when it is a different
 * directory, then loads the saved sort kind and sorts both groups. The scanner callbacks never
 * touch the groups directly: they post IndexedItem events carrying an action code.
 * onEventMainThread then moves the item between the groups and keeps each group's size in step
 * through addOnce and removeOnce.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.cache.AppSwitch;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.util.AppPackageUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class ApkCleanTask extends BasePresenter {

	protected String category = "apk";

	private CacheGroup internalGroup;

	private CacheGroup externalGroup;

	private long totalSize;

	/**
	 * Starts at 1 and is overwritten by loadSortKind from the "pkg_sortkind" preference, which
	 * uses the same default.
	 */
	private int sortKind = 1;

	public ApkCleanTask(Context context, String name) {
		super(context, name);

		String internalName = context.getString(R.string.is_installed);
		internalGroup = new CacheGroup(internalName, R.drawable.check_finish, 0);

		String externalName = context.getString(R.string.not_installed);
		externalGroup = new CacheGroup(externalName, R.drawable.check_finish, 0);
		// The page (lite.ui.CacheHost) lists the groups of the task queue.
		taskQueue.enqueue(internalGroup);
		taskQueue.enqueue(externalGroup);

	}

	public void startScan() {
		AppSwitch.enable();
		String sdCardPath = StorageUtils.getPrimaryStoragePath();
		// onResult matches the tag "resemptysd" to decide whether to scan the SD card next.
		startPkgScan("resemptysd", sdCardPath);
	}

	/**
	 * The parameter shadows the field, so the sortKind field is not updated here; the external
	 * group is sorted before the internal one.
	 */
	public void sortGroups(final int sortKind) {
		startResListSort(externalGroup.getItems(), sortKind);
		startResListSort(internalGroup.getItems(), sortKind);
	}

	@Override
	protected void onApkItem(ApkItem item) {
		String key = "file:" + item.getIconName();
		String pkg = item.getHint();

		String versionCode = item.getSuffix();
		// Only APKs whose hint is not empty are posted with action 2, which moves them into the
		// installed group.
		if (!pkg.equalsIgnoreCase("")) {
			postEvent(new IndexedItem(this, 2, item));
		}

	}

	@Override
	protected void onCacheNode(CleanItem cleanItem) {
		if (cleanItem instanceof ApkItem) {
			ApkItem apkItem = (ApkItem) cleanItem;
			// Action -1 takes the APK out of both groups.
			postEvent(new IndexedItem(this, -1, apkItem));
		}
	}

	@Override
	protected void addItem(String key, BaseItem item) {
		// Only ApkItem instances reach the base item store, which lets the casts in rebuildList
		// and onStatus hold.
		if (item instanceof ApkItem) {
			super.addItem(key, item);
		}
	}

	@Override
	public void onResult(String result, Integer count) {
		// Results form a chain: "resemptysd" either scans the separate SD card or schedules the
		// "sortkind" step, and onPathDone turns that step into loadSortKind. "resemptyext" sorts
		// right away, and "reslistsort" reports the count as 100.
		if (result.equalsIgnoreCase("resemptysd")) {
			String sdCardPath = StorageUtils.getPrimaryStoragePath();
			String sdCardPth = StorageUtils.findSdCardPath();
			if (!StorageUtils.isSameDirectory(sdCardPath, sdCardPth)) {
				startPkgScan("resemptyext", sdCardPth);
			} else {
				scheduleStep("sortkind");
			}
		} else if (result.equalsIgnoreCase("resemptyext")) {
			loadSortKind();
		} else if (result.equalsIgnoreCase("reslistsort")) {
			notifyCount(100);
		}
	}

	@Override
	protected void onStatus(String result, String file, int curTime) {
		// Items are stored under "file:" plus the path. Code -1 removes the item, 1 sends it to
		// the installed group and 0 to the not installed group; other codes and unknown paths are
		// ignored.
		ApkItem entry = (ApkItem) findItem("file:" + file);
		if (entry != null) {
			if (curTime == -1) {
				postEvent(new IndexedItem(this, -1, entry));
			} else if (curTime == 1) {
				postEvent(new IndexedItem(this, 2, entry));
			} else if (curTime == 0) {
				postEvent(new IndexedItem(this, 3, entry));
			}

		}
	}


	@Override
	public void onItem(String realPath, String item, String reason) {
		notifyCount(100);
	}

	public void setSelected(boolean isSelected) {
		// Selection is changed on a copy of all items, with one notifyChanged after the loop
		// rather than one per item.
		List<BaseItem> itemList = copyItems();
		for (int i = 0; i < itemList.size(); i++) {
			BaseItem item = itemList.get(i);
			item.setSelected(isSelected);
		}
		notifyChanged();
	}

	public void loadSortKind() {
		sortKind = Prefs.getInt("pkg_sortkind", 1);

		this.sortGroups(sortKind);
	}

	@Override
	protected void onApkFound(ApkItem item) {
		// Action 1 adds the APK to the not installed group only if it is not already there; the
		// file path is then passed to startResApk before the base class handles the item.
		postEvent(new IndexedItem(this, 1, item));
		startCleanPath("apk");
		startResApk(item.getIconName());
		super.onApkFound(item);
	}

	@Override
	protected void onPathDone(String type) {
		// "sortkind" is the step name queued by onResult and rebuildList.
		if (type.equalsIgnoreCase("sortkind")) {
			loadSortKind();
		}
		super.onPathDone(type);

	}

	@Override
	protected void isExpanded() {
		notifyChanged();
	}

	public void removeItem(ApkItem item) {
		String hint = item.getName();
		String file = item.getIconName();

		startCleanFileAll(hint, file);

	}

	/**
	 * Sums getSize2 over every entry in both groups. For example, items of 3 and 5 bytes give 8.
	 * getSize instead returns the sizes each group tracked through addSize and subtractSize.
	 */
	public long computeTotalSize() {
		totalSize = 0;
		for (int i = 0; i < externalGroup.getItemCount(); i++) {
			ApkItem ie = (ApkItem) externalGroup.getItem(i).getValue();
			totalSize += ie.getSize2();
		}

		for (int i = 0; i < internalGroup.getItemCount(); i++) {
			ApkItem ie = (ApkItem) internalGroup.getItem(i).getValue();
			totalSize += ie.getSize2();
		}
		return totalSize;
	}

	public void toggleSelect(ApkItem item) {
		boolean isSelect = item.isSelected();
		item.setSelected(!isSelect);
		notifyChanged();
	}

	public void rebuildList() {
		List<String> configPaths = new ArrayList<String>();
		List<String> scannerFilePaths = new ArrayList<String>();

		List<BaseItem> itemList = this.copyItems();
		// Packages and file paths are added in the same order, so index i refers to the same item in
		// both lists.
		for (int i = itemList.size() - 1; i >= 0; i--) {
			ApkItem item = (ApkItem) itemList.get(i);
			String pkg = item.getHint();
			String file = item.getIconName();
			configPaths.add(pkg);
			scannerFilePaths.add(file);
		}

		// Both lists go to startCheckApk, and "sortkind" is queued so the groups are sorted again
		// afterwards.
		startCheckApk(configPaths, scannerFilePaths);
		scheduleStep("sortkind");

	}

	public void deleteSelected() {
		List<BaseItem> list = getCheckedItems();
		// Each checked item is passed to startCleanFileAll by name and path, but only if its
		// isSelected flag is still set.
		for (int i = list.size() - 1; i >= 0; i--) {
			ApkItem item = (ApkItem) list.get(i);
			if (item.isSelected()) {
				String packageName = item.getName();
				String file = item.getIconName();
				startCleanFileAll(packageName, file);
			}
		}

	}

	public void openSelected() {
		List<BaseItem> list = getCheckedItems();
		for (int i = list.size() - 1; i >= 0; i--) {
			ApkItem entry = (ApkItem) list.get(i);
			if (entry.isSelected()) {
				String filePath = entry.getIconName();
				// Each selected APK's file path is handed to the installer with the application
				// context.
				AppPackageUtils.installApkFromPath(BaseApplication.getContext(), filePath);
			}
		}

	}

	public int getCount() {
		return internalGroup.getItemCount() + externalGroup.getItemCount();
	}

	public long getSize() {
		return externalGroup.getSize() + internalGroup.getSize();
	}

	public boolean hasSelection() {
		List<BaseItem> list = getCheckedItems();
		// True as soon as getCheckedItems returns at least one item.
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

	// Moves the event's item between the two groups according to its action code.
	public void onEventMainThread(IndexedItem event) {
		ApkItem item = event.getDetail();

		// Entries are keyed by the item key (getName), so action 1 adds an item only once and
		// repeated done callbacks don't double its size.
		if (event.index == 1) {
			addOnce(externalGroup, item);
		} else if (event.index == 2) {
			// Action 2 removes the item from the not installed group before adding it to the
			// installed one, so it sits in only one of them; action 3 does the reverse.
			removeOnce(externalGroup, item);
			addOnce(internalGroup, item);

		} else if (event.index == -1) {
			removeOnce(externalGroup, item);
			removeOnce(internalGroup, item);
		} else if (event.index == 3) {
			removeOnce(internalGroup, item);
			addOnce(externalGroup, item);
		} else if (event.index == 4) {

		}

		// The listener is told after every event, including code 4 and unknown codes.
		if (listener != null) {
			listener.onStatus("");
		}

	}

	// The size follows the entry, so an item is counted once in a group and only while it is there.
	private static void addOnce(CacheGroup group, ApkItem item) {
		// putEntry is given size 0, so addSize adds the size only when a new entry was put. Two
		// action-1 events for a 4 MB file leave the group at 4 MB.
		if (group.getEntry(item.getName()) == null) {
			group.putEntry("", 0, item);
			group.addSize(item.getSize2());
		}
	}

	private static void removeOnce(CacheGroup group, ApkItem item) {
		// The size is subtracted only when removeEntry reports a removal, so removing an absent
		// item leaves the size unchanged.
		if (group.removeEntry(item.getName())) {
			group.subtractSize(item.getSize2());
		}
	}

}
