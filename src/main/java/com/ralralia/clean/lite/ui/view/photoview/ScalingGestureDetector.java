/*
 * Adds pinch scaling on top of active-pointer tracking: each event first goes to a platform
 * ScaleGestureDetector wired to a ScaleListener built with this detector, then up the chain, and
 * isScaling reports whether a pinch is in progress.
 */
package com.ralralia.clean.lite.ui.view.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
class ScalingGestureDetector extends ActivePointerGestureDetector {

  private final ScaleGestureDetector scaleDetector;
  private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);

  public ScalingGestureDetector(Context c) {
    super(c);
    scaleDetector = new ScaleGestureDetector(c, scaleListener);
  }
  
  @Override
  public boolean isScaling() {
	  return scaleDetector.isInProgress();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    scaleDetector.onTouchEvent(event);
    return super.onTouchEvent(event);
  }

}
