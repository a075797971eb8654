package com.ralralia.clean.ui.view;

import android.content.res.Resources;

import com.ralralia.clean.R;

/**
 * The circle's colour for a progress: low, middle or high band.
 */
public class ProgressColors {
	private final int low;
	private final int middle;
	private final int high;

	public ProgressColors(Resources resources) {
		low = resources.getColor(R.color.progress_green);
		middle = resources.getColor(R.color.progress_orange);
		high = resources.getColor(R.color.progress_red);
	}

	/**
	 * Below 50 low, below 80 middle, else high.
	 */
	public int getColor(int progress) {
		if (progress < 50) {
			return low;
		}
		if (progress < 80) {
			return middle;
		}
		return high;
	}
}
