/*
 * Drives MsgBoxView's animation on the main thread. Message 0 records the background's starting
 * width as barWidth and begins expanding. Message 1 runs one expand or shrink step, chosen by its
 * Boolean obj. Message 2 hides the shown text and starts shrinking.
 */
package com.ralralia.clean.desk.turbokey;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MsgBoxHandler extends Handler {
    final MsgBoxView view;

    MsgBoxHandler(final MsgBoxView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 0: {
            view.barWidth = view.container.getBackground().getBounds().width();
            view.expandBox();
            break;
        }
        case 1:
            boolean expanding = (Boolean) msg.obj;
            if (expanding) {
                view.expandBox();
            } else {
                view.shrinkBox();
            }
            break;
        case 2:
            // Hides the text on the side the box grew toward, which is the one expandBox made
            // visible.
            if (view.leftSide) {
                view.rightText.setVisibility(View.INVISIBLE);
            } else {
                view.leftText.setVisibility(View.INVISIBLE);
            }
            view.shrinkBox();
            break;
        default:
        }
    }

}
