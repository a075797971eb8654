/*
 * Shows a loaded bitmap in a full-screen PhotoView with a fade-in, but only if the view's tag
 * still matches the requested key, since the pager may have rebuilt the page. An
 * IllegalStateException from setting or fading the image is printed and otherwise ignored.
 */
package com.ralralia.clean.lite.func;

import android.graphics.Bitmap;

import com.ralralia.clean.lite.func.dialog.LoadCallback;
import com.ralralia.clean.lite.func.dialog.ViewFader;
import com.ralralia.clean.lite.ui.view.photoview.PhotoView;

class PicImageCallback implements LoadCallback {
    final PicPagerAdapter adapter;
    final PhotoView photoView;

    PicImageCallback(PicPagerAdapter adapter, PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onLoaded(Bitmap icon, String keyword) {
        if (keyword.equals(photoView.getTag())) {
            try {
                photoView.setImageBitmap(icon);
                ViewFader.fadeIn(photoView);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
