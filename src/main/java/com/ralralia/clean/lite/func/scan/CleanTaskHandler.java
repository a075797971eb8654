/*
 * Connects a background task queue to a screen. The start* methods wrap their arguments in task
 * objects, most of them named, and submit them to the inherited cache. The onEvent handlers take
 * the events that come back, create or update items in the inherited key store through findItem,
 * addItem, putItem and removeItem, and then call an empty protected hook that a subclass can
 * override. The onEventMainThread handlers pass progress, status and per-file results on to the
 * listener. An update event has effect only after the event that created its key, and the handlers
 * share the listener, pkgName and the inherited released flag.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralralia.clean.desk.event.MemoryTotalEvent;
import com.ralralia.clean.desk.action.ProcessScanAction;
import com.ralralia.clean.bean.JunkItem;
import com.ralralia.clean.bean.AppItem;
import com.ralralia.clean.bean.BusEvent;
import com.ralralia.clean.event.FileFoundEvent;
import com.ralralia.clean.bean.ProcessItem;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.appscan.ApkItem2;
import com.ralralia.clean.lite.func.appscan.AppKind;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.BigFileItem;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.CleanCategory;
import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.appscan.PackageGroup;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.appscan.ProtectLevel;
import com.ralralia.clean.lite.func.appscan.SoftCacheItem;
import com.ralralia.clean.lite.func.appscan.SpecCacheItem;
import com.ralralia.clean.lite.func.appscan.SysCacheItem;
import com.ralralia.clean.lite.func.model.AppInfoEvent;
import com.ralralia.clean.lite.func.model.AppLabelEvent;
import com.ralralia.clean.lite.func.model.AutoStartEvent;
import com.ralralia.clean.lite.func.model.BareModel;
import com.ralralia.clean.lite.func.model.CountModel;
import com.ralralia.clean.lite.func.model.CountedItemsModel;
import com.ralralia.clean.lite.func.model.CountedModel;
import com.ralralia.clean.lite.func.model.CpuTempEvent;
import com.ralralia.clean.lite.func.model.DelayedMessageEvent;
import com.ralralia.clean.lite.func.model.DeleteProgressEvent;
import com.ralralia.clean.lite.func.model.FileEntry;
import com.ralralia.clean.lite.func.model.FileMissingEvent;
import com.ralralia.clean.lite.func.model.FileModel;
import com.ralralia.clean.lite.func.model.FileRecord;
import com.ralralia.clean.lite.func.model.ItemCheckEvent;
import com.ralralia.clean.lite.func.model.ItemModel;
import com.ralralia.clean.lite.func.model.ItemsModel;
import com.ralralia.clean.lite.func.model.LabelCountModel;
import com.ralralia.clean.lite.func.model.LabelModel;
import com.ralralia.clean.lite.func.model.ListCheckEvent;
import com.ralralia.clean.lite.func.model.ListItemEvent;
import com.ralralia.clean.lite.func.model.MapModel;
import com.ralralia.clean.lite.func.model.NamedModel;
import com.ralralia.clean.lite.func.model.NamePathModel;
import com.ralralia.clean.lite.func.model.NameTimeModel;
import com.ralralia.clean.lite.func.model.OptionModel;
import com.ralralia.clean.lite.func.model.PackageCheckEvent;
import com.ralralia.clean.lite.func.model.PackageInfoEvent;
import com.ralralia.clean.lite.func.model.PackageSizeEvent;
import com.ralralia.clean.lite.func.model.PackageSizeEvent2;
import com.ralralia.clean.lite.func.model.PackageStateEvent;
import com.ralralia.clean.lite.func.model.PackageVersionEvent;
import com.ralralia.clean.lite.func.model.ProcessInfo;
import com.ralralia.clean.lite.func.model.RunningAppEvent;
import com.ralralia.clean.lite.func.model.ServiceEvent;
import com.ralralia.clean.lite.func.model.SizedModel;
import com.ralralia.clean.lite.func.model.StorageStat;
import com.ralralia.clean.lite.func.task.AppListTask;
import com.ralralia.clean.lite.func.task.AutoStartTask;
import com.ralralia.clean.lite.func.task.BatchListCheckTask;
import com.ralralia.clean.lite.func.task.BrowserDataTask;
import com.ralralia.clean.lite.func.task.CheckFileTask;
import com.ralralia.clean.lite.func.task.CheckInstalledTask;
import com.ralralia.clean.lite.func.task.CheckPackageTask;
import com.ralralia.clean.lite.func.task.CpuUsageTask;
import com.ralralia.clean.lite.func.task.DelayedNotifyTask;
import com.ralralia.clean.lite.func.task.DeletePathTask;
import com.ralralia.clean.lite.func.task.DeletePathTask2;
import com.ralralia.clean.lite.func.task.FileDeleteTask;
import com.ralralia.clean.lite.func.task.ForceStopTask;
import com.ralralia.clean.lite.func.task.FreeStorageTask;
import com.ralralia.clean.lite.func.task.HistoryLoadTask;
import com.ralralia.clean.lite.func.task.ImageDateGroupTask;
import com.ralralia.clean.lite.func.task.ItemCleanTask;
import com.ralralia.clean.lite.func.task.ItemInListNotifyTask;
import com.ralralia.clean.lite.func.task.ItemInListTask;
import com.ralralia.clean.lite.func.task.KeywordFilterTask;
import com.ralralia.clean.lite.func.task.LabelResolveTask;
import com.ralralia.clean.lite.func.task.ListLoadTask;
import com.ralralia.clean.lite.func.task.MediaGroupTask;
import com.ralralia.clean.lite.func.task.MediaScanTask;
import com.ralralia.clean.lite.func.task.MemorySnapshotTask;
import com.ralralia.clean.lite.func.task.PackageInfoTask;
import com.ralralia.clean.lite.func.task.PackageInfoTask2;
import com.ralralia.clean.lite.func.task.PackageSizeTask;
import com.ralralia.clean.lite.func.task.PackageSizeTask2;
import com.ralralia.clean.lite.func.task.PackageSizeTask3;
import com.ralralia.clean.lite.func.task.PermissionScanTask;
import com.ralralia.clean.lite.func.task.AppLabelTask;
import com.ralralia.clean.lite.func.task.ProcessMemoryTask;
import com.ralralia.clean.lite.func.task.RunningAppsTask;
import com.ralralia.clean.lite.func.task.RunningPackageCheckTask;
import com.ralralia.clean.lite.func.task.RunningServicesTask;
import com.ralralia.clean.lite.func.task.ScanAllTask;
import com.ralralia.clean.lite.func.task.ScanCacheDirTask;
import com.ralralia.clean.lite.func.task.ScanCacheTask;
import com.ralralia.clean.lite.func.task.ScanResultTask;
import com.ralralia.clean.lite.func.task.ScanResultTask2;
import com.ralralia.clean.lite.func.task.SortAndNotifyTask;
import com.ralralia.clean.lite.func.task.SortByNameTask;
import com.ralralia.clean.lite.func.task.SortItemsTask;
import com.ralralia.clean.lite.func.task.SortTask;
import com.ralralia.clean.lite.func.task.SortedItemsTask;
import com.ralralia.clean.lite.func.task.StorageInfoTask;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.ScanState;
import com.ralralia.clean.lite.util.StorageMeter;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Turns scan and clean events into list items kept under prefixed keys ("file:", "priv:", "soft:",
 * "auto:", "pkg:", "app:", "cache:", "spec:") and queues named tasks. Every event handler does
 * nothing while released is true, and drops events that isForeignEvent rejects. The first event
 * for a key creates the item; later ones for the same key are ignored.
 */
public class CleanTaskHandler extends BaseListManager {
	
	/**
	 * Target of the onProgress, onScanResult and onStatus callbacks. It stays null until
	 * setListener is called, and each path that notifies checks for null, so without a listener
	 * those callbacks are skipped.
	 */
	protected ScanResultListener listener;
	/**
	 * Id written into the posted CpuTempEvent and CountModel events and into each
	 * DelayedNotifyTask. The NamePathModel and DelayedMessageEvent handlers compare it, ignoring
	 * case. It starts empty and nothing in this class assigns it.
	 */
	protected String pkgName = "";

	public CleanTaskHandler(Context context) {
		super(context);
	}

	/**
	 * The mode is passed to BaseListManager unchanged; this class never reads it.
	 */
	public CleanTaskHandler(Context context, int mode) {
		super(context, mode);
	}

	private void notifyProgress(int cnt) {
		if (listener != null)
			listener.onProgress(cnt);
	}

	/**
	 * LabeledPath gets the file before the dir, the reverse of this method's parameter order. The
	 * CpuTempEvent handler passes the event's path as dir and its label as file.
	 */
	private void notifyItem(String pkgName, String dir, String file, long size) {
		if (listener != null)
			listener.onScanResult(new LabeledPath(pkgName, file, dir, size));
	}

	/**
	 * Queues a DelayedNotifyTask that carries only pkgName. scheduleStep(String) adds a step name.
	 */
	public void scheduleStep() {
		DelayedNotifyTask task = new DelayedNotifyTask(pkgName);
		cache.submit(task);
	}

	/**
	 * Empty hook. Nothing in this class calls it or onScanEnd, so a subclass decides when they
	 * run.
	 */
	protected void onScanStart() {
	}

	protected void onScanEnd() {
	}

	/**
	 * Called by the ProcessInfo handler with the event's pid, name, path and time, in that order,
	 * so kind receives the pid and dir receives the time.
	 */
	protected void onItemFound(int kind, String path, String name, long dir) {
	}

	/**
	 * Receives every BusEvent that passes the released and foreign checks. The checkspec task that
	 * inspects such an event is queued separately by startCheckSpec.
	 */
	protected void onCheckSpec(BusEvent ev) {
	}

	/**
	 * Receives each FileEntry event unchanged; no item is stored for it.
	 */
	protected void onResult(FileEntry file) {
	}

	/**
	 * Replaces any earlier listener. Passing null stops the main-thread callbacks without
	 * unsubscribing from events.
	 */
	public void setListener(ScanResultListener listener) {
		this.listener = listener;
	}

	protected void onSoftCache(SoftCacheItem sci) {
	}

	protected void onSpecItem(SpecCacheItem item) {
	}

	protected void onPkgItem(PackageItem inf) {
	}

	protected void onPrivItem(PackageGroup pg) {
	}

	protected void onApkItem(ApkItem inf) {
	}

	protected void onAppItem(AppProcessItem inf) {
	}

	protected void onCacheItem(SysCacheItem inf) {
	}

	protected void onAdvDirItem(ApkItem2 item) {
	}

	protected void onFileItem(BigFileItem item) {
	}

	protected void onGroupItem(ImageInfo info) {
	}

	protected void onCacheNode(CleanItem inf) {
	}

	protected void onSpecial(StorageMeter meter) {
	}

	/**
	 * Receives the count and byte total of a MemoryTotalEvent.
	 */
	protected void onCount(Integer count, long total) {
	}

	/**
	 * The task name is "imagescan" followed by extra, so extra "sd" gives "imagescansd".
	 * startImageGroup builds its name the same way from "imagegroup".
	 */
	public void startImageScan(String extra, long time) {
		MediaScanTask task = new MediaScanTask("imagescan" + extra, time);
		cache.submit(task);
	}

	/**
	 * Queues no task. It posts a CpuTempEvent without a size, which this class's
	 * onEventMainThread(CpuTempEvent) turns into listener.onScanResult.
	 */
	protected void startCleanFile(String dir, String file) {
		postEvent(new CpuTempEvent(pkgName, dir, file));
	}

	protected void onStatus(String dp, String path, int code) {
	}

	/**
	 * Same as startCleanFile, except the size goes into the event and reaches LabeledPath.
	 */
	protected void startCheckFile(String dir, String file, long size) {
		postEvent(new CpuTempEvent(pkgName, dir, file, size));
	}

	/**
	 * Receives the name and the image map of a MapModel event.
	 */
	protected void onGroupMap(String pkgName,
			HashMap<String, List<ImageInfo>> map) {
	}

	/**
	 * Stores the list in Prefs under the given key; splitLabels reads it back with the same key.
	 */
	public void saveList(String hash, List<String> list) {
		Prefs.saveList(hash, list);
	}

	protected void onGroupList(String label, List<ImageInfo> list, int size) {
	}

	protected void onFlag(String pkgName, boolean returnString) {
	}

	/**
	 * Submits the map of grouped images to a MediaGroupTask named "imageprocesssimilar".
	 * startSlimScan sends the same kind of map to a ScanResultTask instead.
	 */
	public void startSimilarScan(HashMap<String, List<ImageInfo>> map) {
		MediaGroupTask task = new MediaGroupTask("imageprocesssimilar", map);
		cache.submit(task);
	}

	/**
	 * Uses the same task class as startAppMem, but passes the whole list under the name "pmem".
	 */
	protected void startMemScan(List<AppProcessItem> names) {
		ProcessMemoryTask task = new ProcessMemoryTask("pmem", names);
		cache.submit(task);
	}

	/**
	 * The type argument is passed through to SortTask, which receives the list itself.
	 */
	protected void startAppSort(List<CacheNode> list, int type) {
		SortTask task = new SortTask("applistsort", list, type);
		cache.submit(task);
	}

	/**
	 * Pairs with startAppWhite: both pass the package names and a list name, but this one uses
	 * ItemInListTask under "applock".
	 */
	protected void startAppLock(List<String> apps, String list) {
		ItemInListTask task = new ItemInListTask("applock", apps, list);
		cache.submit(task);
	}

	/**
	 * Unlike startAppLock, the second argument here is a list of entries, not a list name.
	 */
	protected void startWhiteEx(List<String> pkgs, List<String> list) {
		BatchListCheckTask task = new BatchListCheckTask("appwhiteex", pkgs,
				list);
		cache.submit(task);
	}

	/**
	 * Passes the whole BusEvent to a ScanCacheDirTask named "checkspec".
	 */
	protected void startCheckSpec(BusEvent ev) {
		ScanCacheDirTask task = new ScanCacheDirTask("checkspec", ev);
		cache.submit(task);
	}

	protected void onSoftItemDone(SoftCacheItem soft) {
	}

	protected void onPrivDbItem(PackageGroup pg) {
	}

	protected void onApkFound(ApkItem inf) {
	}

	protected void onAppItemDone(AppProcessItem pi) {
	}

	protected void onCacheItemDone(SysCacheItem inf) {
	}

	protected void onLeftDirItem(ApkItem2 item) {
	}

	protected void onPathDone(String path) {
	}

	/**
	 * The pkgCount value is passed to CpuUsageTask together with dp.
	 */
	protected void startCpuScan(String dp, int pkgCount) {
		CpuUsageTask task = new CpuUsageTask("pcpu", dp, pkgCount);
		cache.submit(task);
	}

	/**
	 * Sends a plain broadcast. The memory value goes in the "pkgtime" extra and the package in
	 * "pkgname", so receivers must read those exact keys.
	 */
	protected void broadcastPkgMem(String pgk, long mem) {
		Intent intent = new Intent("ACTION_UPDATE_PKGMEM");
		intent.putExtra("pkgname", pgk);
		intent.putExtra("pkgtime", mem);
		context.sendBroadcast(intent);
	}

	/**
	 * DeletePathTask2 is built from dir and file only, with no task name, unlike most tasks here;
	 * startPrivScan does the same with DeletePathTask.
	 */
	protected void startPkgScan(String dir, String file) {
		DeletePathTask2 task = new DeletePathTask2(dir, file);
		cache.submit(task);
	}

	protected void onStatusDone(String id, String pkg, int cnt) {
	}

	public void startImageGroup(String extra, List<ImageInfo> list) {
		ImageDateGroupTask task = new ImageDateGroupTask("imagegroup" + extra,
				list);
		cache.submit(task);
	}

	public void startSlimScan(HashMap<String, List<ImageInfo>> map) {
		ScanResultTask task = new ScanResultTask("imageprocessslim", map);
		cache.submit(task);
	}

	/**
	 * Hands the list of process items to an ItemCleanTask named "pkill".
	 */
	protected void startKill(List<AppProcessItem> list) {
		ItemCleanTask task = new ItemCleanTask("pkill", list);
		cache.submit(task);
	}

	/**
	 * The option is passed through to SortAndNotifyTask; startResListSort and startPSort send the
	 * same arguments to other sort tasks.
	 */
	protected void startResSort(List<CacheNode> src, int option) {
		SortAndNotifyTask task = new SortAndNotifyTask("rescachesort", src,
				option);
		cache.submit(task);
	}

	protected void startAppWhite(List<String> apps, String list) {
		ItemInListNotifyTask task = new ItemInListNotifyTask("appwhite", apps,
				list);
		cache.submit(task);
	}

	/**
	 * Each list is passed unchanged; startCleanFileAll reuses FileDeleteTask with single-element
	 * lists.
	 */
	protected void startCleanBatch(List<String> paths,
			List<String> caches) {
		FileDeleteTask task = new FileDeleteTask("cleanbatch", paths, caches);
		cache.submit(task);
	}

	/**
	 * Shares the task name "processkill" with startKillAll. This one uses the two-argument
	 * ProcessScanAction constructor, while startKillAll adds a true flag.
	 */
	protected void setExpanded(boolean tn) {
		ProcessScanAction task = new ProcessScanAction("processkill", tn);
		cache.submit(task);
	}

	/**
	 * Empty hook, called by the BareModel handler.
	 */
	protected void isExpanded() {
	}

	/**
	 * Asks the screen to refresh: listener.onStatus("") on the main thread.
	 */
	protected void notifyChanged() {
		postEvent(new StatusEvent(""));
	}

	/**
	 * The posted CountModel comes back through onEventMainThread(CountModel) and ends in
	 * listener.onProgress with the same count.
	 */
	protected void notifyCount(int cnt) {
		postEvent(new CountModel(pkgName, cnt));
	}

	protected void onAutoStartItem(PackageItem inf) {
	}

	protected void onAppItemSave(AppProcessItem inf) {
	}

	protected void onEmptyDirItem(ApkItem2 item) {
	}

	protected void onCountDone(String pkgName, int num) {
	}

	protected void startPrivScan(String dir, String file) {
		DeletePathTask task = new DeletePathTask(dir, file);
		cache.submit(task);
	}

	/**
	 * Sends the keyword as the task's file argument, with the source list, to a KeywordFilterTask
	 * named "filter".
	 */
	protected void startFilter(String file, List<CacheNode> src) {
		KeywordFilterTask task = new KeywordFilterTask("filter", file, src);
		cache.submit(task);
	}

	protected void startWhiteSort(List<CacheNode> src) {
		SortByNameTask task = new SortByNameTask("whitelistsort", src);
		cache.submit(task);
	}

	protected void startResListSort(List<CacheNode> src, int option) {
		SortItemsTask task = new SortItemsTask("reslistsort", src, option);
		cache.submit(task);
	}

	/**
	 * Both lists go unchanged to a CheckInstalledTask named "checkapk".
	 */
	protected void startCheckApk(List<String> dp, List<String> lb) {
		CheckInstalledTask task = new CheckInstalledTask("checkapk", dp, lb);
		cache.submit(task);
	}

	/**
	 * Same name as setExpanded; the third constructor argument true is the only difference.
	 */
	protected void startKillAll(boolean tn) {
		ProcessScanAction task = new ProcessScanAction("processkill", tn,
				true);
		cache.submit(task);
	}

	/**
	 * Reads back the list that saveList stored under the key str.
	 */
	public List<String> splitLabels(String str) {
		return Prefs.loadList(str);
	}

	protected void onPkgItemSave(PackageItem inf) {
	}

	/**
	 * Single-item form of startMemScan, queued under the name "pmemapp".
	 */
	protected void startAppMem(AppProcessItem item) {
		ProcessMemoryTask task = new ProcessMemoryTask("pmemapp", item);
		cache.submit(task);
	}

	protected void onDirItemRemove(ApkItem2 dir) {
	}

	protected void onPctDone(String id, int cnt) {
	}

	/**
	 * Wraps dir and file in one-element lists, so the batch delete task handles a single pair
	 * under the name "cleanfile".
	 */
	protected void startCleanFileAll(String dir, String file) {
		FileDeleteTask task = new FileDeleteTask("cleanfile", Collections.singletonList(dir),
				Collections.singletonList(file));
		cache.submit(task);
	}

	protected void startPSort(List<CacheNode> src, int option) {
		SortedItemsTask task = new SortedItemsTask("psort", src, option);
		cache.submit(task);
	}

	/**
	 * Both lists go unchanged to a CheckFileTask named "checkfile".
	 */
	protected void startCheckFileList(List<String> dts,
			List<String> ln) {
		CheckFileTask task = new CheckFileTask("checkfile", dts, ln);
		cache.submit(task);
	}

	/**
	 * Submits a MemorySnapshotTask named "sysmem2"; startSysMem submits the same class as
	 * "sysmem". Only the name is passed to the task.
	 */
	protected void startSysMem2(boolean val) {
		MemorySnapshotTask task = new MemorySnapshotTask("sysmem2");
		cache.submit(task);
	}

	protected void onPkgItemEnd(PackageItem inf) {
	}

	protected void onAppItemEnd(AppProcessItem item) {
	}

	/**
	 * Posts a CpuTempEvent that holds only the path; it reaches the listener through
	 * onEventMainThread(CpuTempEvent).
	 */
	protected void startCleanPath(String path) {
		postEvent(new CpuTempEvent(pkgName, path));
	}

	protected void startSysMem(boolean time) {
		MemorySnapshotTask task = new MemorySnapshotTask("sysmem");
		cache.submit(task);
	}

	protected void onPkgItemStop(PackageItem pi) {
	}

	protected void onAppItemStop(AppProcessItem inf) {
	}

	/**
	 * The flag is passed to an AppListTask named "pkgscan".
	 */
	protected void startPkgScanFlag(boolean val) {
		AppListTask task = new AppListTask("pkgscan", val);
		cache.submit(task);
	}

	protected void onAppItemEndAll(AppProcessItem inf) {
	}

	/**
	 * Uses the task name "pscan", as startRunningScan does, but submits a RunningPackageCheckTask
	 * for one name.
	 */
	protected void startProcessCheck(String name) {
		RunningPackageCheckTask task = new RunningPackageCheckTask("pscan", name);
		cache.submit(task);
	}

	/**
	 * The flag is passed to a LabelResolveTask named "pkgcache".
	 */
	protected void startPkgCache(boolean val) {
		LabelResolveTask task = new LabelResolveTask("pkgcache", val);
		cache.submit(task);
	}

	protected void onAppItemHide(AppProcessItem item) {
	}

	/**
	 * Submits an AppLabelTask for one process name under "plabel".
	 */
	protected void startProcessLabel(String name) {
		AppLabelTask task = new AppLabelTask("plabel", name);
		cache.submit(task);
	}

	protected void onAppItemIdle(AppProcessItem inf) {
	}

	/**
	 * Submits a PackageInfoTask2 for one value under "pkgdata".
	 */
	protected void startPkgData(String val) {
		PackageInfoTask2 task = new PackageInfoTask2("pkgdata", val);
		cache.submit(task);
	}

	/**
	 * The three size starters use three task classes: PackageSizeTask3 here, PackageSizeTask2 in
	 * startAppSize and PackageSizeTask in startPkgSdcard.
	 */
	protected void startPkgSize(String val) {
		PackageSizeTask3 task = new PackageSizeTask3("pkgsize", val);
		cache.submit(task);
	}

	public String getPkgName() {
		return pkgName;
	}

	protected void startAppSize(String val) {
		PackageSizeTask2 task = new PackageSizeTask2("appsize", val);
		cache.submit(task);
	}

	/**
	 * Adds nothing to the base initialization.
	 */
	@Override
	protected void init() {
		super.init();
	}

	/**
	 * Submits a CheckPackageTask for one value under "pkgcheck".
	 */
	protected void startPkgCheck(String val) {
		CheckPackageTask task = new CheckPackageTask("pkgcheck", val);
		cache.submit(task);
	}

	/**
	 * Posts a CpuTempEvent that carries only pkgName, so the resulting LabeledPath has no dir,
	 * file or size from this class.
	 */
	public void sendPkgEvent() {
		postEvent(new CpuTempEvent(pkgName));
	}

	/**
	 * Submits a PackageInfoTask for one value under "resapk".
	 */
	protected void startResApk(String val) {
		PackageInfoTask task = new PackageInfoTask("resapk", val);
		cache.submit(task);
	}

	/**
	 * Lists the apps holding the permission of the given kind ("sms", "contact", "call",
	 * "location", "imsi", "net"); the result comes as an ItemListModel.
	 */
	public void startAppScan(String kind) {
		PermissionScanTask task = new PermissionScanTask(kind);
		cache.submit(task);
	}

	/**
	 * Submits an AutoStartTask named "pkgauto".
	 */
	public void startPkgAuto() {
		AutoStartTask task = new AutoStartTask("pkgauto");
		cache.submit(task);
	}

	/**
	 * Submits a PackageSizeTask for one value under "pkgsdcard".
	 */
	protected void startPkgSdcard(String val) {
		PackageSizeTask task = new PackageSizeTask("pkgsdcard", val);
		cache.submit(task);
	}

	/**
	 * Submits a BrowserDataTask named "privhis".
	 */
	protected void startPrivHis() {
		BrowserDataTask task = new BrowserDataTask("privhis");
		cache.submit(task);
	}

	/**
	 * The task named "backup" is a ForceStopTask that receives val.
	 */
	protected void startBackup(String val) {
		ForceStopTask task = new ForceStopTask("backup", val);
		cache.submit(task);
	}

	/**
	 * Creates a selected ADVDIR item whose name and label are both the event name.
	 * ScanState.update() runs for every accepted event, duplicates included, because it comes
	 * before the null check.
	 */
	public void onEvent(JunkItem ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "file:" + ev.getPath();
		BaseItem item = findItem(pkgKey);
		ScanState.update();
		if(item == null){
			ApkItem2 inf = new ApkItem2(CleanCategory.ADVDIR);
			inf.setName(ev.getName());
			inf.setPath(ev.getPath());
			inf.setLabel(ev.getName());
			inf.setKey(pkgKey);
			inf.setSelected(true);
			inf.updateSize(ev.getSize());
			addItem(pkgKey, inf);
			onAdvDirItem(inf);
		}
	}

	public void onEvent(ProcessItem ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		// "file:" keys are shared with APK, big-file and empty-dir items, so an existing item of
		// any of those kinds blocks this one. The event carries the directory in its name and the
		// kind or cache name in its path.
		String pkgKey = "file:" + ev.getName();
		if(findItem(pkgKey) != null)
			return;
		ApkItem2 inf = new ApkItem2(CleanCategory.LEFTDIR);
		inf.setKey(pkgKey);
		inf.setLabel(ev.getLabel());
		inf.setName(ev.getPath());
		inf.setPath(ev.getName());
		inf.setSelected(true);
		// The event's count is passed to updateSize as the size. A later CountedModel for this key
		// calls updateSize again with measured bytes, raised to 4096 when zero.
		inf.updateSize((long) ev.getCount());
		addItem(pkgKey, inf);
		onLeftDirItem(inf);
	}

	/**
	 * Stores one "priv:" group per package name, with the event's priority as its data size and
	 * the fixed summary "db".
	 */
	public void onEvent(com.ralralia.clean.bean.ApkItem ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkg = ev.getName();
		String pkgKey = "priv:" + pkg;
		if(findItem(pkgKey) != null)
			return;
		PackageGroup inf = new PackageGroup();
		inf.setDataSize(ev.getPriority());
		inf.setPackageName(pkg);
		inf.setSummary("db");
		inf.setSystem(false);
		// PackageGroup's own setKey holds its icon key; the item key is its name.
		inf.setItemName(pkgKey);
		// resolveLabel returns the stored app label, or the package name itself when no label is
		// known.
		inf.setLabel(resolveLabel(pkg));
		addItem(pkgKey, inf);
		onPrivDbItem(inf);
	}

	/**
	 * Keyed by the event's label, so two events with the same label and different names give only
	 * one item.
	 */
	public void onEvent(AppItem ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "soft:" + ev.getLabel();
		if(findItem(pkgKey) != null)
			return;
		SoftCacheItem inf = new SoftCacheItem();
		inf.setCacheKey(ev.getName());
		inf.setCacheTag(ev.getLabel());
		inf.setCacheNote(ev.getSummary());
		inf.setCacheLabel(ev.getPath());
		inf.setKey(pkgKey);
		inf.setCacheSize((long) ev.getPriority());
		// An item is pre-selected only when it has no summary: null or "" gives selected, while a
		// summary such as "keep" leaves it unselected.
		String check = ev.getSummary();
		if(check == null || check.length() == 0)
			inf.setSelected(true);
		else
			inf.setSelected(false);
		// The cache path is filled with the display label resolved from the tag, not with a file
		// path.
		inf.setCachePath(resolveLabel(inf.getCacheTag()));
		addItem(pkgKey, inf);
		onSoftCache(inf);
	}

	public void onEvent(BusEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onCheckSpec(ev);
	}

	/**
	 * Sorts each found entry into one of three kinds under the same "file:" key space. Events with
	 * a null name or dir are dropped.
	 */
	public void onEvent(FileFoundEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String name = ev.getName();
		if(name == null)
			return;
		String dir = ev.getDir();
		if(dir == null)
			return;
		// For example, dir "/sdcard/Download" and name "a.apk" give the key
		// "file:/sdcard/Download/a.apk".
		String path = dir + "/" + name;
		String pkgKey = "file:" + path;
		if(findItem(pkgKey) != null)
			return;
		// The suffix test ignores case, so "A.APK" also goes down the APK branch.
		if(name.toLowerCase().endsWith("apk")){
			File file = new File(path);
			// An APK name that is not an existing regular file is dropped; it does not fall
			// through to the big-file or empty-dir branches.
			if(file.exists() && file.isFile()){
				ApkItem inf = new ApkItem();
				inf.setFilePath(path);
				inf.setDir(ev.getDir());
				inf.setFileName(ev.getName());
				inf.setSize(ev.getSize());
				inf.setKey(pkgKey);
				addItem(pkgKey, inf);
				onApkFound(inf);
			}
		}else if(ev.getSize() > 0L){
			BigFileItem inf = new BigFileItem();
			inf.setFilePath(path);
			inf.setDir(ev.getDir());
			inf.setFileName(ev.getName());
			inf.setSize(ev.getSize());
			inf.setKey(pkgKey);
			addItem(pkgKey, inf);
			onFileItem(inf);
		}else{
			// an empty directory is counted as one block
			ApkItem2 inf = new ApkItem2(CleanCategory.EMPTYDIR);
			inf.setFullPath(path);
			inf.setPath(ev.getDir());
			inf.setName(ev.getName());
			inf.updateSize(4096L);
			inf.setKey(pkgKey);
			addItem(pkgKey, inf);
			onEmptyDirItem(inf);
		}
	}

	/**
	 * Forwards the event's count and byte total to onCount without storing anything.
	 */
	public void onEvent(MemoryTotalEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onCount(ev.getCount(), ev.getBytes());
	}

	/**
	 * Forwards the event's StorageMeter to onSpecial.
	 */
	public void onEvent(FileModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onSpecial(ev.getFile());
	}

	/**
	 * Unlike most handlers, this one stores the new item with putItem, not addItem.
	 */
	public void onEvent(AutoStartEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "auto:" + ev.getPackageName();
		if(findItem(pkgKey) != null)
			return;
		PackageItem inf = new PackageItem();
		inf.setKey(pkgKey);
		inf.setPackageName(ev.getPackageName());
		inf.setComponentName(ev.getComponentName());
		inf.setSortName(ev.getLabel());
		inf.setState(ev.getState());
		putItem(pkgKey, inf);
		onAutoStartItem(inf);
	}

	/**
	 * Forwards the event's name to onNameReceived.
	 */
	public void onEvent(NamedModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onNameReceived(ev.getName());
	}

	/**
	 * Forwards the event's name and map to onGroupMap.
	 */
	public void onEvent(MapModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onGroupMap(ev.getName(), ev.getMap());
	}

	/**
	 * Only updates a "pkg:" item that already exists, so it must come after the AppInfoEvent for
	 * the same package. The cast expects the item under that key to be a PackageItem.
	 */
	public void onEvent(PackageVersionEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		BaseItem item = findItem("pkg:"+ev.getPackageName());
		if(item != null){
			PackageItem inf = (PackageItem) item;
			inf.setVersion(ev.getVersion());
			inf.setDate(ev.getDate());
			inf.setSystem(ev.isSystem());
			onPkgItemEnd(inf);
		}
	}

	/**
	 * Creates the PackageItem that the version, size and storage handlers later fill in; a repeat
	 * event for the same package is ignored.
	 */
	public void onEvent(AppInfoEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "pkg:"+ev.getPackageName();
		BaseItem item = this.findItem(pkgKey);
		if(item == null){
			String pkg = ev.getPackageName();
			PackageItem inf = new PackageItem();
			inf.setPackageName(pkg);
			inf.setKey(pkgKey);
			inf.setSortName(ev.getLabel());
			inf.setFlags(ev.getFlags());
			this.addItem(pkgKey, inf);
			onPkgItem(inf);
		}
	}

	/**
	 * The event carries the install location (PackageSizeTask), which the lists read as the
	 * version code. Dropped when no "pkg:" item exists yet.
	 */
	public void onEvent(PackageSizeEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		BaseItem item = findItem("pkg:"+ev.getPackageName());
		if(item != null){
			PackageItem inf = (PackageItem) item;
			// The long is narrowed to int, so values above Integer.MAX_VALUE wrap around.
			inf.setVersionCode((int) ev.getCacheSize());
			onPkgItemSave(inf);
		}
	}

	/**
	 * The data, cache and total bytes go to their own fields, while the used bytes go into the
	 * generic size.
	 */
	public void onEvent(StorageStat ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		BaseItem item = this.findItem("pkg:"+ev.getName());
		if(item != null){
			PackageItem pi = (PackageItem) item;
			pi.setDataSize(ev.getDataBytes());
			pi.setCacheSize(ev.getCacheBytes());
			pi.setTotalSize(ev.getTotalBytes());
			pi.setSize(ev.getUsedBytes());
			onPkgItemStop(pi);
		}
	}

	/**
	 * Forwards to the isExpanded hook; the event's contents are not read.
	 */
	public void onEvent(BareModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		isExpanded();
	}

	/**
	 * A new group is marked as system and takes its size from the event count. When the group
	 * already exists, only the "autostart" group has its items replaced; other repeats are
	 * ignored.
	 */
	public void onEvent(LabelCountModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "pkg:"+ev.getLabel();
		BaseItem item = this.findItem(pkgKey);
		if(item != null){
			if("autostart".equals(ev.getLabel()))
				((PackageGroup)item).setItems(ev.getItems());
		}else{
			PackageGroup inf = new PackageGroup();
			inf.setSystem(true);
			inf.setLabel(ev.getName());
			inf.setSummary(ev.getLabel());
			inf.setSize(ev.getCount());
			inf.setItemName(pkgKey);
			inf.setItems(ev.getItems());
			addItem(pkgKey, inf);
			onPrivItem(inf);
		}
	}

	/**
	 * The item is removed from the store before the hook runs, so onAppItemEnd gets an item that
	 * findItem no longer returns.
	 */
	public void onEvent(LabelModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "app:"+ev.getName();
		BaseItem item = this.findItem(pkgKey);
		if(item != null){
			this.removeItem(pkgKey, item);
			onAppItemEnd((AppProcessItem) item);
		}
	}

	/**
	 * Forwards the event's pid, name, path and time to onItemFound.
	 */
	public void onEvent(ProcessInfo ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onItemFound(ev.getPid(), ev.getName(), ev.getPath(), ev.getTime());
	}

	/**
	 * Creates a SysCacheItem without sizes; PackageSizeEvent2 for the same path fills them in
	 * later.
	 */
	public void onEvent(ListItemEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "cache:"+ev.getPath();
		if(findItem(pkgKey) != null)
			return;
		SysCacheItem inf = new SysCacheItem();
		inf.setCachePath(ev.getPath());
		inf.setName(ev.getName());
		inf.setKey(pkgKey);
		addItem(pkgKey, inf);
		onCacheItem(inf);
	}

	/**
	 * Only updates an existing "cache:" item, so it must come after the ListItemEvent for that
	 * path.
	 */
	public void onEvent(PackageSizeEvent2 ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		BaseItem item = findItem("cache:"+ev.getPath());
		if(item != null){
			SysCacheItem inf = (SysCacheItem) item;
			inf.setCacheSize(ev.getCacheSize());
			inf.setDataSize(ev.getDataSize());
			onCacheItemDone(inf);
		}
	}

	/**
	 * Runs for each service event; the bottom part runs whether or not the item is new.
	 */
	public void onEvent(ServiceEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		// A new item is stored under "app:". The lookup below tries that key first, then the plain
		// name, under which an alias may have been added elsewhere.
		String pkgKey = "app:"+ev.getPackageName();
		// processes are also registered under their plain names
		BaseItem item = this.findItem(pkgKey);
		if(item == null)
			item = this.findItem(ev.getPackageName());
		AppProcessItem inf;
		if(item == null){
			inf = new AppProcessItem();
			inf.setProcessName(ev.getPackageName());
			inf.setDisplayName(ev.getPackageName());
			inf.setUid(ev.getId());
			inf.setFlags(0);
			inf.setRunning(true);
			inf.setChecked(true);
			this.addItem(pkgKey, inf);
		}else{
			inf = (AppProcessItem) item;
		}
		// Repeated events for one package add another pid and name, and each one overwrites the
		// timestamp.
		inf.addIgnoredName(ev.getPackageName());
		inf.setTimestamp(ev.getTime());
		inf.addPid(ev.getId());
		onAppItemStop(inf);
	}

	/**
	 * Passes the entry to onResult without storing anything.
	 */
	public void onEvent(FileEntry ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onResult(ev);
	}

	/**
	 * Only events for this handler's own pkgName reach onLabelChanged; a null name is ignored.
	 */
	public void onEvent(NamePathModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String name = ev.getName();
		if(name != null && name.equalsIgnoreCase(pkgName))
			onLabelChanged(ev.getPath());
	}

	/**
	 * Forwards the event's path, label and status to onStatus.
	 */
	public void onEvent(PackageStateEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onStatus(ev.getPath(), ev.getLabel(), ev.getStatus());
	}

	/**
	 * The "file:" key may hold a big-file or directory item; only an ApkItem is updated, and any
	 * other kind is ignored.
	 */
	public void onEvent(PackageInfoEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "file:"+ev.getPath();
		BaseItem item = this.findItem(pkgKey);
		if(item != null && item instanceof ApkItem){
			ApkItem inf = (ApkItem) item;
			inf.setPath2(ev.getApkPath());
			inf.setDisplayName(ev.getDisplayName());
			inf.setSuffix(ev.getSuffix());
			inf.setHint(ev.getHint());
			onApkItem(inf);
		}
	}

	/**
	 * Adds to the data size rather than replacing it: 100 stored plus a timestamp of 50 gives 150.
	 */
	public void onEvent(NameTimeModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "app:"+ev.getName();
		BaseItem item = this.findItem(pkgKey);
		if(item != null){
			AppProcessItem pi = (AppProcessItem) item;
			pi.setDataSize(pi.getDataSize() + ev.getTimestamp());
			onAppItemDone(pi);
		}
	}

	/**
	 * Once an item exists for the package, later events for it are ignored completely, aliases
	 * included.
	 */
	public void onEvent(RunningAppEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "app:"+ev.getPackageName();
		BaseItem item = this.findItem(pkgKey);
		if(item == null){
			AppProcessItem inf = new AppProcessItem();
			inf.setProcessName(ev.getPackageName());
			inf.setDisplayName(ev.getPackageName());
			inf.setKey(pkgKey);
			this.addItem(pkgKey, inf);
			String _str[] = ev.getNames();
			// Alias keys are added only when there are at least two names; for one name the item
			// is reachable only through "app:". The loop holds lock so the aliases are stored as
			// one step.
			if(_str != null && _str.length > 1){
				synchronized (lock) {
					for(int i = 0; i < _str.length;i++)
						this.putItem(_str[i], inf);
				}
			}
			inf.setUid(ev.getUid());
			inf.setFlags(ev.getFlags());
			// The uid is recorded as a pid as well.
			inf.addPid(ev.getUid());
			inf.addIgnoredName(ev.getPackageName());
			onAppItem(inf);
		}
	}

	/**
	 * The display name given at creation is replaced by the real label, and the app type is chosen
	 * by the service flag.
	 */
	public void onEvent(AppLabelEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "app:"+ev.getPackageName();
		BaseItem item = this.findItem(pkgKey);
		if(item != null){
			AppProcessItem inf = (AppProcessItem) item;
			inf.setDisplayName(ev.getLabel());
			if(ev.isService()){
				inf.setAppType(AppKind.SERVICEAPP);
			}
			else
				inf.setAppType(AppKind.STDAPP);
			this.onAppItemEndAll(inf);
		}
	}

	/**
	 * A WHITE level is never changed here. State 1 sets LOCK, and any other state sets COMMON, so
	 * a LOCK item goes back to COMMON on state 0.
	 */
	public void onEvent(ListCheckEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		BaseItem item = this.findItem("app:"+ev.getPackageName());
		if(item == null)
			return;
		AppProcessItem inf = (AppProcessItem) item;
		if(ev.getState() == 1){
			if(inf.getProtectLevel() != ProtectLevel.WHITE){
				inf.setProtectLevel(ProtectLevel.LOCK);
			}
		}else
			if(inf.getProtectLevel() != ProtectLevel.WHITE){
				inf.setProtectLevel(ProtectLevel.COMMON);
			}
		// onPctDone runs only when the item exists, unlike onCountDone in the ItemCheckEvent
		// handler.
		onPctDone(ev.getPackageName(), ev.getState());
		onAppItemIdle(inf);
	}

	/**
	 * The cache size grows while the timestamp keeps only the latest size: cache 200 and size 30
	 * give cache 230 and timestamp 30.
	 */
	public void onEvent(SizedModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		BaseItem item = this.findItem("app:"+ev.getName());
		if(item == null)
			return;
		AppProcessItem inf = (AppProcessItem) item;
		long left = ((AppProcessItem) item).getCacheSize();
		inf.setTimestamp(ev.getSize());
		inf.setCacheSize(left + ev.getSize());
		onAppItemSave(inf);
	}

	public void onEvent(ItemCheckEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		// Runs before the lookup, so the hook fires even for packages with no "app:" item.
		onCountDone(ev.getPackageName(), ev.getState());
		BaseItem item = this.findItem("app:"+ev.getPackageName());
		if(item == null)
			return;
		AppProcessItem inf = (AppProcessItem) item;

		// State 1 sets WHITE. Any other state lowers WHITE to COMMON but leaves LOCK or COMMON
		// unchanged.
		if(ev.getState() == 1){
			inf.setProtectLevel(ProtectLevel.WHITE);
		}else
			if(inf.getProtectLevel() == ProtectLevel.WHITE)
				inf.setProtectLevel(ProtectLevel.COMMON);
		onAppItemHide(inf);
	}

	/**
	 * Keyed by the record's hash, so two paths with the same hash give only one item.
	 */
	public void onEvent(FileRecord ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = "spec:"+ev.getHash();
		if(findItem(pkgKey) != null)
			return;
		SpecCacheItem inf = new SpecCacheItem();
		inf.setCachePath(ev.getPath());
		inf.setCacheKey(ev.getName());
		inf.setCacheLabel(ev.getLabel());
		inf.setCacheTag(ev.getHash());
		inf.setCacheNote(ev.getType());
		inf.setCacheSize(ev.getSize());
		inf.setKey(pkgKey);
		addItem(pkgKey, inf);
		onSpecItem(inf);
	}

	/**
	 * The event holds the full store key with its prefix, so any CleanItem kind can be removed
	 * this way; the cast expects a CleanItem.
	 */
	public void onEvent(DeleteProgressEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkgKey = ev.getKey();
		BaseItem item = findItem(pkgKey);
		if(item == null)
			return;
		CleanItem inf = (CleanItem) item;
		removeItem(pkgKey, inf);
		onCacheNode(inf);
	}

	/**
	 * The name "all", in any case, triggers onScanAll and removes nothing. Any other name removes
	 * its "cache:" item, if one exists.
	 */
	public void onEvent(OptionModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String pkg = ev.getName();
		if(pkg.equalsIgnoreCase("all")){
			onScanAll();
			return;
		}
		String pkgKey = "cache:" + pkg;
		BaseItem item = findItem(pkgKey);
		if(item == null )
			return;
		removeItem(pkgKey, item);
		onCacheRemoved(pkg);
	}

	/**
	 * The event's name is the full store key. Items that are not CleanItems, and categories other
	 * than SOFTCACHE, LEFTDIR and ADVDIR, are ignored.
	 */
	public void onEvent(CountedModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		BaseItem item = findItem(ev.getName());
		if(item == null || !(item instanceof CleanItem))
			return;
		CleanItem inf = (CleanItem) item;
		CleanCategory type = inf.getCategory();
		long bytes = ev.getSize();
		switch (type) {
		case SOFTCACHE: {
			SoftCacheItem soft = (SoftCacheItem) inf;
			soft.setCacheSize(bytes);
			soft.setCacheCount(ev.getCount());
			onSoftItemDone(soft);
			break;
		}
		case LEFTDIR:
		case ADVDIR: {
			// a directory is never shown smaller than one block
			if(bytes == 0)
				bytes = 4096L;
			ApkItem2 dir = (ApkItem2) inf;
			dir.updateSize(bytes);
			dir.setFileCount(ev.getCount());
			onDirItemRemove(dir);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Forwards the event's path, label and status to onStatusDone.
	 */
	public void onEvent(FileMissingEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onStatusDone(ev.getPath(), ev.getLabel(), ev.getStatus());
	}

	/**
	 * Forwards the package name and checked flag to onFlag.
	 */
	public void onEvent(PackageCheckEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onFlag(ev.getPackageName(), ev.isChecked());
	}

	/**
	 * The key is name4, a colon and path2, for example "cam" and "/DCIM/a.jpg" give
	 * "cam:/DCIM/a.jpg". The ImageInfo itself is stored as the item, and its own key is set only
	 * when it has none.
	 */
	public void onEvent(ItemModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		ImageInfo info = ev.getItem();
		String dir = info.name4 + ":" + info.path2;
		if(info.getKey() == null)
			info.setKey(dir);
		BaseItem item = this.findItem(dir);
		if(item == null){
			this.addItem(dir, info);
			onGroupItem(info);
		}
	}

	/**
	 * Forwards the label, item list and count to onGroupList.
	 */
	public void onEvent(CountedItemsModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		onGroupList(ev.getLabel(), ev.getItems(), ev.getCount());
	}

	/**
	 * Each AppItem goes through onEvent(AppItem), which repeats the released and foreign checks
	 * and skips duplicates. A null list is ignored.
	 */
	public void onEventAsync(final ItemsModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		List<AppItem> apps = ev.getItems();
		if(apps != null)
		for(int i = 0 ; i < apps.size(); i++){
			onEvent(apps.get(i));
		}
	}

	/**
	 * The event's path becomes the dir and its label the file in notifyItem.
	 */
	public void onEventMainThread(CpuTempEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		notifyItem(ev.getPackageName(), ev.getPath(), ev.getLabel(), ev.getSize());
	}

	/**
	 * Reached through notifyChanged, which posts an empty status.
	 */
	public void onEventMainThread(StatusEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		if (listener != null)
			listener.onStatus(ev.getStatus());
	}

	public void onEventMainThread(CountModel ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		notifyProgress(ev.getCount());
	}

	/**
	 * Ignores events whose id is null or, even ignoring case, differs from pkgName.
	 */
	public void onEventMainThread(DelayedMessageEvent ev) {
		if (released)
			return;
		if (isForeignEvent(ev))
			return;
		String id = ev.getPackageName();
		if(id == null || !id.equalsIgnoreCase(pkgName))
			return;
		onPathDone(ev.getPath());
	}

	/**
	 * Falls back to the given name when the label store returns null or "".
	 */
	protected String resolveLabel(String pkgName) {
		String label = PackageMemoryManager.getInstance().getLabel(pkgName);
		if(!TextUtils.isEmpty(label)){
			return label;
		}
		return pkgName;
	}

	/**
	 * Submits a ScanAllTask named "privdb".
	 */
	protected void startPrivDb() {
		ScanAllTask task = new ScanAllTask("privdb");
		cache.submit(task);
	}

	/**
	 * Submits a RunningServicesTask named "pservice".
	 */
	protected void startServiceScan() {
		RunningServicesTask task = new RunningServicesTask("pservice");
		cache.submit(task);
	}

	protected void onNameReceived(String name) {
	}

	/**
	 * Submits the same StorageInfoTask class as startPerDisk; only the name differs, "sysdisk"
	 * here and "perdisk" there.
	 */
	protected void startSysDisk() {
		StorageInfoTask task = new StorageInfoTask("sysdisk");
		cache.submit(task);
	}

	protected void onCacheRemoved(String key) {
	}

	protected void startPerDisk() {
		StorageInfoTask task = new StorageInfoTask("perdisk");
		cache.submit(task);
	}

	/**
	 * Like scheduleStep(), but the task also carries the step name.
	 */
	public void scheduleStep(String step) {
		DelayedNotifyTask task = new DelayedNotifyTask(pkgName, step);
		cache.submit(task);
	}

	/**
	 * Submits a RunningAppsTask named "pscan".
	 */
	protected void startRunningScan() {
		RunningAppsTask task = new RunningAppsTask("pscan");
		cache.submit(task);
	}

	protected void onLabelChanged(String id) {
	}

	/**
	 * Submits a HistoryLoadTask named "resadv".
	 */
	protected void startResAdv() {
		HistoryLoadTask task = new HistoryLoadTask("resadv");
		cache.submit(task);
	}

	/**
	 * Submits a ScanResultTask2 named "ressoft".
	 */
	protected void startResSoft() {
		ScanResultTask2 task = new ScanResultTask2("ressoft");
		cache.submit(task);
	}

	/**
	 * Submits a ScanCacheTask named "resleft".
	 */
	protected void startResLeft() {
		ScanCacheTask task = new ScanCacheTask("resleft");
		cache.submit(task);
	}

	/**
	 * Submits a ListLoadTask named "rescache".
	 */
	protected void startResCache() {
		ListLoadTask task = new ListLoadTask("rescache");
		cache.submit(task);
	}

	/**
	 * Submits a FreeStorageTask named "cleansys".
	 */
	protected void startCleanSys() {
		FreeStorageTask task = new FreeStorageTask("cleansys");
		cache.submit(task);
	}

	/**
	 * Called by the OptionModel handler when the name is "all", ignoring case.
	 */
	protected void onScanAll() {
	}
}
