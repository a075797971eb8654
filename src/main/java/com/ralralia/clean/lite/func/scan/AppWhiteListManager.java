/*
 * Keeps a white group and a common group of apps on top of BasePresenter's package scan. Package
 * names stored under "pwhite2" are loaded at construction. When the "pkgscan" result arrives, the
 * scanned packages with a usable label are passed along with those names to startWhiteEx, and the
 * "appwhiteex" result starts sorting. A toggle or a check event posts a WhiteListChange through
 * the event bus, and onEventMainThread moves the item between the groups and flips its enabled and
 * checked state. Sorting runs as the named steps "sortwhite" and "sortcommon", and onPathDone
 * answers each by calling startWhiteSort on its group.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.model.ItemCheckEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用白名单功能
 */
public class AppWhiteListManager extends BasePresenter {
    /**
     * toggleWhite changes this list and saves it back under the same "pwhite2" key it was loaded
     * from.
     */
    private final List<String> whiteNames;
    /**
     * Both groups come from taskQueue.addTask, and onEventMainThread moves items between them.
     */
    private CacheGroup whiteList;
    private CacheGroup commonList;
    private boolean showCommon;
    private boolean sorting = false;

    public AppWhiteListManager(Context context, boolean commonListVisible) {
        super(context, "appwhite", 1);
        pkgName = "appwhite";
        whiteNames = splitLabels("pwhite2");
        String name = this.context.getString(R.string.std_white_title);
        whiteList = taskQueue.addTask(name, 0, 0);

        name = this.context.getString(R.string.std_common_title);
        commonList = taskQueue.addTask(name, 0, 0);

        showCommon = commonListVisible;
    }

    @Override
    public void onEvent(ItemCheckEvent event) {
        updateWhiteState(event.getName(), event.getCount());
    }

    // 包名和标签都有效且不相同
    private boolean isUserApp(PackageItem app) {
        String pkgName = app.getPackageName();
        String label = app.getSortName();
        // For example, an app whose sort name is just its package name, or is empty, is left out.
        if (pkgName == null || label == null || label.equalsIgnoreCase("") || pkgName.equalsIgnoreCase(label)) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPkgItem(PackageItem pi) {
        super.onPkgItem(pi);
    }

    /**
     * Returns the same value as getCommonCount.
     */
    public int getCommonListCount() {
        return commonList.getItemCount();
    }

    public int getCommonCount() {
        return commonList.getItemCount();
    }

    /**
     * Returns the white group's size, or 0 when no names were loaded.
     */
    public int getLoadedWhiteCount() {
        return whiteNames == null ? 0 : whiteList.getItemCount();
    }

    /**
     * Returns null for an index outside the common group or an empty node. Otherwise the node's
     * item is cast to PackageItem.
     */
    public PackageItem getCommonItem(int location) {

        CacheGroup group = commonList;
        if (location < 0 || location >= group.getItemCount()) {
            return null;
        }
        CacheNode node = group.getItem(location);
        if (node != null) {
            return (PackageItem) node.getItem();
        } else {
            return null;
        }
    }

    @Override
    public void onResult(String name, Integer count) {

        if (name.equalsIgnoreCase("pkgscan")) {
            // This local list of package names shadows the whiteList group field.
            List<String> whiteList = new ArrayList<String>();
            List<BaseItem> items = copyItems();

            for (int i = 0; i < items.size(); i++) {
                // The cast relies on addItem keeping only PackageItem instances.
                PackageItem app = (PackageItem) items.get(i);
                if (isUserApp(app)) {
                    whiteList.add(app.getPackageName());
                }
            }
            startWhiteEx(whiteNames, whiteList);

        } else if (name.equalsIgnoreCase("appwhiteex")) {
            // The "appwhiteex" result starts the white-group sort step.
            sortWhite();

        } else if (name.equalsIgnoreCase("whitelistsort")) {
            sorting = true;
            notifyCount(100);
        }
        // Runs for every result name, whether or not it matched above.
        notifyChanged();
        super.onResult(name, count);
    }

    /**
     * Looks the app up under "pkg:" plus its package name and posts nothing when no such item is
     * stored. Any enabled value other than 1 posts action 0.
     */
    public void updateWhiteState(String packageName, int enabled) {
        BaseItem item = findItem("pkg:" + packageName);
        if (item != null) {
            PackageItem app = (PackageItem) item;
            if (enabled == 1) {
                postEvent(new WhiteListChange(this, 1, app));
            } else {
                postEvent(new WhiteListChange(this, 0, app));
            }
        }
    }

    /**
     * Returns the white group's size.
     */
    public int getWhiteCount() {
        return whiteList.getItemCount();
    }

    public PackageItem getWhiteItem(int location) {
        CacheGroup group = whiteList;
        if (location < 0 || location >= group.getItemCount()) {
            return null;
        }
        CacheNode node = group.getItem(location);
        if (node != null) {
            return (PackageItem) node.getItem();
        } else {
            return null;
        }
    }

    /**
     * Anything that isn't a PackageItem is dropped, so every stored item can be cast to
     * PackageItem.
     */
    @Override
    protected void addItem(String groupName, BaseItem item) {
        if (item instanceof PackageItem) {
            super.addItem(groupName, item);
        }
    }

    /**
     * The direction depends on the current enabled state: enabled apps leave whiteNames and others
     * join it. The list is saved before the event is posted, and the groups only change when
     * onEventMainThread handles that event.
     */
    public void toggleWhite(PackageItem app) {
        int enabled;
        String packageName = app.getPackageName();
        if (app.isEnabled()) {
            enabled = 0;
            whiteNames.remove(packageName);
            saveList("pwhite2", whiteNames);

        } else {
            enabled = 1;

            whiteNames.add(packageName);
            saveList("pwhite2", whiteNames);
        }
        updateWhiteState(packageName, enabled);
    }

    /**
     * EventBus calls this on the main thread. Action 1 puts the app into the white group under its
     * sort name and removes it from the common group by key. Any other action does the reverse.
     * The listener then receives an empty status.
     */
    public void onEventMainThread(WhiteListChange change) {
        PackageItem app = change.getApp();
        if (change.action == 1) {
            app.setEnabled(true);
            app.setChecked(true);
            whiteList.putEntry(app.getSortName(), 0L, app);
            commonList.removeEntry(app.getKey());

        } else {
            app.setEnabled(false);
            app.setChecked(false);
            commonList.putEntry(app.getSortName(), 0L, app);
            whiteList.removeEntry(app.getKey());
        }

        if (listener != null) {
            listener.onStatus("");
        }
    }

    @Override
    protected void onPathDone(String name) {
        // Only the "sortcommon" step reports an empty status to the listener; super runs for every
        // step name.
        if (name.equalsIgnoreCase("sortwhite")) {

            startWhiteSort(whiteList.getItems());

        } else if (name.equalsIgnoreCase("sortcommon")) {

            startWhiteSort(commonList.getItems());
            if (listener != null) {
                listener.onStatus("");
            }
        }
        super.onPathDone(name);
    }

    /**
     * Every add or remove through updateItem refreshes listeners.
     */
    @Override
    protected void onItemChanged(String pkgname) {
        notifyChanged();
    }

    /**
     * Starts the app scan that loads both groups, then clears the sorting flag that 'whitelistsort' set.
     */
    public void resetSort() {
        startPkgScanFlag(true);
        sorting = false;
    }

    /**
     * Resets the count to 0, then schedules the step that onPathDone answers by sorting the white
     * group.
     */
    public void sortWhite() {
        notifyCount(0);

        scheduleStep("sortwhite");
    }

    /**
     * Same as sortWhite, but for the common group.
     */
    public void sortCommon() {
        notifyCount(0);

        scheduleStep("sortcommon");
    }

}
