package com.ralralia.clean.lite.ui.view.photoview;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step to the detector's GestureListener as a factor around the focus point.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

  final ScalingGestureDetector owner;

  ScaleListener(ScalingGestureDetector owner) {
    this.owner = owner;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    float scaleFactor = detector.getScaleFactor();
    // A zero span can give a factor that is not a number; such a step is skipped.
    if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
      return false;
    }
    owner.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
    return true;
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector detector) {
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector detector) {
  }

}
