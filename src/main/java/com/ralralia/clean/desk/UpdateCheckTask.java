/*
 * Runs one update check off the main thread and acts on its result on the main thread.
 * doInBackground skips the network unless isCheckDue holds. Otherwise it syncs, runs the title bar
 * check, queries the server and maps the reply type to one of five result strings. onPostExecute
 * turns that string into a notification, a background download or nothing. It then always
 * schedules the next check.
 */
package com.ralralia.clean.desk;

import android.app.AlarmManager;
import android.os.AsyncTask;
import android.util.Log;

import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.statistics.ToolSync;
import com.ralralia.clean.util.UpdateChecker;

class UpdateCheckTask extends AsyncTask<Void, Void, String> {

	final UpdateManager manager;

	UpdateCheckTask(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	protected String doInBackground(Void... params) {

		// A check that is not due still counts as ok, so onPostExecute stores the current time as
		// the last check time.
		if (!manager.isCheckDue()) {
			return "check_result_ok";
		}
		ToolSync.syncDbNet(manager.context);

		UpdateManager.checkTitleBarPrompt(manager.context);

		String result = manager.updateChecker.doCheck(null);
		String type = manager.parseUpdateType(result);
		Log.e("demo3-update", "type:" + type);

		if ("update".equalsIgnoreCase(type)) {
			manager.updateInfo = UpdateManager.parseUpdateInfo(result);
			if (manager.updateInfo == null) {
				Log.e("demo3-update", "info null");
				return "check_result_fail";
			}

			if (UpdateChecker.isNewerVersion(UpdateChecker.getVersionName(manager.context), manager.updateInfo.version)) {
				Prefs.setUpdateResult(result);
				return "check_result_update";
			}
			// An update was offered but is not newer than the installed version, so the stored
			// result is cleared and the check ends as ok.
			Prefs.setUpdateResult("");
		} else if ("download".equalsIgnoreCase(type)) {
			return "check_result_download";
		} else if ("download_backstage".equalsIgnoreCase(type)) {
			return "check_result_download_backstage";
		}

		return "check_result_ok";
	}

	protected void onPostExecute(String result) {
		Log.d("demo3", "result:" + result);

		long next = System.currentTimeMillis() + 6 * AlarmManager.INTERVAL_HOUR;

		if ("check_result_update".equals(result)) {
			manager.showUpdateNotification();
			recordCheckTime();
		} else if ("check_result_download".equals(result)) {
			manager.showDownloadNotification();
			recordCheckTime();
		} else if ("check_result_download_backstage".equals(result)) {
			manager.downloadApkInBackground();
			recordCheckTime();
		} else if ("check_result_ok".equals(result)) {
			recordCheckTime();
		} else if ("check_result_fail".equals(result)) {
			// Only a failed info parse retries after one hour instead of six, and it leaves the
			// last check time untouched.
			next = System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR;
		}
		UpdateManager.scheduleCheck(manager.context, next);
		super.onPostExecute(result);
	}

	private void recordCheckTime() {
		Prefs.setLastUpdateCheckTime(System.currentTimeMillis());
		Prefs.resetNotificationCount();
	}
}
