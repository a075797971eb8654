/*
 * Scales, shifts and fades pager pages according to their offset from the centre.
 */
package com.ralralia.clean.lite.func;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

class PicPageTransformer implements ViewPager.PageTransformer {

    final PicViewActivity activity;
    PicPageTransformer(PicViewActivity activity) {
        this.activity = activity;
    }

    /**
     * setAlpha, setScaleX and setTranslationX need API level 11.
     */
    @Override
    @TargetApi(11)
    public void transformPage(View view, float position)
    {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pages more than one width away on either side are fully transparent.
        if (position < -1)
        {
            view.setAlpha(0);
        }
        else if (position <= 1)
        {
            // Scale shrinks with distance but never goes below 0.85, and alpha maps scale 0.85–1
            // onto 0.5–1. Position 0.1 gives scale 0.9 and alpha about 0.67; position 0.5 gives
            // scale 0.85 and alpha 0.5.
            float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;

            // Shrunk pages are pulled toward the centre: pages on the left shift right and pages
            // on the right shift left.
            if (position < 0)
            {
                view.setTranslationX(horzMargin - vertMargin / 2);
            }
            else
            {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));
        }
        else
        {
            view.setAlpha(0);
        }
    }
}
