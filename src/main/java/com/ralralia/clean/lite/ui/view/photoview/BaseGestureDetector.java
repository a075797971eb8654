package com.ralralia.clean.lite.ui.view.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Turns a one-finger touch stream into drags and flings for its GestureListener. A move becomes a
 * drag once it has gone the touch slop; lifting a dragging finger faster than the minimum fling
 * velocity is a fling, reported against the finger's direction (as a scroll).
 */
class BaseGestureDetector {

  GestureListener listener;

  float lastTouchX;
  float lastTouchY;

  private final float touchSlop;
  private final float minimumVelocity;

  private VelocityTracker velocityTracker;
  private boolean dragging;

  public BaseGestureDetector(Context context) {
    final ViewConfiguration configuration = ViewConfiguration.get(context);
    minimumVelocity = configuration.getScaledMinimumFlingVelocity();
    touchSlop = configuration.getScaledTouchSlop();
  }

  float getActiveX(MotionEvent event) {
    return event.getX();
  }

  float getActiveY(MotionEvent event) {
    return event.getY();
  }

  public boolean isScaling() {
    return false;
  }

  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN: {
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        lastTouchX = getActiveX(event);
        lastTouchY = getActiveY(event);
        dragging = false;
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        final float x = getActiveX(event);
        final float y = getActiveY(event);
        final float dx = x - lastTouchX;
        final float dy = y - lastTouchY;
        if (!dragging) {
          dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
        }
        if (dragging) {
          listener.onDrag(dx, dy);
          lastTouchX = x;
          lastTouchY = y;
          if (velocityTracker != null) {
            velocityTracker.addMovement(event);
          }
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL: {
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
      }
      case MotionEvent.ACTION_UP: {
        if (dragging && velocityTracker != null) {
          lastTouchX = getActiveX(event);
          lastTouchY = getActiveY(event);
          velocityTracker.addMovement(event);
          velocityTracker.computeCurrentVelocity(1000);
          final float vX = velocityTracker.getXVelocity();
          final float vY = velocityTracker.getYVelocity();
          if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity) {
            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
          }
        }
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
      }
    }
    return true;
  }

}
