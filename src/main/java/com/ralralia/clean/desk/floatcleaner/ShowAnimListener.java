/*
 * Links the ring animation to the wait step. Each start clears animDone, and the end hides the
 * ring and launches WaitForAnimTask, which shows the result.
 */
package com.ralralia.clean.desk.floatcleaner;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimListener implements Animation.AnimationListener {
    final MemoryFloatView owner;

    ShowAnimListener(MemoryFloatView memoryFloatView) {
        this.owner = memoryFloatView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.ring.setVisibility(View.GONE);
        new WaitForAnimTask(this.owner).execute(new Void[0]);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.owner.animDone = false;
    }

}
