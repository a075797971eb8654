/*
 * Shrink-animation callback that pivots on the centre of the activity's spinner image and does
 * nothing at the halfway point.
 */
package com.ralralia.clean.lite.func;

import com.torrorex.dragexlist.animation.ShrinkCallback;

class ResDragCallback implements ShrinkCallback {
    final ResActivity activity;

    ResDragCallback(ResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHalfway() {
    }

    @Override
    public float getPivotX() {
        return activity.spinnerImage.getWidth() / 2f;
    }

    @Override
    public float getPivotY() {
        return activity.spinnerImage.getHeight() / 2f;
    }
};
