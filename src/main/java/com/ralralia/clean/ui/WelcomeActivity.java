/*
 * Splash screen that goes full-screen, picks a background by the stored language and then posts a
 * runnable after a delay. When SettingsManager says a shortcut should be created, it first
 * broadcasts a launcher shortcut request and waits 1000 ms; otherwise it waits 2000 ms with a
 * different runnable.
 */
package com.ralralia.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.AppSettings;
import com.ralralia.clean.mgr.SettingsManager;
import com.ralralia.clean.util.AppUtils;

public class WelcomeActivity extends Activity {

	private LinearLayout backgroundView;

	private void createShortcut() {
		try {
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// With "duplicate" set to false, the launcher is asked not to add a second icon if one
			// already exists.
			shortcut.putExtra("duplicate", false);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
					getString(R.string.app_name));
			Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
					.fromContext(this, R.drawable.ic_launcher);

			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			// The shortcut launches this same activity with ACTION_MAIN.
			Intent intent = new Intent(this, getClass()).setAction(Intent.ACTION_MAIN);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			sendBroadcast(shortcut);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);

		backgroundView = (LinearLayout) findViewById(R.id.wa_bg);
		SettingsManager manager = new SettingsManager(this);
		manager.load();
		AppSettings settings = manager.getSettings();
		String lang = settings.getLanguage();
		// The default language gets bg_en, and any other language gets bg_cn.
		if (AppUtils.isDefaultLanguage(lang)) {
			backgroundView.setBackgroundResource(R.drawable.bg_en);
		} else {
			backgroundView.setBackgroundResource(R.drawable.bg_cn);
		}

		settings = manager.getSettings();
		boolean showShortCut = manager.shouldCreateShortcut();
		if (showShortCut) {
			createShortcut();
			Handler handler = new Handler();
			Runnable runnable = new WelcomeOpenMainRunnable(this);
			handler.postDelayed(runnable, 1000);
		} else {
			Handler handler = new Handler();
			Runnable runnable = new WelcomeOpenSetupRunnable(this);
			handler.postDelayed(runnable, 2000);
		}

	}
}
