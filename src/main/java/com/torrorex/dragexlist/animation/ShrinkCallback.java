package com.torrorex.dragexlist.animation;

/**
 * Supplies the scaling pivot, which is read once on the first frame, and the midpoint hook.
 */
public interface ShrinkCallback
{
    float getPivotX();

    float getPivotY();

    /**
     * Callback that is called after the completion of the first half of the
     * animation.
     */
    void onHalfway();
}
