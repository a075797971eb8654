/*
 * Callback that ConfirmDialog runs from one button before it closes.
 */
package com.ralralia.clean.lite.func.dialog;

public interface ConfirmListener {
	void onConfirm();
}
