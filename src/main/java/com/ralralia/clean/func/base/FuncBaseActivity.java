package com.ralralia.clean.func.base;

import android.os.AsyncTask;

import com.ralralia.clean.lite.func.activity.BaseActivity;

/**
 * Base of the function screens that load their content with one background task; the task is
 * cancelled when the screen goes.
 */
public class FuncBaseActivity extends BaseActivity {
	protected AsyncTask task;

	protected AsyncTask startTask(AsyncTask<Void, ?, ?> newTask) {
		newTask.execute();
		return newTask;
	}

	@Override
	protected void onDestroy() {
		if (task != null) {
			task.cancel(true);
			task = null;
		}
		super.onDestroy();
	}
}
