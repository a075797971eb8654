/*
 * Callback that receives the float view and the window change it just went through.
 */
package com.ralralia.clean.desk.base;

import android.view.View;

public interface OnFloatActionListener {
	void onFloatAction(View v, FloatAction action);
}
