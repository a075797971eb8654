/*
 * On its own thread, sends count + 1 messages with what 0 and the tick in arg2 to actionHelper,
 * waiting one step delay before each.
 */
package com.ralralia.clean.lite.ui.activity;

import android.os.Message;

/**
 * 每隔一段时间发送一次进度值, 从 0 到 count
 * 
 */
class CountdownThread extends Thread {

	final MainActivity activity;
	int count = 0;
	int tick = 0;
	

	public CountdownThread(MainActivity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	@Override
	public void run() {
		long stepDelayMs = activity.divide(count, 1500);
		tick = 0;
		// The bound is inclusive, so a count of 3 sends ticks 0, 1, 2 and 3. An interrupted sleep
		// is only printed, and the loop goes on.
		while (tick <= count) {
			try {
				sleep(stepDelayMs);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Message message = new Message();
			message.what = 0;
			message.arg2 = tick;
			activity.actionHelper.sendMessage(message);
			tick++;
		}
	}
}
