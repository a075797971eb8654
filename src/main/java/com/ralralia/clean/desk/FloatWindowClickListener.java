package com.ralralia.clean.desk;

import android.view.View;

/**
 * Passes a tap on the floating button to the window's listener.
 */
class FloatWindowClickListener implements View.OnClickListener {
	final FloatWindow window;

	FloatWindowClickListener(FloatWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.onButtonClick(v);
	}
}
