/*
 * Reads the CPU temperature and stores it in the activity. It signals the activity's handler to
 * redraw, then reposts itself on timerHandler every second until it is removed from that handler.
 */
package com.ralralia.clean.lite.func;

import com.monitor.TemperatureReader;

class CpuPollRunnable implements Runnable
{
	final CpuMonitorActivity activity;

	CpuPollRunnable(CpuMonitorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		TemperatureReader reader = new TemperatureReader();
		this.activity.cpuTemperature = reader.getTemperature();
		// The int cast drops any fraction, so 47.8 becomes 47. This truncated value is what the
		// spin threshold compares.
		this.activity.cpuDegrees = (int) this.activity.cpuTemperature;
		this.activity.handler.sendEmptyMessage(0);
		this.activity.timerHandler.postDelayed(this, 1000L);
	}
}
