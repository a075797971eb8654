/*
 * Stores the list's first visible position in AutoPkgActivity whenever scrolling comes to rest.
 * Positions passed through during a scroll are not recorded.
 */
package com.ralralia.clean.lite.func;

import android.widget.AbsListView;

class PkgScrollListener implements AbsListView.OnScrollListener {
	final AutoPkgActivity activity;

	PkgScrollListener(AutoPkgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			activity.position = view.getFirstVisiblePosition();
		}
	}

}
