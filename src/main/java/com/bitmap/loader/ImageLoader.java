package com.bitmap.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.ralralia.clean.lite.f.FileUtils;
import com.ralralia.clean.lite.func.dialog.BitmapUtils;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads scaled images from files into ImageViews. Decoding runs on a small pool, finished bitmaps
 * are kept in a memory cache and set into their view on the main thread. While a load is pending
 * the view shows the loading resource. pause() holds decodes that have not started yet (for
 * example while a list flings) until resume().
 */
public class ImageLoader {

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Bitmaps by path, bounded to an eighth of the heap by their byte count.
     */
    private final LruCache<String, Bitmap> cache;

    /**
     * The path each view waits for. A view that was handed another path since (a recycled list
     * row) no longer matches, so the older load is dropped.
     */
    private final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private final Object pauseLock = new Object();
    private boolean paused = false;

    private int loadingResource = 0;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Side in pixels used when the view has no size yet: a quarter of the screen width.
     */
    private final int defaultSide;

    public ImageLoader(Context context) {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, Bitmap>(maxKb / 8) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024 + 1;
            }
        };
        defaultSide = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    /**
     * The drawable shown while a load is pending; it stays when the file cannot be decoded.
     */
    public void setLoadingResource(int resId) {
        this.loadingResource = resId;
    }

    public void setBitmapConfig(Bitmap.Config config) {
        this.bitmapConfig = config;
    }

    /**
     * Loads an image file, scaled down to about the view's size.
     */
    public void loadImage(ImageView view, String path) {
        load(view, path, false);
    }

    /**
     * Like loadImage, but a file that is not an image (a video) shows a frame of it.
     */
    public void loadThumbnail(ImageView view, String path) {
        load(view, path, true);
    }

    public void pause() {
        synchronized (pauseLock) {
            paused = true;
        }
    }

    public void resume() {
        synchronized (pauseLock) {
            paused = false;
            pauseLock.notifyAll();
        }
    }

    private void load(ImageView view, String path, boolean videoFrame) {
        pending.put(view, path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            pending.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        if (loadingResource != 0) {
            view.setImageResource(loadingResource);
        }
        int side = Math.max(view.getWidth(), view.getHeight());
        if (side <= 0) {
            side = defaultSide;
        }
        executor.submit(new LoadTask(view, path, side, videoFrame));
    }

    /**
     * Waits while the loader is paused.
     */
    private void waitIfPaused() throws InterruptedException {
        synchronized (pauseLock) {
            while (paused) {
                pauseLock.wait();
            }
        }
    }

    /**
     * Decodes sampled down toward side pixels on the shorter side, through
     * BitmapUtils.computeSampleSize as ThumbnailLoader does with its screen-sized pixel budget.
     * Gives null when the file does not decode.
     */
    private Bitmap decode(String path, int side, boolean videoFrame) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return videoFrame ? FileUtils.getVideoThumbnail(path) : null;
        }
        opts.inSampleSize = BitmapUtils.computeSampleSize(opts, side, -1);
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = bitmapConfig;
        return BitmapFactory.decodeFile(path, opts);
    }

    private boolean isWanted(ImageView view, String path) {
        return path.equals(pending.get(view));
    }

    private class LoadTask implements Runnable {
        final ImageView view;
        final String path;
        final int side;
        final boolean videoFrame;

        LoadTask(ImageView view, String path, int side, boolean videoFrame) {
            this.view = view;
            this.path = path;
            this.side = side;
            this.videoFrame = videoFrame;
        }

        @Override
        public void run() {
            try {
                waitIfPaused();
            } catch (InterruptedException e) {
                return;
            }
            if (!isWanted(view, path)) {
                return;
            }
            Bitmap bitmap = cache.get(path);
            if (bitmap == null) {
                bitmap = decode(path, side, videoFrame);
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
            }
            final Bitmap result = bitmap;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isWanted(view, path)) {
                        pending.remove(view);
                        view.setImageBitmap(result);
                    }
                }
            });
        }
    }
}
