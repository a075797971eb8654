package com.ralralia.clean.lite.func;

/**
 * Posts one game (app name and package) to the server off the main thread; a failure is only
 * logged.
 */
class SubmitGameThread extends Thread {

	final AddGameActivity activity;
	final String appName;
	final String pkg;

	SubmitGameThread(AddGameActivity activity, String appName, String pkg) {
		super();
		this.activity = activity;
		this.appName = appName;
		this.pkg = pkg;
	}

	@Override
	public void run() {
		try {
			activity.postGame(appName, pkg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
