/*
 * Builds a privacy list in two task-queue groups and cleans the records it can delete itself. The
 * items group holds records this class deletes: browser history, searches, Chrome records and the
 * clipboard. The pendingItems group holds entries that only open another screen: photos, picture
 * slimming, Wi-Fi, SMS, call log, videos and results from onPrivDbItem. reload clears both groups,
 * adds the fixed entries and starts the scans whose results come back through onPrivItem,
 * onPrivDbItem and onResult. performAction routes a tapped entry by its summary string. The clean
 * methods delete content-provider rows or clear the clipboard, subtract the entry's size from
 * totalSize and drop the entry from items.
 */
package com.ralralia.clean.lite.func.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.ActionActivity;
import com.ralralia.clean.lite.func.AutoCleanListActivity;
import com.ralralia.clean.lite.func.AutoPkgActivity;
import com.ralralia.clean.lite.func.BackstageServiceActivity;
import com.ralralia.clean.lite.func.PermissionAppsActivity;
import com.ralralia.clean.lite.func.SimilarPicActivity;
import com.ralralia.clean.lite.func.SlimPicActivity;
import com.ralralia.clean.lite.func.WifiActivity;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageGroup;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.DialogLauncher;
import com.ralralia.clean.lite.util.BrowserRecords;

import java.util.List;

/**
 * 
 * 对应于隐私[扫描-->]清理
 * 
 */
public class PrivacyCleaner extends BasePresenter {
    private PackageGroup currentItem = null;
    /**
     * Cleanable entries. cleanAll walks this group and hasItems tests it, and every clean method
     * removes its entry from it on success.
     */
    private CacheGroup items;
    /**
     * View-only entries. No method in this class removes anything from this group except reload's
     * clear.
     */
    private CacheGroup pendingItems;
    /**
     * Running count of records in items. It grows when an entry is listed, shrinks when one is
     * cleaned, and refreshCounts resets it to 0. Long sizes are cast to int on every update.
     */
    private int totalSize = 0;
    /**
     * Set to 0 by reload and to 100 when the "privdb" result arrives.
     */
    private int privDbProgress = 0;
    private DialogLauncher store;

    public PrivacyCleaner(Context context) {
        super(context, "privacy", 1);
        String sys = context.getString(R.string.system_junk);
        // The cleanable group is registered with the task queue before the pending group.
        items = this.taskQueue.addTask(sys, 0, 0);

        String pending = context.getString(R.string.remaining_trash);
        this.pendingItems = this.taskQueue.addTask(pending, 0, 0);
        this.store = new DialogLauncher(this.context);
    }

    /**
     * 打开相似推荐页面
     */

    private void openSimilarPics() {
        Intent pkgCacheIntent = new Intent();
        pkgCacheIntent.setClass(context, SimilarPicActivity.class);
        context.startActivity(pkgCacheIntent);
    }

    /**
     * Asks for any viewer of the external video collection. If no activity can handle it, the
     * exception is swallowed and nothing opens.
     */
    private void openVideoGallery() {
        try {
            // 打开视频列表
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 通话记录
     */
    private void openCallLog() {
        try {
            Intent recntCall = new Intent();
            // Uses the raw call-button action string. Any failure to start it is ignored.
            recntCall.setAction("android.intent.action.CALL_BUTTON");
            context.startActivity(recntCall);
        } catch (Exception localException) {
        }
    }

    /**
     * 短信记录
     */
    private void openSms() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The MIME type selects a messaging app's conversation list. If none exists, the
            // exception is ignored.
            intent.setType("vnd.android-dir/mms-sms");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Each fixed entry gets a summary that performAction later matches, and a key of "res:" plus a
     * drawable id, unlike the "pkg:" keys set elsewhere. Only the clipboard entry goes into items
     * and counts toward totalSize.
     */
    private void loadItems() {
        // 相片
        PackageGroup photoGp = new PackageGroup();
        String photo = context.getString(R.string.photo);
        this.currentItem = photoGp;
        photoGp.setLabel(photo);
        photoGp.setSystem(false);
        photoGp.setSummary("photo");
        photoGp.setItemName(photo);
        photoGp.setPath(context.getString(R.string.delete_similar_pics));
        photoGp.setKey("res:" + R.drawable.photo);
        // This entry is keyed by getName(), whereas the Wi-Fi, SMS and call-log entries below are
        // keyed by their label string.
        this.pendingItems.putEntry(photoGp.getName(), 0L, photoGp);
        addItem(photo, photoGp);
        notifyChanged();

        // 图片瘦身
        PackageGroup picCachePg = new PackageGroup();
        String photoCache = context.getString(R.string.pic_cache);
        this.currentItem = picCachePg;
        picCachePg.setLabel(photoCache);
        picCachePg.setSystem(false);
        picCachePg.setSummary("slim");
        picCachePg.setItemName(photoCache);
        picCachePg.setPath(context.getString(R.string.pic_cache_message));
        picCachePg.setKey("res:" + R.drawable.photo_big);
        this.pendingItems.putEntry(picCachePg.getName(), 0, picCachePg);
        addItem(photoCache, picCachePg);

        // wifi 日志
        PackageGroup wifiLogGp = new PackageGroup();
        String wifi = context.getString(R.string.wifi);
        wifiLogGp.setLabel(wifi);
        wifiLogGp.setKey("res:" + R.drawable.wifi);
        wifiLogGp.setPath(context.getString(R.string.wifi_message));
        wifiLogGp.setSystem(false);
        wifiLogGp.setSummary("wifilog");
        wifiLogGp.setItemName(wifi);
        this.pendingItems.putEntry(wifi, 0L, wifiLogGp);
        addItem(wifi, wifiLogGp);
        notifyChanged();

        PackageGroup smsGp = new PackageGroup();
        String sms = context.getString(R.string.sms_log);
        smsGp.setLabel(sms);
        smsGp.setKey("res:" + R.drawable.sms);
        smsGp.setPath(context.getString(R.string.view_pri_sms));
        smsGp.setSystem(false);
        smsGp.setSummary("sms");
        smsGp.setItemName(sms);
        this.pendingItems.putEntry(sms, 0L, smsGp);
        addItem(sms, smsGp);
        notifyChanged();

        PackageGroup callLogGp = new PackageGroup();
        String callLog = context.getString(R.string.call_log);
        callLogGp.setLabel(callLog);
        callLogGp.setKey("res:" + R.drawable.call_log);
        callLogGp.setPath(context.getString(R.string.view_pri_call));
        callLogGp.setSystem(false);
        callLogGp.setSummary("calllog");
        callLogGp.setItemName(callLog);
        this.pendingItems.putEntry(callLog, 0L, callLogGp);
        addItem(callLog, callLogGp);
        notifyChanged();

        // An empty clipboard adds no entry. For example, a single clip with empty text counts as
        // 0, so the block is skipped.
        int clipboard = countClipboardItems();
        if (clipboard > 0) {
            PackageGroup clipGp = new PackageGroup();
            String content = this.context
                    .getString(R.string.clipboard_content_caption);
            clipGp.setLabel(content);
            clipGp.setKey("res:" + R.drawable.clipboard);
            clipGp.setPath(clipboard + "");
            // Marking it as system makes performAction send it to the clean list instead of
            // opening a screen. Its size is the clip count, so totalSize counts clips as records.
            clipGp.setSystem(true);
            clipGp.setSummary("clipboard");
            clipGp.setSize(clipboard);
            clipGp.setItemName(content);

            this.items.putEntry(content, 0L, clipGp);
            addItem(content, clipGp);
            // For example, two clips raise totalSize by 2.
            this.totalSize = ((int) (this.totalSize + clipGp.getSize()));
        }
        notifyChanged();
    }

    private void openWifiLog() {
        Intent pkgCacheIntent = new Intent();
        pkgCacheIntent.setClass(context, WifiActivity.class);
        context.startActivity(pkgCacheIntent);
    }

    /**
     * Each PackageItem travels as extra "pkg0" to "pkg(n-1)", with "size" n, so the receiver can
     * read them back by index. A null item list opens nothing.
     */
    private void openAutoStartList(PackageGroup cg) {
        List<PackageItem> ls = cg.getItems();
        if (ls != null) {
            Intent pkgCacheIntent = new Intent();
            pkgCacheIntent.putExtra("kind", "auto");
            int len = ls.size();
            pkgCacheIntent.putExtra("size", len);
            pkgCacheIntent.putExtra("name", cg.getLabel());
            for (int i = 0; i < len; i++) {
                PackageItem pkgItem = ls.get(i);
                pkgCacheIntent.putExtra("pkg" + i, pkgItem);
            }
            pkgCacheIntent.setClass(context, AutoPkgActivity.class);
            context.startActivity(pkgCacheIntent);
        }

    }

    /**
     * 打开slim推荐页面
     */
    private void openSlimPic() {
        Intent pkgCacheIntent = new Intent();
        pkgCacheIntent.setClass(context, SlimPicActivity.class);
        context.startActivity(pkgCacheIntent);
    }

    private void openBackstageService(PackageGroup cg) {
        Intent pkgCacheIntent = new Intent();
        pkgCacheIntent.setClass(context, BackstageServiceActivity.class);
        context.startActivity(pkgCacheIntent);
    }

    /**
     * 行为事件
     */
    private void openActionActivity() {
        context.startActivity(new Intent(context, ActionActivity.class));
    }

    /**
     * Uses the same indexed-extra layout as openAutoStartList, with kind "permission".
     */
    private void openPermissionApps(PackageGroup cg) {
        List<PackageItem> ls = cg.getItems();
        if (ls != null) {
            Intent intent = new Intent();
            intent.putExtra("kind", "permission");
            int len = ls.size();
            intent.putExtra("size", len);
            intent.putExtra("name", cg.getLabel());
            for (int i = 0; i < len; i++) {
                PackageItem pkgItem = ls.get(i);
                intent.putExtra("pkg" + i, pkgItem);
            }
            intent.setClass(context, PermissionAppsActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 按类型清理单个隐私条目
     * 
     * @param cg 要清理的条目
     */
    private void processItem(PackageGroup cg) {
        // The summary picks the cleaner. A summary matching none of the six kinds does nothing, so
        // that entry stays in items and cleanAll steps over it. "browse" keeps bookmarks, while
        // "search" deletes every row.
        String key = cg.getSummary();
        if (key.equalsIgnoreCase("browse")) {
            cleanBrowse(cg);
        } else if (key.equalsIgnoreCase("search")) {
            cleanSearch(cg);
        } else if (key.equalsIgnoreCase("bookmark")) {
            cleanBookmark(cg);
        } else if (key.equalsIgnoreCase("clipboard")) {
            cleanClipboard(cg);
        } else if (key.equalsIgnoreCase("chrome browse")) {
            // Chrome history uses the same "bookmark != 1" filter as stock browser history,
            // applied to the Chrome bookmarks URI.
            deleteByUri(cg, BrowserRecords.chromeBookmarksUri);
        } else if (key.equalsIgnoreCase("chrome search")) {
            deleteByUri(cg, BrowserRecords.chromeSearchesUri);
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The result comes
     * back under request code 0.
     */
    private void openCleanList(String kind) {
        Intent intent = new Intent(this.context, AutoCleanListActivity.class);
        intent.putExtra("kind", kind);
        ((Activity) this.context).startActivityForResult(intent, 0);
    }

    /**
     * Opens the system app-details screen for the package. A missing screen or a bad name is
     * swallowed.
     */
    private void openAppDetails(String packageName) {
        try {
            Intent flag = new Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", packageName, null));
            this.context.startActivity(flag);
        } catch (Exception e) {
        }
    }

    private void addPackageItem(String packageName) {
        // The stale entry leaves the list and items, so the next count for the key adds it again.
        removeItem(packageName, findItem(packageName));
        this.items.removeEntry(packageName);
    }

    /**
     * 获取剪贴版条目 检测剪贴板个数
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public int countClipboardItems() {
        // Returns 0 when the clipboard service is unavailable or throws, because clip then stays
        // null.
        int count = 0;
        ClipboardManager clipboard = null;
        ClipData clip = null;
        CharSequence text = null;
        try {
            clipboard = (ClipboardManager) this.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip = clipboard.getPrimaryClip();
            text = clipboard.getText();
        } catch (Exception localException) {
        } catch (Error error) {
        }

        if (clip != null) {
            count = clip.getItemCount();
            // A single item whose text is null or empty is not counted. Two or more items are
            // counted even if the text is empty.
            if ((count == 1) && (TextUtils.isEmpty(text)))
                count = 0;
        }
        return count;
    }

    @Override
    protected void onPrivItem(PackageGroup cg) {
        // Results of size 0 are ignored entirely, including the notify.
        if (cg.getSize() >= 1L) {
            String key = cg.getSummary();
            if (key.equalsIgnoreCase("browse")) {
                cg.setLabel(this.context.getString(R.string.browserecords));
                cg.setSystem(true);
                cg.setKey("res:" + R.drawable.internet);
                // The path shows the record count as text. For example, size 12 shows "12" and
                // raises totalSize by 12.
                cg.setPath(String.valueOf(cg.getSize()));
                this.items.putEntry(cg.getName(), 0L, cg);
                this.totalSize = ((int) (this.totalSize + cg.getSize()));
            } else if (key.equalsIgnoreCase("search")) {
                cg.setLabel(this.context.getString(R.string.searchrecords));
                cg.setSystem(true);
                cg.setPath(String.valueOf(cg.getSize()));
                cg.setKey("res:" + R.drawable.search);
                this.items.putEntry(cg.getName(), 0L, cg);
                this.totalSize = ((int) (this.totalSize + cg.getSize()));
            } else if (key.equalsIgnoreCase("chrome browse")) {
                cg.setLabel(this.context
                        .getString(R.string.chrome_browserecords));
                cg.setSystem(true);
                // Chrome entries take their icon key from Chrome's package name rather than a
                // drawable.
                cg.setKey("pkg:com.android.chrome");
                cg.setPath(String.valueOf(cg.getSize()));
                this.items.putEntry(cg.getName(), 0L, cg);
                this.totalSize = ((int) (this.totalSize + cg.getSize()));
            } else if (key.equalsIgnoreCase("chrome search")) {
                cg.setLabel(this.context
                        .getString(R.string.chrome_searchrecords));
                cg.setSystem(true);
                cg.setPath(String.valueOf(cg.getSize()));
                cg.setKey("pkg:com.android.chrome");
                this.items.putEntry(cg.getName(), 0L, cg);
                this.totalSize = ((int) (this.totalSize + cg.getSize()));
            } else if (!key.equalsIgnoreCase("photo") && key.equalsIgnoreCase("video")) {
                cg.setSystem(false);
                cg.setPath(this.context.getString(R.string.view_videos));
                cg.setKey("res:" + R.drawable.movie);
                this.pendingItems.putEntry(cg.getName(), 0L, cg);
            }
            notifyChanged();
        }
    }

    /**
     * 删除非书签的浏览记录
     * 
     * @param cg 对应的条目
     * @param uri 记录所在的地址
     */
    public void deleteByUri(PackageGroup cg, Uri uri) {
        // The selection "bookmark != 1" keeps bookmarked rows. On SQLiteException the size and
        // entry stay, so cleanAll moves past the entry. Other exceptions are not caught here.
        // notifyChanged runs in every case that returns normally.
        try {
            this.context.getContentResolver().delete(uri, "bookmark != 1",
                    null);
            this.totalSize = ((int) (this.totalSize - cg.getSize()));
            cg.setSize(0L);
            this.items.removeEntry(cg.getName());
        } catch (SQLiteException ex) {
        }
        notifyChanged();
    }

    @Override
    protected void addItem(String key, BaseItem item) {
        // Only PackageGroup items reach the base list. Any other BaseItem is dropped silently.
        if ((item instanceof PackageGroup))
            super.addItem(key, item);
    }

    @Override
    public void onResult(String key, Integer position) {
        // The end of the "pkgscan" step starts the "privdb" step. The end of "privdb" sets
        // progress to 100.
        if (key.equalsIgnoreCase("pkgscan")) {
            startPrivDb();
        } else if (key.equalsIgnoreCase("privdb")) {
            this.privDbProgress = 100;
            notifyCount(100);
        }
    }

    public void reload() {
        this.privDbProgress = 0;
        // Progress is reset and both groups are rebuilt from scratch. startPrivDb runs even when
        // the rebuild throws.
        try {
            this.items.clear();
            this.pendingItems.clear();
            loadItems();
            // startPrivHis sits inside the try, so a failure in loadItems skips it, while
            // startPrivDb below still runs.
            startPrivHis();
        } catch (Exception localException) {
            localException.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }

        startPrivDb();
    }

    @Override
    protected void onPrivDbItem(PackageGroup cg) {
        // These results are view-only and never change totalSize. performAction's fallback later
        // opens app details for the same getTitle() used in this key.
        String name = cg.getName();
        this.pendingItems.putEntry(name, 0L, cg);
        cg.setKey("pkg:" + cg.getTitle());
        notifyChanged();

    }

    public void deleteAllByUri(PackageGroup cg, Uri uri) {
        try {
            // A null selection deletes every row at the URI.
            this.context.getContentResolver().delete(uri, null, null);
            this.totalSize = ((int) (this.totalSize - cg.getSize()));
            cg.setSize(0L);
            this.items.removeEntry(cg.getName());
        } catch (SQLiteException ex) {
        }
        notifyChanged();
    }

    /**
     * Non-system entries open a screen chosen by summary, and the five permission kinds go to
     * openPermissionApps. System entries open the clean list only for the six cleanable kinds; any
     * other system summary does nothing. A null entry is ignored.
     */
    public void performAction(PackageGroup cg) {
        if (cg != null) {
            String key = cg.getSummary();
            if (!cg.isSystem()) {
                if (key.equalsIgnoreCase("sms")) {
                    openSms();
                } else if (key.equalsIgnoreCase("calllog")) {
                    openCallLog();
                } else if (key.equalsIgnoreCase("photo")) {
                    openSimilarPics();
                } else if (key.equalsIgnoreCase("slim")) {
                    openSlimPic();
                } else if (key.equalsIgnoreCase("video")) {
                    openVideoGallery();
                } else if ((!key.equalsIgnoreCase("SMSLog"))
                        && (!key.equalsIgnoreCase("ContactLog"))
                        && (!key.equalsIgnoreCase("Pri_CallLog"))
                        && (!key.equalsIgnoreCase("Location"))
                        && (!key.equalsIgnoreCase("MobileIdentificationNumber"))) {
                    // These four kinds are compared case-sensitively, unlike the checks above
                    // them.
                    if ("autostart".equals(key)) {
                        openAutoStartList(cg);
                    } else if ("servicemanager".equals(key)) {
                        openBackstageService(cg);
                    } else if ("action_event".equals(key)) {
                        openActionActivity();
                    } else if ("wifilog".equals(key)) {
                        openWifiLog();
                    } else {
                        // Any other non-system summary, such as entries from onPrivDbItem, shows a
                        // hint and opens the details screen for the package in getTitle().
                        String str = this.context
                                .getString(R.string.runningappprocess_enter_permissionmgr);
                        Toast.makeText(this.context, str, Toast.LENGTH_LONG)
                                .show();
                        openAppDetails(cg.getTitle());
                    }
                } else
                    openPermissionApps(cg);
            } else if ((key.equalsIgnoreCase("browse"))
                    || (key.equalsIgnoreCase("search"))
                    || (key.equalsIgnoreCase("bookmark"))
                    || (key.equalsIgnoreCase("clipboard"))
                    || (key.equalsIgnoreCase("chrome browse"))
                    || (key.equalsIgnoreCase("chrome search")))
                openCleanList(key);
        }
    }

    @Override
    protected void onItemChanged(String name) {
        super.onItemChanged(name);
        notifyChanged();
    }

    public void cleanAll() {
        int i = 0;
        // processItem removes an entry whose cleaner succeeds, so the next one moves to index i;
        // an entry that stays (unknown kind or failed cleaner) is stepped over.
        while (i < this.items.getItemCount()) {
            // The cast holds because addItem and every putEntry into items in this class take only
            // PackageGroup objects.
            PackageGroup cg = (PackageGroup) ((CacheNode) this.items
                    .getItem(i)).getItem();
            processItem(cg);
            if (this.items.getEntry(cg.getName()) != null) {
                i++;
            }
        }
    }

    /**
     * Stock browser history, with bookmarks kept by deleteByUri's filter.
     */
    public void cleanBrowse(PackageGroup cg) {
        deleteByUri(cg, BrowserRecords.bookmarksUri);
    }

    @SuppressWarnings("deprecation")
    public void refreshCounts() {
        // Zeroing first means entries found again by startPrivHis are not counted twice.
        this.totalSize = 0;
        addPackageItem("pkg:browse");
        addPackageItem("pkg:search");
        addPackageItem("pkg:bookmark");
        addPackageItem("pkg:chrome browse");
        addPackageItem("pkg:chrome search");
        // The clipboard entry is stored under its caption at both put sites, so this removal
        // matches it.
        addPackageItem(this.context.getString(R.string.clipboard_content_caption));
        startPrivHis();

        int clipboard = countClipboardItems();
        if (clipboard > 0) {
            PackageGroup cg = new PackageGroup();
            String clipboard_caption = this.context
                    .getString(R.string.clipboard_content_caption);
            cg.setLabel(clipboard_caption);
            cg.setKey("res:" + R.drawable.clipboard);
            cg.setPath(clipboard + "");
            cg.setSystem(true);
            cg.setSummary("clipboard");
            cg.setSize(clipboard);
            cg.setItemName(clipboard_caption);

            this.items.putEntry(clipboard_caption, 0L, cg);
            addItem(clipboard_caption, cg);
            this.totalSize = ((int) (this.totalSize + cg.getSize()));
        }
    }

    /**
     * Deletes every row of the stock browser searches, with no filter.
     */
    public void cleanSearch(PackageGroup cg) {
        deleteAllByUri(cg, BrowserRecords.searchesUri);
    }

    public void cleanBookmark(PackageGroup cg) {
        try {
            // Deletes only bookmarked rows, the complement of deleteByUri's filter, at a fixed
            // browser URI.
            this.context.getContentResolver().delete(
                    Uri.parse("content://browser/bookmarks"), "bookmark = 1",
                    null);
            this.totalSize = ((int) (this.totalSize - cg.getSize()));
            cg.setSize(0L);
            this.items.removeEntry(cg.getName());
        } catch (SQLiteException ex) {
        }
        notifyChanged();
    }

    /**
     * True while any cleanable entry is still listed.
     */
    public boolean hasItems() {
        return this.items.getItemCount() > 0;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public void cleanClipboard(PackageGroup cg) {
        try {
            ClipboardManager cm = (ClipboardManager) this.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Clearing the text empties the clipboard. Any exception leaves the size, the entry
            // and totalSize unchanged.
            cm.setText(null);
            this.totalSize = ((int) (this.totalSize - cg.getSize()));
            cg.setSize(0L);
            this.items.removeEntry(cg.getName());
        } catch (Exception localException) {
        }
        notifyChanged();
    }
}
