package com.ralralia.clean.lite.ui.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * An ImageView that fits its picture into the view and lets the user pinch it between 1x and 3x,
 * drag it and fling it. The picture is kept inside the view: a side smaller than the view is
 * centred. While the picture is not dragged past an edge the parent (a ViewPager) may not take
 * the touches; once it sits at the edge the finger moves toward, the parent may page.
 */
public class PhotoView extends ImageView implements GestureListener {

  private static final float MIN_SCALE = 1.0f;
  private static final float MAX_SCALE = 3.0f;

  private static final int EDGE_NONE = -1;
  private static final int EDGE_LEFT = 0;
  private static final int EDGE_RIGHT = 1;
  private static final int EDGE_BOTH = 2;

  /** Fits the drawable into the view. */
  private final Matrix baseMatrix = new Matrix();
  /** The user's zoom and pan on top of the fit. */
  private final Matrix suppMatrix = new Matrix();
  private final Matrix drawMatrix = new Matrix();
  private final RectF displayRect = new RectF();
  private final float[] matrixValues = new float[9];

  private final BaseGestureDetector detector;
  private final OverScroller scroller;
  private final FlingRunnable flingRunnable = new FlingRunnable();
  private int scrollEdge = EDGE_BOTH;

  private OnPhotoTouchListener photoTouchListener;

  public PhotoView(Context context) {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PhotoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    super.setScaleType(ScaleType.MATRIX);
    detector = new ScalingGestureDetector(context);
    detector.listener = this;
    scroller = new OverScroller(context);
  }

  public void setOnPhotoTouchListener(OnPhotoTouchListener listener) {
    this.photoTouchListener = listener;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    super.setImageDrawable(drawable);
    // The base constructor may set a drawable before this class's fields exist;
    // onSizeChanged lays it out once the view has a size.
    if (scroller != null) {
      resetMatrix();
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    resetMatrix();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
      // Keep the parent from taking the gesture until onDrag finds the picture at an edge.
      ViewParent parent = getParent();
      if (parent != null) {
        parent.requestDisallowInterceptTouchEvent(true);
      }
      scroller.forceFinished(true);
      if (photoTouchListener != null) {
        photoTouchListener.onPhotoTouch();
      }
    }
    return detector.onTouchEvent(event);
  }

  @Override
  public void onScale(float scaleFactor, float xFocus, float yFocus) {
    float scale = getScale();
    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
    float factor = target / scale;
    suppMatrix.postScale(factor, factor, xFocus, yFocus);
    checkAndDisplayMatrix();
  }

  @Override
  public void onDrag(float dx, float dy) {
    if (detector.isScaling()) {
      return;
    }
    suppMatrix.postTranslate(dx, dy);
    checkAndDisplayMatrix();

    ViewParent parent = getParent();
    if (parent != null && (scrollEdge == EDGE_BOTH
        || (scrollEdge == EDGE_LEFT && dx >= 1f)
        || (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
      parent.requestDisallowInterceptTouchEvent(false);
    }
  }

  @Override
  public void onFling(float startX, float startY, float velocityX, float velocityY) {
    flingRunnable.fling(getContentWidth(), getContentHeight(), (int) velocityX, (int) velocityY);
    AnimationCompat.postOnAnimation(this, flingRunnable);
  }

  private float getScale() {
    suppMatrix.getValues(matrixValues);
    return matrixValues[Matrix.MSCALE_X];
  }

  private int getContentWidth() {
    return getWidth() - getPaddingLeft() - getPaddingRight();
  }

  private int getContentHeight() {
    return getHeight() - getPaddingTop() - getPaddingBottom();
  }

  private void resetMatrix() {
    scroller.forceFinished(true);
    suppMatrix.reset();
    baseMatrix.reset();
    Drawable d = getDrawable();
    int viewWidth = getContentWidth();
    int viewHeight = getContentHeight();
    if (d != null && viewWidth > 0 && viewHeight > 0
        && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
      RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
      RectF dst = new RectF(0, 0, viewWidth, viewHeight);
      baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }
    setImageMatrix(getDrawMatrix());
  }

  private Matrix getDrawMatrix() {
    drawMatrix.set(baseMatrix);
    drawMatrix.postConcat(suppMatrix);
    return drawMatrix;
  }

  /**
   * Where the drawable lands in the view, or null without a drawable.
   */
  private RectF getDisplayRect() {
    Drawable d = getDrawable();
    if (d == null) {
      return null;
    }
    displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
    getDrawMatrix().mapRect(displayRect);
    return displayRect;
  }

  private void checkAndDisplayMatrix() {
    checkMatrixBounds();
    setImageMatrix(getDrawMatrix());
  }

  /**
   * Moves the picture back inside the view and notes which side edge it touches.
   */
  private void checkMatrixBounds() {
    RectF rect = getDisplayRect();
    if (rect == null) {
      return;
    }
    final float height = rect.height();
    final float width = rect.width();
    float deltaX = 0;
    float deltaY = 0;

    final int viewHeight = getContentHeight();
    if (height <= viewHeight) {
      deltaY = (viewHeight - height) / 2 - rect.top;
    } else if (rect.top > 0) {
      deltaY = -rect.top;
    } else if (rect.bottom < viewHeight) {
      deltaY = viewHeight - rect.bottom;
    }

    final int viewWidth = getContentWidth();
    if (width <= viewWidth) {
      deltaX = (viewWidth - width) / 2 - rect.left;
      scrollEdge = EDGE_BOTH;
    } else if (rect.left >= 0) {
      deltaX = -rect.left;
      scrollEdge = EDGE_LEFT;
    } else if (rect.right <= viewWidth) {
      deltaX = viewWidth - rect.right;
      scrollEdge = EDGE_RIGHT;
    } else {
      scrollEdge = EDGE_NONE;
    }

    suppMatrix.postTranslate(deltaX, deltaY);
  }

  /**
   * Scrolls the picture on after a fling until the scroller stops or reaches an edge.
   */
  private class FlingRunnable implements Runnable {
    private int currentX;
    private int currentY;

    void fling(int viewWidth, int viewHeight, int velocityX, int velocityY) {
      final RectF rect = getDisplayRect();
      if (rect == null) {
        return;
      }
      final int startX = Math.round(-rect.left);
      final int minX, maxX, minY, maxY;
      if (viewWidth < rect.width()) {
        minX = 0;
        maxX = Math.round(rect.width() - viewWidth);
      } else {
        minX = maxX = startX;
      }
      final int startY = Math.round(-rect.top);
      if (viewHeight < rect.height()) {
        minY = 0;
        maxY = Math.round(rect.height() - viewHeight);
      } else {
        minY = maxY = startY;
      }
      currentX = startX;
      currentY = startY;
      if (startX != maxX || startY != maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
      }
    }

    @Override
    public void run() {
      if (scroller.isFinished()) {
        return;
      }
      if (scroller.computeScrollOffset()) {
        final int newX = scroller.getCurrX();
        final int newY = scroller.getCurrY();
        suppMatrix.postTranslate(currentX - newX, currentY - newY);
        checkAndDisplayMatrix();
        currentX = newX;
        currentY = newY;
        AnimationCompat.postOnAnimation(PhotoView.this, this);
      }
    }
  }
}
