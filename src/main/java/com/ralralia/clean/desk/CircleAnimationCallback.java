/*
 * Hooks the circle's shrink animation to CleanFloatView2: it scales around the centre of
 * circleContainer and, at the halfway point, hides the idle circle and shows the done circle.
 */
package com.ralralia.clean.desk;

import android.view.View;

import com.torrorex.dragexlist.animation.ShrinkCallback;

class CircleAnimationCallback implements ShrinkCallback {

    final CleanFloatView2 view;

    CircleAnimationCallback(CleanFloatView2 view1) {
        view = view1;
    }

    @Override
    public void onHalfway() {
        view.circleIdle.setVisibility(View.INVISIBLE);
        view.circleDone.setVisibility(View.VISIBLE);
    }

    @Override
    public float getPivotX() {
        return view.circleContainer.getWidth() / 2F;
    }

    @Override
    public float getPivotY() {
        return (float)view.circleContainer.getHeight() / 2F;
    }
}
