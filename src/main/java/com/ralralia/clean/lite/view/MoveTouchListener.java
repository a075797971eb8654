package com.ralralia.clean.lite.view;

import android.view.MotionEvent;
import android.view.View;

class MoveTouchListener implements android.view.View.OnTouchListener{
	
	MoveTouchListener(AppDetailDialog dialog) {
        this.dialog = dialog;
    }

	final  AppDetailDialog dialog;

	/**
	 * Only ACTION_MOVE is consumed. Down and up pass through, so item clicks still reach the list.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// consume move events so the list itself does not scroll
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return false;
	}

}
