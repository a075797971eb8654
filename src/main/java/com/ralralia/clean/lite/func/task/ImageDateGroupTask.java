/*
 * Groups a list of images by the date in their EXIF data, with at most 100 images per group, and
 * posts the resulting map as a MapModel named by the task tag. Date keys are cached per image path
 * in the "cachepic" shared preferences, so later runs skip the EXIF read. Progress goes out as a
 * sticky ProgressEvent on the default EventBus after each image. Each image's thumbnailPath field
 * is overwritten with its date key whenever one is parsed or cached.
 */
package com.ralralia.clean.lite.func.task;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.cache.ImageHasher;
import com.ralralia.clean.lite.func.cache.AppSwitch;
import com.ralralia.clean.lite.func.model.MapModel;
import com.ralralia.clean.lite.func.model.ProgressEvent;
import com.ralralia.clean.lite.func.appscan.ImageInfo;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class ImageDateGroupTask extends ActionTask {

    /**
     * Holds day-only keys for the "imagegroupslim" task and day-and-hour keys otherwise.
     */
    private final SimpleDateFormat dayFormat;

    private final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * EXIF writes dates with colons, so this second pattern is tried when the dash pattern fails.
     */
    private final DateFormat exifFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");

    private final List<ImageInfo> images;
    private int total;
    private int processed;
    private ImageHasher settings = ImageHasher.getInstance();
    private ContentResolver resolver;

    public ImageDateGroupTask(String name, List<ImageInfo> images) {
        super(name);
        if ("imagegroupslim".equals(name)) {
            this.dayFormat = new SimpleDateFormat("yyyy-M-d");
        } else {
            this.dayFormat = new SimpleDateFormat("yyyy-M-d HH");
        }
        resolver = BaseApplication.getContext().getContentResolver();
        this.images = images;
        // The progress total starts at two units per image and grows by 10 for each group created.
        // For example, 30 images give 60, and three groups raise it to 90.
        this.total = images.size() * 2;
        this.processed = 0;
    }

    private boolean shouldContinue() {
        return AppSwitch.isEnabled();
    }

    private void publishProgress(int total, int process) {
        // Totals below 100 are raised to 100, so in the example above 90 is posted as 100.
        if (total < 100) {
            total = 100;
        }
        ProgressEvent event = new ProgressEvent(total, process);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    protected Integer doAction() {
        long time = System.currentTimeMillis();
        publishProgress(0, 0);
        HashMap<String, List<ImageInfo>> map = new HashMap<String, List<ImageInfo>>();
        Context context = BaseApplication.getContext();
        SharedPreferences prefs = context.getSharedPreferences("cachepic", Context.MODE_PRIVATE);
        Map<String, Integer> groupSubCount = new HashMap<String, Integer>();

        for (int i = 0; i < images.size(); i++) {
            // A stop returns 0 at once and posts no map.
            if (isStop()) {
                return 0;
            }
            ImageInfo image = images.get(i);
            String imagePath = image.path2;
            String thumbPath = image.thumbnailPath;
            String dateKey = getCachedDate(prefs, imagePath);
            if (TextUtils.isEmpty(dateKey)) {
                ExifInterface ei = null;
                try {
                    // If no EXIF date can be read, the current thumbnailPath stays as the group
                    // key.
                    dateKey = image.thumbnailPath;
                    ei = new ExifInterface(imagePath);
                } catch (IOException e) {
                }

                if (ei != null) {
                    String dateStr = ei.getAttribute(ExifInterface.TAG_DATETIME);
                    if (!TextUtils.isEmpty(dateStr)) {
                        try {
                            Date date = dateTimeFormat.parse(dateStr);
                            image.thumbnailPath = dayFormat.format(date);
                            dateKey = image.thumbnailPath;
                            // Only keys parsed with the dash pattern are written to the cache.
                            saveCachedDate(prefs, imagePath, dateKey);
                        } catch (ParseException e) {
                            try {
                                Date date = exifFormat.parse(dateStr);
                                image.thumbnailPath = dayFormat.format(date);
                                dateKey = image.thumbnailPath;
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                image.thumbnailPath = dateKey;
            }

            // a day holds at most 100 images per group; further images go to "<date>_<n>" groups
            Integer num = groupSubCount.get(dateKey);
            // With n extra groups already opened for this date, the image goes to "<date>_n", the
            // latest one.
            String group = dateKey;
            if (num != null && num > 0) {
                group = dateKey + "_" + num;
            }
            List<ImageInfo> dayList = map.get(group);
            // The first image of a date opens its base group and resets the extra-group counter to
            // 0.
            if (dayList == null) {
                groupSubCount.put(dateKey, 0);
                dayList = new ArrayList<ImageInfo>();
                map.put(dateKey, dayList);
                total += 10;
            } else if (dayList.size() >= 100) {
                int count = groupSubCount.get(dateKey) + 1;
                groupSubCount.put(dateKey, count);
                dayList = new ArrayList<ImageInfo>();
                map.put(dateKey + "_" + count, dayList);
                total += 10;
            }
            processed++;
            publishProgress(total, processed);
            dayList.add(image);

            // When AppSwitch is off, the loop stops, but the groups built so far are still posted.
            if (!shouldContinue()) {
                break;
            }
        }

        MapModel mapModel = new MapModel(map);
        mapModel.setName(tag);
        notifyEvent(mapModel);

        // Returns 0 directly rather than the base action result.
        return 0;
    }

    private void saveCachedDate(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    private String getCachedDate(SharedPreferences prefs, String name) {
        return prefs.getString(name, "");
    }
}
