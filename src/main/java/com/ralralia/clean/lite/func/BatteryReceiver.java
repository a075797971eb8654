/*
 * Copies level, voltage, temperature, charging status and health from each battery-changed
 * broadcast into fields of CpuMonitorActivity. Status and health codes become display labels. It
 * then signals the activity's handler, which redraws from those fields on the handler's own
 * thread.
 */
package com.ralralia.clean.lite.func;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver
{
	final CpuMonitorActivity activity;

	BatteryReceiver(CpuMonitorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Other broadcast actions that reach this receiver are ignored.
		if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction()))
		{
			// A missing extra reads as 0. Temperature is in tenths of a degree Celsius: 365 means
			// 36.5 degrees, which is why the handler multiplies it by 0.1.
			this.activity.batteryLevel = intent.getIntExtra("level", 0);
			this.activity.batteryVoltage = intent.getIntExtra("voltage", 0);
			this.activity.batteryTemperature = intent.getIntExtra("temperature", 0);
			// A status code with no case here leaves statusLabel at its previous value.
			switch (intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN))
			{
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				this.activity.statusLabel = "未知道状态";
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				this.activity.statusLabel = "充电状态";
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				this.activity.statusLabel = "放电状态";
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				this.activity.statusLabel = "未充电";
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				this.activity.statusLabel = "充满电";
			}

			// Health codes not listed, such as cold or unspecified failure, likewise keep the
			// previous healthLabel.
			switch (intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN))
			{
			case BatteryManager.BATTERY_HEALTH_UNKNOWN:
				this.activity.healthLabel = "未知错误";
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				this.activity.healthLabel = "状态良好";
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				this.activity.healthLabel = "电池过热";
				break;
			case BatteryManager.BATTERY_HEALTH_DEAD:
				this.activity.healthLabel = "电池没有电";
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				this.activity.healthLabel = "电池电压过高";
			}

			// The empty message carries no data; its arrival alone prompts the redraw.
			this.activity.handler.sendEmptyMessage(0);
		}

	}
}
