/*
 * Redraws CpuFreqFragment's charts and labels from the values CpuPollTask stored, each time its
 * handler gets a message. It returns false, leaving the message unhandled, once the fragment has
 * detached.
 */
package com.ralralia.clean.lite.ui;

import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import com.ralralia.clean.lite.R;

class CpuRefreshCallback implements Handler.Callback {
	final CpuFreqFragment owner;

	CpuRefreshCallback(CpuFreqFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (this.owner.attached) {
			this.owner.loadGraph.maxValue = this.owner.maxLoad;
			this.owner.loadGraph.minValue = this.owner.minLoad;
			this.owner.loadGraph.lastIndex = this.owner.historyIndex;
			this.owner.loadGraph.values = this.owner.loadHistory;
			this.owner.loadGraph.invalidate();
			this.owner.loadLabel.setText(this.owner.maxLoad + "%");
			this.owner.curLoadLabel.setText(this.owner.minLoad + "%");
			this.owner.cpuLabel.setText(this.owner.getString(R.string.load) + ":" + this.owner.cpuLoad + "%");
			this.owner.freqGraph.maxValue = (8 + this.owner.maxFreq);
			this.owner.freqGraph.minValue = this.owner.minFreq;
			this.owner.freqGraph.lastIndex = this.owner.historyIndex;
			this.owner.freqGraph.values = this.owner.freqHistory;
			this.owner.freqGraph.invalidate();
			this.owner.maxFreqLabel.setText(String.valueOf(this.owner.maxFreq) + "  mhz");
			this.owner.minFreqLabel.setText(String.valueOf(this.owner.minFreq) + "  mhz");
			this.owner.curFreqLabel.setText(this.owner.getString(R.string.freq) + ":" + this.owner.curFreq + "mhz");
			this.owner.nowTime = new Time();
			this.owner.nowTime.setToNow();
			int hour = this.owner.nowTime.hour;
			int minute = this.owner.nowTime.minute;
			int second = this.owner.nowTime.second;
			String timeText = this.owner.nowTime.format("%H:%M:%S");
			this.owner.loadTimeLabel.setText(timeText);
			this.owner.clockLabel.setText(timeText);
			// The first message keeps the current Time object as the reference; later messages
			// build a fresh Time, so this reference is not overwritten by setToNow.
			if (this.owner.firstRun) {
				this.owner.lastTime = this.owner.nowTime;
				this.owner.firstRun = false;
				timeText = this.owner.nowTime.format("%H:%M:%S");
				this.owner.primaryClock.setText(timeText);
				this.owner.secondaryClock.setText(timeText);
			} else {
				// True once more than a minute has passed since lastTime: a change of hour, a
				// minute gap above 1, or a gap of exactly 1 with later seconds. E.g. 10:05:20 then
				// 10:06:21 qualifies, 10:06:20 does not.
				boolean isTimeChanged = (this.owner.nowTime.hour != this.owner.lastTime.hour || (this.owner.nowTime.minute - this.owner.lastTime.minute) > 1);
				if (!isTimeChanged) {
					isTimeChanged = ((this.owner.nowTime.minute - this.owner.lastTime.minute == 1) && (this.owner.nowTime.second
							- this.owner.lastTime.second > 0));
				}
				if (isTimeChanged) {
					this.owner.lastTime.hour = this.owner.nowTime.hour;
					// lastTime becomes now minus one minute, so after the first full minute nearly
					// every later tick qualifies again and the clocks show the time one minute
					// back.
					this.owner.lastTime.minute = (this.owner.nowTime.minute - 1);
					this.owner.lastTime.second = this.owner.nowTime.second;
					timeText = this.owner.lastTime.format("%H:%M:%S");
					this.owner.primaryClock.setText(timeText);
					this.owner.secondaryClock.setText(timeText);
				}
			}
			return true;
		}
		return false;
	}
}
