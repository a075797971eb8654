/*
 * Passes the start time and total from an ACTION_CPU_RESULT broadcast to its AppUsageFragment.
 */
package com.ralralia.clean.lite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CpuResultReceiver extends BroadcastReceiver {
	final AppUsageFragment fragment;

	public CpuResultReceiver(AppUsageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equalsIgnoreCase("ACTION_CPU_RESULT")) {
			// A missing extra reads as 0, so setCpuTimes still runs and marks the data ready.
			long startTime = intent.getLongExtra("cpustart", 0L);
			long cleanedTotal = intent.getLongExtra("cputotal", 0L);
			fragment.setCpuTimes(startTime, cleanedTotal);
		}
	}
}
