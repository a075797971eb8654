/*
 * Handles the sort popup's buttons. Each sort button flips its own direction flag on the activity
 * and re-sorts by name, size or time. Every click, cancel included, ends by dismissing the popup
 * if one exists.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.view.View;

public class SysPkgClickListener implements View.OnClickListener {
	final SysPkgActivity activity;

	protected SysPkgClickListener(SysPkgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sort_by_name:
			// The flag is flipped before the call, so the first tap sorts with true and the next
			// with false.
			activity.nameSortToggle = !activity.nameSortToggle;

			activity.toggleSortName(activity.nameSortToggle);

			break;
		case R.id.sort_by_size:
			activity.sizeSortToggle = !activity.sizeSortToggle;

			activity.toggleSortSize(activity.sizeSortToggle);
			break;
		case R.id.sort_by_time:
			activity.timeSortToggle = !activity.timeSortToggle;

			activity.toggleSortTime(activity.timeSortToggle);

			break;
		case R.id.btn_sort_cancel:
			if (activity.sortPopup != null) {
				activity.sortPopup.dismiss();
			}
			break;
		}
		if (activity.sortPopup != null) {
			activity.sortPopup.dismiss();
		}
	}
}
