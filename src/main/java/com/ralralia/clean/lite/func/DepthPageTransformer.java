package com.ralralia.clean.lite.func;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

class DepthPageTransformer implements ViewPager.PageTransformer {

	final SlimViewActivity activity;
	
	DepthPageTransformer(SlimViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * setAlpha, setTranslationX and setScaleX/Y need API 11.
	 */
	@Override
	@TargetApi(11)
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setAlpha(0);

		} else if (position <= 1) { // [-1,1]
			// Modify the default slide transition to shrink the page as well
			float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
			// Scale stays in [0.85, 1]; e.g. position 0.1 gives 0.9, a 50 px vertMargin on a 1000
			// px page, and alpha 0.5 + 0.05/0.15*0.5 ≈ 0.83.
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			// Left pages shift right and right pages shift left, pulling the shrunken page toward
			// the centre.
			if (position < 0) {
				view.setTranslationX(horzMargin - vertMargin / 2);
			} else {
				view.setTranslationX(-horzMargin + vertMargin / 2);
			}

			// Scale the page down (between 0.85 and 1)
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);

			// Fade the page relative to its size.
			view.setAlpha(0.5f + (scaleFactor - 0.85f) / (1 - 0.85f) * (1 - 0.5f));

		} else {
			// This page is way off-screen to the right.
			view.setAlpha(0);
		}
	}
}
