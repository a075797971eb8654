package com.ralralia.clean.lite.func;

/**
 * Called by MsgBoxView on every step of its expand animation.
 */
public interface UpdateBoxListener {
	void onUpdate();
}
