/*
 * Scrolls the about screen 10 pixels down, then re-posts itself on the activity handler after a
 * second, until the scroll position equals the overflow height.
 */
package com.ralralia.clean.lite.func;

class AboutAutoScroller implements Runnable {
	final AboutActivity activity;

	AboutAutoScroller(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Zero or less means the content fits, so nothing scrolls and nothing is posted again.
		int scrollHeight = activity.contentLayout.getMeasuredHeight() - activity.scrollView.getHeight();
		if (scrollHeight > 0) {
			activity.scrollView.smoothScrollBy(0, 10);
			if (activity.scrollView.getScrollY() == scrollHeight) {
				// The end is reached: the scroller is not posted again.
				return;
			} else {
				activity.handler.postDelayed(this, 1000);
			}
		}
	}
}
