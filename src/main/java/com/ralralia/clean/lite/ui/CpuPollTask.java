/*
 * Samples CPU load, temperature and current frequency once a second for CpuFreqFragment, appends
 * them to its sliding history and asks its UI handler to redraw.
 */
package com.ralralia.clean.lite.ui;

import com.monitor.CpuSnapshot;
import com.monitor.CpuStatReader;
import com.monitor.TemperatureReader;

class CpuPollTask implements Runnable {
	final CpuFreqFragment owner;

	CpuPollTask(CpuFreqFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {
		if (this.owner.attached) {
			// While hidden it only reschedules itself, keeping the loop alive without reading.
			if (!this.owner.getUserVisibleHint()) {
				this.owner.refreshHandler.postDelayed(this, 1000L);
				return;
			}

			CpuSnapshot snapshot = CpuStatReader.readCpuStat();
			if (snapshot == null) {
				this.owner.refreshHandler.postDelayed(this, 1000L);
				return;
			}
			int[] usage = CpuSnapshot.computeUsage(this.owner.lastSnapshot, snapshot);
			this.owner.lastSnapshot = snapshot;
			this.owner.cpuLoad = usage[0];
			this.owner.cpuTemperature = this.owner.cpuReader.getTemperature();
			this.owner.cpuDegrees = (int) this.owner.cpuTemperature;

			try {
				this.owner.curFreq = (Integer.parseInt(TemperatureReader
						.readFileContent("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq")) / 1000);
			} catch (NumberFormatException e) {
				// A non-numeric frequency file falls back to a fixed 1000000.
				this.owner.curFreq = 1000000;
			}
			// The index moves first, so the first sample lands in slot 1. On reaching 60 both
			// arrays shift left by one and the index returns to 59, so every later sample goes
			// into the last slot.
			this.owner.historyIndex = (1 + this.owner.historyIndex);
			if (this.owner.historyIndex == this.owner.historySize) {
				for (int i = 0;; i++) {
					if (i >= -1 + this.owner.historySize) {
						this.owner.historyIndex -= 1;
						break;
					}
					this.owner.loadHistory[i] = this.owner.loadHistory[(i + 1)];
					this.owner.freqHistory[i] = this.owner.freqHistory[(i + 1)];
				}
			}

			this.owner.loadHistory[this.owner.historyIndex] = this.owner.cpuLoad;
			this.owner.freqHistory[this.owner.historyIndex] = this.owner.curFreq;

			if (this.owner.attached) {
				this.owner.uiHandler.sendEmptyMessage(0);
				this.owner.refreshHandler.postDelayed(this, 1000L);
			}
		}
	}
}
