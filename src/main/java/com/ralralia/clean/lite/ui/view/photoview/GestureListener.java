/*
 * Receives scale, fling and drag callbacks with scale factors, focus points, velocities and
 * movement deltas.
 */
package com.ralralia.clean.lite.ui.view.photoview;

/**
 * 手势监听基类.
 */
public interface GestureListener {

  void onScale(float scaleFactor, float xFocus, float yFocus);

  void onFling(float startX, float startY, float velocityX, float velocityY);

  void onDrag(float dx, float dy);

}
