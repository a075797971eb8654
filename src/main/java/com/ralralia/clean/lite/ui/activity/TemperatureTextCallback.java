package com.ralralia.clean.lite.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.ralralia.clean.lite.R;

class TemperatureTextCallback implements Handler.Callback {

	final MainActivity activity;
	
	TemperatureTextCallback(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// batteryTemperature holds battery temperature in tenths of a degree, e.g. 325 shows as 32.
		String s = String.valueOf((int) (activity.batteryTemperature * 0.1));
		activity.cpuTempText.setText(s + activity.getString(R.string.unit_temperature));
		return true;
	}
}
