/*
 * Holds the image list for one scan type and drives the scan pipeline around it. startSimilarScan
 * or startSlimScan reset state, reload cached items and schedule a path. onPathDone and onResult
 * then chain the image scan, grouping and processing steps. onGroupList hands grouped batches back
 * as ImageListEvent, and onEventMainThread copies them into items. The regroup methods rebuild
 * items as contiguous groups, each padded to a multiple of three and sorted by key.
 * setGroupSelected and isGroupSelected stop at the first entry past a group, so they rely on that
 * contiguity. Selection lives in each entry's marked flag.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralralia.clean.lite.func.appscan.BaseItem;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.cache.AppSwitch;
import com.ralralia.clean.lite.func.model.ProgressEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ImageCache extends BasePresenter {

    /**
     * Joined with scanType to form the name given to BasePresenter, e.g. "imagecontentslim" for
     * scanType "slim".
     */
    private static String cachePrefix = "imagecontent";

    /**
     * Set by onGroupMap and handed to startSlimScan or startSimilarScan when the "imageprocess"
     * path finishes.
     */
    private HashMap<String, List<ImageInfo>> groupMap;

    /**
     * Reset to 100 by the start methods and raised by 2 for each grouped image in onGroupItem.
     */
    private int progress;
    /**
     * Reset to 0 by the start methods and set to the total reported by onGroupList.
     */
    private int stage;

    /**
     * Suffix for the step keys matched in onResult and the cache key for loadCachedItems and
     * saveItems. "slim" or "similar" chooses which scan runs at the processing step.
     */
    private String scanType = "";

    /**
     * Set only by restoreItems; once it is true, saveItems writes nothing.
     */
    private boolean loaded = false;

    /**
     * The working list; getItems returns this same list, so callers see and share every change
     * made here.
     */
    private List<ImageInfo> items = new ArrayList<ImageInfo>();

    /**
     * A single SimpleDateFormat with pattern yyyy-M-d, read by every DateStringComparator built
     * for this cache to parse group keys.
     */
    final SimpleDateFormat dateFormat;

    public ImageCache(Context context, String scanType) {
        super(context, cachePrefix + scanType);
        this.scanType = scanType;
        dateFormat = new SimpleDateFormat("yyyy-M-d");
    }

    /**
     * Appends each element in order; a null list is ignored. Callers that replace the contents
     * clear items first.
     */
    private void addItems(List<ImageInfo> items1) {
        if (items1 == null) {
            return;
        }
        try {
            int size = items1.size();
            for (int i = 0; i < size; i++) {
                items.add(items1.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums size5 over every entry; returns 0 for an empty list.
     */
    public long getTotalSize() {
        long ret = 0;
        if (items != null && !items.isEmpty()) {
            for (int i = 0, size = items.size(); i < size; i++) {
                ImageInfo item = items.get(i);
                ret += item.size5;
            }
        }
        return ret;
    }

    /**
     * 重新分组
     */
    public boolean regroupItems() {
        // Works on a copy so entries can be dropped through the iterator while items stays intact
        // until a result exists.
        List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
        imageInfos.addAll(items);
        HashMap<String, List<ImageInfo>> map1 = new HashMap<String, List<ImageInfo>>();
        Iterator<ImageInfo> iterator = imageInfos.iterator();
        while (iterator.hasNext()) {
            ImageInfo image = iterator.next();
            // Entries with no path, or whose file no longer exists, are dropped; the rest are
            // bucketed by thumbnailPath.
            if (TextUtils.isEmpty(image.path2)) {
                iterator.remove();
            } else {
                File file = new File(image.path2);
                if (!file.exists()) {
                    iterator.remove();
                } else {
                    List<ImageInfo> imageInfos2 = map1.get(image.thumbnailPath);
                    if (imageInfos2 == null) {
                        imageInfos2 = new ArrayList<ImageInfo>();
                        map1.put(image.thumbnailPath, imageInfos2);
                    }
                    // Position of the entry inside its bucket; the loop below sets the same
                    // numbering again.
                    image.index = imageInfos2.size();
                    imageInfos2.add(image);
                }
            }
        }
        // The copy is emptied so it can be reused as the output list.
        imageInfos.clear();
        // When nothing survives, items is left as it was and the method still reports true.
        if (map1.isEmpty()) {
            return true;
        }
        List<String> keys2 = new ArrayList<String>();
        for (String key : map1.keySet()) {
            List<ImageInfo> imageInfos2 = map1.get(key);
            for (int j = 0; j < imageInfos2.size(); j++) {
                ImageInfo image = imageInfos2.get(j);
                image.index = j;
            }
            if (imageInfos2 != null && imageInfos2.size() > 0) {
                keys2.add(key);
                // Pads each group to a multiple of three. Four images give remainder 1, so two
                // entries with indexes 4 and 5 are added, making 6; five images get one entry at
                // index 5.
                int remainder = imageInfos2.size() % 3;
                if (remainder == 1) {
                    imageInfos2.add(new ImageInfo(key, imageInfos2.size()));
                    imageInfos2.add(new ImageInfo(key, imageInfos2.size()));
                } else if (remainder == 2) {
                    imageInfos2.add(new ImageInfo(key, imageInfos2.size()));
                }
            }
        }

        if (!keys2.isEmpty()) {
            String[] keys3 = new String[keys2.size()];
            keys2.toArray(keys3);
            // Groups are ordered newest date key first; keys that do not parse keep no defined
            // relative order.
            Arrays.sort(keys3, new DateStringComparator(this));
            for (String key : keys3) {
                // Appending whole groups keeps each group's entries contiguous, which the group
                // selection methods depend on.
                imageInfos.addAll(imageInfos.size(), map1.get(key));
            }
        }

        // items is replaced only by a non-empty result.
        if (imageInfos.size() > 0) {
            items.clear();
            addItems(imageInfos);
        }
        return true;
    }

    /**
     * Removes every entry with an empty path2 in place, without notifying the listener.
     */
    public void removeEmptyPaths() {
        Iterator<ImageInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.isEmpty(iterator.next().path2)) {
                iterator.remove();
            }
        }
    }

    /**
     * 刷新大小
     */
    public void refreshSizes() {
        // Records shrunkSize only when the file on disk is now smaller than size5. For example,
        // size5 2,000,000 and a file of 800,000 set shrunkSize to 800,000. Missing files and files
        // that are not smaller keep their old shrunkSize.
        for (int i = items.size() - 1; i >= 0; i--) {
            ImageInfo image = items.get(i);
            String path = image.path2;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.length() < image.size5) {
                    image.shrunkSize = file.length();
                }
            }
        }
        // An empty status string is what the listener receives after list or selection changes
        // here.
        if (listener != null) {
            listener.onStatus("");
        }
    }

    /**
     * 是否有选中且大小为0的项目
     */
    public boolean hasSelectedZeroSize() {
        // Only entries that have a path and whose marked flag is set count. marked is the
        // selection flag set by toggleSelected and selectAll.
        for (ImageInfo info : items) {
            if (!TextUtils.isEmpty(info.path2) && info.marked) {
                // Returns on the first selected entry with a non-positive shrunkSize; an empty
                // list gives false.
                if (info.shrunkSize <= 0) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Whether any entry with a path has its marked (selection) flag set.
     */
    public boolean hasSelection() {
        for (ImageInfo info : items) {
            if (!TextUtils.isEmpty(info.path2) && info.marked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Out-of-range positions, negative ones included, return null instead of throwing.
     */
    public ImageInfo getItemAt(int pos) {
        ImageInfo item = null;
        if (pos >= 0 && pos < items.size()) {
            item = items.get(pos);
        }

        return item;
    }

    public void loadCachedItems() {
        // Cached under the scanType key by saveItems. The list is appended to items and regrouped,
        // and nothing happens when no cache entry exists.
        Object obj = getCachedDefault(scanType);
        if (obj != null) {
            // The cached object is assumed to be the list stored by saveItems.
            List<ImageInfo> items1 = (List<ImageInfo>) obj;
            addItems(items1);
            regroupItems();
        }
    }

    @Override
    protected void onGroupItem(ImageInfo imageInfo) {
        progress += 2;
    }

    @Override
    protected void addItem(String source, BaseItem item) {
        // Items that are not ImageInfo never reach the base list, which lets onPathDone cast
        // copyItems results to ImageInfo.
        if (item instanceof ImageInfo) {
            super.addItem(source, item);
        }
    }

    @Override
    public void onResult(String key, Integer value) {
        // "imagescan"+scanType leads to grouping, and "imagegroup"+scanType leads to processing.
        // Either processing result reports a count of 100. The base handler runs for every key.
        if (key.equalsIgnoreCase("imagescan" + scanType)) {
            scheduleStep("imagegroup");
        } else if (key.equalsIgnoreCase("imagegroup" + scanType)) {
            scheduleStep("imageprocess");
        } else if (key.equalsIgnoreCase("imageprocessslim")) {
            notifyCount(100);
        } else if (key.equalsIgnoreCase("imageprocesssimilar")) {
            notifyCount(100);
        }
        super.onResult(key, value);
    }

    @Override
    protected void onGroupMap(String key, HashMap<String, List<ImageInfo>> groupMap) {
        this.groupMap = groupMap;
    }

    @Override
    protected void onGroupList(String key, List<ImageInfo> items, int total) {
        this.stage = total;
        // Empty batches are not posted; the stage total is recorded either way.
        if (items.size() > 0) {
            postEvent(new ImageListEvent(this, items));
        }
    }

    /**
     * 重新分组，参数为false时删除选中的图片
     */
    public boolean deleteSelectedAndRegroup(boolean regroupOnly) {
        // With regroupOnly true, entries are regrouped by source and missing files are dropped.
        // With false, every entry whose marked flag is set is deleted from MediaStore and from
        // disk, and the rest are regrouped.
        List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
        imageInfos.addAll(items);
        HashMap<String, List<ImageInfo>> map1 = new HashMap<String, List<ImageInfo>>();
        Iterator<ImageInfo> iterator = imageInfos.iterator();
        while (iterator.hasNext()) {
            ImageInfo image = iterator.next();
            // Unlike regroupItems, null entries are dropped here as well.
            if (image == null || TextUtils.isEmpty(image.path2)) {
                iterator.remove();
                continue;
            }
            if (regroupOnly) {
                File file = new File(image.path2);
                if (!file.exists()) {
                    iterator.remove();
                    continue;
                }
                // Groups are keyed by source here, whereas regroupItems keys them by
                // thumbnailPath.
                List<ImageInfo> imageInfos2 = map1.get(image.source);
                if (imageInfos2 == null) {
                    imageInfos2 = new ArrayList<ImageInfo>();
                    map1.put(image.source, imageInfos2);
                }
                image.index = imageInfos2.size();
                imageInfos2.add(image);
            } else {
                if (image.marked) {
                    // The MediaStore row id is taken from image.mediaId.
                    String where = MediaStore.Images.Media._ID + "=" + image.mediaId;
                    // The MediaStore row is deleted first, then the file, then size5 is zeroed and
                    // the entry leaves the result.
                    context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, null);
                    final File file = new File(image.path2);
                    file.delete();
                    image.size5 = 0;
                    iterator.remove();
                } else {
                    List<ImageInfo> imageInfos2 = map1.get(image.source);
                    if (imageInfos2 == null) {
                        imageInfos2 = new ArrayList<ImageInfo>();
                        map1.put(image.source, imageInfos2);
                    }
                    image.index = imageInfos2.size();
                    imageInfos2.add(image);
                }
            }

        }

        // Unlike regroupItems, an empty result returns false; after a deletion items is emptied too.
        if (map1.isEmpty()) {
            if (!regroupOnly) {
                items.clear();
            }
            return false;
        }
        List<String> keys2 = new ArrayList<String>();
        for (String key : map1.keySet()) {
            List<ImageInfo> imageInfos2 = map1.get(key);
            if (imageInfos2 == null || imageInfos2.size() < 2) {
                continue;// 少于2个不显示
            }
            // Because single-entry groups are skipped, those entries do not reach imageInfos3 and
            // vanish from items after a successful regroup.
            keys2.add(key);
            // Same padding rule as regroupItems: groups of 4 grow to 6, and groups of 5 grow to 6.
            int remainder = imageInfos2.size() % 3;
            if (remainder == 1) {
                imageInfos2.add(new ImageInfo(key, imageInfos2.size()));
                imageInfos2.add(new ImageInfo(key, imageInfos2.size()));
            } else if (remainder == 2) {
                imageInfos2.add(new ImageInfo(key, imageInfos2.size()));
            }
        }

        if (keys2.isEmpty()) {
            if (!regroupOnly) {
                items.clear();
            }
            return false;
        }
        String[] keys3 = new String[keys2.size()];
        keys2.toArray(keys3);
        // Keys are ordered by the number before "__", largest first.
        Arrays.sort(keys3, new TimestampPrefixComparator(this));
        List<ImageInfo> imageInfos3 = new ArrayList<ImageInfo>();
        for (String key : keys3) {
            imageInfos3.addAll(imageInfos3.size(), map1.get(key));
        }

        if (imageInfos3 == null || imageInfos3.isEmpty()) {
            return false;
        }

        // items is replaced only once a non-empty result exists.
        items.clear();
        addItems(imageInfos3);
        return true;
    }

    public void saveItems() {
        // Stores a copy of items under the scanType key unless restoreItems has set loaded.
        if (!loaded) {
            List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
            imageInfos.addAll(items);
            putValue(scanType, imageInfos);
        }
    }

    public void removeItemAt(int position) {
        // position must not be negative; positions at or past the end are ignored.
        if (position < items.size()) {
            ImageInfo image = items.get(position);
            String pathPrefix = image.source;
            items.remove(position);
            List<Integer> positions = new ArrayList<Integer>();
            // Counts the remaining entries of the same source. Exactly one left means it is
            // removed too, so a pair never shrinks to a single entry. Finding a second match
            // clears positions and stops, so with three in the group only the chosen entry goes.
            for (int i = items.size() - 1; i >= 0; i--) {
                ImageInfo temp = items.get(i);
                if (temp.source.equalsIgnoreCase(pathPrefix)) {
                    positions.add(i);
                    if (positions.size() > 1) {
                        positions.clear();
                        break;
                    }
                }
            }
            for (int i : positions) {
                // The loop variable is an int, so this calls remove by index, not remove(Object).
                items.remove(i);
            }
            positions.clear();
            if (listener != null) {
                listener.onStatus("");
            }
        }
    }

    public void toggleSelected(ImageInfo item) {
        // Unlike selectAll, entries without a path are toggled too.
        item.marked = !item.marked;
        if (listener != null) {
            listener.onStatus("");
        }
    }

    @Override
    protected void onPathDone(String from) {
        // A new image scan starts only when the cache supplied no items. The argument is 100 *
        // 1024 = 102,400 for similar and 512 * 1024 = 524,288 for slim.
        if (from.equalsIgnoreCase("similarscan")) {
            if (items.size() < 1) {
                startImageScan(scanType, 100 * 1024);
            } else {
                notifyCount(100);
            }
        } else if (from.equalsIgnoreCase("slimscan")) {
            if (items.size() < 1) {
                startImageScan(scanType, 512 * 1024);
            } else {
                notifyCount(100);
            }
        } else if (from.equalsIgnoreCase("imagegroup")) {
            // The cast holds because addItem forwards only ImageInfo to the base list.
            List<ImageInfo> items = new ArrayList<ImageInfo>();
            List<BaseItem> infos = copyItems();
            int size = infos.size();
            for (int i = 0; i < size; i++) {
                items.add((ImageInfo) infos.get(i));
            }
            startImageGroup(scanType, items);
        } else if (from.equalsIgnoreCase("imageprocess")) {
            // Other scanType values start nothing at this step.
            if (scanType.equalsIgnoreCase("slim")) {
                startSlimScan(groupMap);
            } else if (scanType.equalsIgnoreCase("similar")) {
                startSimilarScan(groupMap);
            }
        }
    }

    /**
     * 设置组选中标志
     * 
     * @param source
     * @param selected
     */
    public void setGroupSelected(String source, boolean selected) {
        // Scans backward and marks the matching group's entries that have a path. It breaks at the
        // first non-matching entry after the group, so it needs the group to be contiguous.
        int begin = -1;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (i < items.size()) {
                ImageInfo item = items.get(i);
                if (source.equals(item.source)) {
                    begin = i;
                    if (!TextUtils.isEmpty(item.path2)) {
                        item.marked = selected;
                    }
                } else if (begin > -1) {
                    break;
                }
            }
        }
    }

    public void startSimilarScan() {
        // Posts a 100/0 progress event and clears items, then reloads the cached items through
        // loadCachedItems before the path starts.
        EventBus.getDefault().postSticky(new ProgressEvent(100, 0));
        progress = 100;
        stage = 0;
        clearItems();
        items.clear();
        notifyCount(0);
        loadCachedItems();
        // Scheduled after the cache reload, so onPathDone can see whether items is empty.
        scheduleStep("similarscan");
    }

    public void startSlimScan() {
        EventBus.getDefault().postSticky(new ProgressEvent(100, 0));
        progress = 100;
        stage = 0;
        clearItems();
        items.clear();
        notifyCount(0);
        loadCachedItems();
        // Same reset as startSimilarScan, ending in the "slimscan" path.
        scheduleStep("slimscan");
    }

    public int getProgress() {
        // Reads the sticky ProgressEvent; with none posted it returns 100, and getProgressTotal
        // returns 0.
        ProgressEvent event = (ProgressEvent) EventBus.getDefault().getStickyEvent(ProgressEvent.class);
        if (event == null) {
            return 100;
        }
        return event.getProgress();
    }

    public int getProgressTotal() {
        ProgressEvent event = (ProgressEvent) EventBus.getDefault().getStickyEvent(ProgressEvent.class);
        if (event == null) {
            return 0;
        }
        return event.getTotal();
    }

    public List<ImageInfo> getItems() {
        return items;
    }

    /**
     * Keeps only entries that have a path, empties the list passed in, and sets loaded so
     * saveItems stops saving. A null argument still clears items but leaves loaded unchanged.
     */
    public void restoreItems(List<ImageInfo> items1) {
        items.clear();
        if (items1 != null) {
            int size = items1.size();
            for (int i = 0; i < size; i++) {
                ImageInfo temp = items1.get(i);
                if (!TextUtils.isEmpty(temp.path2)) {
                    items.add(temp);
                }
            }
            items1.clear();
            loaded = true;
        }
    }

    public void setScanLocked(boolean lock) {
        if (lock) {
            // AppSwitch is called statically, so this is class-level state, not per-instance
            // state.
            AppSwitch.enable();
        } else {
            AppSwitch.disable();
        }
    }

    public int getImageCount() {
        return items.size();
    }

    public void selectAll(boolean selected) {
        for (ImageInfo item : items) {
            // Entries without a path keep their flag.
            if (!TextUtils.isEmpty(item.path2)) {
                item.marked = selected;
            }
        }
        if (listener != null) {
            listener.onStatus("");
        }
    }

    /**
     * 返回有效的项目数量
     */
    public int countValidItems() {
        int ret = 0;
        for (int i = 0; i < items.size(); i++) {
            ImageInfo image = items.get(i);
            // Entries without a path are not counted, so this can be below getImageCount.
            if (!TextUtils.isEmpty(image.path2)) {
                ret++;
            }
        }
        return ret;
    }

    public void onEventMainThread(ImageListEvent event) {
        // An event with a list replaces items. Without one, action -1 removes event.item. The
        // listener is notified in every case.
        if (event.items != null) {
            items.clear();
            addItems(event.items);
        } else if (event.action == -1) {
            if (event.item != null) {
                items.remove(event.item);
            }

        }
        if (listener != null) {
            listener.onStatus("");
        }
    }

    /**
     * 判断组是否被选中
     * 
     * @param source
     */
    public boolean isGroupSelected(String source) {
        // Returns false for an empty source. It returns true when every entry with a path in the
        // group is marked, and also when no entry has that source. Entries without a path are
        // ignored, and the backward scan stops at the first non-matching entry after the group.
        boolean ret = true;
        if (!TextUtils.isEmpty(source)) {
            boolean found = false;
            for (int i = items.size() - 1; i >= 0; i--) {
                if (i < items.size()) {
                    ImageInfo info = items.get(i);
                    if (info != null && source.equals(info.source)) {
                        found = true;
                        if (!TextUtils.isEmpty(info.path2) && !info.marked) {
                            return false;
                        }
                    } else {
                        if (found) {
                            break;
                        }
                    }
                }
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 获取路径位置
     */
    public int indexOfPath(String path) {
        // First case-insensitive match wins. No match returns 0, the same result as a match at the
        // start.
        int ret = 0;
        for (int i = 0; i < items.size(); i++) {
            ImageInfo temp = items.get(i);
            if (temp.path2.equalsIgnoreCase(path)) {
                ret = i;
                break;
            }
        }
        return ret;
    }
}
