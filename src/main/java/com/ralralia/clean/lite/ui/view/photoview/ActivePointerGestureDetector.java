/*
 * Tracks which finger drives single-pointer movement, so the inherited gesture handling reads
 * coordinates from that finger during multi-touch. onTouchEvent updates the active pointer id on
 * down, up, cancel and pointer-up, turns it into an index for the current event, then hands the
 * event to the base detector through getActiveX and getActiveY.
 */
package com.ralralia.clean.lite.ui.view.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class ActivePointerGestureDetector extends BaseGestureDetector {

  private int activePointerId = -1;
  private int activePointerIndex = 0;

  public ActivePointerGestureDetector(Context c) {
    super(c);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = event.getPointerId(0);
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        activePointerId = -1;
        break;
      case MotionEvent.ACTION_POINTER_UP:
        // When a second finger lifts, the action is for example 0x0106; masking keeps 0x0100, and
        // the shift yields pointer index 1.
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
          // This was our active pointer going up. Choose a new
          // active pointer and adjust accordingly.
          final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          // Moving the inherited last touch point to the remaining finger keeps the next move
          // delta from jumping by the gap between the two fingers.
          activePointerId = event.getPointerId(newPointerIndex);
          lastTouchX = event.getX(newPointerIndex);
          lastTouchY = event.getY(newPointerIndex);
        }
        break;
    }

    activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
    return super.onTouchEvent(event);
  }

  @Override
  float getActiveX(MotionEvent event) {
    float x = -1;
    try {
      // findPointerIndex returns -1 when the id is absent, and getX(-1) throws, so the catch falls
      // back to the first pointer.
      x = event.getX(activePointerIndex);
    } catch (Exception e) {
      x = event.getX();
    }
    return x;
  }

  @Override
  float getActiveY(MotionEvent event) {
    float y = -1;
    try {
      y = event.getY(activePointerIndex);
    } catch (Exception e) {
      y = event.getY();
    }
    return y;
  }

}
