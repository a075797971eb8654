package com.ralralia.clean.desk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralralia.clean.lite.util.Prefs;

public class UpdateHelperReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.e("demo3", "helper onReceive");

		String action = intent.getAction();

		if("com.ralralia.clean.UPDATE_DELETE".equals(action)){
			Log.e("demo3", "notify delete");
			Prefs.setUpdateNotify(false);
		} else if ("com.ralralia.clean.UPDATE_CHECK".equals(action)){
			Log.e("demo3", "update check:" + System.currentTimeMillis());

			UpdateManager manager = UpdateManager.getInstance(context);
			manager.startUpdateCheck();
		} else if ("com.ralralia.clean.UPDATE_DOWNLOAD".equals(action)){
			Log.e("demo3", "ACTION_DOWNLOAD");
			String url = intent.getStringExtra("url");
			String title = intent.getStringExtra("title");
			String desc = intent.getStringExtra("text");

			UpdateManager.enqueueDownload(context, url, title, desc);

		} else if ("com.ralralia.clean.BACKSTAGE_DOWNLOAD".equals(action)) {
			Log.e("demo3", "BACKSTAGE_DOWNLOAD");

			String path = intent.getStringExtra("path");
			UpdateManager.installApk(context, path);
		} else if ("com.ralralia.clean.AUTO_DELETE".equals(action)){
			Log.e("tooken", "auto delete");
			Prefs.setAutoDelete(true);
		} else if ("com.ralralia.clean.LONG_DELETE".equals(action)) {
			Log.e("tooken", "long delete");
			Prefs.setLongDelete(true);
		} else {
			Log.e("demo3", "something wrong");
			UpdateManager manager = UpdateManager.getInstance(context);
			manager.startUpdateCheck();
		}
	}
}
