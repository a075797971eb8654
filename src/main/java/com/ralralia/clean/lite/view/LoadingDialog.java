package com.ralralia.clean.lite.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * A spinning progress shown while a file job runs; the job's handler closes it with cancel().
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ProgressBar(getContext()));
		// A touch beside the spinner must not close it while the job still runs.
		setCanceledOnTouchOutside(false);
	}
}
