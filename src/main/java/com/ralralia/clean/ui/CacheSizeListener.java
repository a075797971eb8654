package com.ralralia.clean.ui;

import com.ralralia.clean.listener.SizeListener;

/**
 * The size listener the cache loader is given; it hears nothing.
 */
class CacheSizeListener implements SizeListener {
	final JunkActivity activity;

	CacheSizeListener(JunkActivity activity) {
		this.activity = activity;
	}
}
