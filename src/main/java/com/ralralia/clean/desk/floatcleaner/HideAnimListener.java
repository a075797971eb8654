/*
 * Finishes a fade started by VibrateFloatView.fadeOut: when the alpha animation ends, it removes
 * the animation from fadeImage and hides that image.
 */
package com.ralralia.clean.desk.floatcleaner;

import android.view.View;
import android.view.animation.Animation;

class HideAnimListener implements Animation.AnimationListener {
    final VibrateFloatView owner;

    public void onAnimationEnd(Animation animation) {
        this.owner.fadeImage.clearAnimation();
        this.owner.fadeImage.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

    HideAnimListener(VibrateFloatView owner2) {
        this.owner = owner2;
    }
}
