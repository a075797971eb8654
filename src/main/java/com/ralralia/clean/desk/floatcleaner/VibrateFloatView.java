/*
 * Bottom-centred drop target window with a pulsing and a spinning icon. isOverTarget tests a
 * window's layout parameters against the pulse icon's screen bounds, which onDraw copies into
 * static fields. setActive(true) swaps in the green image, hides both animations and vibrates
 * once; setActive(false) restores them. fadeOut and cancelAndFade stop the vibration and fade a
 * separate image out, and hide cancels vibration before the base hide.
 */
package com.ralralia.clean.desk.floatcleaner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralralia.clean.R;
import com.ralralia.clean.desk.base.BaseFloatView;
import com.ralralia.clean.statistics.ToolApp;

public class VibrateFloatView extends BaseFloatView {

    /**
     * Static, so all instances and outside callers share the last values: the layout size from
     * initViews and the pulse icon bounds from onDraw, which stay 0 until a draw has happened.
     */
    public static int layoutWidth;
    public static int layoutHeight;
    public static int iconWidth;
    public static int iconHeight;
    public static int iconX;
    public static int iconY;

    private ImageView okImage;
    private ImageView pulseImage;
    private ImageView spinImage;
    /**
     * True while a setActive(true) vibration is in progress; it keeps repeated calls from
     * restarting the pattern.
     */
    private boolean vibrating;

    private Vibrator vibrator;
    ImageView fadeImage;
    private AlphaAnimation fadeAnim;

    @Override
    protected void initLayoutParams() {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();

        // The view is centred at the bottom: a 1080 px screen and a 300 px layout give x = 390.
        // layoutWidth is already set because the base constructor calls initViews first.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.layoutParams.x = (width / 2 - layoutWidth / 2);
        this.layoutParams.y = (height - layoutHeight);
        this.layoutParams.width = layoutWidth;
        this.layoutParams.height = layoutHeight;
    }

    /**
     * Ends the active look at once and fades fadeImage from opaque to clear over durationMillis.
     */
    public void fadeOut(int durationMillis) {
        this.vibrating = false;
        this.vibrator.cancel();
        this.okImage.setVisibility(View.GONE);
        this.pulseImage.clearAnimation();
        this.spinImage.clearAnimation();
        this.pulseImage.setVisibility(View.GONE);
        this.spinImage.setVisibility(View.GONE);
        this.fadeImage.setVisibility(View.VISIBLE);

        fadeAnim = new AlphaAnimation(1.0F, 0.0F);
        fadeAnim.setDuration(durationMillis);
        fadeAnim.setAnimationListener(new HideAnimListener(this));
        this.fadeImage.startAnimation(fadeAnim);
    }

    public VibrateFloatView(Context context) {
        super (context);
        ToolApp.startup(2);
    }

    public void setActive(boolean active) {
        if (active) {
            this.okImage.setImageResource(R.drawable.bg_floatview_right_green);
            this.pulseImage.setVisibility(View.GONE);
            this.spinImage.setVisibility(View.GONE);
            if (!this.vibrating) {
                this.vibrating = true;
                // Off/on times in ms, starting with an off delay: a 20 ms wait, then three 30 ms
                // pulses separated by 20 ms; -1 plays the pattern once.
                long[] pattern = new long[] {
                        20L, 30L, 20L, 30L,
                        20L, 30L
                };
                this.vibrator.vibrate(pattern, -1);
            }
        } else {
            this.vibrating = false;
            this.vibrator.cancel();
            this.okImage.setImageResource(R.drawable.bg_floatview_right);
            this.pulseImage.setVisibility(View.VISIBLE);
            this.spinImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True when the middle third of the given window lies horizontally inside the pulse icon and
     * its lower part reaches past the icon's top. Example: iconX 400, iconWidth 200, x 350 and
     * width 300 give 450 > 400 and 550 < 600.
     */
    public boolean isOverTarget(WindowManager.LayoutParams params) {
        return (params.x + params.width / 3 > iconX)
                && (params.x + params.width * 2 / 3 < iconX + iconWidth)
                && (params.y + iconHeight / 2 + params.height * 2 / 3 > iconY);
    }

    @Override
    protected void initViews() {
        // Inflates straight into this view; the layout's XML size becomes layoutWidth and
        // layoutHeight, which initLayoutParams reads next.
        LayoutInflater.from(context).inflate(R.layout.desk_floatview_immediate, this);
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.apk_install_layout);
        pulseImage = (ImageView) findViewById(R.id.clean_pulse_icon);
        spinImage = (ImageView) this.findViewById(R.id.clean_spin_icon);
        okImage = (ImageView) this.findViewById(R.id.clean_ok_icon);
        fadeImage = (ImageView) this.findViewById(R.id.fade_icon);
        layoutWidth = layout.getLayoutParams().width;
        layoutHeight = layout.getLayoutParams().height;
        // Both frame animations start here and run from construction on.
        this.pulseImage.setBackgroundResource(R.anim.pulse);
        final AnimationDrawable td = (AnimationDrawable) this.pulseImage.getBackground();
        td.start();
        final AnimationDrawable obj = (AnimationDrawable) this.spinImage.getDrawable();
        final AnimationDrawable td2 = obj;
        td2.start();
        this.vibrating = false;
        this.vibrator = ((Vibrator) this.context.getSystemService("vibrator"));
    }

    public void cancelAndFade() {
        // Fades only once initViews has set up the vibrator, over 500 ms.
        if (this.vibrator != null) {
            this.vibrator.cancel();
            fadeOut(500);
        }
    }

    @Override
    public void hide() {
        // Stops any vibration before the base class posts the remove request.
        if (this.vibrator != null)
            this.vibrator.cancel();
        super.hide();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] array = {
                0, 0
        };
        // Refreshes the shared target bounds on each draw so isOverTarget sees the icon's current
        // screen position.
        this.pulseImage.getLocationOnScreen(array);
        iconX = array[0];
        iconY = array[1];
        iconWidth = this.pulseImage.getWidth();
        iconHeight = this.pulseImage.getHeight();
    }

}
