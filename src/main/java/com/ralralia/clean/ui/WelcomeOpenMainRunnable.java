package com.ralralia.clean.ui;

import android.content.Intent;

import com.ralralia.clean.MainActivity;

/**
 * Leaves the splash for the old home screen.
 */
class WelcomeOpenMainRunnable implements Runnable {
	final WelcomeActivity activity;

	WelcomeOpenMainRunnable(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}
}
