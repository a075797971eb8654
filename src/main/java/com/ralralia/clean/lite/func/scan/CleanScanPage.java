/*
 * Runs a cleanup scan page in one of two modes and keeps its result groups in step with the scan
 * tasks it starts through the base presenter. Mode 0 lists running processes, system cache,
 * software cache, apk files, ad folders and leftover folders. Any other mode lists similar images,
 * slim images, apk files and big files. Scan tasks report back through onResult, which marks
 * groups finished and chains the next scan. Steps go out through scheduleStep and arrive in
 * onPathDone. Items are added and removed by posting CategoryItem events that onEventMainThread
 * applies to the groups on the main thread.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralralia.clean.bean.BusEvent;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.cache.CacheManager;
import com.ralralia.clean.lite.cache.CacheScanner;
import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.appscan.ApkItem2;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.BigFileItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.CleanCategory;
import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.appscan.ProtectLevel;
import com.ralralia.clean.lite.func.appscan.SoftCacheItem;
import com.ralralia.clean.lite.func.appscan.SpecCacheItem;
import com.ralralia.clean.lite.func.appscan.SysCacheItem;
import com.ralralia.clean.lite.func.cache.AppSwitch;
import com.ralralia.clean.lite.func.model.FlagModel;
import com.ralralia.clean.lite.func.model.ToggleModel;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds one CacheGroup field per result group. The groups that are currently listed live in
 * taskQueue, and taskQueue's index order is what getGroupAt and toggleGroup use.
 */
public class CleanScanPage extends BasePresenter {
    /**
     * Recomputed by computeSelectedSize as the sum of every item size across all listed groups. It
     * is zeroed by resetScan.
     */
    private long totalSize = 0;// 总缓存文件大小
    /**
     * Set by hasSelectedCache to the summed size of all selected items and read back through
     * getSelectedSize.
     */
    private long selectedSize = 0; // 选中的文件的大小

    /**
     * Set to true only when the "finished" step reaches onPathDone, and cleared by resetScan.
     */
    private boolean finished; // 扫描结束
    /**
     * Set to true in finishAndNotify and to false in resetScan.
     */
    private boolean cleaning = false;

    /**
     * Created only in mode 0, so it stays null in the other mode.
     */
    private CacheGroup appItem; // app进程分组
    /**
     * Created only in mode 0. Its check state (1 or -1) decides in hasSelectedCache whether the
     * system cache clean is started.
     */
    private CacheGroup appCacheItem; // app_cache分组
    /**
     * Created only in mode 0. Spec cache items are added here as well as software cache items.
     */
    private CacheGroup softCacheItem; // 其他软件缓存分组
    /**
     * Created in both modes, and used by both the apk scans and the resempty scans.
     */
    private CacheGroup apkFileItem; // 文件分组

    /**
     * The ad and leftover groups are created only in mode 0.
     */
    private CacheGroup advCacheItem; // 广告分组
    private CacheGroup leftCacheItem; // 残留分组
    /**
     * Created only outside mode 0.
     */
    private CacheGroup bigFileItem; // 大文件分组

    /**
     * The slim and similar groups are created only outside mode 0. Their entries are ImageInfo
     * objects rather than CleanItem objects.
     */
    private CacheGroup slimItem;//精简
    private CacheGroup similarItem;//相似

    private SysCacheItem selectedItem = null;
    /**
     * 0 selects the cache groups; any other value selects the image and big file groups.
     */
    private int mode = 0;  // 扫描模式：0 或 1
    /**
     * Holds entries of the form category + ":" + path, built by isWhitelisted and toggleWhitelist
     * and saved under "reswhite".
     */
    private List<String> whiteList; // 资源白名单
    /**
     * Passed to startAppWhite for each process. It is extended and saved under "pwhite2" by
     * addToPkgWhitelist.
     */
    private List<String> pkgWhiteList; // 强行停止白名单
    /**
     * Passed to startAppLock for each unprotected, non-white process.
     */
    private List<String> lockList; // 锁定的进程列表
    /**
     * Set by openAppSettingsFor and cleared when a ToggleModel arrives for the same package. While
     * it is set, recheckItems re-runs the process check for it.
     */
    private String pendingPackage; // 当前用户点在进入系统权限设置的package信息
    private boolean ready;

    /**
     * 精简图片
     */
    private HashMap<String,List<ImageInfo>> slimGroups;
    /**
     * 相似图片组
     */
    private HashMap<String,List<ImageInfo>> similarGroups;

    /**
     * These lists collect ImageInfo results from onGroupItem until the matching image scan reports
     * done. They stay null in mode 0, so onGroupItem drops image results in that mode.
     */
    private List<ImageInfo> similarImages;
    private List<ImageInfo> slimImages;

    /**
     * The base presenter gets "resfile" followed by the mode, for example "resfile1". initItems
     * runs here, so every group field for this mode exists before any callback arrives.
     */
    public CleanScanPage(Context context, int _mode) {
        super(context, "resfile" + _mode);
        this.mode= _mode;
        initItems();
    }

    /**
     * Loads the three lists and creates the groups for the current mode in display order. Mode 0
     * creates process, system cache, software cache, apk, ad and leftover. The other mode creates
     * similar, slim, apk and big file.
     */
    private void initItems() {
        // 资源白名单
        whiteList = Prefs.loadList("reswhite");
        // app
        pkgWhiteList = splitLabels("pwhite2");

        // 进程
        lockList = splitLabels("plock");

        if(this.mode==0){
            appItem = taskQueue.addTask(
                    context.getString(R.string.runtimepresenter_address_process), 0, 0);
            appCacheItem = taskQueue.addTask(
                    context.getString(R.string.resPresenter_address_system), 0, 0);
            // The system cache group starts checked, so a cleanup started from hasSelectedCache
            // also runs the system cache clean.
            appCacheItem.setCheckState(1);
            softCacheItem = taskQueue.addTask(
                    context.getString(R.string.resPresenter_address_software), 0, 0);
        }else{
            similarItem = taskQueue.addTask(context.getString(R.string.media_expandcontentpresenter_address_similar),0,0);
            slimItem = taskQueue.addTask(context.getString(R.string.media_expandcontentpresenter_address_slim),0,0);
        }
        apkFileItem = taskQueue.addTask(
                context.getString(R.string.resPresenter_address_apk), 0, 0);
        if(this.mode==0) {
            advCacheItem = taskQueue.addTask(
                    context.getString(R.string.resPresenter_address_ad), 0, 0);
            leftCacheItem = taskQueue.addTask(
                    context.getString(R.string.resPresenter_address_left), 0, 0);
        }else {
            bigFileItem = taskQueue.addTask(
                    context.getString(R.string.resPresenter_address_bigfile), 0, 0);

            // The lists are allocated on the first call and only emptied on any later call.
            if(similarImages==null){
                similarImages = new ArrayList<>();
                slimImages = new ArrayList<>();
            }else{
                similarImages.clear();
                slimImages.clear();
            }
        }
    }

    /**
     * 更新文件大小
     */
    private void refreshFileSizes(){
        // Walks both image groups from the end and re-reads each file's length into size5. A file
        // that no longer exists drops to 0, and an item with an empty path keeps its old size. For
        // example, an image recorded at 2,000,000 bytes that is now 1,500,000 bytes on disk gets
        // size5 = 1,500,000.
        if(slimItem!=null) {
            CacheGroup curGroup = slimItem;
            for (int i = curGroup.getCount() - 1; i >= 0; i--) {
                ImageInfo imageInfo = (ImageInfo) curGroup.getItem(i).getItem();
                String path = imageInfo.path2;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (!file.exists()) {
                        imageInfo.size5 = 0;
                    } else {
                        if (file.length() != imageInfo.size5) {
                            imageInfo.size5 = file.length();
                        }
                    }
                }
            }
        }
        if(similarItem!=null) {
            CacheGroup curGroup = similarItem;
            for (int i = curGroup.getCount() - 1; i >= 0; i--) {
                ImageInfo imageInfo = (ImageInfo) curGroup.getItem(i).getItem();
                String path = imageInfo.path2;

                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (!file.exists()) {
                        imageInfo.size5 = 0;
                    } else {
                        if (file.length() != imageInfo.size5) {
                            imageInfo.size5 = file.length();
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置默认的选择
     */
    private void applyDefaultSelection(){
        // For each group of the current mode, asks restoreGroupDefault with the same name that
        // applyScanTypeItems saves under. Where the restore succeeds, the group is marked finished
        // so startScan and onResult skip its scan. It is called from resetScan before the scan
        // starts.
        if(mode==0) {
            if (restoreGroupDefault("appcache", appCacheItem)) {
                appCacheItem.setFinished(true);
            }
            if (restoreGroupDefault("apkfast", apkFileItem)) {
                apkFileItem.setFinished(true);
            }
            if (restoreGroupDefault("softcache", softCacheItem)) {
                softCacheItem.setFinished(true);
            }
            if (restoreGroupDefault("leftcache", leftCacheItem)) {
                leftCacheItem.setFinished(true);
            }
            if (restoreGroupDefault("advcache", advCacheItem)) {
                advCacheItem.setFinished(true);
            }
        }else{
            if (restoreGroupDefault("similar", similarItem)) {
                similarItem.setFinished(true);
            }
            if (restoreGroupDefault("slim", slimItem)) {
                slimItem.setFinished(true);
            }
            if (restoreGroupDefault("apkfile", apkFileItem)) {
            }
            if (restoreGroupDefault("bigfile", bigFileItem)) {
                bigFileItem.setFinished(true);
            }
        }
        // Tells listeners once, after all the restores.
        notifyChanged();
    }

    /**
     * 处理从系统设置返回的应用包
     */
    private void openPendingPackage() {
        // Re-runs the process check for the package the user opened in system settings.
        if (pendingPackage != null) {
            startProcessCheck(pendingPackage);
        }
    }

    /**
     * Runs when onPathDone gets an empty step name. AppSwitch is enabled first; stopWork and
     * finishAndNotify disable it again. Each group already marked finished by
     * applyDefaultSelection has its scan skipped; a step or result is sent in its place so the
     * finish checks still run.
     */
    private void startScan() {
        AppSwitch.enable();
        String scanPath = StorageUtils.getPrimaryStoragePath();

        // 是否有扫描其他的缓存信息
        if (mode==0) {
            // The running-process scan always starts in mode 0, because no restored state skips
            // it.
            startRunningScan();
            // 是否需要缓存扫描
            if (appCacheItem.isFinished()) {
                // A system cache group that is already done is fed to onResult as if its scan had
                // ended. This keeps the chain to software cache, leftover and ad scans going.
                onResult("rescache", 0);
            } else {
                startResCache();
            }

            // 扫描apk文件
            if (apkFileItem.isFinished()) {
                scheduleStep("checkfinish");
            } else {
                startPrivScan("apkfastsd", scanPath);
            }
        }else{
            // Slim images are scanned first, with 1024 * 512 = 524,288 as the second argument. The
            // similar scan, with 1024 * 100 = 102,400, starts here only when slim is already done;
            // otherwise it starts from the "imageprocessslim" result.
            if(slimItem.isFinished()){
                if (similarItem.isFinished()) {
                    scheduleStep("checkfinish");
                }else {
                    startImageScan("similar", 1024 * 100l);
                }
            }else{
                startImageScan("slim", 1024 * 512l);
            }

            // One resemptysd scan of primary storage serves both the apk group and the big file
            // group, so it is skipped only when both are finished.
            if (apkFileItem.isFinished()&& bigFileItem.isFinished() ) {
                scheduleStep("checkfinish");
            } else {
                // 扫描文件
                startPkgScan("resemptysd", scanPath);
            }
        }
    }


    // ----------------- event处理------------------
    @Override
    protected void onCheckSpec(BusEvent event) {
        isForeignEvent(event);
    }

    /**
     * Selects a software cache item unless it has a non-empty hint. A whitelisted item is always
     * unselected. The item is then posted for adding to the software cache group with a "pkg:"
     * key, and its size is handled at once by onSoftItemDone.
     */
    @Override
    protected void onSoftCache(SoftCacheItem op) {
        final String hintText = op.getHint();
        if (hintText != null && hintText.length() > 0) {
            op.setSelected(false);
        } else {
            op.setSelected(true);
        }
        String packagerName = op.getPackageName();
        String desp = resolveLabel(packagerName);
        op.setDescription(desp);
        String key = "pkg:" + op.getPackageName();
        if (isWhitelisted(op)) {
            op.setSelected(false);
        }
        postEvent(
                new CategoryItem(this, Integer.valueOf(1), key,
                        op, softCacheItem));
        onSoftItemDone(op);

    }

    /**
     * A positive size is added to the group total only if the group already holds an entry with
     * this name. A size of 0 or less posts a removal instead.
     */
    @Override
    protected void onSoftItemDone(SoftCacheItem softCacheOp) {
        long size = softCacheOp.getSize();
        if (size > 0) {
            if (softCacheItem.getEntry(softCacheOp.getName()) != null) {
                softCacheItem.addSize(size); // 增加大小
            }
        } else {
            postEvent(new CategoryItem(this, Integer.valueOf(-1), "", softCacheOp,
                    softCacheItem));
        }
    }

    /**
     * loadInfo runs before the hint is read. An empty hint selects the item unless it is
     * whitelisted. Spec items go into the software cache group.
     */
    @Override
    protected void onSpecItem(SpecCacheItem op) {
        String key = "pkg:" + op.getPackageName();
        op.loadInfo();
        if (TextUtils.isEmpty(op.getHint())) {
            op.setSelected(true);
        } else {
            op.setSelected(false);
        }
        if (isWhitelisted(op)) {
            op.setSelected(false);
        }
        postEvent(new CategoryItem(this, Integer.valueOf(1), key, op, softCacheItem));
    }

    /**
     * An apk that names a package but has an empty installed version is left unselected. Every
     * other apk is selected unless whitelisted. The "apk:" + path key goes into the event along
     * with the item.
     */
    @Override
    protected void onApkItem(ApkItem op) {
        String installedVersion = op.getInstalledVersion();
        String packageName = op.getPackageName();
        String key = "apk:" + op.getPath();
        if (!TextUtils.isEmpty(packageName) && TextUtils.isEmpty(installedVersion)) {
            op.setSelected(false);
        } else {
            op.setSelected(true);
            if (isWhitelisted(op)) {
                op.setSelected(false);
            }
        }
        postEvent(new CategoryItem(this, Integer.valueOf(1), key, op, apkFileItem));
    }

    @Override
    protected void onApkFound(ApkItem op) {
        // A found apk is parsed first; onApkItem lists it once its package info is known.
        startResApk(op.getPath());
    }

    @Override
    protected void onAppItem(AppProcessItem op) {
        String packageName = op.getPackageName();
        long now = System.currentTimeMillis();
        // Packages with no memory record at this moment are checked against the force-stop
        // whitelist (ItemCheckEvent -> onAppItemHide).
        if (!PackageMemoryManager.getInstance().checkRecentlyCleaned(op.getPackageName(), now)) {
            checkWhitelist(pkgWhiteList, packageName);
        }

    }

    /**
     * Only asks for the package's sizes; the measured item comes back through onCacheItemDone.
     */
    @Override
    protected void onCacheItem(SysCacheItem op) {
        startAppSize(op.getPackageName());
    }

    /**
     * 根据缓存大小添加或移除系统缓存项
     */
    @Override
    protected void onCacheItemDone(SysCacheItem op) {

        // System cache below 16,384 bytes (1024 * 16) is dropped, and anything at or above it is
        // added once, selected.
        if (op.getCacheSize() < 1024 * 16l) {
            // For example, a cache size of 10,000 bytes removes the entry if it is listed. A size
            // of 20,000 bytes adds the entry only when its name is not yet in the group.
            if (appCacheItem.getEntry(op.getName()) != null) {
                postEvent(new CategoryItem(this, Integer.valueOf(-1), "", op,
                        appCacheItem));
            }
        } else {
            if (appCacheItem.getEntry(op.getName()) == null) {
                String key = "pkg:" + op.getPackageName();

                op.setSelected(true);
                postEvent(new CategoryItem(this, Integer.valueOf(1), key, op,
                        appCacheItem));
            }
        }
    }

    /**
     * Empty-folder results are not listed in any group.
     */
    @Override
    protected void onEmptyDirItem(ApkItem2 op) {
    }

    /**
     * A size of -1 posts a removal from both the ad group and the leftover group. Any other size
     * is added to whichever of the two already holds an entry with this name, checking the ad
     * group first.
     */
    @Override
    protected void onDirItemRemove(ApkItem2 op) {
        if(op.getSize()==-1L){
            postEvent(new CategoryItem(this, Integer.valueOf(-1), "", op,
                    advCacheItem));
            postEvent(new CategoryItem(this, Integer.valueOf(-1), "", op,
                    leftCacheItem));
        }else {
            if (advCacheItem.getEntry(op.getName()) != null) {
                advCacheItem.addSize(op.getSize());
            } else if (leftCacheItem.getEntry(op.getName()) != null) {
                leftCacheItem.addSize(op.getSize());
            }
            notifyChanged();
        }
    }

    /**
     * Ad and leftover folders share the broom key. Their selection is whatever the item arrived
     * with, unless it is whitelisted.
     */
    @Override
    protected void onAdvDirItem(ApkItem2 op) {
        String key = "res:" + String.valueOf(R.drawable.category_broom);
        if (isWhitelisted(op)) {
            op.setSelected(false);
        }
        postEvent(new CategoryItem(this, Integer.valueOf(1), key, op, advCacheItem));
        onDirItemRemove(op);
    }

    @Override
    protected void onLeftDirItem(ApkItem2 op) {
        // refreshInfo runs before getItemPath reads the relative path for the whitelist key.
        op.refreshInfo();
        String key = "res:" + String.valueOf(R.drawable.category_broom);
        if (isWhitelisted(op)) {
            op.setSelected(false);
        }

        postEvent(new CategoryItem(this, Integer.valueOf(1), key, op, leftCacheItem));

        // The selection is cleared on the same object handed to the add event, after the post.
        op.setSelected(false);
        onDirItemRemove(op);
    }

    @Override
    protected void onFileItem(BigFileItem op) {
        // refreshInfo runs before the whitelist check, so the path used in the key is current.
        String key = "res:" + String.valueOf(R.drawable.bigfiles);
        op.refreshInfo();
        if (isWhitelisted(op)) {
            op.setSelected(false);
        }
        postEvent(new CategoryItem(this, Integer.valueOf(1), key, op, bigFileItem));
    }

    /**
     * Results labelled "imagescansimilar" (in any case) go to the similar list, and every other
     * label goes to the slim list. Both lists are null in mode 0, so results are dropped there.
     */
    @Override
    protected void onGroupItem(ImageInfo info) {
        if (info.label.equalsIgnoreCase("imagescansimilar")) {
            if (similarImages != null) {
                similarImages.add(info);
            }
        } else if (slimImages != null) {
            slimImages.add(info);
        }
    }

    /**
     * 从包含该项的第一个分组中移除
     */
    @Override
    protected void onCacheNode(CleanItem item) {
        // Entries are looked up by item name. The loop stops after posting the first removal, so a
        // name present in two groups is removed from only the first one in queue order.
        for (int i = 0; i < taskQueue.size(); i++) {
            CacheGroup group = taskQueue.getItem(i);
            if (group.getEntry(item.getName()) != null) {
                postEvent(new CategoryItem(this, Integer.valueOf(-1), "", item, group));
                break;
            }
        }
    }

    /**
     * Records the package's memory time as now, then posts its removal from the process group. It
     * is called by the ToggleModel handler when the pending package comes back disabled.
     */
    @Override
    protected void onAppItemEnd(AppProcessItem op) {
        broadcastPkgMem(op.getPackageName(), System.currentTimeMillis());
        postEvent(new CategoryItem(this, Integer.valueOf(-1), "", op, appItem));
    }

    /**
     * 添加运行中的进程
     *
     * @param op
     */
    @Override
    protected void onAppItemEndAll(AppProcessItem op) {
        // White-level processes are never listed. A process is listed only when its label differs
        // from its package name, compared case-insensitively.
        if (op.getProtectLevel() != ProtectLevel.WHITE) {// 白名单不处理
            String pkgName = op.getPackageName();
            if (!pkgName.equalsIgnoreCase(op.getDisplayName())) {
                String key = "pkg:" + op.getPackageName();
                postEvent(new CategoryItem(this, Integer.valueOf(1), key, op, appItem));
            }
        }
    }

    // 处理加锁的数据
    @Override
    protected void onAppItemHide(AppProcessItem appProcessItem) {
        String pkg = appProcessItem.getPackageName();
        String key = "app:" + pkg;
        // A non-white, unprotected process gets its memory measured (SizedModel), is checked
        // against the lock list (ListCheckEvent -> onAppItemIdle) and gets its label
        // (AppLabelEvent -> onAppItemEndAll lists it). A white-level one is taken out of the
        // process group if it is already shown there.
        if (appProcessItem.getProtectLevel() != ProtectLevel.WHITE) {
            if (!appProcessItem.isProtected()) {
                startAppMem(appProcessItem);
                checkLockList(lockList, pkg);
                requestLabel(pkg);
            }
        } else {
            if (appItem.getEntry(key) != null) {// 如果已经添加了
                String pname = "pkg:" + appProcessItem.getPackageName();
                postEvent(new CategoryItem(this, Integer.valueOf(-1), pname,
                        appProcessItem, appItem));
            }
        }
    }

    /**
     * Applies the outcome of the lock-list check. LOCK leaves the process unselected and COMMON
     * selects it. White-level processes, and any other level, keep their current selection.
     */
    @Override
    protected void onAppItemIdle(AppProcessItem opp) {
        ProtectLevel level = opp.getProtectLevel();
        if (level != ProtectLevel.WHITE) {
            if (level == ProtectLevel.LOCK) {
                opp.setSelected(false);
            } else if (level == ProtectLevel.COMMON) {
                opp.setSelected(true);
            }
        }
    }

    /**
     * Only CleanItem instances are passed to the base class; other BaseItem kinds are not stored.
     */
    @Override
    protected void addItem(String key, BaseItem item) {
        if (item instanceof CleanItem) {
            super.addItem(key, item);
        }
    }

    /**
     * Receives the end of each scan or clean task; the result value is not read. Mode 0 chains
     * rescache, then ressoft, then resleft, then resadv. At each link the current group is marked
     * finished and the next scan starts, or, if the next group is already finished, onResult is
     * called for it with 0. For example, with a restored software cache, "rescache" calls
     * onResult("ressoft", 0) at once, which starts the leftover scan. Task names that match
     * nothing are ignored.
     */
    @Override
    public void onResult(String task, Integer result) {
        // The process scan's end marks the process group finished before asking for a finish
        // check.
        if (task.equalsIgnoreCase("pscan")) {
            scheduleStep("appfinish");
            appItem.setFinished(true);
            scheduleStep("checkfinish");
        } else if (task.equalsIgnoreCase("rescache")) {
            appCacheItem.setFinished(true);
            scheduleStep("sysfinish");
            if (!softCacheItem.isFinished()) {
                startResSoft();
            } else {
                softCacheItem.setFinished(true);
                onResult("ressoft", Integer.valueOf(0));
            }
        } else if (task.equalsIgnoreCase("ressoft")) {
            scheduleStep("softfinish");
            softCacheItem.setFinished(true);
            if (!leftCacheItem.isFinished()) {
                startResLeft();
            } else {
                leftCacheItem.setFinished(true);
                onResult("resleft", Integer.valueOf(0));
            }
        } else if (task.equalsIgnoreCase("resadv")) {
            advCacheItem.setFinished(true);
            // "none" matches no branch in onPathDone, so that step is passed over there.
            scheduleStep("none");
            scheduleStep("advfinish");
            scheduleStep("checkfinish");
        } else if (task.equalsIgnoreCase("resleft")) {
            leftCacheItem.setFinished(true);
            scheduleStep("leftfinish");
            if (!advCacheItem.isFinished()) {
                startResAdv();
            } else {
                advCacheItem.setFinished(true);
                onResult("resadv", Integer.valueOf(0));
            }
        } else if (task.equalsIgnoreCase("imagescansimilar")) {
            // The collected images are copied, so the grouping task gets its own list rather than
            // the live field.
            List<ImageInfo> list = new ArrayList<>();
            list.addAll(similarImages);
            startImageGroup("similar", list);
        } else if (task.equalsIgnoreCase("imagescanslim")) {
            List<ImageInfo> list = new ArrayList<>();
            list.addAll(slimImages);
            startImageGroup("slim", list);
        } else if (task.equalsIgnoreCase("imagegroupsimilar")) {
            // Uses the map stored by onGroupMap for "imagegroupsimilar"; it is null if no map
            // arrived.
            startSimilarScan(similarGroups);
        } else if (task.equalsIgnoreCase("imagegroupslim")) {
            startSlimScan(slimGroups);
        } else if (task.equalsIgnoreCase("imageprocesssimilar")) {
            scheduleStep("similarfinish");
            similarItem.setFinished(true);
            scheduleStep("none");
            scheduleStep("checkfinish");
        } else if (task.equalsIgnoreCase("imageprocessslim")) {
            scheduleStep("slimfinish");
            slimItem.setFinished(true);
            if (!similarItem.isFinished()) {
                startImageScan("similar", 1024 * 100L);
            } else {
                similarItem.setFinished(true);
            }
            scheduleStep("none");
            scheduleStep("checkfinish");
        } else if (task.equalsIgnoreCase("apkfastsd")) {
            // The second storage path is scanned only when it is a different directory from
            // primary storage. Otherwise the apk group is finished here.
            String primaryPath = StorageUtils.getPrimaryStoragePath();
            String secondaryPath = StorageUtils.findSdCardPath();
            if (!StorageUtils.isSameDirectory(primaryPath, secondaryPath)) {
                startPrivScan("apkfastext", secondaryPath);
            } else {
                scheduleStep("diskfinish");
                apkFileItem.setFinished(true);
                scheduleStep("none");
                scheduleStep("checkfinish");
            }
        } else if (task.equalsIgnoreCase("apkfastext")) {
            apkFileItem.setFinished(true);
            scheduleStep("diskfinish");
            scheduleStep("none");
            scheduleStep("checkfinish");
        } else if (task.equalsIgnoreCase("resemptysd")) {
            // The same primary/secondary check applies to the resempty scans. These finish both
            // the apk group and the big file group.
            String primaryPath = StorageUtils.getPrimaryStoragePath();
            String secondaryPath = StorageUtils.findSdCardPath();
            if (!StorageUtils.isSameDirectory(primaryPath, secondaryPath)) {
                startPkgScan("resemptyext", secondaryPath);
            } else {
                scheduleStep("diskfinish");
                apkFileItem.setFinished(true);
                bigFileItem.setFinished(true);
                scheduleStep("none");
                scheduleStep("checkfinish");
            }
        } else if (task.equalsIgnoreCase("resemptyext")) {
            apkFileItem.setFinished(true);
            bigFileItem.setFinished(true);
            scheduleStep("none");
            scheduleStep("checkfinish");
            scheduleStep("diskfinish");
        } else if (task.equalsIgnoreCase("pkill")) {
            scheduleStep("finished");
        } else if (task.equalsIgnoreCase("cleansys")) {
            scheduleStep("finished");
        } else if (task.equalsIgnoreCase("cleanbatch")) {
            scheduleStep("finished");
        }
    }

    /**
     * Any item message counts as its task ending with result 1; the message and extra are not
     * read.
     */
    @Override
    public void onItem(String task, String message, String extra) {
        onResult(task, Integer.valueOf(1));
    }

    /**
     * Dispatches scheduled steps by name, case-insensitively. An empty name starts the scan.
     * Group-finish names and "finished" are forwarded through startCleanPath, and "finished" also
     * sets the finished flag. "checkfinish" finalizes only when hasNoPending reports nothing left:
     * it sets the count to 100 and logs the groups.
     */
    @Override
    protected void onPathDone(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            this.startScan();
        }else if(groupName.equalsIgnoreCase("testadd")||groupName.equalsIgnoreCase("testdel")){
            // The "testadd" and "testdel" steps are accepted and do nothing.
            ;
        }else if (groupName.equalsIgnoreCase("sysfinish")) {
            startCleanPath(groupName);// 转发
        } else if (groupName.equalsIgnoreCase("appfinish")) {
            startCleanPath(groupName);// 转发
        } else if (groupName.equalsIgnoreCase("softfinish")) {
            startCleanPath(groupName);// 转发
        } else if (groupName.equalsIgnoreCase("advfinish")) {
            startCleanPath(groupName);// 转发
        } else if (groupName.equalsIgnoreCase("leftfinish")) {
            startCleanPath(groupName);// 转发
        } else if (groupName.equalsIgnoreCase("diskfinish")) {
            startCleanPath(groupName);// 转发
        } else if (groupName.equalsIgnoreCase("similarfinish")) {
            startCleanPath(groupName);// 转发
        } else if (groupName.equalsIgnoreCase("slimfinish")) {
            startCleanPath(groupName);// 转发
        } else if (groupName.equalsIgnoreCase("finished")) {
            finished = true;
            startCleanPath(groupName);// 转发
        } else if (groupName.equalsIgnoreCase("checkfinish")) {
            if (hasNoPending()) {
                notifyCount(100);
                checkAllFinished();
            }
        }
    }

    /**
     * Logs each group that exists in this mode. Null groups from the other mode are skipped. The
     * ad, similar and slim groups are not reported.
     */
    private void checkAllFinished() {
        if (appItem != null) {
            reportProcessNodes(appItem.getNodes(), 0);
        }
        if (softCacheItem != null) {
            reportSoftCacheNodes(softCacheItem.getNodes(), 1);
        }
        if (appCacheItem != null) {
            reportNodes(appCacheItem.getNodes(), 1);
        }
        if (apkFileItem != null) {
            reportNodes(apkFileItem.getNodes(), 1);
        }
        if (bigFileItem != null) {
            reportNodes(bigFileItem.getNodes(), 1);
        }
        if (leftCacheItem != null) {
            reportNodes(leftCacheItem.getNodes(), 1);
        }
    }

    /**
     * Only the "removezero" command is acted on, compared case-insensitively.
     */
    protected void onCommand(String command) {
        // Zero-size system cache handling resets the group's check state.
        if (command.equalsIgnoreCase("removezero")) {
            applyAppCacheState();
        }
    }

    /**
     * Any name other than "imagegroupsimilar" is stored as the slim map.
     */
    @Override
    protected void onGroupMap(String groupname, HashMap<String, List<ImageInfo>> map) {
        if (groupname.equalsIgnoreCase("imagegroupsimilar")) {
            this.similarGroups = map;
        } else {
            this.slimGroups = map;
        }
    }

    /**
     * Posts the whole image list without a header item, so onEventMainThread takes its image
     * branch and replaces that group's entries. Every name except "imageprocesssimilar" goes to
     * the slim group.
     */
    @Override
    protected void onGroupList(String groupName, List<ImageInfo> list, int parent) {
        if (groupName.equalsIgnoreCase("imageprocesssimilar")) {
            postEvent(new CategoryItem(this, Integer.valueOf(1), "", list,
                    similarItem));
        } else {
            postEvent(new CategoryItem(this, Integer.valueOf(1), "", list,
                    slimItem));
        }
    }

    /**
     * 仅在删除（parent 为 -1）时移除 apk 项
     */
    @Override
    protected void onStatus(String memo, String path, int parent) {
        // Apk items are stored under "file:" + path, which is both the lookup key here and the
        // group entry key checked below.
        String itemPath = "file:" + path;
        ApkItem op = (ApkItem) findItem(itemPath);
        if (op != null && parent == -1 && apkFileItem.getEntry(itemPath) != null) {
            postEvent(new CategoryItem(this, Integer.valueOf(-1), "", op,
                    apkFileItem));
        }
    }

    /**
     * 大文件的删除操作
     */
    @Override
    protected void onStatusDone(String memo, String path, int parent) {
        // Here memo is the item's key. Only big file items are taken out, and only on deletion
        // (parent -1) while still listed.
        CleanItem op = (CleanItem) findItem(memo);
        if (op != null && op.getCategory() == CleanCategory.BIGFILE && parent == -1) {
            if (bigFileItem.getEntry(memo) != null) {
                postEvent(new CategoryItem(this, Integer.valueOf(-1), "", op,
                        bigFileItem));
            }
        }
    }

    /**
     * 处理待返回的应用包，汇总 apk 和大文件信息并更新图片大小
     */
    public void recheckItems() {
        // Re-runs the pending settings package check, then asks for new sizes of every package
        // PackageMemoryManager returns from collectSelected.
        openPendingPackage();
        List<String> lkeys = new ArrayList<String>();
        List<String> lvalues = new ArrayList<String>();
        PackageMemoryManager.getInstance().collectSelected(lkeys);

        for (int i = 0; i < lkeys.size(); i++) {

            String item = lkeys.get(i);

            this.startAppSize(item);
        }

        // With no items stored, the apk, big file and image checks are skipped.
        if(getItemCount()<1){
            return ;
        }

        int selectCount = 0;
        if(true) {
            List<String> memos = new ArrayList<String>();
            List<String> paths = new ArrayList<String>();
            if (apkFileItem != null) {
                int size = apkFileItem.getCount();
                // The lists are filled from the last entry to the first. memos gets package names
                // and paths gets file paths, pair by pair for startCheckApk.
                for (int i = size - 1; i >= 0; i--) {
                    BaseItem baseItem = apkFileItem.getItem(i).getItem();
                    if (baseItem instanceof ApkItem) {
                        ApkItem item = (ApkItem) baseItem;
                        String pathString = item.getPackageName();
                        String memo = item.getPath();
                        memos.add(pathString);
                        paths.add(memo);
                        selectCount++;
                    }
                }
                if (memos.size() > 0) {
                    this.startCheckApk(memos, paths);
                }
            }
            if (bigFileItem != null) {
                List<String> memos1 = new ArrayList<String>();
                List<String> paths1 = new ArrayList<String>();
                int size = bigFileItem.getCount();
                // For big files, memos1 gets item names and paths1 gets file paths, pair by pair
                // for startCheckFileList.
                for (int i = size - 1; i >= 0; i--) {
                    BaseItem baseItem = bigFileItem.getItem(i).getItem();
                    if (baseItem instanceof BigFileItem) {
                        BigFileItem item = (BigFileItem) baseItem;
                        String pathString = item.getName();
                        String memo = item.getPath();
                        memos1.add(pathString);
                        paths1.add(memo);
                        selectCount++;
                    }
                }
                if (memos1.size() > 0) {
                    this.startCheckFileList(memos1, paths1);
                }
            }
            refreshFileSizes();
        }

    }

    @Override
    protected void onScanAll() {
        // Sums the cached sizes, then empties the system cache group. Any exception or error is
        // ignored, so notifyChanged still runs.
        try {
            long count = 0;
            for (int i = 0; i < appCacheItem.getItemCount(); i++) {
                SysCacheItem item = (SysCacheItem) appCacheItem.getItem(i).getItem();
                count = count + item.getCacheSize();
            }
            appCacheItem.clear();
        } catch (Exception e) {
        } catch (Error e) {
        }

        notifyChanged();

    }


    /**
     * Refreshes the group at the given taskQueue index and tells the listener with an empty key.
     * An index with no group does nothing.
     */
    public void toggleGroup(int childIndex, boolean isChecked) {
        CacheGroup group = taskQueue.getItem(childIndex);
        if (group != null) {
            group.refresh();
            if (listener != null) {
                listener.onStatus("");
            }
        }
    }

    /**
     * 按索引获取分组
     * @return
     */
    public CacheGroup getGroupAt(int number) {
        return taskQueue.getItem(number);
    }

    /**
     * Any exception or error from recheckItems is printed, not thrown. When that happens, the
     * listener is not told.
     */
    public void reloadSelection() {
        try {
            recheckItems();
            if (listener != null) {
                listener.onStatus("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the launch hint, then opens the system details page for the item's package.
     */
    public void showOpenDetailsToast(SysCacheItem item) {
        String textString = context.getString(R.string.clean_systemcachepage_launch);
        Toast.makeText(context, textString, Toast.LENGTH_LONG).show();
        openAppDetails(item.getPackageName());
    }

    public void openItemDetails(CleanItem op) {
        String path = getItemPath(op);
        // Items without a file path are left alone; others are deleted through deletePath.
        if (!path.equalsIgnoreCase("")) {
            deletePath(op.getName(), path);
        }
    }

    /**
     * 切换分组的选择状态
     *
     * @param group
     */
    public void toggleGroupState(CacheGroup group) {
        // A group at state 1 becomes unchecked with state -1. Any other state, such as 0 or -1,
        // becomes checked with state 1.
        if (group.getCheckState() == 1) {
            group.setChecked(false);
            group.setCheckState(-1);
        } else {
            group.setChecked(true);
            group.setCheckState(1);
        }
        if (listener != null) {
            listener.onStatus("");
        }
    }

    /**
     * 计算选中项大小并更新各分组总大小
     */
    public long computeSelectedSize() {
        // Rewrites every listed group's size as the sum of its items' sizes and totals those into
        // totalSize. Only selected items are summed into the return value. For example, one group
        // with a selected 100-byte item and an unselected 50-byte item gets size 150, and 100 is
        // returned. Every group entry is cast to CleanItem.
        totalSize = 0;
        long selection = 0;
        for (int i = 0; i < taskQueue.getItems().size(); i++) {
            CacheGroup group = taskQueue.getItem(i);
            long atotal = 0;
            for (int j = 0; j < group.getCount(); j++) {
                CacheNode node = group.getItem(j);
                CleanItem item = (CleanItem) node.getItem();
                if (item.isSelected()) {
                    selection += item.getSize();
                }
                atotal += item.getSize();
            }
            group.setSize(atotal);
            totalSize += atotal;
        }
        return selection;
    }

    /**
     * 切换白名单和选中状态
     * @param item
     */
    public void toggleWhitelist(CleanItem item) {
        // Whitelisting and deselecting are one action. A selected item has its "category:path" key
        // added and saved. An unselected item has its key removed and saved. The selection is then
        // flipped and a "select" step is forwarded.
        String path = getItemPath(item);

        String key = item.getCategory() + ":" + path;

        if (item.isSelected()) {
            // The indexOf check keeps the same key from being stored twice.
            if (whiteList.indexOf(key) < 0) {
                whiteList.add(key);
                Prefs.saveList("reswhite", whiteList);
            }
        } else {
            int position = whiteList.indexOf(key);
            if (position >= 0) {
                whiteList.remove(position);
                Prefs.saveList("reswhite", whiteList);
            }
        }
        item.setSelected(!item.isSelected());
        this.startCleanPath("select");
    }

    /**
     * 重置扫描状态
     */
    public void resetScan() {
        // Order matters here. The groups and items are cleared first, then applyDefaultSelection
        // restores saved groups and marks them finished. Only after that does scheduleStep start
        // the scan, so startScan sees which scans to skip.
        finished = false;
        cleaning = false;
        notifyCount(0);
        totalSize = 0;
        selectedSize = 0; // 选中的文件的大小
        ready = false;
        // This empties taskQueue only; the group fields remain set, so the calls below still reach
        // them.
        taskQueue.clearAll();
        clearItems();
        applyDefaultSelection();
        if(appCacheItem!=null){
            appCacheItem.setCheckState(1);
        }
        scheduleStep();
    }

    /**
     * Counts only in mode 0, where appCacheItem and appItem both exist; in the other mode it
     * returns 0.
     */
    public int getVisibleSystemGroupCount() {
        int num =0;
        if(appCacheItem!=null){
            if(appCacheItem.isVisible()){
                num++;
            }
            if(appItem.isVisible()){
                num++;
            }
        }
        return num;
    }

    /**
     * 获取是否有待清理的缓存
     *
     * @return
     */
    public boolean hasSelectedCache() {
        // Starts the cleanup of everything selected and reports whether anything was. The system
        // cache clean starts when its group is checked. Each selected item with a file path goes
        // into one batch delete, its name in the first list and its path in the second. A selected
        // process without a path is stopped. selectedSize adds the size of every selected item,
        // whatever its kind. For example, two selected files of 1,000 bytes each give selectedSize
        // 2,000 and return true.
        boolean flag = false;
        selectedSize = 0;

        if (appCacheItem != null) {
            if (appCacheItem.getCheckState() == 1) {
                startCleanSys();
            }

        }
        List<String> paths = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        List<AppProcessItem> appProcessItems = new ArrayList<AppProcessItem>();

        try {
            List<BaseItem> items = copyItems();
            for (int i = items.size() - 1; i >= 0; i--) {
                if ((items.get(i) instanceof CleanItem)) {
                    CleanItem op = (CleanItem) items.get(i);
                    if (op != null && op.isSelected()) {
                        String path = getItemPath(op);
                        if (!TextUtils.isEmpty(path)) {
                            paths.add(op.getName());
                            labels.add(path);
                        } else {
                            // 应用加速的特殊处理
                            if (op.getCategory() == CleanCategory.APPPROCESS) {
                                appProcessItems.add((AppProcessItem) op);
                            }
                        }
                        selectedSize += op.getSize();
                    }
                }
            }
        } catch (Exception e) {
        }

        if (appProcessItems.size() > 0) {
            startKill(appProcessItems);
        }

        if (paths.size() > 0) {
            startCleanBatch(paths, labels);
        }

        if (selectedSize > 0) {
            flag = true;
        }

        return flag;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * Stops a single process through the same kill task hasSelectedCache uses.
     */
    public void stopProcess(AppProcessItem opp) {
        List<AppProcessItem> list = new ArrayList<>(1);
        list.add(opp);
        startKill(list);
    }

    /**
     * 获取待清理的文件的路径
     *
     * @param op
     * @return
     */
    private String getItemPath(CleanItem op) {
        // Builds the file path for an item by category. Categories not listed, such as processes,
        // return "", which callers treat as having no file. Software cache and folder paths are
        // anchored to the primary storage path B. A relative "tmp/cache" becomes B + "/tmp/cache".
        // "/tmp" becomes B + "/tmp". A path already starting with B is unchanged.
        String result = "";
        String basePath = StorageUtils.getPrimaryStoragePath();
        switch (op.getCategory()) {
            case SOFTCACHE:
                SoftCacheItem softOp = (SoftCacheItem) op;
                result = softOp.getPath();
                if (result.startsWith("/")) {
                    if (!result.startsWith(basePath)) {
                        result = basePath + result;
                    }
                } else {
                    result = basePath + "/" + result;
                }
                break;
            case SPECCACHE:
                SpecCacheItem mSpecCacheItem = (SpecCacheItem) op;
                result = mSpecCacheItem.getPath();
                break;
            case LEFTDIR:
            case ADVDIR:
                ApkItem2 apk2Item = (ApkItem2) op;
                result = apk2Item.getRelativePath();
                if (result.startsWith("/")) {
                    if (!result.startsWith(basePath)) {
                        result = basePath + result;
                    }
                } else {
                    result = basePath + "/" + result;
                }
                break;
            case APKFILE:
                ApkItem apkItem = (ApkItem) op;
                result = apkItem.getPath();
                break;
            case EMPTYDIR:
                ApkItem2 apkItem2 = (ApkItem2) op;
                result = apkItem2.getAbsolutePath();
                break;
            case BIGFILE:
                BigFileItem mBigFileItem = (BigFileItem) op;
                result = mBigFileItem.getPath();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 判断白名单中是否已经存在
     *
     * @param op
     * @return
     */
    private boolean isWhitelisted(CleanItem op) {
        // True only when the exact category + ":" + path string is present in the whitelist.
        boolean flag = true;
        String path = getItemPath(op);
        String key = op.getCategory() + ":" + path;

        if (whiteList.indexOf(key) < 0) {
            flag = false;
        }

        return flag;
    }

    /**
     * 打开应用详情页面
     *
     * @param packageName
     */
    private void openAppDetails(String packageName) {
        // A failure to open the settings page is ignored.
        try {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                    "package", packageName, null));
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * @return 是否有选中项
     */
    @Override
    public boolean hasChecked() {
        // Each group's items are read while holding lock, and the method returns on the first
        // selected item it finds.
        for (int t = 0; t < taskQueue.size(); t++) {
            CacheGroup group = taskQueue.getItem(t);
            synchronized (lock) {
                for (int i = 0; i < group.getCount(); i++) {
                    CleanItem item = (CleanItem) group.getItem(i).getItem();
                    if (item.isSelected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void release() {
        // Running tasks are stopped before their lists are released, and only then does the base
        // presenter release.
        stopWork();
        releaseWork();
        super.release();
    }

    /**
     * @return true if every group is empty
     */
    public boolean allGroupsEmpty() {
        // Only groups currently in taskQueue are checked; with no groups listed, the result is
        // true.
        boolean isEmpty = true;
        for (int i = 0; i < taskQueue.size(); i++) {
            CacheGroup group = taskQueue.getItem(i);
            isEmpty = isEmpty && (group.getCount() == 0);
        }
        return isEmpty;
    }

    /**
     * Gets total size of currently selected cache items
     *
     * @return Selected cache items total size (bytes)
     */
    public long getSelectedSize() {
        return selectedSize;
    }

    /**
     * 根据内容更新各分组的显示状态
     */
    public void clearSelections() {
        // Shows or hides each group according to its content; null groups from the other mode are
        // skipped.
        updateGroupState(appItem);
        updateGroupState(appCacheItem);
        updateGroupState(softCacheItem);
        updateGroupState(bigFileItem);
        updateGroupState(advCacheItem);
        updateGroupState(leftCacheItem);
        updateGroupState(apkFileItem);
        updateGroupState(similarItem);
        updateGroupState(slimItem);

        if (listener != null) {
            listener.onStatus("");
        }
    }

    /**
     * 按数量和大小添加或移除分组
     */
    private void updateGroupState(CacheGroup group) {
        // A visible group is taken off the list when it has no entries or a size below 1; for
        // example, three entries totalling 0 bytes are removed. A hidden group is put back when it
        // has any entries or a positive size.
        if (group != null) {
            if (group.isVisible()) {
                if (group.getCount() < 1) {
                    taskQueue.remove(group);//移除不显示
                } else if (group.getSize() < 1) {
                    taskQueue.remove(group);
                }
            } else {
                if (group.getCount() > 0) {
                    taskQueue.enqueue(group);
                } else if (group.getSize() > 0) {
                    taskQueue.enqueue(group);
                }
            }
        }
    }

    /**
     * 标记清理完成并发送通知
     */
    public void finishAndNotify() {
        // Disables the task switch, posts a sticky FlagModel(true) so later EventBus subscribers
        // also receive it, marks the cache as loaded and cancels the directory scan.
        AppSwitch.disable();
        cleaning = true;

        FlagModel model = new FlagModel(true);

        de.greenrobot.event.EventBus.getDefault().postSticky(model);
        CacheManager.getInstance().markLoaded();
        CacheScanner.getInstance().cancelScan();

    }

    public void sendSlimImages() {
        // Copies the slim group's non-null items into the application's running items.
        // sendSimilarImages writes to the same setRunningItems.
        if (slimItem != null) {
            ArrayList<ImageInfo> list = new ArrayList<>();
            List<CacheNode> nodes = slimItem.getNodes();
            for (int i = 0; i < nodes.size(); i++) {
                BaseItem item = nodes.get(i).getItem();
                if (item != null) {
                    list.add((ImageInfo) item);
                }
            }
            BaseApplication.getInstance().setRunningItems(list);
        }
    }

    public void sendSimilarImages() {
        if (similarItem != null) {
            ArrayList<ImageInfo> list = new ArrayList<>();
            List<CacheNode> nodes = similarItem.getNodes();
            for (int i = 0; i < nodes.size(); i++) {
                BaseItem item = nodes.get(i).getItem();
                if (item != null) {
                    list.add((ImageInfo) item);
                }
            }
            BaseApplication.getInstance().setRunningItems(list);
        }
    }

    /**
     * Sets the system cache check state from its entry count, then forwards the "removeZero" step.
     */
    public void applyAppCacheState() {
        updateAppCacheState();
        startCleanPath("removeZero");
    }

    public void updateAppCacheState() {
        // A group with entries is checked (1); an empty group is unchecked (-1).
        if (appCacheItem.getCount() > 0) {
            appCacheItem.setCheckState(1);
        } else {
            appCacheItem.setCheckState(-1);
        }
    }

    /**
     * 保存所有的分组
     */
    public void applyScanTypeItems() {
        // Saves each group under the name that applyDefaultSelection restores from.
        if (mode == 1) {
            this.putGroup("similar", similarItem);
            this.putGroup("slim", slimItem);
            this.putGroup("apkfile", apkFileItem);
            this.putGroup("bigfile", bigFileItem);

        } else {
            this.putGroup("apkfast", apkFileItem);
            this.putGroup("appcache", appCacheItem);
            this.putGroup("softcache", softCacheItem);
            this.putGroup("leftcache", leftCacheItem);
            this.putGroup("advcache", advCacheItem);

        }
    }

    /***
     * 打开应用详情并记录待处理的包名
     *
     * @param opp
     */
    public void openAppSettingsFor(AppProcessItem opp) {
        String packageName = opp.getPackageName();
        try {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                    "package", packageName, null));
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The package is recorded even when the settings page fails to open, so the ToggleModel
        // handler and recheckItems still act on it.
        pendingPackage = opp.getPackageName();
    }

    /**
     * 加锁应用的时候设置启动白名单
     *
     * @param opp
     */
    public void addToPkgWhitelist(AppProcessItem opp) {
        // Appends without a duplicate check and saves under "pwhite2", the key initItems loads
        // this list from. The process is then removed from the process group.
        pkgWhiteList.add(opp.getPackageName());
        saveList("pwhite2", pkgWhiteList);
        postEvent(new CategoryItem(this, Integer.valueOf(-1), "", opp, appItem));
    }


    public void onEventMainThread(ToggleModel model) {
        // Ignored after release and for events that belong to another page.
        if (released || isForeignEvent(model)) {
            return;
        }
        if (pendingPackage != null
                && model.getName().equalsIgnoreCase(pendingPackage)) {
            // A package that comes back disabled is treated as ended and taken out of the process
            // group. In either case the pending package is cleared, so recheckItems does not
            // re-check it.
            if (!model.isEnabled()) {
                AppProcessItem op = (AppProcessItem) findItem("app:"
                        + pendingPackage);
                onAppItemEnd(op);
            }
            pendingPackage = null;
        }

    }

    public void onEventMainThread(CategoryItem event) {
        if (released || isForeignEvent(event))
            return;

        // Position 1 adds the item under its key, adds its size and makes sure the group is
        // listed. Position -1 removes the entry by name, subtracts the size and reports a "delone"
        // result. Any other position only refreshes the group. An event without an item carries an
        // image list instead.
        CleanItem item = event.getHeader();
        CacheGroup group = event.getItemList();
        String removeKey = null;
        if (group != null) {
            if (item != null) {
                if (event.getPosition().intValue() == 1) {
                    CacheNode node = group.addEntry(item.getKey(), item.getSize(),
                            item);
                    node.setIconKey(event.getTitle());
                    group.addSize(item.getSize());
                    // An item still queued when the last "checkfinish" ended the scan (and
                    // clearSelections took its then empty group off the list) brings the group
                    // back; enqueue does nothing for a group that is listed.
                    taskQueue.enqueue(group);

                } else if (event.getPosition().intValue() == -1) {
                    group.removeEntry(item.getName());
                    group.subtractSize(item.getSize());
                    LabeledPath lable = new LabeledPath(item.getName(), "delone");
                    if (listener != null)
                        listener.onScanResult(lable);
                }
                // The item's key goes to the listener for both additions and removals.
                removeKey = item.getKey();
            } else {// 图片的处理方式
                List<ImageInfo> paths = event.items;
                // Image lists replace the group's entries entirely. Each image gets "file:" +
                // path2 as its icon key, and the group key is what the listener receives.
                group.clear();
                for (int i = 0; i < paths.size(); i++) {
                    ImageInfo info = paths.get(i);
                    CacheNode cnode = group.addEntry(info.getKey(),
                            info.getSize(), info);
                    cnode.setIconKey("file:" + info.path2);
                    group.addSize(info.getSize());
                }
                removeKey = group.getKey();
            }

            group.refresh();

            if (listener != null) {
                listener.onStatus(removeKey);
            }
        }
    }

    /**
     * Stops the running scan: tasks that check AppSwitch end their loops and the directory walk is
     * cancelled.
     */
    private void stopWork() {
        AppSwitch.disable();
        CacheScanner.getInstance().cancelScan();
    }

    /**
     * Drops what only a running scan needs: the collected image lists and the image group maps.
     * The groups keep their entries.
     */
    private void releaseWork() {
        if (similarImages != null) {
            similarImages.clear();
        }
        if (slimImages != null) {
            slimImages.clear();
        }
        similarGroups = null;
        slimGroups = null;
    }

    private void checkLockList(List<String> list, String pkg) {
        // Starts the lock-list check; its outcome comes back in onAppItemIdle.
        startAppLock(list, pkg);
    }

    private void checkWhitelist(List<String> list, String pkg) {
        // Starts the force-stop whitelist check, which leads on to onAppItemHide.
        startAppWhite(list, pkg);
    }

    private void requestLabel(String pkg) {
        // Requests the process label; onAppItemEndAll lists the process once it arrives.
        startProcessLabel(pkg);
    }

    /**
     * Deletes the item's file or folder; the task's DeleteProgressEvent then takes the item out
     * of its group.
     */
    private void deletePath(String key, String path) {
        startCleanFileAll(key, path);
    }

    /**
     * Logs a finished group: its entry count and total size. Kind 0 is a process group, 1 a file
     * group.
     */
    private void reportNodes(List<CacheNode> nodes, int kind) {
        // Entries that are not CleanItem objects add 0 to the size. For example, two entries of
        // 300 and 700 bytes log "2 entries, 1000 bytes".
        long size = 0;
        for (int i = 0; i < nodes.size(); i++) {
            size += nodes.get(i).getItem() instanceof CleanItem
                    ? ((CleanItem) nodes.get(i).getItem()).getSize() : 0;
        }
        Log.d("CleanScanPage", "group kind " + kind + ": " + nodes.size() + " entries, "
                + size + " bytes");
    }

    private void reportProcessNodes(List<CacheNode> nodes, int kind) {
        reportNodes(nodes, kind);
    }

    private void reportSoftCacheNodes(List<CacheNode> nodes, int kind) {
        reportNodes(nodes, kind);
    }

}
