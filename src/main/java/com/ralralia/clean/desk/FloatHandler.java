/*
 * Runs the clean sequence for CleanFloatView2 by message code on the handler's thread. Code 0
 * stops the scan after a delay, 1 shows the result and schedules a hide, 3 restarts the scan, 4
 * hides the panel, and 5 reposts itself every 3 ms while scanning is true.
 */
package com.ralralia.clean.desk;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.lite.util.StorageMeter;

import java.util.Timer;
import java.util.TimerTask;

class FloatHandler extends Handler {

    final CleanFloatView2 view;

    FloatHandler(CleanFloatView2 view1) {
        super();
        view = view1;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                (new DelayedCleanThread(this)).start();
                break;

            case 1:
                view.tickCount = 0;
                StorageMeter sm = view.presenter.getMemoryInfo();
                // With 25% free, the angle is 360 × 25 / 100 = 90 degrees, truncated to an int.
                float angle = (360F * (float)sm.getFreePercent()) / 100F;
                view.sweepAngle = (int)angle;
                view.scanDone = false;
                view.circleView.clearAnimation();
                view.circleButton.setTag("fin");
                view.circleContainer.startAnimation(view.shrinkAnimation);
                java.util.Timer timer = new Timer();
                TimerTask tt = new ResultTimerTask(this);
                // The timer thread fires ResultTimerTask after 1.5 s, which posts message 4 back
                // to this handler.
                timer.schedule(tt, 1500l);
                break;
            case 3:
                view.beginScan();
                break;
            case 4:
                view.hide();
                break;

            case 5:
                if(view.scanning) {
                    view.tickHandler.sendEmptyMessageDelayed(5, 3L);
                }
        }
    }
}
