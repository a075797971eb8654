/*
 * Loads drawables for "type:source" keys off the calling thread and keeps them in a soft-reference
 * cache, shared by all callers through one lazily created instance. display either returns a
 * cached drawable at once or submits a LoadTask to a two-thread pool and returns the default icon.
 * The task calls loadDrawable, stores the result in cache and posts a DeliverTask to handler, so
 * the callback runs on the handler's thread. Failed loads fall back to the default icon, which is
 * then cached under the requested key.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.MediaStore;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.f.FileUtils;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * Provide drawable loading feature
 *
 */
public class ImageLoader {

    private static ImageLoader instance = null;

    /**
     * Values are soft references, so the runtime may clear entries under memory pressure; a
     * cleared entry is loaded again on the next display call. LoadTask fills the map on pool
     * threads and display reads it.
     */
    Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();

    /**
     * At most two loads run at once; further tasks wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the looper of the thread that builds the singleton, which is where callbacks are
     * delivered.
     */
    Handler handler = new Handler();

    /**
     * Returns 1 when the image fits the request; otherwise it returns a rounded ratio chosen by
     * orientation. Example: a 4000x3000 image with a 540x960 request gives heightRatio
     * round(3000/960)=3 and widthRatio round(4000/540)=7. Width exceeds height, so the result is
     * 3.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = (int) Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = (int) Math.round((float) width
                    / (float) reqWidth);

            inSampleSize = width > height ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * @return The singleton instance of ImageLoader.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    private ImageLoader() {
    }

    final Drawable loadDrawable(String key) {
        // The limit of 2 keeps any colons inside the source, so "x:y:z" splits into "x" and "y:z".
        // A key with no colon gets the default icon.
        String[] parts = key.split(":", 2);
        if (parts.length != 2) {
            return getDefaultIcon();
        }

        String type = parts[0];
        String source = parts[1];
        Drawable d = null;
        // The apk, pkg, res and url types ignore case, while file, image and video must match
        // exactly. An unknown type falls through to the default icon.
        if (type.equalsIgnoreCase("apk")) {
            // source is string of the apk file path.
            d = loadApkIcon(source);
        } else if (type.equalsIgnoreCase("pkg")) {
            // source is the package name of an android application.
            d = loadPackageIcon(source);
        } else if (type.equalsIgnoreCase("res")) {
            // source is a numeric resource ID in the application itself.
            d = loadResourceDrawable(source);
        } else if (type.equalsIgnoreCase("url")) {
            // source is the url to an image file.
            d = loadUrlDrawable(source);
        } else if (type.equals("file")) {
            d = loadVideoThumbnail(source);
        } else if (type.equals("image")) {
            d = loadImageFile(source);
        } else if (type.equals("video")) {
            Bitmap bitmap = FileUtils.getVideoThumbnail(source);
            if (bitmap != null) {
                d = new BitmapDrawable(bitmap);
            }
        }

        if (d == null) {
            d = getDefaultIcon();
        }

        return d;
    }

    private Drawable loadVideoThumbnail(String id) {
        // The source must be a numeric id. Integer.valueOf throws otherwise, and the exception
        // reaches LoadTask, which drops it so no callback fires.
        Bitmap thumb = MediaStore.Images.Thumbnails.getThumbnail(
                BaseApplication.getContext()
                        .getContentResolver(),
                Integer.valueOf(id), MediaStore.Images.Thumbnails.MICRO_KIND, null);
        return new BitmapDrawable(thumb);
    }

    private Drawable loadImageFile(String filePath) {
        // Decoding takes two passes: the first reads only the bounds, and the second decodes with
        // a sample size aimed at half the screen in each direction.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        BaseApplication application = BaseApplication.getInstance();
        options.inSampleSize = calculateInSampleSize(options,
                application.getScreenWidth() / 2, application.getScreenHeight() / 2);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        return new BitmapDrawable(bitmap);
    }

    protected Drawable loadResourceDrawable(String resourceId) {
        Drawable d = null;
        try {
            // Integer.decode accepts decimal ids as well as hex ids with a 0x prefix and octal ids
            // with a leading 0. Any failure yields the default icon.
            int id = Integer.decode(resourceId);
            d = BaseApplication.getContext()
                    .getResources().getDrawable(id);
        } catch (Exception e) {
            d = getDefaultIcon();
        }
        return d;
    }

    /**
     * Returns the cached icon for the key. If it is not cached, loading is
     * started in the background and the default icon is returned; the callback
     * receives the loaded icon.
     *
     * @param key
     * @param callback
     * @return The icon, either cached or default.
     */
    public Drawable display(String key, ImageCallback callback) {

        // Each call that misses the cache submits its own task, so repeated calls for one key
        // before the first load finishes load it again.
        if (this.cache.containsKey(key)) {
            SoftReference<Drawable> sr = this.cache.get(key);
            if (sr.get() != null) {
                return sr.get();
            }
        }
        executor.submit(new LoadTask(this, key, callback));
        return getDefaultIcon();
    }

    public Drawable getDefaultIcon() {
        return BaseApplication.getContext()
                .getResources()
                .getDrawable(android.R.drawable.sym_def_app_icon);
    }

    protected Drawable loadApkIcon(String apkFile) {
        Drawable d = null;
        PackageManager pm = BaseApplication.getContext()
                .getPackageManager();
        if (pm == null) {
            return null;
        }
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFile,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo == null) {
            return null;
        }

        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (appInfo == null) {
            return null;
        }
        // Pointing both source paths at the archive lets loadIcon read the icon resources from
        // that file.
        appInfo.sourceDir = apkFile;
        appInfo.publicSourceDir = apkFile;
        try {
            d = appInfo.loadIcon(pm);
        } catch (Exception e) {
            d = getDefaultIcon();
        }

        return d;
    }

    protected Drawable loadPackageIcon(String pkgName) {
        Drawable d = null;
        try {
            d = BaseApplication.getContext()
                    .getPackageManager()
                    .getApplicationIcon(pkgName);
        } catch (PackageManager.NameNotFoundException e) {
            d = getDefaultIcon();
        }

        return d;
    }

    protected Drawable loadUrlDrawable(String url) {
        Drawable d = null;
        try {
            // This runs on a pool thread, so the network read stays off the calling thread. Any
            // error yields the default icon.
            d = Drawable.createFromStream(new URL(url).openStream(), "image.jpg");
        } catch (Exception e) {
            d = getDefaultIcon();
        }
        return d;
    }

}
