package com.torrorex.dragexlist.animation;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ShrinkAnimation
        extends Animation

{
	//比例因子
    private final float shrinkFactor = .20f;
    
    private boolean needsInit;

    private ShrinkCallback callback;

    private float pivotX;

    private float pivotY;

    private boolean callbackPending;

    
    public ShrinkAnimation(ShrinkCallback callback) {
        needsInit = true;
        this.callback = callback;
        callbackPending = true;
    }

    /**
     * The pivot is read from the callback once, on the first frame, not at construction.
     */
    private void initPivot() {
        if (needsInit) {
            pivotX = callback.getPivotX();
            pivotY = callback.getPivotY();
            needsInit = false;
        }
    }

    @Override
    protected void applyTransformation(float normalizedTime, Transformation transformation) {
        Matrix m = transformation.getMatrix();
        float progress;
        initPivot();
        // progress rises from 0 to 1 over the first half and falls back to 0 over the second half.
        if (normalizedTime < .5f) { // first half of the animation
            progress = 2 * normalizedTime;
        }
        else { // second half of the animation
            // onHalfway fires once per instance, on the first frame at or past the midpoint. It
            // never fires again if the instance is reused.
            if(callbackPending) {
                // we call the callback only once
                callbackPending = false;
                callback.onHalfway();
            }
            progress = 2 * (1 - normalizedTime);
        }

        // At progress=1 the width is 0 and the height is 0.8. At progress=0.5 the width is
        // 0.9*0.5=0.45 and the height is 0.9.
        float scaleX = (1f - shrinkFactor *progress) * (1 - progress);
        m.postScale(scaleX, 1f - shrinkFactor*progress, pivotX, pivotY);
    }

}
