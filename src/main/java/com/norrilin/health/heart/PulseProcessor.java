package com.norrilin.health.heart;

import android.os.SystemClock;

/**
 * Beat detection on the red averages of the preview frames. A frame whose red falls below the
 * rolling average of the last four starts a RED phase; each change from GREEN to RED is a beat,
 * which spikes the beat line and beeps. Every 10 seconds the beats of that window give a rate;
 * a rate from 30 to 180 bpm joins the last three, whose average is shown, while another resets
 * the display colours and is dropped.
 */
class PulseProcessor {
	private static final long WINDOW_MS = 10000;
	private static final int MIN_BPM = 30;
	private static final int MAX_BPM = 180;

	private final PulseContext context;
	private final int[] averageWindow = new int[4];
	private int averageIndex = 0;
	private RatingLevel level = RatingLevel.GREEN;
	private int beats = 0;
	private final int[] rates = new int[3];
	private int rateIndex = 0;
	private long windowStart = 0;

	PulseProcessor(PulseContext context) {
		this.context = context;
	}

	/**
	 * Takes the average red of one frame. 0 (no light) and 255 (overexposed, no finger on the
	 * lens) are skipped.
	 */
	void onFrame(int red) {
		if (red == 0 || red == 255) {
			return;
		}
		long now = SystemClock.elapsedRealtime();
		if (windowStart == 0) {
			windowStart = now;
		}

		int sum = 0;
		int count = 0;
		for (int value : averageWindow) {
			if (value > 0) {
				sum += value;
				count++;
			}
		}
		int rolling = count > 0 ? sum / count : 0;
		RatingLevel next = level;
		if (red < rolling) {
			next = RatingLevel.RED;
		} else if (red > rolling) {
			next = RatingLevel.GREEN;
		}
		averageWindow[averageIndex] = red;
		averageIndex = (averageIndex + 1) % averageWindow.length;

		boolean beat = level == RatingLevel.GREEN && next == RatingLevel.RED;
		level = next;
		if (beat) {
			beats++;
			HeartRateMonitor.lastBeatTime = now;
			if (HeartRateMonitor.beepPlayer != null) {
				HeartRateMonitor.beepPlayer.start();
			}
		}
		shiftBeatLine(beat);

		long elapsed = now - windowStart;
		if (elapsed >= WINDOW_MS) {
			int bpm = (int) (beats * 60000L / elapsed);
			windowStart = now;
			beats = 0;
			if (bpm < MIN_BPM || bpm > MAX_BPM) {
				context.activity.resetStatusDisplay();
				return;
			}
			rates[rateIndex] = bpm;
			rateIndex = (rateIndex + 1) % rates.length;
			int rateSum = 0;
			int rateCount = 0;
			for (int rate : rates) {
				if (rate > 0) {
					rateSum += rate;
					rateCount++;
				}
			}
			int average = rateSum / rateCount;
			HeartRateMonitor.valueText.setText(String.valueOf(average));
			context.activity.updateHeartRate(average);
		}
	}

	/**
	 * The newest sample enters the beat line at its start: 1 for a beat, else 0.
	 */
	private void shiftBeatLine(boolean beat) {
		int[] values = HeartbeatView.beatValues;
		int count = Math.min(HeartbeatView.sampleCount, values.length);
		System.arraycopy(values, 0, values, 1, count - 1);
		values[0] = beat ? 1 : 0;
		HeartRateMonitor.heartbeatView.invalidate();
	}
}
