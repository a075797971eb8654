/*
 * Queries MediaStore for external JPEG and PNG images ordered by modification date. It posts an
 * ItemModel holding an ImageInfo for each image whose file exists and is larger than the minimum
 * size. Each ImageInfo gets an hour-level date key from the file's last-modified time, and the
 * task tag as its label.
 */
package com.ralralia.clean.lite.func.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.cache.AppSwitch;
import com.ralralia.clean.lite.func.model.ItemModel;
import com.ralralia.clean.lite.func.appscan.ImageInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaScanTask extends ActionTask {
    private long minSize = 0;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d HH");
    private ContentResolver resolver;

    public MediaScanTask(String eventName, long size) {
        super(eventName);
        this.minSize = size;
        Context context = BaseApplication.getContext();
        this.resolver = context.getContentResolver();
    }

    private boolean shouldContinue() {
        return AppSwitch.isEnabled();
    }

    @Override
    protected Integer doAction() {
        // The two selection arguments fill the two placeholders, so both MIME types match.
        Cursor imageCursor = Images.Media.query(resolver, Images.Media.EXTERNAL_CONTENT_URI, null,
                "mime_type=? or mime_type=?", new String[] {
                        "image/jpeg", "image/png"
                }, Images.ImageColumns.DATE_MODIFIED);

        if (imageCursor == null) {
            return 0;
        }

        while (imageCursor.moveToNext()) {
            if (isStop()) {
                break;
            }
            int id = imageCursor.getInt(imageCursor.getColumnIndex(Images.Media._ID));
            String path = imageCursor.getString(imageCursor.getColumnIndex(Images.Media.DATA));
            File file = new File(path);
            // MediaStore rows can point at files that were already removed, and those rows are
            // skipped.
            if (file.exists() == false) {
                continue;
            }

            long filesize = file.length();
            // The comparison is strict, so with a minimum of 0, empty files are left out.
            if (filesize <= minSize) {
                continue;
            }

            long datemodified = file.lastModified();
            // Uses the same "yyyy-M-d HH" pattern as ImageDateGroupTask's non-slim keys.
            String dateselect = dateFormat.format(new Date(datemodified));
            ImageInfo item = new ImageInfo(id, file.getName(), file.getPath(), filesize,
                    datemodified, dateselect);
            item.label = tag;

            ItemModel event = new ItemModel(item);
            notifyEvent(event);
            // Stopping by either check breaks the loop, so the cursor is still closed below.
            if (shouldContinue() == false) {
                break;
            }
        }
        imageCursor.close();
        return 0;
    }
}
