/*
 * A Handler that calls its listener on a fixed period. start queues message 0 after one second.
 * Each time message 0 is handled, the listener is notified and, while running is true, the message
 * is queued again after intervalSeconds seconds (2 by default). stop clears the flag and removes
 * any queued 0 message; messages 1 and 2 only toggle the flag.
 */
package com.ralralia.clean.desk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 程序监管器
 */
public class ScreenMonitor extends Handler {
    private final Context context;
    private StateListener listener;
    private boolean running;
    private final int intervalSeconds;// 监视间隔

    public ScreenMonitor(Context context) {
        this(context, 2, true);
    }

    /**
     * The running argument only presets the flag; no message is sent until start is called.
     */
    public ScreenMonitor(Context context, int intervalSeconds, boolean running) {
        this.context = context;
        this.intervalSeconds = intervalSeconds;
        this.running = running;
    }

    public void start() {
        this.running = true;
        sendEmptyMessageDelayed(0, 1000);
    }

    public void setListener(StateListener l) {
        this.listener = l;
    }

    public void stop() {
        this.running = false;
        removeMessages(0);
    }

    protected void notifyListener() {
        if (listener != null) {
            listener.onUpdate(this);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.notifyListener();
                if (this.running) {
                    // With the default interval of 2, the next tick is queued 2000 ms later.
                    sendEmptyMessageDelayed(0, intervalSeconds * 1000);
                }
                break;
            case 1:// 停止监视
                running = false;
                break;
            case 2: // 开始监视
                running = true;
                break;
        }
    }
}
