package com.ralralia.clean.ui;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Repaints the rotation toggle when the auto-rotate setting changes.
 */
class RotationObserver extends ContentObserver {
	final DeskActivity context;
	final DeskActivity activity;

	RotationObserver(DeskActivity context, DeskActivity activity, Handler handler) {
		super(handler);
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		activity.updateRotationState();
	}
}
