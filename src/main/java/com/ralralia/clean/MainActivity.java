/*
 * Runs the cleaner's home screen. It shows used and free RAM and storage, a percentage icon, and
 * labels built from stored settings, and it opens the tool screens on click. onCreate binds the
 * views, loads the settings, starts FloatService and may show the share prompt. Each onResume then
 * runs refreshUsage, which fills both usage rows, updates the percentage and reloads the labels.
 * Tapping boost starts one AccelerateThread and a spinning icon, and refreshUsage later hides that
 * icon again. A first back press shows a hint, and a second press closes the screen.
 */
package com.ralralia.clean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.biz.AppSettings;
import com.ralralia.clean.biz.SizeInfo;
import com.ralralia.clean.desk.FloatService;
import com.ralralia.clean.lite.ui.activity.CrashReporter;
import com.ralralia.clean.mgr.JunkCleaner;
import com.ralralia.clean.mgr.MemoryScanner;
import com.ralralia.clean.mgr.SettingsManager;
import com.ralralia.clean.ui.ApkActivity;
import com.ralralia.clean.ui.JunkActivity;
import com.ralralia.clean.ui.PrivateActivity;
import com.ralralia.clean.ui.ProcessActivity;
import com.ralralia.clean.ui.SettingActivity;
import com.ralralia.clean.util.AppUtils;
import com.ralralia.clean.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class MainActivity extends Activity implements View.OnClickListener {
	JunkCleaner junkCleaner;
	private int pendingCount = 0;
	Handler uiHandler;
	Thread accelerateThread;
	/**
	 * Counts back presses. A timer task is scheduled 3000 ms after the first press and is given
	 * this activity.
	 */
	int exitPressCount = 0;

	private MemoryScanner memoryScanner;
	/**
	 * Set by loadSettings; refreshLabels and onCreate read its settings afterwards.
	 */
	private SettingsManager settingsManager;

	private TextView primaryTotalText;
	private TextView secondaryTotalText;
	private TextView primaryFreeText;
	private TextView secondaryFreeText;
	private ProgressBar primaryProgress;
	private ProgressBar secondaryProgress;
	private ImageView accelerateIcon;
	private ImageView percentIcon;
	private ImageView rotatingIcon;
	TextView statusText;
	private TextView percentText;

	private TextView cacheLabel;
	private TextView junkLabel;
	private TextView privacyLabel;
	private TextView processLabel;
	private TextView apkLabel;
	private TextView otherLabel;
	private TextView dataLabel;

	private ImageButton appManagerButton;
	private ImageButton privacyButton;
	private ImageButton tasksButton;
	private ImageButton junkButton;

	private LinearLayout sdCardLayout;

	private Button settingsButton;

	private Context appContext;

	/**
	 * Every call builds a new SettingsManager and replaces the field. accelerateIcon must already
	 * be bound, because updateSafetyIcon sets its image.
	 */
	private void loadSettings() {
		settingsManager = new SettingsManager(this);
		settingsManager.load();
		AppSettings settings = settingsManager.getSettings();
		String mode = settings.getMode();
		updateSafetyIcon(mode);
	}

	/**
	 * Values above 100 are treated as tenths and divided once here, then showPercent divides again
	 * if the value is still above 100. For example, 333 becomes 33, and 5000 becomes 500 and then
	 * 50.
	 */
	private void updateProgress(int percent) {
		if (percent > 100) {
			percent /= 10;
		}
		showPercent(percent);
	}

	private void showUsage(long total, long free, TextView total_text,
			TextView free_text, ProgressBar progress) {
		// Sizes are formatted by Formatter.formatFileSize with the locale's units. The total is
		// shown with a " / " prefix, and the free size is placed into the storage_free format.
		String memInfo = Formatter.formatFileSize(this, total);
		String freeInfo = Formatter.formatFileSize(this, free);
		String totalText = " / " + memInfo;
		String freeText = getString(R.string.storage_free);
		freeText = String.format(freeText, freeInfo);
		total_text.setText(totalText);
		free_text.setText(freeText);
		// Free share in tenths of a percent: a total of 3000 and free of 1000 give 333. A total
		// of zero throws ArithmeticException.
		int percent = (int) ((free * 1000) / total);
		progress.setProgress(percent);
	}

	private void openActivityOf(Class clazz) {
		// Launch the corresponding activity
		Intent moreIntent = new Intent();
		// The application context serves only as the package context for the explicit intent, and
		// startActivity is called on this activity.
		moreIntent.setClass(getApplicationContext(), clazz);
		startActivity(moreIntent);

	}

	private void updateSafetyIcon(String information) {
		// AppUtils.applyMode runs first. The smile image marks the default mode, and the cry image
		// marks any other mode.
		AppUtils.applyMode(this, information);
		if (AppUtils.isDefaultMode(information)) {
			accelerateIcon.setImageResource(R.drawable.a_img_safetyscan_smile);
		} else {
			accelerateIcon.setImageResource(R.drawable.a_img_safetyscan_cry);
		}

	}

	private void refreshLabels() {
		// Reloading here reapplies the mode and the safety icon on every refresh. The status line
		// takes the safe size and then the dangerous size, and it is rendered as HTML.
		loadSettings();
		AppSettings settings = settingsManager.getSettings();
		String safe = Formatter.formatFileSize(this, settings.getSafeSize());
		String dangerous = Formatter.formatFileSize(this, settings.getDangerousSize());

		String text = getString(R.string.accelerate_message);
		String result = String.format(text, safe, dangerous);
		statusText.setText(Html.fromHtml(result));

		text = getString(R.string.home_cache);
		this.cacheLabel.setText(text);
		text = getString(R.string.home_junk_items);
		this.junkLabel.setText(text);
		text = getString(R.string.home_private_items);
		this.privacyLabel.setText(text);

		text = getString(R.string.home_apk_items);
		this.apkLabel.setText(text);
		text = getString(R.string.home_data_items);
		this.dataLabel.setText(text);
		text = getString(R.string.home_other_items);
		this.otherLabel.setText(text);

		text = getString(R.string.home_process);
		this.processLabel.setText(text);

	}

	private void showPercent(int percent) {
		// The icon is made visible again because startBoostAnimation hides it while spinning.
		this.percentIcon.setVisibility(View.VISIBLE);
		if(percent>100){
			percent/=10;
		}
		percentText.setText(String.valueOf(percent) + "%");

		// Each threshold is a strict greater-than. 100 picks hc000, 95 picks hc011, 21 picks hc04,
		// and 20 or any lower value picks hc02.
		if (percent > 99) {
			percentIcon.setImageResource(R.drawable.hc000);
		} else if (percent > 90) {
			percentIcon.setImageResource(R.drawable.hc011);
		} else if (percent > 80) {
			percentIcon.setImageResource(R.drawable.hc010);
		} else if (percent > 70) {
			percentIcon.setImageResource(R.drawable.hc009);
		} else if (percent > 60) {
			percentIcon.setImageResource(R.drawable.hc008);
		} else if (percent > 50) {
			percentIcon.setImageResource(R.drawable.hc07);
		} else if (percent > 40) {
			percentIcon.setImageResource(R.drawable.hc06);
		} else if (percent > 30) {
			percentIcon.setImageResource(R.drawable.hc05);
		} else if (percent > 20) {
			percentIcon.setImageResource(R.drawable.hc04);
		} else {
			percentIcon.setImageResource(R.drawable.hc02);
		}
	}

	private void initPlaceholder() {
	}

	private void initViews() {
		this.settingsButton = (Button) this.findViewById(R.id.report_button);
		this.settingsButton.setOnClickListener(this);
		primaryFreeText = (TextView) findViewById(R.id.free_memory_text);
		primaryTotalText = (TextView) findViewById(R.id.total_memory_text);
		secondaryFreeText = (TextView) findViewById(R.id.free_storage_text_cache);
		secondaryTotalText = (TextView) findViewById(R.id.total_storage_text_cache);
		statusText = (TextView) findViewById(R.id.status_text);

		percentText = (TextView) findViewById(R.id.percent_text);

		secondaryProgress = (ProgressBar) findViewById(R.id.sd_card_progress);
		primaryProgress = (ProgressBar) findViewById(R.id.memory_progress);

		this.cacheLabel = (TextView) findViewById(R.id.cache_label);
		this.junkLabel = (TextView) findViewById(R.id.junk_label);
		this.privacyLabel = (TextView) findViewById(R.id.privacy_label);
		this.processLabel = (TextView) findViewById(R.id.process_label);
		this.apkLabel = (TextView) findViewById(R.id.apk_label);
		this.dataLabel = (TextView) findViewById(R.id.data_media_label);
		this.otherLabel = (TextView) findViewById(R.id.other_label);

		accelerateIcon = (ImageView) findViewById(R.id.ram_icon);
		percentIcon = (ImageView) findViewById(R.id.percent_icon);
		rotatingIcon = (ImageView) findViewById(R.id.rotating_icon);
		accelerateIcon.setOnClickListener(this);

		// uiHandler is created here, so initViews must run before startCleaning posts to it.
		uiHandler = new UiHandler(this);
	}

	final void refreshUsage() {
		// A new MemoryScanner is built on each refresh, so the figures are read fresh every time.
		memoryScanner = new MemoryScanner(this);
		SizeInfo memory = memoryScanner.getMemoryInfo();
		long ramTotal = memory.getTotal();
		long ramFree = memory.getFree();
		showUsage(ramTotal, ramFree, primaryTotalText, primaryFreeText,
				primaryProgress);

		SizeInfo storage = memoryScanner.getStorageInfo();
		long total = storage.getTotal();
		long free = storage.getFree();
		showUsage(total, free, secondaryTotalText, secondaryFreeText,
				secondaryProgress);
		// When the storage figures equal the RAM figures exactly, the second row would repeat the
		// first, so it is hidden.
		if (total == ramTotal && free == ramFree) {
			secondaryTotalText.setVisibility(View.GONE);
			secondaryFreeText.setVisibility(View.GONE);
			secondaryProgress.setVisibility(View.GONE);
		}
		updateProgress(memoryScanner.getFreeMemoryInfo().getPercent());
		// This stops the spin started by startBoostAnimation. updateProgress has already made the
		// percentage icon visible again.
		rotatingIcon.clearAnimation();
		rotatingIcon.setVisibility(View.GONE);
		refreshLabels();
	}

	final void showCleanResult() {
		statusText.setText("Cleaning:...");
		int totalCount = 0;
		long totalSize = 0;
		// The count and size are read before clean() runs. Without a cleaner, both stay zero and
		// the toast reports zero items.
		if (junkCleaner != null) {
			totalCount = junkCleaner.getCount();
			totalSize = junkCleaner.getSize();
			junkCleaner.clean();
		}
		statusText.setText("Finished:...");
		String text = this.getString(R.string.delete_success);
		String result = String.format(text, totalCount,
				Formatter.formatFileSize(this, totalSize));
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}

	private void startBoostAnimation() {
		startAccelerateThread();
		Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotation);
		rotation.setInterpolator(new LinearInterpolator());
		if (rotation != null) {
			percentIcon.setVisibility(View.GONE);
			rotatingIcon.setVisibility(View.VISIBLE);
			rotatingIcon.startAnimation(rotation);
		}
	}

	final void startCleaning() {
		// Both callbacks receive this activity. MSG_CLEAN_READY is posted to uiHandler only after
		// prepare() and start() have returned.
		junkCleaner = new JunkCleaner(this, new CleanCallback(this),
				new ScanCallback(this));
		junkCleaner.prepare();
		junkCleaner.start();
		uiHandler.obtainMessage(UiHandler.MSG_CLEAN_READY).sendToTarget();
	}

	private void startAccelerateThread() {
		// The field is never cleared here, so only the first boost tap starts a thread, and later
		// taps only replay the animation.
		if (accelerateThread == null) {
			accelerateThread = new AccelerateThread(this);
			accelerateThread.start();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Every case except the memory card one logs an analytics event before acting. The RAM
		// icon and the boost button share the same event and the same action.
		case R.id.card_sdcard:
			Intent intent = new Intent(
					android.provider.Settings.ACTION_MEMORY_CARD_SETTINGS);
			startActivity(intent);
			break;
		case R.id.report_button:
			MobclickAgent.onEvent(appContext, "about");
			openActivityOf(SettingActivity.class);
			break;
		case R.id.ram_icon:
			MobclickAgent.onEvent(appContext, "accelerate");
			startBoostAnimation();
			break;
		case R.id.boost_button:
			MobclickAgent.onEvent(appContext, "accelerate");
			startBoostAnimation();
			break;
		case R.id.junk_button:
			MobclickAgent.onEvent(appContext, "junkfiles");
			openActivityOf(JunkActivity.class);
			break;
		case R.id.processe_button:
			MobclickAgent.onEvent(appContext, "tasks");
			openActivityOf(ProcessActivity.class);
			break;
		case R.id.apk_button:
			MobclickAgent.onEvent(appContext, "appmanager");
			openActivityOf(ApkActivity.class);
			break;
		case R.id.privacy_button:
			MobclickAgent.onEvent(appContext, "privacy");
			openActivityOf(PrivateActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_old);
		appManagerButton = (ImageButton) findViewById(R.id.apk_button);
		privacyButton = (ImageButton) this.findViewById(R.id.privacy_button);
		tasksButton = (ImageButton) this.findViewById(R.id.processe_button);
		junkButton = (ImageButton) this.findViewById(R.id.junk_button);
		sdCardLayout = (LinearLayout) this.findViewById(R.id.card_sdcard);
		sdCardLayout.setOnClickListener(this);

		appManagerButton.setOnClickListener(this);
		privacyButton.setOnClickListener(this);
		tasksButton.setOnClickListener(this);
		junkButton.setOnClickListener(this);
		findViewById(R.id.boost_button).setOnClickListener(this);
		appContext = this;
		// This replaces the handler for uncaught exceptions on every thread of the process, not
		// just on this activity.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter((Activity) appContext));

		// initViews must run before loadSettings, which sets accelerateIcon.
		// loadSettings must run before shouldShowShare, which reads settingsManager.
		initViews();
		initPlaceholder();
		loadSettings();

		Intent service = new Intent(this, FloatService.class);
		// Starting a service that is already running only delivers another start command to it, so
		// repeated onCreate calls are fine.
		startService(service);
		
		if(settingsManager.shouldShowShare()){
			ShareHelper shareHelper = new ShareHelper(this);
			shareHelper.show(this);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		switch (keyCode) {
		// Back is always consumed. Once the count reaches 2 or more, further presses do nothing.
		case KeyEvent.KEYCODE_BACK:
			// First press shows a hint, a second press within the reset delay exits.
			switch (exitPressCount++) {
			case 0:
				Toast.makeText(this, getResources().getString(R.string.back_button_tip), Toast.LENGTH_SHORT).show();
				// Each first press creates a new Timer, and the task runs on that timer's thread
				// after 3000 ms.
				Timer timer = new Timer();
				timer.schedule(new ExitResetTask(this), 3000);
				break;
			case 1:
				finish();
				break;
			default:
				break;
			}
			return handled;
		case KeyEvent.KEYCODE_MENU:
			// Menu opens the settings screen and still passes the key to the default handling.
			MobclickAgent.onEvent(appContext, "about");
			openActivityOf(SettingActivity.class);
			return super.onKeyDown(keyCode, event);
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The figures are refreshed on every resume, so they update after returning from any of
		// the tool screens.
		refreshUsage();
	}

}
