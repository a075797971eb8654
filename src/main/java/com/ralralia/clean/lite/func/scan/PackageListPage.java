/*
 * Keeps an app-manager screen's package lists: user, system, data-partition ("sd") and permanent
 * groups, plus a filter group that can stand in for the visible list. The base class runs scan,
 * size, sort and filter tasks; its callbacks decide which group a package belongs in and post
 * PackageSelectAction events. Those events come back through onEventMainThread, where the chosen
 * group is changed and the listener is told its name. currentList is the shared view that
 * selection, count, sort and uninstall methods walk; it points either at the group named by
 * category or at the filter group.
 */
package com.ralralia.clean.lite.func.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.cache.AppIcons;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.model.BareModel;
import com.ralralia.clean.lite.func.model.FileEntry;
import com.ralralia.clean.lite.func.model.NamedItemsModel;
import com.ralralia.clean.lite.func.model.NamedModel;
import com.ralralia.clean.lite.func.model.TextModel;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.util.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackageListPage extends BasePresenter {

	/**
	 * Expected to be "user", "sys", "sd" or "per"; any other value makes getListByName return
	 * null, so currentList is null and the list methods report zero items.
	 */
	private String category;

	public PackageListPage(Context con, String category) {
		super(con, "pkglist" + category);
		// Must run before getListByName, which only returns the groups assigned here.
		initLists();
		listName = "pkglist" + category;
		this.category = category;
		currentList = getListByName(category);
		packageSizes = new HashMap<>();
	}

	private void initLists() {
		// Reused by onEventMainThread(NamedItemsModel) to hold each accepted filter result.
		CacheGroup ctask = taskQueue.createTask("filter");
		filterList = ctask;

		String lbl = context.getString(R.string.user);
		CacheGroup userlist = taskQueue.addTask(lbl, R.drawable.list_sdcard,
				AppIcons.DEFAULT_STYLE);
		this.userList = userlist;

		lbl = context.getString(R.string.system);
		CacheGroup syslist = taskQueue.addTask(lbl, R.drawable.list_system,
				AppIcons.DEFAULT_STYLE);
		this.sysList = syslist;

		lbl = context.getString(R.string.data_partition);
		// The sd and permanent groups are built directly rather than through taskQueue.addTask as
		// the user and system groups are.
		CacheGroup sdlist = new CacheGroup(lbl, R.drawable.list_system, 0);
		this.sdList = sdlist;

		lbl = context.getString(R.string.permanent_app);
		CacheGroup permlist = new CacheGroup(lbl, R.drawable.list_system, 0);
		this.permanentList = permlist;

	}

	/**
	 * Walks currentList, so with a filter active only the filtered packages count; each selected
	 * one opens the uninstall screen and gets a package check, and one refresh follows at the end.
	 */
	public void uninstallSelected() {
		int count = this.getCount();
		PackageItem item;

		for (int i = 0; i < count; i++) {
			item = (PackageItem) this.getItemAt(i);
			if (item.isSelected()) {
				lastPackage = item.getPackageName();
				this.uninstallPackage(item);
				startPkgCheck(lastPackage);
			}
		}

		notifyChanged();
	}

	public boolean hasSelection() {
		int count = this.getCount();
		PackageItem item;

		for (int i = 0; i < count; i++) {
			item = (PackageItem) this.getItemAt(i);
			if (item.isSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads userList rather than currentList, so a filter or another category does not narrow
	 * which packages are backed up.
	 */
	public void backupSelectedUser() {
		PackageItem item;
		CacheNode node;

		for (int i = 0; i < userList.getItemCount(); i++) {
			node = userList.getItem(i);
			item = (PackageItem) node.getItem();
			if (item.isSelected()) {

				lastPackage = item.getPackageName();
				startBackup(item.getPackageName());
				// Notifies after each backed-up package and once more at the end, so an empty
				// selection still refreshes.
				notifyChanged();
			}
		}

		notifyChanged();
	}

	public int countSelectedUser() {
		int count = userList.getItemCount();
		PackageItem item;
		CacheNode node;
		int res = 0;
		for (int i = 0; i < count; i++) {
			node = userList.getItem(i);
			item = (PackageItem) node.getItem();
			if (item.isSelected()) {
				res++;
			}
		}
		return res;
	}

	/**
	 * Opens one settings screen per selected sd package; there is no final refresh, so an empty
	 * selection changes nothing.
	 */
	public void showSelectedSdSettings() {
		PackageItem item;
		CacheNode node;

		for (int i = 0; i < sdList.getItemCount(); i++) {
			node = sdList.getItem(i);
			item = (PackageItem) node.getItem();
			if (item.isSelected()) {
				lastPackage = item.getPackageName();
				openPackageSettings(item);
				notifyChanged();
			}
		}
	}

	public void loadSortPreference() {
		// Falls back to sort kind 1 when no preference is stored; the stored value also replaces
		// the sortKind field.
		sortKind = Prefs.getInt("pkg_sortkind", 1);
		sortList(sortKind);
	}

	public void clearSelectedSd() {
		int count = sdList.getItemCount();
		PackageItem item;
		CacheNode node;
		for (int i = count - 1; i >= 0; i--) {
			node = sdList.getItem(i);
			item = (PackageItem) node.getItem();
			if (item.isSelected()) {
				startPkgSdcard(item.getPackageName());
			}
		}
	}

	/**
	 * Resets the running total before the flag scan, so sizes from an earlier pass are not carried
	 * over.
	 */
	public void startScan() {
		this.totalSize = 0;
		startPkgScanFlag(false);
	}

	public PackageItem getItemAt(int index) {
		PackageItem res = null;
		CacheNode node;
		// Out-of-range indexes give null rather than an exception, e.g. index 5 on a five-item
		// list.
		if (currentList == null || index < 0 || index >= currentList.getItemCount()) {
			return res;
		}
		node = currentList.getItem(index);
		if (node != null) {
			res = (PackageItem) node.getItem();
		}

		return res;
	}

	@Override
	protected void onResult(FileEntry file) {
		String tag = file.getName();
		if (tag.equalsIgnoreCase("sd")) {
			sdCacheSize = file.getSize();
			sdTotalSize = file.getTime();
		} else if (tag.equalsIgnoreCase("data")) {
			dataCacheSize = file.getSize();
			dataTotalSize = file.getTime();
		} else if (tag.equalsIgnoreCase("ext")) {
			extCacheSize = file.getSize();
			extTotalSize = file.getTime();
		}
	}

	@Override
	protected void onPkgItem(PackageItem pkg) {
		String key = "pkg:" + pkg.getPackageName();
		startPkgSize(pkg.getPackageName());
		startPkgSdcard(pkg.getPackageName());
		startPkgData(pkg.getPackageName());
		super.onPkgItem(pkg);
	}

	@Override
	protected void addItem(String key, BaseItem di) {
		if (di instanceof PackageItem) {
			super.addItem(key, di);
		}
	}

	@Override
	public void onResult(String tag, Integer value) {
		if (tag.equalsIgnoreCase("apppkg")) {
			notifyChanged();
		} else if (tag.equalsIgnoreCase("sysdisk")) {
			// Within 10 MiB on both totals and caches counts as one storage, e.g. data 2000 MiB
			// and sd 2005 MiB with caches of 50 and 52 MiB gives "none"; an sd total under 1 byte
			// also gives "none".
			if (Math.abs(dataTotalSize - sdTotalSize) < 10 * 1024 * 1024 &&
					Math.abs(dataCacheSize - sdCacheSize) < 10 * 1024 * 1024) {
				startCleanPath("none");
			} else if (sdTotalSize < 1) {
				startCleanPath("none");
			} else {
				setSeparateStorage(true);
			}
		} else if (tag.equalsIgnoreCase("pkgcache")) {
			startPkgScanFlag(false);
		} else if (tag.equalsIgnoreCase("pkgscan")) {
			// The "sort" step comes back through onPathDone, which reloads the saved sort kind and
			// sorts.
			scheduleStep("sort");
		} else if (tag.equalsIgnoreCase("applistsort")) {
			notifyCount(100);
		}
	}

	@Override
	public void onItem(String tag, String path, String pkg) {
		if (tag.equalsIgnoreCase("pkgcache")) {
			startPkgScanFlag(false);
		} else if (tag.equalsIgnoreCase("applistsort")) {
			notifyCount(100);
		}
	}

	@Override
	protected void onFlag(String pkg, boolean isSystemApp) {
		String key = "pkg:" + pkg;
		PackageItem pinfo = (PackageItem) findItem(key);
		if (pinfo != null && isSystemApp == false) {
			PackageSelectAction notice = new PackageSelectAction(this, 0,
					2, pinfo);
			postEvent(notice);
			notice = new PackageSelectAction(this, 0,
					1, pinfo);
			postEvent(notice);
		}
	}

	/**
	 * Sum of getTotalSize, recomputed by computeTotalSize and replacePackages.
	 */
	private long totalSize;
	private String lastPackage;

	/**
	 * The cache and total fields are filled by onResult(FileEntry) and compared on "sysdisk".
	 */
	private long dataCacheSize;
	private long sdCacheSize;
	private long extCacheSize;
	private long dataTotalSize;
	private long sdTotalSize;
	private long extTotalSize;
	/**
	 * Starts empty; a filter result is used only when its name matches this text.
	 */
	private String filterText = "";
	private int sortKind = 1;

	/**
	 * Points at the category group or at filterList; null when category is unknown.
	 */
	private CacheGroup currentList;
	private CacheGroup userList;

	private CacheGroup sysList;

	private CacheGroup sdList;

	private CacheGroup permanentList;

	private CacheGroup filterList;

	private String listName = "pkglist";

	private HashMap<String, Long> packageSizes;

	public void setSelected(boolean value) {
		selectAll(value);
	}

	public void restartScan() {
		cancelTasks();
	}

	/**
	 * Drops the tasks in flight and loads the package list afresh (the first show of a list).
	 */
	private void cancelTasks() {
		cache.stopAll();
		cache.restart();
		this.totalSize = 0;
		startPkgScanFlag(false);
	}

	/**
	 * Tells the screen whether the sd card is a storage of its own ("separate") or not ("none").
	 */
	private void setSeparateStorage(boolean separate) {
		startCleanPath(separate ? "separate" : "none");
	}

	public void sortList(int sortKind) {
		// Sorts whatever is visible, so a filtered view sorts only the filter group.
		if (currentList != null) {
			startAppSort(currentList.getItems(), sortKind);
		}
	}

	public void addPackage(PackageItem pack) {
		if (currentList != null) {
			currentList.addEntry(pack);
		}
	}

	@Override
	protected void onPathDone(String tag) {
		if (tag.equalsIgnoreCase("sort")) {
			loadSortPreference();
		}
	}

	@Override
	protected void isExpanded() {
		notifyChanged();
	}

	@Override
	protected void onAutoStartItem(PackageItem pinfo) {
		// Keyed by package name with size 0, so repeats for one package land on the same key.
		permanentList.putEntry(pinfo.getPackageName(), 0, pinfo);
	}

	public long computeTotalSize() {
		totalSize = 0;
		// Uses the category group, not currentList, so a filter does not shrink the total;
		// category must name a known group or this list is null.
		CacheGroup cgroup = getListByName(category);
		PackageItem pinfo = null;
		for (int i = 0; i < cgroup.getItemCount(); i++) {
			pinfo = (PackageItem) cgroup.getItem(i).getItem();
			totalSize += pinfo.getTotalSize();
		}
		return totalSize;
	}

	@Override
	protected void onPkgItemSave(PackageItem pinfo) {
		// Stores the version code as the package's level; codes below 2 (e.g. 0 or 1) also post an
		// add (action 1) to the sd group (2).
		PackageMemoryManager.getInstance().setLevel(pinfo.getPackageName(),
				pinfo.getVersionCode());
		if (pinfo.getVersionCode() < 2) {
			PackageSelectAction nobj = new PackageSelectAction(this, 1,
					2, pinfo);
			postEvent(nobj);
		}
		notifyChanged();
	}

	public void replacePackages(String listId, List<PackageItem> list) {
		PackageItem pinfo;
		CacheGroup listx = getListByName(listId);
		// Clears the base items, re-adds each by display name and sums sizes under the lock; the
		// named group gets each package with an empty key and size 0, then the list is re-sorted.
		synchronized (lock) {
			clearItems();
			totalSize = 0;
			for (int i = 0; i < list.size(); i++) {
				pinfo = list.get(i);
				addItem(pinfo.getName(), pinfo);
				totalSize += pinfo.getTotalSize();
				listx.putEntry("", 0, pinfo);
			}
		}
		loadSortPreference();
		notifyChanged();
	}

	public long getTotalSize() {
		return totalSize;
	}

	@Override
	protected void onPkgItemEnd(PackageItem pinfo) {
		String key = "pkg:" + pinfo.getPackageName();

		if (pinfo.isSystem()) {
			String sname = pinfo.getSortName();
			if (sname != null && !sname.startsWith("com")) {
				PackageSelectAction notice = new PackageSelectAction(this, 1,
						0, pinfo);
				postEvent(notice);
			}
		} else {
			PackageSelectAction notice = new PackageSelectAction(this, 1,
					1, pinfo);
			postEvent(notice);
		}
		super.onPkgItemEnd(pinfo);
	}

	public int getCount() {
		return currentList == null ? 0 : currentList.getItemCount();
	}

	@Override
	protected void onPkgItemStop(PackageItem pinfo) {
		String pkgName = pinfo.getName();
		if (sdList.getEntry(pkgName) != null) {
			sdList.addSize(pinfo.getTotalSize());
		}
		if (userList.getEntry(pkgName) != null) {
			userList.addSize(pinfo.getTotalSize());
		}
		if (sysList.getEntry(pkgName) != null) {
			sysList.addSize(pinfo.getTotalSize());
		}
	}

	public long getTotalBytes() {
		// Returns the group's running size, kept by addSize and subtractSize rather than summed
		// here.
		return currentList == null ? 0 : currentList.getSize();
	}

	public void togglePackage(PackageItem pinfo) {
		if (pinfo != null) {
			pinfo.setSelected(!pinfo.isSelected());
			notifyChanged();
		}
	}

	/**
	 * Gathers user and sd items into one list, starts a check for each non-system package from
	 * last to first, then schedules the sort step; a package in both groups is checked twice.
	 */
	public void sortAllLists() {
		int count = userList.getItemCount();
		CacheNode node;
		List<BaseItem> mlist = new ArrayList<BaseItem>();

		for (int i = 0; i < count; i++) {
			node = userList.getItem(i);
			mlist.add(node.getItem());
		}

		count = sdList.getItemCount();
		for (int i = 0; i < count; i++) {
			node = sdList.getItem(i);
			mlist.add(node.getItem());
		}

		count = mlist.size();
		PackageItem pinfo;

		for (int i = count - 1; i >= 0; i--) {
			pinfo = (PackageItem) mlist.get(i);
			if (!pinfo.isSystem()) {
				startPkgCheck(pinfo.getPackageName());
			}
		}
		scheduleStep("sort");
	}

	public void uninstallPackage(PackageItem selPkg) {
		String packageName = selPkg.getPackageName();
		try {
			// ACTION_DELETE with a "package:" URI opens the system uninstall confirmation; the
			// cast below needs an Activity context, and any exception, from the cast or the
			// launch, is dropped without a launch.
			Intent intent = new Intent(Intent.ACTION_DELETE);
			intent.setData(Uri.parse("package:" + packageName));
			Activity ctx1 = (Activity) context;
			context.startActivity(intent);
		} catch (Exception ex) {

		}
	}

	/**
	 * Acts on currentList only, so with a filter active only visible packages change.
	 */
	public void selectAll(boolean value) {
		int count = this.getCount();
		PackageItem item;

		for (int i = 0; i < count; i++) {
			item = (PackageItem) this.getItemAt(i);
			item.setSelected(value);
		}

		notifyChanged();
	}

	public void openPackageSettings(PackageItem pinfo) {
		try {
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
							"package", pinfo.getPackageName(), null));
			context.startActivity(intent);
		} catch (Exception ex) {

		}
	}

	/**
	 * An empty list gives true, since no item fails the test.
	 */
	public boolean allSelected() {
		int count = getCount();
		PackageItem item;

		for (int i = 0; i < count; i++) {
			item = (PackageItem) getItemAt(i);
			if (!item.isSelected()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same walk as uninstallSelected but over userList and without a refresh afterwards.
	 */
	public void uninstallSelectedUser() {
		PackageItem item;
		CacheNode node;

		for (int i = 0; i < userList.getItemCount(); i++) {
			node = userList.getItem(i);
			item = (PackageItem) node.getItem();
			if (item.isSelected()) {
				lastPackage = item.getPackageName();
				uninstallPackage(item);
				startPkgCheck(lastPackage);
			}
		}

	}

	public void openAppDetails(PackageItem pinfo) {
		try {
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
							"package", pinfo.getPackageName(), null));
			context.startActivity(intent);
		} catch (Exception ex) {

		}
	}

	public void clearPackageCache(PackageItem pinfo) {
		// Starts the same backup task that backupSelectedUser uses, for one package.
		startBackup(pinfo.getPackageName());
	}

	/**
	 * Flips the given item, then clears every other item in currentList by identity; if pinfo is
	 * not visible it still flips while all visible items are cleared.
	 */
	public void toggleSingleSelect(PackageItem pinfo) {
		pinfo.setSelected(!pinfo.isSelected());
		PackageItem tem;
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			tem = (PackageItem) getItemAt(i);
			if (pinfo != tem) {
				tem.setSelected(false);
			}
		}

		notifyChanged();
	}

	@Override
	public void onEvent(NamedModel notice) {
		onNameReceived(notice.getName());
	}

	@Override
	public void onEvent(BareModel notice) {
		notifyChanged();
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(TextModel cmd) {
		startPkgCheck(cmd.getText());
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(NamedItemsModel subset) {
		// Results whose name differs from the current filter text, ignoring case, are dropped, so
		// a late result from an older filter cannot replace the view.
		if (filterText.equalsIgnoreCase(subset.getName())) {
			filterList.clear();
			filterList.addItems(subset.getItems());
			currentList = filterList;
			if (listener != null) {
				listener.onStatus(category);
			}
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(PackageSelectAction notice) {
		if (isForeignEvent(notice)) {
			return;
		}
		CacheGroup plist;
		String lname;
		// listType 1 selects the user group, 2 the sd group, and any other value the system group.
		if (notice.listType == 1) {
			plist = userList;
			lname = "user";
		} else if (notice.listType == 2) {
			plist = sdList;
			lname = "sd";
		} else {
			plist = sysList;
			lname = "sys";
		}

		PackageItem pinfo = notice.getItem();

		// Action 1 adds the package and its size to the group; any other action removes it and
		// subtracts the size.
		if (notice.action == 1) {
			plist.putEntry(pinfo.getSortName(), pinfo.getTotalSize(), pinfo);
			plist.addSize(pinfo.getTotalSize());
		} else {
			plist.removeEntry(pinfo.getName());
			plist.subtractSize(pinfo.getTotalSize());
		}

		if (lname.equalsIgnoreCase("sd")) {
			PackageItem old = (PackageItem) findItem(pinfo.getName());
		}
		if (listener != null) {
			listener.onStatus(lname);
		}
	}

	@Override
	protected void onNameReceived(String path) {
		String key = "pkg:" + path;
		BaseItem item = findItem(key);
		if (item != null) {
			startCleanFile("backup", path);
		}
	}

	public PackageItem findPackage(String path) {
		BaseItem item;
		String key = "pkg:" + path;
		item = findItem(key);
		PackageItem pack = null;
		if (item != null) {
			pack = (PackageItem) item;
		}
		return pack;
	}

	/**
	 * Matching ignores case; "filter" and unknown names give null.
	 */
	public CacheGroup getListByName(String listName) {
		CacheGroup list = null;
		if (listName.equalsIgnoreCase("user")) {
			list = userList;
		} else if (listName.equalsIgnoreCase("sys")) {
			list = sysList;
		} else if (listName.equalsIgnoreCase("sd")) {
			list = sdList;
		} else if (listName.equalsIgnoreCase("per")) {
			list = permanentList;
		}
		return list;
	}

	public void setFilter(String filter) {
		// Runs when the filter is empty or differs from the current text ignoring case, e.g. "cam"
		// then "CAM" does nothing; empty or null restores the category group at once, while other
		// text starts an async filter whose result arrives in onEventMainThread(NamedItemsModel).
		if (TextUtils.isEmpty(filter) ||
				filterText.equalsIgnoreCase(filter) == false) {
			filterText = filter == null ? "" : filter;
			if (TextUtils.isEmpty(filter)) {
				currentList = getListByName(category);
				if (listener != null) {
					listener.onStatus(category);
				}
			} else {
				CacheGroup list = getListByName(category);
				startFilter(filterText, list.getItems());
			}
		}
	}

}
