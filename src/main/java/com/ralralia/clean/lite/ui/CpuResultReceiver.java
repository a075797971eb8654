package com.ralralia.clean.lite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the two long extras of ACTION_CPU_RESULT to the fragment. Missing extras arrive as 0.
 */
class CpuResultReceiver extends BroadcastReceiver {
	final AppUsageFragment fragment;

	public CpuResultReceiver(AppUsageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		if (paramIntent.getAction().equalsIgnoreCase("ACTION_CPU_RESULT")) {
			long l1 = paramIntent.getLongExtra("cpustart", 0L);
			long l2 = paramIntent.getLongExtra("cputotal", 0L);
			fragment.setCpuTimes(l1, l2);
		}
	}
}
