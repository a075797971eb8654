/*
 * Animation that squeezes a view's height to zero by the midpoint and then grows it back to full,
 * by rewriting its RelativeLayout params each frame. The target must already use
 * RelativeLayout.LayoutParams, or the constructor's cast fails.
 */
package com.torrorex.dragexlist.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class CollapseAnimation extends Animation {

    private View target;
	private RelativeLayout.LayoutParams layoutParams;
	private int fullHeight;

    public CollapseAnimation(View target) {
        this.target = target;
        this.layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
        // Captured once at construction, so the view should already be laid out. A height of 0
        // here makes every frame set the height to 0.
        this.fullHeight = target.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        if (interpolatedTime <= 0.5f) {
        	// Example with fullHeight 100: at time 0.25 the height is 100 - 50 = 50, and at 0.5 it
        	// is 0.
        	layoutParams.height = fullHeight - (int) (fullHeight * (interpolatedTime * 2));
        	target.requestLayout();
        } else if (interpolatedTime > 0.5f) {
        	// Mirrors the first half. At time 0.75 the height is 100 - (int)(100 * 0.5) = 50, and
        	// at 1.0 it is back to 100.
        	layoutParams.height = fullHeight - (int) (fullHeight * ((1 - interpolatedTime) * 2));
        	target.requestLayout();
        }
    }

    @Override
    public void cancel() {
    	// Restores the full height before cancelling, so an interrupted run does not leave the
    	// view partly collapsed.
    	layoutParams.height = fullHeight;
    	target.requestLayout();
        super.cancel();
    }
}
