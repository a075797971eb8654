package com.ralralia.clean.lite.func;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
		if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction()))
		{
			this.activity.dotSize = intent.getIntExtra("level", 0);
			this.activity.index = intent.getIntExtra("voltage", 0);
			this.activity.offset = intent.getIntExtra("temperature", 0);
			switch (intent.getIntExtra("status", 1))
			{
			case 1:
				this.activity.statusLabel = "未知道状态";
				break;
			case 2:
				this.activity.statusLabel = "充电状态";
				break;
			case 3:
				this.activity.statusLabel = "放电状态";
				break;
			case 4:
				this.activity.statusLabel = "未充电";
				break;
			case 5:
				this.activity.statusLabel = "充满电";
			}

			switch (intent.getIntExtra("health", 1))
			{
			case 1:
				this.activity.healthLabel = "未知错误";
				break;
			case 2:
				this.activity.healthLabel = "状态良好";
				break;
			case 3:
				this.activity.healthLabel = "电池过热";
				break;
			case 4:
				this.activity.healthLabel = "电池没有电";
				break;
			case 5:
				this.activity.healthLabel = "电池电压过高";
			}

			this.activity.handler.sendEmptyMessage(0);
		}

	}
}
