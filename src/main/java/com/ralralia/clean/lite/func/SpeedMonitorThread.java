/*
 * Polls the stored boost result roughly every 3 seconds until a nonzero kill type appears. It then
 * builds a message for that type, posts it to the activity's handler and ends the thread.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.Formatter;

import com.ralralia.clean.lite.util.Prefs;

class SpeedMonitorThread extends Thread {
	
	final SpeedActivity activity;
	
	SpeedMonitorThread(SpeedActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		String msg = null;
		while (true) {
			SystemClock.sleep(2000L);
			// The type is read first: the boost stores the freed size before it, so a set type
			// comes with its size.
			int type = Prefs.getKillType();
			long released = Prefs.getReleasedMemory();
			if (type != 0) {

				activity.msgBox.setType(type);

				// Type 1 uses the memory text and type 2 the temp text; any other nonzero type
				// sends nothing but still ends the loop.
				if (type == 1) {
					msg = activity.getString(R.string.speed_kill_mem);
				} else if (type == 2) {
					msg = activity.getString(R.string.speed_kill_temp);
				}

				if (msg != null) {
					// A positive size fills the format with a formatFileSize string; zero or less
					// falls back to the launcher text.
					if (released > 0) {
						msg = String.format(msg, Formatter.formatFileSize(activity, released));
					} else {
						msg = activity.getText(R.string.speed_kill_launcher).toString();
					}

					Message m = new Message();
					m.obj = msg;
					activity.handler.sendMessage(m);
				}
				break;
			}
			SystemClock.sleep(1000L);
		}
	}
}
