package com.ralralia.clean.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.ralralia.clean.R;
import com.ralralia.clean.mgr.SettingsManager;

/**
 * The old screens' share prompt and about box.
 */
public class ShareHelper {
	private final Context context;

	public ShareHelper(Context context) {
		this.context = context;
	}

	/**
	 * Asks once whether to tell friends about the app; yes opens the system share sheet with the
	 * share text.
	 */
	public void show(final Activity activity) {
		new SettingsManager(context).setShareShown();
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.share_prompt)
				.setPositiveButton(R.string.confirm, new ShareClickListener(activity))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * The app's name, version and about text.
	 */
	public static void showAbout(Activity activity) {
		String version = "";
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.app_name) + " " + version)
				.setMessage(R.string.as_about_content)
				.setPositiveButton(R.string.confirm, null)
				.show();
	}
}
