package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

class CpuMonitorHandlerCallback implements Handler.Callback
{
	final CpuMonitorActivity activity;

	CpuMonitorHandlerCallback(CpuMonitorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message message)
	{
		if (this.activity.animation == null)
		{
			this.activity.animation = new RotateAnimation(0.0F, this.activity.threshold * 360.0F, (float) (this.activity.iconView.getWidth() / 2), (float) (this.activity.iconView.getHeight() / 2));
			this.activity.animation.setInterpolator(new LinearInterpolator());
			this.activity.animation.setDuration(this.activity.threshold * 1200);
			this.activity.animation.setRepeatMode(1);
			this.activity.animation.setRepeatCount(-1);
		}

		// spin faster when either reading is high
		byte state;
		if (this.activity.cpuDegrees > 50 || this.activity.batteryTemperature > 400)
		{
			state = 2;
		}
		else
		{
			state = 1;
		}

		if (this.activity.spinState != state)
		{
			this.activity.iconView.clearAnimation();
			RotateAnimation rotation = this.activity.animation;
			long duration;
			if (state > 1)
			{
				duration = (long) (this.activity.threshold * 1200);
			}
			else
			{
				duration = this.activity.threshold * 2000;
			}

			rotation.setDuration(duration);
			this.activity.iconView.startAnimation(this.activity.animation);
		}

		this.activity.spinState = state;
		this.activity.showLoadPrimary((long) this.activity.cpuTemperature);
		this.activity.showLoadSecondary((long) ((double) this.activity.batteryTemperature * 0.1D));
		return true;
	}
}
