/*
 * Loads thumbnails off the main thread: loadAsync returns a cached bitmap at once, or queues a
 * LoadTask2 on a thread pool and returns a placeholder; the task decodes the spec, stores a soft
 * reference in cache and posts the result through handler to the callback. Soft references let
 * bitmaps be reclaimed under memory pressure, after which the next request decodes again. The
 * handler is built in the constructor, so callbacks run on the thread that called create, which
 * needs a Looper.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailLoader {

    private ExecutorService executor; // 线程池

    private BitmapFactory.Options decodeOptions;
    //图片缓存
    Map<String, SoftReference<Bitmap>> cache;
    Handler handler;

    private int screenWidth;
    private int screenHeight;

    private ThumbnailLoader(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Screen size sets the pixel budget that decodeFile samples down to.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        cache = new HashMap<String, SoftReference<Bitmap>>();
        executor = Executors.newFixedThreadPool(2);
        handler = new Handler();

        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inPurgeable = true;
    }

    public static ThumbnailLoader create(Context context) {
        return new ThumbnailLoader(context);
    }

    // pathSpec 形如 "媒体库ID:文件路径"，ID 大于 0 时取媒体库缩略图，否则解码文件
    final Bitmap decodeSpec(String pathSpec) {
        Bitmap bitmap = null;
        // Needs exactly two parts, so a path containing a colon yields null. "12:/sdcard/a.jpg"
        // fetches MediaStore micro thumbnail 12, while "0:/sdcard/a.jpg" decodes the file.
        String pair[] = pathSpec.split(":");
        if (pair.length == 2) {
            String id = pair[0];
            String path = pair[1];
            int imgId = Integer.decode(id).intValue();
            if (imgId > 0) {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(BaseApplication.getContext().getContentResolver(), imgId,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } else {
                try {
                    return decodeFile(path);
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

    public Bitmap decodeFile(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Keeps the pixel count near one screen's worth; on a 1080x1920 screen of 2,073,600
        // pixels, a 4000x3000 photo gets ceil(sqrt(12,000,000/2,073,600)) = 3, rounded up to 4.
        opts.inSampleSize = BitmapUtils.computeSampleSize(opts, -1, screenHeight * screenWidth);
        opts.inJustDecodeBounds = false;

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeFile(path, opts);
        } catch (Exception e) {
        }
        return bm;
    }

    public Bitmap loadAsync(final String imagePathSpec, final LoadCallback callback) {
        // A reference cleared by the garbage collector falls through and triggers a reload.
        if (cache.containsKey(imagePathSpec)) {
            SoftReference<Bitmap> bitmapRef = cache.get(imagePathSpec);
            if (bitmapRef != null) {
                Bitmap bitmap = bitmapRef.get();
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        // The callback fires later only if decoding succeeds.
        executor.submit(new LoadTask2(this, imagePathSpec, callback));
        return defaultBitmap();
    }

    /**
     * Clears every reference and empties cache, stops queued and running tasks, then replaces the
     * pool with a four-thread one; a task already past decoding can still put into the emptied
     * cache and post its callback.
     */
    public void reset() {
        try {
            for (String k : cache.keySet()) {
                SoftReference<Bitmap> bitmapRef = cache.get(k);
                if (bitmapRef != null) {
                    bitmapRef.clear();
                }
            }
            cache.clear();
            try {
                executor.shutdownNow();
            } catch (Exception e) {
            } catch (Error e) {
            }
            executor = Executors.newFixedThreadPool(4);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public Bitmap defaultBitmap() {
        // The placeholder shares the cache map under a fixed key, so reset drops it too and it is
        // decoded again when next needed.
        if (cache.containsKey("defaultbitmap")) {
            SoftReference<Bitmap> bitmapRef = cache.get("defaultbitmap");
            if (bitmapRef.get() != null) {
                return bitmapRef.get();
            }
        }
        Bitmap bm = BitmapFactory.decodeResource(BaseApplication.getContext().getResources(), R.drawable.pic_error);
        cache.put("defaultbitmap", new SoftReference<Bitmap>(bm));
        return bm;
    }

}
