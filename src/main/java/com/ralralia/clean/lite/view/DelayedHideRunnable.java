package com.ralralia.clean.lite.view;

import android.view.View;

/**
 * Hides the loading view of a storage info view.
 */
class DelayedHideRunnable implements Runnable {
	
	/** The storage info view. */
	final MyShowStroageInfoView view;
	
	/**
	 * Instantiates a new delayed hide runnable.
	 *
	 * @param view the storage info view
	 */
	DelayedHideRunnable(MyShowStroageInfoView view) {
		this.view = view;
	}

	@Override
	public void run() {
		// INVISIBLE rather than GONE keeps the layout space, so surrounding views do not shift.
		view.loadingView.setVisibility(View.INVISIBLE);
	}
}
