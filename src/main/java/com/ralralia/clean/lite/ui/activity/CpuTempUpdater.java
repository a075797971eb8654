/*
 * Each run reads CPU stats and the temperature, truncates the temperature to an int with its unit
 * appended, and posts it as a CpuTempEvent on the default EventBus.
 */
package com.ralralia.clean.lite.ui.activity;

import com.monitor.CpuStatReader;
import com.monitor.TemperatureReader;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.model.CpuTempEvent;
import de.greenrobot.event.EventBus;

class CpuTempUpdater implements Runnable{
	
	final MainActivity activity;
	
	CpuTempUpdater(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		CpuStatReader.readCpuStat();
		int temperature = (int) new TemperatureReader().getTemperature();
		String s = temperature + activity.getString(R.string.unit_temperature);
		EventBus.getDefault().post(new CpuTempEvent(activity.cleaner.getPkgName(), "cputemp2", s));
		// Reposting itself at the end makes the task repeat about once a second once first posted.
		activity.mainHandler.postDelayed(this, 1000);
	}
}
