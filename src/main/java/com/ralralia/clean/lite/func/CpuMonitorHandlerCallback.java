/*
 * Handles each refresh message from the battery receiver and the CPU poll. It builds the icon's
 * endless rotation once, then picks a fast or slow spin from the current CPU and battery readings.
 * It restarts the animation only when that choice changes, then shows both temperatures.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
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
		// The pivot is the icon's centre as measured when the first message arrives. Later size
		// changes do not move it.
		if (this.activity.animation == null)
		{
			this.activity.animation = new RotateAnimation(0.0F, this.activity.spinTurns * 360.0F, (float) (this.activity.iconView.getWidth() / 2), (float) (this.activity.iconView.getHeight() / 2));
			this.activity.animation.setInterpolator(new LinearInterpolator());
			this.activity.animation.setDuration(this.activity.spinTurns * 1200);
			this.activity.animation.setRepeatMode(Animation.RESTART);
			this.activity.animation.setRepeatCount(Animation.INFINITE);
		}

		// spin faster when either reading is high
		byte state;
		// The battery reading is in tenths of a degree, so 400 means 40.0 degrees. For example,
		// CPU at 48 with the battery at 412 gives state 2.
		if (this.activity.cpuDegrees > 50 || this.activity.batteryTemperature > 400)
		{
			state = 2;
		}
		else
		{
			state = 1;
		}

		// Restarting only when the state changes keeps the animation from jumping back to zero on
		// every one-second update.
		if (this.activity.spinState != state)
		{
			this.activity.iconView.clearAnimation();
			RotateAnimation rotation = this.activity.animation;
			long duration;
			if (state > 1)
			{
				// With spinTurns at 1, a hot reading gives one turn per 1200 ms and a cool one
				// gives one turn per 2000 ms.
				duration = (long) (this.activity.spinTurns * 1200);
			}
			else
			{
				duration = this.activity.spinTurns * 2000;
			}

			rotation.setDuration(duration);
			this.activity.iconView.startAnimation(this.activity.animation);
		}

		this.activity.spinState = state;
		this.activity.showCpuTemperature((long) this.activity.cpuTemperature);
		// Converts tenths to whole degrees: 365 becomes 36.5 and then 36 after the long cast.
		this.activity.showBatteryTemperature((long) ((double) this.activity.batteryTemperature * 0.1D));
		return true;
	}
}
