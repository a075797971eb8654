/*
 * Shows a LinearLayout as a floating window through the WindowManager, with its own layout
 * parameters. show, hide and update only post the message codes 1, -1 and 0 to a
 * BaseFloatViewHandler. The window calls and the attached flag change happen later, when that
 * handler runs on the thread that built the view. Subclasses customise it through initViews and
 * initLayoutParams, which the constructor calls in that order, and through notifyFloatAction,
 * which the handler calls after it adds, removes or updates the window.
 */
package com.ralralia.clean.desk.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class BaseFloatView extends LinearLayout {
    protected Context context = null;

    protected Handler handler;
    protected String tag;
    protected WindowManager windowManager;
    /**
     * Set only by BaseFloatViewHandler: true after a successful addView, false after removeView;
     * it stops the window being added twice or removed while detached.
     */
    protected boolean attached;
    protected View view;
    private OnFloatActionListener listener;

    public WindowManager.LayoutParams layoutParams;

    public BaseFloatView(Context context) {
        this(context, null);
    }

    public BaseFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attached = false;
        // Handler() binds to the constructing thread's looper, so window operations run on that
        // thread whichever thread calls show, hide or update.
        handler = new BaseFloatViewHandler(this);
        tag = "";
        view = this;
        this.context = context;
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService("window");
        layoutParams = new WindowManager.LayoutParams();
        // Both init methods run inside this constructor, before a subclass's own field
        // initializers, so any subclass field with an initial value is reset after these calls
        // return.
        this.initViews();
        setBackgroundColor(Color.TRANSPARENT);
        this.initLayoutParams();
    }

    protected void initLayoutParams() {
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Puts a 136 px square against the right edge: on a 1080 px wide screen x = 944, with y
        // fixed at 300.
        this.layoutParams.x = (metrics.widthPixels - 136);
        this.layoutParams.y = 300;
        this.layoutParams.width = 136;
        this.layoutParams.height = 136;
    }

    /**
     * Does nothing until setOnFloatActionListener has been called.
     */
    protected void notifyFloatAction(FloatAction action) {
        if (listener != null)
            listener.onFloatAction(this, action);
    }

    protected void initViews() {

    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean handled = true;
        // Both the down and the up event of Back call hide(); the second call does nothing once
        // the view is detached.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            hide();
        } else {
            handled = super.dispatchKeyEvent(keyEvent);
        }
        return handled;
    }

    public boolean isAttached() {
        return this.attached;
    }

    public void show() {
        this.handler.sendEmptyMessage(1);
    }

    public void hide() {
        this.handler.sendEmptyMessage(-1);
    }

    public void update() {
        this.handler.sendEmptyMessage(0);
    }

    public boolean onTouchEvent(MotionEvent touchEvent) {
        return super.onTouchEvent(touchEvent);
    }

    public void setOnFloatActionListener(OnFloatActionListener listener) {
        this.listener = listener;
    }
}
