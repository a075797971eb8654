package com.ralralia.clean.lite.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver{

	final MainActivity activity;

	BatteryReceiver(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Ignores every action except ACTION_BATTERY_CHANGED. batteryLevel receives the level,
		// batteryVoltage the voltage in millivolts, and batteryTemperature the temperature in
		// tenths of a degree.
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			// 目前的总电量
			activity.batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			
			// 目前电池的电压
			activity.batteryVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

			// 目前温度
			activity.batteryTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

			// 当前状态
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

			// Status values not listed leave batteryStatusText as set by the previous broadcast.
			switch (status) {
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				activity.batteryStatusText = "未知道状态";
				break;

			case BatteryManager.BATTERY_STATUS_CHARGING:
				activity.batteryStatusText = "充电状态";
				break;

			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				activity.batteryStatusText = "放电状态";
				break;

			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				activity.batteryStatusText = "未充电";
				break;

			case BatteryManager.BATTERY_STATUS_FULL:
				activity.batteryStatusText = "充满电";
				break;
			}

			/**
			 * 检测健康度
			 */
			int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
			// Health values not listed, such as cold, keep the previous batteryHealthText.
			switch (health) {
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				activity.batteryHealthText = "未知错误";
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				activity.batteryHealthText = "状态良好";
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				activity.batteryHealthText = "电池过热";
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				activity.batteryHealthText = "电池没有电";
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				activity.batteryHealthText = "电池电压过高";
				break;
			}
			
			// Sent only after every field above is updated, so the callback reads one consistent
			// broadcast.
			activity.callbackHandler.sendEmptyMessage(0);
		}
	}
}
