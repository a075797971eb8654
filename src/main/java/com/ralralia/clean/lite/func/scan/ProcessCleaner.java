/*
 * Scans running processes, filters them through a saved whitelist and lock list, and kills the
 * selected ones. onResult chains the scan steps, and an empty path in onPathDone clears the list
 * and starts the running scan. Each found process then passes through asynchronous callbacks:
 * whitelist check, memory measure, lock check (which sets selection) and label, after which an add
 * is posted. The group itself changes only in onEventMainThread(ServiceEntry), where position 1
 * adds and any other value removes. Kills go through startKill, and onAppItemEnd records the time,
 * credits memInfo and posts a removal.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.ProtectLevel;
import com.ralralia.clean.lite.func.model.ListCheckEvent;
import com.ralralia.clean.lite.func.model.ToggleModel;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageMeter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 对应于service -> 扫描 -> 清理
 * 
 */
public class ProcessCleaner extends BasePresenter {
	private CacheGroup items;
	/**
	 * The summed size of the batch given to startKill. A "pkill" result starts the "killed" path
	 * only when this is above 0. killProcess leaves it at 0.
	 */
	private long totalMem;
	/**
	 * Valid only after getSelectedSize, which recomputes it.
	 */
	private long allMem = 0;
	private List<String> whiteList;
	private List<String> lockList;
	/**
	 * Package whose details screen was opened. It is cleared when a ToggleModel for that package
	 * arrives.
	 */
	private String pendingPackage;
	/**
	 * Set by onSpecial. onAppItemEnd needs it set before any kill result arrives.
	 */
	private StorageMeter memInfo;

	public ProcessCleaner(Context context) {
		super(context, "process");
		loadLists();
	}

	/**
	 * 加载白名单和锁定列表
	 */
	private void loadLists() {
		this.whiteList = splitLabels("pwhite2");
		this.lockList = splitLabels("plock");
		String process = this.context
				.getString(R.string.app_process_group_caption);
		this.items = this.taskQueue.addTask(process, 0, 0);
	}

	private void refreshPending() {
		if (this.pendingPackage != null) {
			startProcessCheck(this.pendingPackage);
		}
	}

	private void sortProcesses(int mode) {
		startPSort(this.items.getItems(), mode);
	}

	public void resetTotal() {
		this.totalMem = 0L;
	}

	/**
	 * 按位置取进程条目
	 */
	public AppProcessItem getItemAt(int index) {
		// An out-of-range index, such as one equal to the count, returns null instead of throwing.
		if ((index < 0) || (index >= this.items.getItemCount())) {
			return null;
		}
		CacheNode node = this.items.getItem(index);
		if (node != null) {
			return (AppProcessItem) node.getItem();
		}
		return null;
	}

	public void startScan() {
		notifyCount(0);
		scheduleStep();
		startSysMem(true);
	}

	@Override
	protected void onAppItem(AppProcessItem item) {
		String pkg = item.getProcessName();
		long now = System.currentTimeMillis();
		// A process cleaned recently gets no whitelist check, so it never reaches the list during
		// this scan.
		if (PackageMemoryManager.getInstance().checkRecentlyCleaned(
				item.getProcessName(), now)) {
		} else {
			// 最近未清理过的进程: 查白名单 (ItemCheckEvent -> onAppItemHide)
			checkWhitelist(this.whiteList, pkg);
		}
	}

	@Override
	protected void onSpecial(StorageMeter mi) {
		this.memInfo = mi;
	}

	@Override
	protected void addItem(String key, BaseItem item) {
		if ((item instanceof AppProcessItem))
			super.addItem(key, item);
	}

	@Override
	public void onResult(String key, Integer position) {
		if (key.equalsIgnoreCase("pscan")) {
			startServiceScan();
		} else if (key.equalsIgnoreCase("pservice")) {
			scheduleStep("none");
			scheduleStep("sort");
		} else if (key.equalsIgnoreCase("sysmem")) {
			startCleanPath("mem");
		} else if (key.equalsIgnoreCase("sysmem2")) {
			startCleanPath("mem");
		} else if (key.equalsIgnoreCase("pmem")) {
		} else if (key.equalsIgnoreCase("psort")) {
			startCleanPath("mem");
			notifyCount(100);
		} else if (key.equalsIgnoreCase("pkill")) {
			if (this.totalMem > 0) {
				startCleanPath("killed");
			}
		} else if (key.equalsIgnoreCase("sort")) {
			notifyChanged();
		}
	}

	@Override
	public void onItem(String key, String parentKey, String groupKey) {
		super.onItem(key, parentKey, groupKey);
	}

	/**
	 * For example, with sizes 10 (selected) and 20, it returns 10 and sets allMem to 30.
	 */
	public long getSelectedSize() {
		long total = 0;
		this.allMem = 0L;

		for (int i = 0; i < this.items.getItemCount(); i++) {
			CacheNode node = this.items.getItem(i);
			AppProcessItem item = (AppProcessItem) node.getItem();
			if (item.isSelected()) {
				total += item.getCacheSize();
			}
			this.allMem += item.getCacheSize();
		}
		return total;
	}

	@Override
	protected void onAppItemDone(AppProcessItem item) {
	}

	@Override
	protected void onPathDone(String path) {
		if (path.equalsIgnoreCase("sort")) {
			sortProcesses(0);
		} else if (TextUtils.isEmpty(path)) {
			// An empty path means a fresh pass: the list is cleared before the running scan
			// refills it.
			this.items.clear();
			notifyChanged();
			startRunningScan();
		}
	}

	@Override
	protected void onAppItemSave(AppProcessItem item) {
		if (item.isIgnored()) {
		}
	}

	/**
	 * 开始清理进程
	 */
	public void killSelectedProcesses() {
		this.totalMem = 0L;
		List<BaseItem> checked = getCheckedItems();
		List<AppProcessItem> kills = new ArrayList<AppProcessItem>();

		// The walk runs backwards, so kills holds the checked items in reverse order. Only items
		// still shown in the group count (a whitelisted one has left it). totalMem becomes their
		// summed size, which decides whether "killed" is sent.
		for (int i = checked.size() - 1; i >= 0; i--) {
			AppProcessItem item = (AppProcessItem) checked.get(i);
			if (this.items.getEntry(item.getKey()) == null)
				continue;
			kills.add(item);
			this.totalMem += item.getCacheSize();
		}

		this.startKill(kills);
	}

	public int getCount() {
		return this.items.getItemCount();
	}

	/**
	 * 在后台结束后同步项目清理
	 */
	@Override
	protected void onAppItemEnd(AppProcessItem item) {
		// 记录当前时间的高速缓存,阻止再加载过程中
		broadcastPkgMem(item.getProcessName(), System.currentTimeMillis());

		String key = item.getKey();

		// 更新内存统计
		long size = item.getCacheSize();
		// The killed process's size is credited to the memory meter, which is why memInfo must
		// already be set.
		this.memInfo.accumulateUsedBytes(size);

		// 更新浮动窗和列表
		this.postEvent(new ServiceEntry(this, -1, item));
	}

	public StorageMeter getMemInfo() {
		return this.memInfo;
	}

	@Override
	protected void onAppItemStop(AppProcessItem item) {
		notifyChanged();
		String pkg = item.getProcessName();
		long now = System.currentTimeMillis();
		// Repeats onAppItem's recent-clean filter after refreshing the view.
		if (PackageMemoryManager.getInstance().checkRecentlyCleaned(
				item.getProcessName(), now)) {
		} else {
			// 最近未清理过的进程: 查白名单 (ItemCheckEvent -> onAppItemHide)
			checkWhitelist(this.whiteList, pkg);
		}
	}

	public long getTotalMem() {
		return this.totalMem;
	}

	@Override
	protected void onAppItemEndAll(AppProcessItem item) {
		// 非白名单且进程名与显示名不同的条目加回列表
		if (item.getProtectLevel() != ProtectLevel.WHITE) {
			String key = item.getProcessName();
			// The add is posted only when the process name and display name differ, compared
			// ignoring case.
			if (!item.getProcessName().equalsIgnoreCase(item.getDisplayName())) {
				this.postEvent(new ServiceEntry(this, 1, item));
			}
		}
	}

	public void reloadWhitelist() {
		this.whiteList = splitLabels("pwhite2");
		List<BaseItem> pkgs = copyItems();

		// Every process now in the list is checked again against the reloaded whitelist, which
		// measures it anew from 0. After that, the pending package, if any, is checked again.
		for (int i = pkgs.size() - 1; i >= 0; i--) {
			AppProcessItem item = (AppProcessItem) pkgs.get(i);
			// Each size is reset so the memory measure started for a non-whitelisted process sets
			// it afresh.
			item.setCacheSize(0L);
			checkWhitelist(this.whiteList, item.getProcessName());
		}

		refreshPending();
	}

	@Override
	protected void onAppItemHide(AppProcessItem item) {
		String pkg = item.getProcessName();
		String key = "app:" + pkg;
		// Matches the "app:" key that onEventMainThread(ToggleModel) looks up.
		if (item.getProtectLevel() != ProtectLevel.WHITE) {
			// 条目不在白名单: 量内存, 查锁定列表, 取标签
			if (!item.isIgnored()) {
				measureMemory(item);
				checkLockList(this.lockList, pkg);
				requestLabel(pkg);
			}
		} else if (this.items.getEntry(key) != null) {
			// 白名单进程仍在列表中,则将其从列表中删除
			this.postEvent(new ServiceEntry(this, -1, item));
		}
	}

	public void refreshMemory() {
		startSysMem2(true);
	}

	/**
	 * 按保护级别设置选中状态
	 * 
	 */
	@Override
	protected void onAppItemIdle(AppProcessItem item) {
		if (item.getProtectLevel() != ProtectLevel.WHITE) {
			// A locked process starts unselected and a common one starts selected. A process at
			// any other non-white level keeps its current state.
			if (item.getProtectLevel() == ProtectLevel.LOCK) {
				item.setSelected(false);
			} else if (item.getProtectLevel() == ProtectLevel.COMMON) {
				item.setSelected(true);
			}
			startCleanPath("lock");
		}

	}

	public long getAllMem() {
		return this.allMem;
	}

	/**
	 * 切换进程的锁定状态, 返回切换前是否已锁定
	 * 
	 * @param selected 要切换的进程
	 */
	public boolean toggleLockRecord(AppProcessItem selected) {
		String pkgName = selected.getProcessName();
		// The list is saved right away. The event carries 1 for locked and 0 for unlocked, and a
		// true return means the process was just unlocked.
		boolean isLocked = this.lockList.contains(pkgName);
		if (!isLocked) {
			this.lockList.add(pkgName);
			Prefs.putList("plock", this.lockList);
			EventBus.getDefault().post(new ListCheckEvent(pkgName, 1));
		} else {
			this.lockList.remove(pkgName);
			Prefs.putList("plock", this.lockList);
			EventBus.getDefault().post(new ListCheckEvent(pkgName, 0));
		}
		return isLocked;
	}

	/**
	 * 手动一键清理
	 */
	public boolean killProcess(AppProcessItem item) {
		long clean = 0L;
		this.totalMem = clean;
		// Kills one item regardless of its selection, and always returns true.
		List<AppProcessItem> kills = new ArrayList<AppProcessItem>(1);
		kills.add(item);
		this.startKill(kills);
		return true;
	}

	public void toggleSelected(AppProcessItem item) {
		item.setSelected(!item.isSelected());
		notifyChanged();
	}

	/**
	 * 打开应用详情
	 * 
	 */
	public void openAppDetails(AppProcessItem item) {
		try {
			Intent intent = new Intent(
					"android.settings.APPLICATION_DETAILS_SETTINGS",
					Uri.fromParts("package", item.getProcessName(), null));
			this.context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 记下包名, 以便应用被停用后移除其条目
		this.pendingPackage = item.getProcessName();
	}

	public void addWhitelist(AppProcessItem item) {
		// 将其添加到杀白名单文件
		this.whiteList.add(item.getProcessName());
		// Saved right away, and the removal is posted so the process leaves the list without a
		// rescan.
		saveList("pwhite2", this.whiteList);

		// 直接移除内存缓存
		this.postEvent(new ServiceEntry(this, -1, item));
	}

	public void removeFromWhiteList(AppProcessItem item) {
		// Only the saved list changes. The item is not put back into the process list here.
		this.whiteList.remove(item.getProcessName());
		saveList("pwhite2", this.whiteList);
	}

	/**
	 * Checks the package against the whitelist; the answer comes as ItemCheckEvent (onAppItemHide).
	 */
	private void checkWhitelist(List<String> list, String pkg) {
		startAppWhite(list, pkg);
	}

	/**
	 * Checks the package against the lock list; the answer comes as ListCheckEvent (onAppItemIdle).
	 */
	private void checkLockList(List<String> list, String pkg) {
		startAppLock(list, pkg);
	}

	/**
	 * Measures the process's memory; the size comes as SizedModel (onAppItemSave).
	 */
	private void measureMemory(AppProcessItem item) {
		startAppMem(item);
	}

	/**
	 * Resolves the app's label; the answer comes as AppLabelEvent (onAppItemEndAll lists it).
	 */
	private void requestLabel(String pkg) {
		startProcessLabel(pkg);
	}

	public void onEventMainThread(ToggleModel item) {
		if ((this.pendingPackage != null)
				&& (item.getName().equalsIgnoreCase(this.pendingPackage))) {
			// A disabled pending app is treated as killed: its listed item goes through
			// onAppItemEnd. Either way the pending package is cleared.
			if (!item.isEnabled()) {
				AppProcessItem found = (AppProcessItem) findItem("app:"
						+ this.pendingPackage);
				onAppItemEnd(found);
			}
			this.pendingPackage = null;
		}
	}

	public void onEventMainThread(ServiceEntry entry) {
		AppProcessItem item = (AppProcessItem) entry.getDetail();
		if (entry.getPosition().intValue() == 1) {
			// Position 1 adds the item and grows the group size. Any other value removes the item
			// by getKey and shrinks the group size by its current size, so that size must not have
			// changed since the add.
			this.items.putEntry("", 0L, item);
			this.items.addSize(item.getCacheSize());
		} else {
			this.items.removeEntry(item.getKey());
			this.items.subtractSize(item.getCacheSize());
		}

		// The listener hears "std" after each add or removal.
		if (this.listener != null)
			this.listener.onStatus("std");
	}
}
