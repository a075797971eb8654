/*
 * Updates the main screen. What 0 shows the score from arg2. What 1 moves to NORMAL, shows the
 * free-memory percentage, stores it in lastMemLevel and refreshes the stats.
 */
package com.ralralia.clean.lite.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class MainMessageHandler extends Handler {

	final MainActivity activity;

	MainMessageHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try{
			switch (msg.what) {
			case 0:
				activity.showScoreDigits(msg.arg2);
				break;
			case 1:
				activity.animateToState(MainState.NORMAL);
				int memLevel = activity.cleaner.getMemoryInfo().getFreePercent();
				activity.showScoreDigits(memLevel);
				activity.lastMemLevel = memLevel;
				activity.onStatsRefresh();
				break;
			default:
				break;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(msg);
	}
}
