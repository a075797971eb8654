/*
 * Shrink-animation callback centred on the activity's rotating icon.
 */
package com.ralralia.clean.lite.func;

import com.torrorex.dragexlist.animation.ShrinkCallback;

/**
 * Hook onHalfway to set the new image
 * */
class  ProcessImageDragCallback implements ShrinkCallback {
    final ProcessActivity activity;
    
    ProcessImageDragCallback(ProcessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onHalfway() {
        // Midway through the animation the rotating icon's image is replaced with a newly created
        // circle icon, so the swap happens while the icon is animating.
        activity.rotatingIcon.setImageBitmap(activity.createCircleIcon());
    }

    @Override
    public float getPivotX() {
        return activity.rotatingIcon.getWidth() / 2f;
    }

    @Override
    public float getPivotY() {
        return activity.rotatingIcon.getHeight() / 2f;
    }
}
