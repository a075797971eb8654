/*
 * Floating memory-cleaning overlay. Adding the window registers a FloatPresenter and starts a
 * spinning ring, with a sound if FloatService is running. When the ring animation ends,
 * WaitForAnimTask waits for animDone, or about five seconds, then switchState(true, true) enlarges
 * the window to show how much memory was freed. A Timer fires DelayTask two seconds later, and
 * ResultHandler shrinks the window, hides the result and posts a CleanStartEvent on EventBus.
 * Removing the window releases the presenter.
 */
package com.ralralia.clean.desk.floatcleaner;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.desk.FloatService;
import com.ralralia.clean.desk.base.BaseFloatView;
import com.ralralia.clean.desk.base.FloatAction;
import com.ralralia.clean.desk.event.CleanStartEvent;
import com.ralralia.clean.lite.func.model.CountModel;
import com.ralralia.clean.lite.func.scan.FloatPresenter;

import java.util.Timer;

public class MemoryFloatView extends BaseFloatView {
    RelativeLayout resultLayout;
    private TextView sizeText;
    private FloatPresenter memoryCleaner;

    int collapsedWidth;
    int collapsedHeight;

    private int screenWidth, screenHeight;
    private int expandedWidth, expandedHeight;

    private boolean compact;

    ImageView icon;
    View ring;
    boolean animDone;

    private Animation ringAnim;
    private int iconWidth;
    private int iconHeight;

    float expandY = 0;
    private long startTime = 0;
    /**
     * Poll interval in ms for WaitForAnimTask; with its limit of 1000 polls the wait is capped at
     * roughly five seconds.
     */
    int sleepMillis = 5;

    /**
     * Created by a field initializer, so it runs on the thread that constructs the view.
     */
    Handler delayHandler = new ResultHandler(this);
    SoundPool soundPool;
    private int stepSize;

    /**
     * Static, so it is shared by every instance; each constructor resets it to false.
     */
    public static boolean dismissed = false;
    private float touchOffsetX;
    private float touchOffsetY;
    private float downX;
    private float downY;
    private float expandX = 0;

    /**
     * Sets the window position and requests a layout update. When anchored, the window goes to
     * (expandX, expandY). Otherwise y follows the drag, and x snaps to 0 on the left half of the
     * screen or to width + 20, just past the right edge, on the right half: on a 1080 px screen, x
     * 600 becomes 1100.
     */
    void moveToEdge(boolean anchored) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;

        // When not anchored, this value only decides which edge the window snaps to.
        layoutParams.x = (int) (downX - touchOffsetX);
        if (anchored) {
            layoutParams.y = (int) expandY;
            layoutParams.x = (int) expandX;
        } else {
            layoutParams.y = (int) (downY - touchOffsetY);
            if (layoutParams.x < width / 2)
                layoutParams.x = 0;
            else
                layoutParams.x = width + 20;
        }
        update();
    }

    /**
     * Holds expandY while the result is shown, so ResultHandler can put the window back.
     */
    float savedY = 0;

    /**
     * success shows the result panel. Otherwise the window returns to icon size if compact is set
     * and the icon is hidden, or to the collapsed size if compact is not set.
     */
    final void switchState(boolean success, boolean anchored) {
        if (success) {

            savedY = expandY;
            // Raises the result above the middle: a 1920 px screen and a 200 px panel give 960 -
            // 300 = 660.
            expandY = (screenHeight / 2) - expandedHeight * 3 / 2;
            layoutParams.width = expandedWidth;
            layoutParams.height = expandedHeight;
            moveToEdge(anchored);

            resultLayout.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            sizeText.setWidth(screenWidth / 2);

            // Zero or a negative value shows the no_junk text instead of a formatted size.
            long result = memoryCleaner.getFreedMemory();
            String resultStr;
            if (result > 0) {
                resultStr = String.format(context.getString(R.string.cleared), Formatter.formatFileSize(context, result));
            } else {
                resultStr = context.getString(R.string.no_junk);
            }
            sizeText.setText(resultStr);

            // The task fires once after 2000 ms and hands the collapse to delayHandler.
            Timer timer = new Timer();
            DelayTask task = new DelayTask(this);
            timer.schedule(task, 2000);
        } else if (compact && icon.getVisibility() != View.VISIBLE) {
            resultLayout.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
            moveToEdge(anchored);
        } else if (!compact) {
            resultLayout.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            layoutParams.width = collapsedWidth;
            layoutParams.height = collapsedHeight;
            moveToEdge(anchored);
        }
    }

    public MemoryFloatView(Context context) {
        super (context);
        // Runs after the base constructor has already called initViews and initLayoutParams.
        this.context2 = context;
        dismissed = false;
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        this.screenWidth = windowManager.getDefaultDisplay().getWidth();
        this.screenHeight = windowManager.getDefaultDisplay().getHeight();
        // One stream on the system audio stream; the clean sample loaded here is what
        // SoundPlayThread plays.
        soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        soundPool.load(context, R.raw.clean, 1);
        memoryCleaner = new FloatPresenter(context);

    }

    final void postCleanEvent() {
        de.greenrobot.event.EventBus.getDefault().post(new CleanStartEvent());
    }

    private Context context2;

    /**
     * Top-left gravity, so x and y are offsets from the top-left corner.
     */
    protected void initLayoutParams() {
        DisplayMetrics metrics = null;
        SharedPreferences prefs = null;

        // FLAG_NOT_FOCUSABLE keeps key input away from this window and passes it to the windows
        // behind it.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        this.layoutParams.flags = (this.layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        prefs = this.context.getSharedPreferences("wmParams", Context.MODE_PRIVATE);
        this.layoutParams.x = prefs.getInt("wmParamsX", 0);
        this.layoutParams.y = prefs.getInt("wmParamsY", 0);
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        metrics = this.getResources().getDisplayMetrics();
        // x and y end up as 0 and the full display height, replacing the values read from the
        // wmParams preferences.
        this.layoutParams.x = 0;
        this.layoutParams.y = (metrics.heightPixels - 0 - 0 / 2);
    }

    /**
     * Replaces the base behaviour, so a listener set with setOnFloatActionListener gets no
     * callbacks from this view, and FLOAT_UPDATE does nothing here.
     */
    protected void notifyFloatAction(FloatAction action) {
        if (action == FloatAction.FLOAT_ADD) {
            this.memoryCleaner.register();
            playCleanAnim();
        } else {
            if (action == FloatAction.FLOAT_HIDE) {
                this.memoryCleaner.release();
            }
        }
    }

    protected void initViews() {
        // Runs from the base constructor. The XML sizes of the icon and the result panel recorded
        // below are what switchState later copies into the window size.
        addView(LayoutInflater.from(context).inflate(R.layout.desk_floatview_memory, null));

        icon = (ImageView) findViewById(R.id.clean_ring_icon);
        ring = findViewById(R.id.ring);
        ringAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_continue);
        // ShowAnimListener clears animDone when each spin starts and launches WaitForAnimTask when
        // it ends.
        ringAnim.setAnimationListener(new ShowAnimListener(this));

        iconWidth = icon.getLayoutParams().width;
        iconHeight = icon.getLayoutParams().height;

        resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
        expandedWidth = resultLayout.getLayoutParams().width;
        expandedHeight = resultLayout.getLayoutParams().height;
        sizeText = (TextView) findViewById(R.id.cleaned_size);
    }

    public void playCleanAnim() {
        this.stepSize = (this.screenHeight / 80);
        int duration = ((this.layoutParams.y + this.stepSize) / this.stepSize)
                * (this.sleepMillis + 3);
        // Presenter state is reset before each run, then the ring spin begins.
        this.memoryCleaner.resetState();
        this.ring.startAnimation(ringAnim);
        // The sound plays on its own thread, and only while FloatService reports it is running.
        if (FloatService.isRunning())
            new SoundPlayThread(this).start();
    }

    /**
     * Lets WaitForAnimTask stop polling and go on to show the result.
     */
    public void setAnimDone() {
        this.animDone = true;
    }

    public void onEvent(CountModel event) {

    }

}
