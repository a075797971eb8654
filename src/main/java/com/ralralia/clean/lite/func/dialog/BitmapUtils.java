/*
 * Static image helpers: computeSampleSize turns a pixel budget or minimum side into a decode
 * sample factor, and shrinkImage scales a file so its longer side fits maxSize and rewrites it as
 * JPEG, falling back to shrinkImageBySampling when the full decode runs out of memory. saveJpeg
 * writes a bitmap over a path while keeping that file's earlier EXIF tags. getImageLoader hands
 * out one shared ImageLoader.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.bitmap.loader.ImageLoader;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static ImageLoader imageLoader;

    /**
     * Factors up to 8 are rounded up to a power of two, larger ones up to a multiple of 8; e.g. 3
     * gives 4, 8 gives 8, 9 gives 16 and 20 gives 24.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static int getImageMaxSide(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only bounds are decoded, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int side1 = options.outWidth;
        int side2 = options.outHeight;
        return side1 > side2 ? side1 : side2;
    }

    public static ImageLoader getImageLoader(Context ctx) {
        // Created once with the application context, the pic_error placeholder and RGB_565, which
        // takes 2 bytes per pixel.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(BaseApplication.getContext());
            imageLoader.setLoadingResource(R.drawable.pic_error);
            imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
        }
        return imageLoader;
    }

    public static void saveJpeg(Bitmap bm, String destFile) {
        ExifInterface exifFrom = null;
        try {
            // EXIF is read from the old file before it is overwritten and saved back afterwards,
            // so tags such as orientation survive the re-encode; if it can't be read, the EXIF
            // step is skipped.
            exifFrom = new ExifInterface(destFile);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        File saveFile = new File(destFile);
        try {
            FileOutputStream fos = new FileOutputStream(saveFile);
            // Quality 100 gives the largest JPEG with the least loss.
            if (bm.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (exifFrom != null) {
            try {
                exifFrom.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true without rewriting when the longer side already fits. For 4000x3000 with maxSize
     * 1000, w becomes 1000 and h 1000*3000/4000 = 750. A file that can't be decoded gives a null
     * bitmap whose exception is caught, returning false.
     */
    public static boolean shrinkImage(String imagePath, int maxSize) {
        boolean result = false;
        try {
            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            Matrix matrix = new Matrix();
            int w = bm.getWidth();
            int h = bm.getHeight();
            if (w > h) {
                if (w <= maxSize) {
                    return true;
                }
                h = maxSize * h / w;
                w = maxSize;
            } else {
                if (h <= maxSize) {
                    return true;
                }
                w = maxSize * w / h;
                h = maxSize;
            }
            matrix.postScale((float) w / bm.getWidth(), (float) h / bm.getHeight());
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            saveJpeg(bm, imagePath);
            result = true;
        } catch (OutOfMemoryError e) {
            result = shrinkImageBySampling(imagePath, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * -1 means no limit for either argument. lowerBound is the smallest factor keeping w*h/factor²
     * within maxNumOfPixels; 4000x3000 with a budget of 1,000,000 gives ceil(sqrt(12)) = 4.
     * upperBound is the largest factor keeping both sides at least minSideLength, or 128 when
     * unset. When the two conflict, the pixel budget wins.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int w = options.outWidth;
        int h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt((double) w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor((double) w / minSideLength),
                Math.floor((double) h / minSideLength));
        if (upperBound >= lowerBound) {
            if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
                return 1;
            } else if (minSideLength == -1) {
                return lowerBound;
            } else {
                return upperBound;
            }
        } else {
            return lowerBound;
        }
    }

    public static boolean shrinkImageBySampling(String imagePath, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bm = BitmapFactory.decodeFile(imagePath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // The budget is the pixel count after scaling the longer side to maxSize; 4000x3000 with
        // maxSize 1000 gives 3000*1000*1000/4000 = 750,000. Long math keeps the side times maxSize
        // squared from overflowing int.
        int s1 = (int) ((w > h) ? (long) h * maxSize * maxSize / w : (long) w * maxSize * maxSize / h);
        options.inSampleSize = BitmapUtils.computeSampleSize(options, -1, s1);
        // A factor of 1 means no shrinking is needed, so the file is left as is and true is
        // returned.
        if (options.inSampleSize > 1) {
            options.inJustDecodeBounds = false;
            try {
                bm = BitmapFactory.decodeFile(imagePath, options);
                saveJpeg(bm, imagePath);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
