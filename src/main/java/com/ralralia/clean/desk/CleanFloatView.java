/*
 * Runs a draggable overlay window that docks to the left or right screen edge with a percentage
 * label and switches to a larger image while being dragged. onTouchEvent records the press, moves
 * the window under the finger once a drag starts, and on release snaps it to the nearer edge. Each
 * show or hide of the image posts one event on the default EventBus, and a click posts
 * PackageEvent. notifyFloatAction chooses the visible side from whether layoutParams.x is 0.
 * initViews must run before setPercent, startSpin or stopSpin, because those use the inflated
 * views.
 */
package com.ralralia.clean.desk;

import com.ralralia.clean.R;
import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.desk.base.BaseFloatView;
import com.ralralia.clean.desk.base.FloatAction;
import com.ralralia.clean.desk.event.PackageEvent;
import com.ralralia.clean.desk.event.WindowLayoutCopy;
import com.ralralia.clean.desk.event.WindowLayoutHolder;
import com.ralralia.clean.desk.event.WindowParamsEvent;
import com.ralralia.clean.lite.util.SystemStatusUtils;
import com.ralralia.clean.lite.util.UiHelper;

public class CleanFloatView extends BaseFloatView {

    private ImageView magicImage;
    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    private float rawX;
    private float rawY;
    private float downRawX;
    private float downRawY;
    private float downWindowY = 0;
    private long downTime = 0;
    /**
     * Last touch action seen by onTouchEvent; notifyFloatAction reads it on FLOAT_UPDATE to choose
     * between the image and a side layout.
     */
    int touchPhase;

    /**
     * Window position taken at every ACTION_DOWN and put back by restorePosition.
     */
    private int savedX;
    private int savedY;

    private TextView leftPercentText;
    private TextView rightPercentText;
    private int percent = 0;

    private Animation showAnimation;

    private float touchOffsetX;
    private float touchOffsetY;

    /**
     * Makes showMagic and hideMagic act, and post their event, only once per change of state; it
     * also gates postMoveEvent.
     */
    private boolean magicShown = false;

    public CleanFloatView(Context context) {
        super(context);
    }

    /**
     * Shows only the part that matches state and hides the rest, so NONE hides all three. Every
     * MAGIC_VIEW call sets the image again and resizes it to 72 dp square.
     */
    private void applyDockState(DockState state) {

        if (state.equals(DockState.LEFT_VIEW)) {
            leftLayout.setVisibility(View.VISIBLE);
        } else {
            leftLayout.setVisibility(View.GONE);
        }
        if (state.equals(DockState.RIGHT_VIEW)) {
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            rightLayout.setVisibility(View.GONE);
        }

        if (state.equals(DockState.MAGIC_VIEW)) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) magicImage
                    .getLayoutParams();

            int size = UiHelper.dpToPx(context, 72.0f);

            magicImage
                    .setImageResource(R.drawable.ic_defaultgun_fight);
            params.height = size;
            params.width = size;
            magicImage.setLayoutParams(params);

            magicImage.setVisibility(View.VISIBLE);

        } else {
            magicImage.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the window's left edge from the finger position minus the offset inside the view, then
     * snaps x to 0 or to the screen width. For example, with a width of 1080, x 500 becomes 0 and
     * x 600 becomes 1080.
     */
    private void snapToEdge(boolean restoreYPos) {
        int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
        layoutParams.x = (int) (rawX - touchOffsetX);
        if (restoreYPos) {
            layoutParams.y = (int) downWindowY;
        } else {
            layoutParams.y = (int) (rawY - touchOffsetY);
        }

        if (layoutParams.x < widthPixels / 2) {
            layoutParams.x = 0;
        } else {
            layoutParams.x = widthPixels;
        }

        update();
    }

    private void postMoveEvent() {
        if (magicShown) {
            EventBus.getDefault().post(new WindowParamsEvent(layoutParams));
        }
    }

    private void hideMagic() {
        if (magicShown) {
            applyDockState(DockState.NONE);
            magicShown = false;
            EventBus.getDefault().post(new WindowLayoutCopy(layoutParams));
        }
    }

    private void showMagic() {
        if (!magicShown) {
            applyDockState(DockState.MAGIC_VIEW);
            magicShown = true;
            EventBus.getDefault().post(new WindowLayoutHolder(layoutParams));
        }
    }

    /**
     * Offsets the window by half its size from the touch-adjusted point. For example, rawX 400,
     * offset 20 and width 100 give x 330.
     */
    private void centerWindowParams() {
        layoutParams.x = (int) (rawX - touchOffsetX - getWidth() / 2);
        layoutParams.y = (int) (rawY - touchOffsetY - getHeight() / 2);
        update();
    }

    public void onShow() {
    }

    @Override
    protected void initLayoutParams() {

        // TYPE_SYSTEM_ALERT draws above other apps, and FLAG_NOT_FOCUSABLE leaves key input to the
        // windows behind it.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        SharedPreferences sp = context.getSharedPreferences("wmParams",
                Context.MODE_PRIVATE);
        layoutParams.x = sp.getInt("wmParamsX", 0);
        layoutParams.y = sp.getInt("wmParamsY", 0);
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Starts at the screen width, the same right-docked value that snapToEdge uses, and
        // halfway down the screen, so FLOAT_ADD shows the right layout.
        layoutParams.x = 0 + width;
        int height = dm.heightPixels;
        layoutParams.y = height / 2;
    }

    public boolean canDrag() {
        return true;
    }

    public void restorePosition() {
        // A savedY of 0 or less is treated as no saved position, so nothing moves.
        if (savedY > 0) {
            layoutParams.x = savedX;
            layoutParams.y = savedY;
            update();
        }
    }

    /**
     * Both labels get the same text so that whichever side is visible is current. For example, 37
     * shows "37%".
     */
    public void setPercent(int percent) {
        this.percent = percent;
        leftPercentText.setText(Integer.toString(percent) + "%");
        rightPercentText.setText(Integer.toString(percent) + "%");

    }

    /**
     * Plays the show animation on the dock layout of the current side.
     */
    public void startSpin() {
        (layoutParams.x == 0 ? leftLayout : rightLayout).startAnimation(showAnimation);
    }

    /**
     * Clears both sides, because the window may have changed edge since startSpin.
     */
    public void stopSpin() {
        leftLayout.clearAnimation();
        rightLayout.clearAnimation();
    }

    @Override
    protected void notifyFloatAction(FloatAction action) {
        // Fades the current side in from alpha 0.1 to 1 over 1000 ms. A percent of 0 counts as
        // unset and is filled from the free-memory figure.
        if (action == FloatAction.FLOAT_ADD) {

            boolean left = layoutParams.x == 0;
            applyDockState(left ? DockState.LEFT_VIEW : DockState.RIGHT_VIEW);

            AlphaAnimation animation = new AlphaAnimation(0.1f, 1f);
            animation.setDuration(1000l);
            if (left) {
                leftLayout.startAnimation(animation);
            } else {
                rightLayout.startAnimation(animation);
            }

            magicShown = false;

            if (percent == 0) {
                setPercent(SystemStatusUtils.getMemoryStatus(context).getFreePercent());
            } else {

                setPercent(percent);
            }
        } else if (action == FloatAction.FLOAT_HIDE) {

        } else if (action == FloatAction.FLOAT_UPDATE) {
            // The image is shown only while moving. On release, the side is chosen from x after
            // snapToEdge has run.
            if (touchPhase == MotionEvent.ACTION_MOVE) {
                applyDockState(DockState.MAGIC_VIEW);
            } else if (touchPhase == MotionEvent.ACTION_UP) {
                applyDockState((layoutParams.x == 0) ? DockState.LEFT_VIEW
                        : DockState.RIGHT_VIEW);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        rawX = event.getRawX();
        // Every later position, including the down position and the snapped y, uses this shifted
        // rawY.
        rawY = event.getRawY() - 50;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                savedX = layoutParams.x;
                savedY = layoutParams.y;
                touchPhase = MotionEvent.ACTION_DOWN;
                downRawX = rawX;
                downRawY = rawY;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downWindowY = layoutParams.y;
                downTime = System.currentTimeMillis();

                break;
            case MotionEvent.ACTION_MOVE:
                touchPhase = MotionEvent.ACTION_MOVE;
                // A drag starts after 500 ms, or after moving more than 50 px on both axes. For
                // example, moving 60 px across and 30 px down within 300 ms does not start one.
                if (System.currentTimeMillis() - downTime > 500
                        || ((Math.abs(rawX - downRawX) > 50) && Math
                        .abs(rawY - downRawY) > 50)) {

                    centerWindowParams();
                    this.showMagic();
                    postMoveEvent();

                }
                break;
            case MotionEvent.ACTION_UP:
                touchPhase = MotionEvent.ACTION_UP;
                // a short touch with little movement counts as a click
                if (System.currentTimeMillis() - downTime < 500
                        && Math.abs(rawX - downRawX) < 50
                        && Math.abs(rawY - downRawY) < 100) {
                    // Keeps the y from the moment of the press, so a click only re-snaps x.
                    // hideMagic leaves magicShown false, so PackageEvent is posted on every click.
                    snapToEdge(true);
                    this.hideMagic();
                    if (!magicShown) {
                        EventBus.getDefault()
                                .post(new PackageEvent());
                    }

                } else {
                    // WindowLayoutCopy is posted before snapToEdge changes layoutParams.
                    this.hideMagic();
                    snapToEdge(false);
                }
                // Clearing the offsets means any later positioning without a new ACTION_DOWN uses
                // raw coordinates.
                touchOffsetY = 0;
                touchOffsetX = 0;

                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    @Override
    protected void initViews() {
        // Inflated with no parent, then attached by addView below once the fields are bound.
        View v = LayoutInflater.from(context).inflate(
                R.layout.layout_clean_flat_view, null);
        magicImage = (ImageView) v.findViewById(R.id.magic_image);
        leftLayout = (RelativeLayout) v.findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) v.findViewById(R.id.right_layout);
        leftPercentText = (TextView) v.findViewById(R.id.left_percent_text);
        rightPercentText = (TextView) v.findViewById(R.id.right_percent_text);
        showAnimation = AnimationUtils.loadAnimation(context,
                R.anim.alpha_float_view);
        addView(v);
    }

}
