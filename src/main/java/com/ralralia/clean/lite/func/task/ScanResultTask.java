/*
 * Turns groups of images keyed by date strings into one flat list, newest group first. doAction
 * walks the map, posting a sticky ProgressEvent per group and checking the stop and cancel flags,
 * and pads each group with placeholder ImageInfo entries to a multiple of three. It then sorts the
 * keys with DateStringComparator and joins the groups. The result goes out as a CountedItemsModel
 * carrying the current progress; the padding and indexes are written into the lists of the
 * caller's map.
 */
package com.ralralia.clean.lite.func.task;

import android.content.ContentResolver;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.cache.ImageHasher;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.model.CountedItemsModel;
import com.ralralia.clean.lite.func.model.ProgressEvent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ScanResultTask extends ActionTask {

    /**
     * Package-private so DateStringComparator can parse the group keys with it; keys must match
     * the yyyy-M-d pattern to be ordered.
     */
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    private ImageHasher cacheManager;
    private final HashMap<String, List<ImageInfo>> groups;
    private ContentResolver resolver;
    private int progress;
    private int total;

    public ScanResultTask(String tag, HashMap<String, List<ImageInfo>> data) {
        super(tag);
        cacheManager = ImageHasher.getInstance();
        resolver = BaseApplication.getContext().getContentResolver();
        this.groups = data;
        // Both counters resume from the last sticky ProgressEvent, or start at 0 if none was
        // posted: progress takes its progress and total its total.
        progress = readMaxProgress();
        total = readProgress();
    }

    private void postProgress(int total, int finished) {

        // Totals below 100 are raised to 100, so a stored total of 40 is posted as 100.
        if (total < 100) {
            total = 100;
        }
        ProgressEvent ev = new ProgressEvent(total, finished);
        EventBus.getDefault().postSticky(ev);
    }

    private void postResult(List<ImageInfo> data, int step) {

        CountedItemsModel ev = new CountedItemsModel(data, progress);
        ev.setLabel(tag);
        notifyEvent(ev);

    }

    public int readMaxProgress() {
        ProgressEvent ev = (ProgressEvent) EventBus.getDefault().getStickyEvent(ProgressEvent.class);
        int prog = ev == null ? 0 : ev.getProgress();
        return prog;
    }

    public int readProgress() {
        ProgressEvent ev = (ProgressEvent) EventBus.getDefault().getStickyEvent(ProgressEvent.class);
        int prog = ev == null ? 0 : ev.getTotal();
        return prog;
    }

    @Override
    protected Integer doAction() {
        if (groups == null) {
            return 0;
        }

        List<ImageInfo> matchedItems = new ArrayList<ImageInfo>();
        DateStringComparator dateComparator = new DateStringComparator(this);

        if (!groups.isEmpty()) {
            List<String> groupKeyList = new ArrayList<String>();
            Iterator<String> iter = groups.keySet().iterator();
            List<ImageInfo> list = null;
            while (iter.hasNext()) {
                // A stop or cancel returns before any result is posted.
                if (this.isStop()){
                    return 0;
                }
                if(this.isCancel()){
                    return 0;
                }
                // Each group advances progress by 10: starting from 30, three groups post 40, 50
                // and 60.
                progress=progress+10;
                String hash = iter.next();
                postProgress(total, progress);
                list = groups.get(hash);

                for (int i = 0; i < list.size(); i++){
                    // Index records each item's position within its group before padding.
                    list.get(i).index = i;
                }

                if (list != null && list.size() > 0) {
                    groupKeyList.add(hash);
                    // pad the group to a multiple of three items
                    int tail = list.size() % 3;
                    if (tail == 1) {
                        ImageInfo imageInfo = new ImageInfo(hash,list.size());
                        list.add(imageInfo);
                        imageInfo = new ImageInfo(hash,list.size());
                        list.add(imageInfo);
                    } else if (tail == 2) {
                        ImageInfo imageInfo = new ImageInfo(hash,list.size());
                        list.add(imageInfo);
                    }
                }
            }

            if (!groupKeyList.isEmpty()) {
                String strs[] = new String[groupKeyList.size()];
                groupKeyList.toArray(strs);
                Arrays.sort(strs, new DateStringComparator(this));
                for (String it : strs) {
                    // Appending at the end keeps the groups in sorted key order.
                    matchedItems.addAll(matchedItems.size(), groups.get(it));
                }
            }

        }

        postResult(matchedItems, -1);
        return super.doAction();
    }
}
