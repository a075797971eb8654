/*
 * Background thread that steps the gauge percentage from the activity's current level toward a
 * target, posting values to counterHandler so the counter is updated on the UI thread.
 */
package com.ralralia.clean.lite.func;

import android.os.Message;
import android.util.Log;

/**
 * 仪表盘百分比动画线程Boost
 */
class PercentAnimThread extends Thread {
    final ProcessActivity activity;
    boolean running = true;
    int targetPercent = 0;
    int step;

    public PercentAnimThread(ProcessActivity activity, int targetPercent) {
        this.activity = activity;
        this.targetPercent = targetPercent;
        // A target at or below the current level counts down; for example level 40 and target 25
        // give a step of -1.
        this.step = this.targetPercent - this.activity.level <= 0 ? -1 : 1;
    }

    public void stopAnimation() {
        running = false;
    }

    @Override
    public void run() {
        Log.d("demo1",
                "currentPercent:" + this.activity.level + "|percent:" + targetPercent + "|isAdd" + step);
        int i = this.activity.level;
        // Multiplying both sides by step flips the test when counting down, so one condition
        // serves both directions: from 40 to 25 the loop runs while -i <= -25.
        while (running && i * step <= targetPercent * step) {// running变量停止线程
            try {
                sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Only multiples of five are posted, roughly every 100 ms at 20 ms per step, which
            // keeps handler traffic low.
            if (i % 5 == 0) {
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = i;
                this.activity.counterHandler.sendMessage(msg);

            }
            i += step;
        }
        // The target is posted once more after the loop, even after stopAnimation, so the counter
        // always ends on targetPercent.
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = targetPercent;
        this.activity.counterHandler.sendMessage(msg);
        super.run();
    }
}
