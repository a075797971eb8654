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
		this.activity.percent = reader.getTemperature();
		this.activity.level = (int) this.activity.percent;
		this.activity.handler.sendEmptyMessage(0);
		this.activity.timerHandler.postDelayed(this, 1000L);
	}
}
