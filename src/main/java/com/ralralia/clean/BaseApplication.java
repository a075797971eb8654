/*
 * Keeps a single WindowManager.LayoutParams, created with the application, and hands that same
 * object to every caller.
 */
package com.ralralia.clean;

import android.app.Application;
import android.view.WindowManager.LayoutParams;

public class BaseApplication extends Application {
	private LayoutParams layoutParams;

	public BaseApplication() {
		super();
		this.layoutParams = new LayoutParams();
	}

	public LayoutParams getLayoutParams() {
		return this.layoutParams;
	}


}
