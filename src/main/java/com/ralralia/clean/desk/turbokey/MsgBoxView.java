/*
 * Animates a message box that widens from its background's initial width to show a text, then
 * either closes at once or shrinks back and finishes the activity. showText starts the sequence
 * through MsgBoxHandler. The handler calls expandBox and shrinkBox repeatedly, and each call moves
 * one edge by 10 px and schedules the next step. leftSide decides which edge moves and which text
 * shows, so setLeftSide must run before showText. The context must be an Activity, since both
 * endings cast it and finish it.
 */
package com.ralralia.clean.desk.turbokey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.func.UpdateBoxListener;

public class MsgBoxView extends RelativeLayout {
    RelativeLayout container;
    private Handler handler = new MsgBoxHandler(this);
    TextView leftText;
    TextView rightText;
    /**
     * Background width when showText ran; expansion stops once past three times this, and
     * shrinking stops at or below it.
     */
    int barWidth;
    boolean leftSide;
    Context context;
    private ImageView iconView;
    private ImageView arrowView;
    private UpdateBoxListener updateListener;
    private int type;

    public MsgBoxView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.msg_box_view, this);
        container = (RelativeLayout) findViewById(R.id.container);
        arrowView = (ImageView) findViewById(R.id.arrow_view);
        iconView = (ImageView) findViewById(R.id.icon_view);
        leftText = (TextView) findViewById(R.id.left_text);
        rightText = (TextView) findViewById(R.id.right_text);
    }

    /**
     * Set update listener.
     * 
     * @param listener
     *            the listener.
     */
    public void setUpdateBoxViewListener(final UpdateBoxListener listener) {
        updateListener = listener;
    }

    /**
     * With barWidth 60 the width grows 60, 70, … 180, 190, one step per 1 ms; at 190 it exceeds
     * 180, and the text appears.
     */
    final void expandBox() {
        final Rect bound = container.getBackground().getBounds();
        if (bound.width() <= 3.0F * barWidth) {
            // On the left side the right edge moves out, on the right side the left edge, so the
            // box grows away from the screen edge it is pinned to.
            bound.left -= leftSide ? 0 : 10;
            bound.right += leftSide ? 10 : 0;
            container.getBackground().setBounds(bound);
            if (null != updateListener) {
                updateListener.onUpdate();
            }
            final Message msg = new Message();
            msg.what = 1;
            msg.obj = true;
            handler.sendMessageDelayed(msg, 1L);
        } else {
            // When leftSide is set, the box grew rightward, so rightText shows and leftText stays
            // GONE.
            leftText.setVisibility(leftSide ? View.GONE : View.VISIBLE);
            rightText.setVisibility(leftSide ? View.VISIBLE : View.GONE);
            // With an update listener the activity closes after 1 s through CloseRunnable;
            // otherwise the text stays for 2 s before message 2 starts the shrink.
            if (null != updateListener) {
                new Handler().postDelayed(new CloseRunnable(this), 1000L);
            } else {
                handler.sendEmptyMessageDelayed(2, 2000L);
            }
        }
    }

    final void shrinkBox() {
        final Rect bound = container.getBackground().getBounds();
        // Mirrors expandBox at 10 px every 3 ms, so going from 190 back to 60 takes 13 steps
        // before the activity is finished.
        if (bound.width() > barWidth) {
            bound.left += leftSide ? 0 : 10;
            bound.right -= leftSide ? 10 : 0;
            container.getBackground().setBounds(bound);
            container.invalidate();
            final Message msg = new Message();
            msg.what = 1;
            msg.obj = false;
            handler.sendMessageDelayed(msg, 3L);
        } else {
            leftText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            ((Activity) context).finish();
        }
    }

    /**
     * Show text.
     * 
     * @param text
     *            the text.
     */
    public void showText(String text) {
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        // Message 0 is handled on a later looper pass, after both texts below have been set.
        handler.sendEmptyMessage(0);
        leftText.setText(text);
        rightText.setText(text);
    }

    /**
     * Set left side.
     * 
     * @param leftSide
     *            true if is left.
     */
    public void setLeftSide(final boolean leftSide) {
        final Animation anim = AnimationUtils.loadAnimation(context, R.anim.msg_box_in);
        arrowView.startAnimation(anim);
        this.leftSide = leftSide;
    }

    /**
     * Set type.
     * 
     * @param type
     *            the current type.
     */
    public void setType(final int type) {
        this.type = type;

    }

}
