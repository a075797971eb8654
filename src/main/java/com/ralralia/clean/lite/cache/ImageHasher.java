/*
 * Singleton that computes perceptual image hashes with the engine, caches each in Prefs by file
 * path, and groups hashes by Hamming distance.
 */
package com.ralralia.clean.lite.cache;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.ralralia.clean.lite.util.Prefs;

import me.velnenia.sdk.C;

public class ImageHasher {
    private static ImageHasher instance = null;
    private C hasher = new C();

    private ImageHasher() {
    }

    public static ImageHasher getInstance() {
        if (instance == null) {
            instance = new ImageHasher();
        }
        return instance;
    }

    public int groupSimilar(long[] hashes, int[] groupIds, int maxDistance) {
        return this.hasher.hamming(hashes, groupIds, maxDistance);
    }

    /**
     * A stored 0 means not cached, so an image whose hash comes out 0, such as one that cannot be
     * decoded, is recomputed and stored again on every call.
     */
    public long getHash(ContentResolver cr, int id, String path) {
        long r = Prefs.getImageHash(path);
        if (r == 0) {
            r = computeHash(cr, id, path);
            Prefs.setImageHash(path, r);
        }
        return r;
    }

    /**
     * An id of 0 decodes the full file at path; any other id loads the MediaStore micro thumbnail.
     * Pixels are copied into a w*h int array for the engine.
     */
    public long computeHash(ContentResolver cr, int id, String path) {
        long r = 0;
        Bitmap bm = null;
        if (id == 0) {
            bm = BitmapFactory.decodeFile(path);
        } else {
            bm = MediaStore.Images.Thumbnails.getThumbnail(cr, id,
                    MediaStore.Images.Thumbnails.MICRO_KIND, null);
        }
        if (bm != null) {
            int w = bm.getWidth();
            int h = bm.getHeight();
            int[] pixels = new int[w * h];
            bm.getPixels(pixels, 0, w, 0, 0, w, h);
            r = this.hasher.phashcodeex(pixels, w, h);
        }
        return r;
    }
}
