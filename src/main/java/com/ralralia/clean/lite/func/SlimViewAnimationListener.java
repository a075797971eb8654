/*
 * Tracks the bottom bar's hide animation through hidingBar, which is true from the animation's
 * start to its end. At the end, the listener hides the options and removes the bar from the layout
 * with GONE.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.view.animation.Animation;

class SlimViewAnimationListener implements Animation.AnimationListener {
  final SlimViewActivity activity;

  SlimViewAnimationListener(SlimViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    this.activity.hideOptions();
    this.activity.bottomBar.setVisibility(View.GONE);// 隐藏底部栏
    this.activity.hidingBar = false;// 隐藏动画结束，标识为false
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}

  @Override
  public void onAnimationStart(Animation animation) {
    this.activity.hidingBar = true;// 隐藏动画开始，标识为true
  }
}
