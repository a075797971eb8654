/*
 * Fades a view from fully transparent to opaque over 300 ms with linear timing; a null view is
 * ignored.
 */
package com.ralralia.clean.lite.func.dialog;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

public class ViewFader {

    public static void fadeIn(View view) {
        if (view == null) {
            return;
        }
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        // Clearing first cancels any running animation, so the fade always restarts from zero.
        view.clearAnimation();
        view.startAnimation(animation);
    }

}
