/*
 * Runs a junk scan through a CleanScanPage and shows its progress and results on one screen.
 * onCreate creates the scan manager and makes this activity its listener, then wires the views,
 * then calls resetScanUi, which resets the scan and starts a one-second timeout tick on
 * tickHandler. The callbacks onProgress, onScanResult and onStatus refresh two adapters that share
 * the manager's task queue, and redraw the total size as digit images. Progress 0 shows the
 * per-type detail list, and progress 100 swaps in the group tree and summary; showScanFinished
 * replaces the header with the result panel. onStop halts the tick and releases the manager,
 * onRestart re-registers it, and onPause and onResume apply or reload selections.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.dragexlist.animation.CollapseAnimation;
import com.torrorex.dragexlist.animation.ShrinkAnimation;
import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.dialog.DialogHelper;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.func.scan.CleanScanPage;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.DialogUtils;
import com.ralralia.clean.lite.util.UiHelper;
import com.umeng.analytics.MobclickAgent;

public class ResActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener, ScanResultListener {

	/**
	 * Timeout of 100,000 ms, or 100 s. onTick measures it from lastTickTime, which only
	 * scheduleTick sets, so it counts from the last resetScanUi and not from each tick.
	 */
	private static long scanTimeoutMillis = 100000;

	/**
	 * Indexed by digit value 0 to 9; showJunkSize clamps each digit to 9 before using it as an
	 * index.
	 */
	public static int[] digitImages = { R.drawable.num_0, R.drawable.num_1,
			R.drawable.num_2, R.drawable.num_3, R.drawable.num_4,
			R.drawable.num_5, R.drawable.num_6, R.drawable.num_7,
			R.drawable.num_8, R.drawable.num_9

	};
	private CollapseAnimation collapseAnimation;
	DialogHelper junkHelper;
	private ImageView infoIcon;
	private ListView detailList;
	private ResListAdapter detailAdapter;
	Context activityContext;
	/**
	 * Scan-phase flags that onScanResult sets as each phase label arrives, each followed by a
	 * refresh of detailAdapter.
	 */
	ResTypeHelper finishState;
	private ImageView addJunkIcon;
	DialogHelper2 resultHelper;
	/**
	 * Set at progress 0 and read at progress 100 to report the scan's duration in whole seconds.
	 */
	private long scanStartTime;
	private boolean scanning;
	LayoutInflater inflater;
	private IphoneTreeView treeView;
	CleanScanPage scanManager;
	private ResGroupAdapter treeAdapter;
	private Button actionButton;
	private Button cancelButton;
	private LinearLayout resultLayout;
	private RelativeLayout progressLayout;
	private TextView titleText;
	private TextView sizeText;
	ImageView spinnerImage;
	private RelativeLayout headerLayout;
	private LinearLayout summaryLayout;
	private ImageView hundredsDigit;
	private ImageView tensDigit;
	private ImageView onesDigit;
	private ImageView decimalDigit;
	private ImageView tenthsDigit;
	private TextView unitText;
	private TextView depthCleanText;
	/**
	 * Zero means the tick loop is stopped, because onTick reposts only while this is non-zero.
	 * cancelScan, onCancelClicked, onProgress(100) and onStop all zero it.
	 */
	private long lastTickTime = 0L;
	/**
	 * Only ever 0 or 100. A value of 100 stops completion from being handled twice and stops
	 * cancelScan from finishing an already finished scan.
	 */
	int scanProgress = 0;
	boolean scanStarted = false;
	private boolean pendingUpdate = false;
	private boolean animating = false;
	/**
	 * Set when the user cancels a scan, so onPause skips applyScanTypeItems for that scan;
	 * resetScanUi clears it.
	 */
	private boolean stopRequested = false;
	/**
	 * scheduleTick and onTick post delayed messages here, one second apart.
	 */
	private Handler tickHandler = new ResRefreshHandler(this);
	/**
	 * True after onStop. onPause clears it only when the scan has completed, and onResume then
	 * calls reloadSelection once.
	 */
	private boolean pausedForStop = true;
	/**
	 * Blocks repeat taps in onActionClicked and makes onScanResult ignore item results;
	 * resetScanUi and showActionPanel clear it.
	 */
	private boolean cleaning = false;

	/**
	 * scanManager must already exist, because both adapters are built over its task queue;
	 * onCreate creates it before calling this.
	 */
	private void initViews() {
		inflater = LayoutInflater.from(this);

		findViewById(R.id.root).setBackgroundColor(
				UiHelper.getCurrentThemeColor());

		headerLayout = (RelativeLayout) findViewById(R.id.head_layout);
		summaryLayout = (LinearLayout) findViewById(R.id.head_info_layout);

		actionButton = (Button) findViewById(R.id.action_button);
		actionButton.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
		// Tag 0 marks the cancel button as available; onCancelClicked sets it to 1 when it hides
		// the button.
		cancelButton.setTag(Integer.valueOf(0));

		treeView = (IphoneTreeView) findViewById(R.id.cache_treeview);

		// Both adapters are built over the same task queue, so each adapter refresh shows the same
		// scan data in a different layout.
		treeAdapter = new ResGroupAdapter(this, scanManager.getTaskQueue(),
				treeView);

		// Must come after treeAdapter is assigned, because createHeaderView asks it for a group
		// holder.
		View view = createHeaderView();
		treeView.setHeaderView(view);

		treeView.setGroupIndicator(null);
		treeView.setAdapter(treeAdapter);
		treeView.setOnChildClickListener(this);

		detailList = (ListView) findViewById(R.id.cache_detail_lv);
		detailAdapter = new ResListAdapter(this, scanManager.getTaskQueue());
		detailList.setAdapter(detailAdapter);

		hundredsDigit = (ImageView) findViewById(R.id.size_0);
		tensDigit = (ImageView) findViewById(R.id.size_10);
		onesDigit = (ImageView) findViewById(R.id.size_100);
		decimalDigit = (ImageView) findViewById(R.id.size_point);
		tenthsDigit = (ImageView) findViewById(R.id.size_01);
		unitText = (TextView) findViewById(R.id.size_k_unit);
		unitText.setVisibility(View.VISIBLE);
		depthCleanText = (TextView) findViewById(R.id.depth_clean_btn);

		resultLayout = (LinearLayout) findViewById(R.id.result_panel);
		progressLayout = (RelativeLayout) findViewById(R.id.action_layout);
		spinnerImage = (ImageView) findViewById(R.id.result_spin);
		titleText = (TextView) findViewById(R.id.junk_optimised);
		infoIcon = (ImageView) findViewById(R.id.result_info);
		sizeText = (TextView) findViewById(R.id.junk_found);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.cleanup_btn).setOnClickListener(this);
		findViewById(R.id.result_cleanup_btn).setOnClickListener(this);
		infoIcon.setOnClickListener(this);
		findViewById(R.id.scan_bottom_advanced_clean_btn)
				.setOnClickListener(this);
		findViewById(R.id.result_advanced_clean_btn).setOnClickListener(this);
		depthCleanText.setOnClickListener(this);
		addJunkIcon = ((ImageView) findViewById(R.id.add_junk_icon));
		addJunkIcon.setOnClickListener(this);
	}

	/**
	 * Inflates against treeView with attachToRoot false, so the layout params come from the tree
	 * but the view is not added to it. The tag keeps the adapter's holder for the pinned header.
	 */
	private View createHeaderView() {
		View view = getLayoutInflater().inflate(
				R.layout.cache_scan_group_item_holder, treeView, false);
		view.setTag(treeAdapter.createGroupHolder(view));
		return view;
	}

	private void refreshList() {
		if (collapseAnimation != null) {
			collapseAnimation.cancel();
		}
		pendingUpdate = false;
		treeAdapter.notifyDataSetChanged();
	}

	private void refreshAll() {
		refreshList();
	}

	/**
	 * Returns the screen to scanning state. Resetting scanProgress to 0 lets the next progress-100
	 * callback run completion again, and scheduleTick restarts the timeout clock from now.
	 */
	private void resetScanUi() {
		progressLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		actionButton.setTag(Integer.valueOf(0));
		this.cleaning = false;
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setTag(Integer.valueOf(0));
		sizeText.setText("");
		scanProgress = 0;
		stopRequested = false;

		scanManager.resetScan();
		scheduleTick();
	}

	/**
	 * Resets the timeout base and posts the first tick one second later.
	 */
	private void scheduleTick() {
		lastTickTime = System.currentTimeMillis();
		tickHandler.sendMessageDelayed(tickHandler.obtainMessage(), 1000L);
	}

	// Called every second while scanning; ends the scan once the timeout has passed.
	final void onTick() {
		if (lastTickTime != 0L) {
			if (System.currentTimeMillis() - lastTickTime > scanTimeoutMillis) {
				cancelScan();
			} else {
				tickHandler.sendMessageDelayed(tickHandler.obtainMessage(),
						1000L);
			}
		}
	}

	/**
	 * Zeroing lastTickTime makes any queued tick return without reposting. The manager is told to
	 * finish only if completion has not been handled yet.
	 */
	private void cancelScan() {
		lastTickTime = 0;
		if (scanProgress != 100) {
			scanManager.finishAndNotify();
		}
	}

	/**
	 * Puts the screen back in clean mode: tag 0 routes the action button to cleaning, and its
	 * label is recomputed from the current selection.
	 */
	private void showActionPanel() {
		progressLayout.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		actionButton.setTag(Integer.valueOf(0));
		this.cleaning = false;
		updateActionButtonText();
	}

	/**
	 * Nothing in this class clears animating, so the shrink animation plays at most once per
	 * activity instance.
	 */
	private void startArrowAnimation() {
		if (!animating) {
			animating = true;
			ShrinkAnimation shrinkAnim = new ShrinkAnimation(
					new ResDragCallback(this));
			shrinkAnim.setDuration(500L);
			shrinkAnim.setFillAfter(true);
			shrinkAnim.setInterpolator(new LinearInterpolator());
			spinnerImage.startAnimation(shrinkAnim);
		}
	}

	/**
	 * The header-visibility check makes this run once: the first call hides the header, so a later
	 * call, whether from the "finished" label or from allGroupsEmpty, does nothing.
	 */
	private void showScanFinished() {
		if (headerLayout.getVisibility() == View.VISIBLE) {
			headerLayout.setVisibility(View.GONE);
			summaryLayout.setVisibility(View.GONE);
			addJunkIcon.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			resultLayout.setBackgroundColor(UiHelper.getCurrentThemeColor());
			spinnerImage.setImageResource(R.drawable.img_result_bg_flash);
			// A selected size of 0 shows the all-clear title with no size; otherwise the size is
			// formatted, for example 5,500,000 bytes as "5.50 MB".
			if (scanManager.getSelectedSize() == 0L) {
				titleText.setText(getString(R.string.result_system_corrent));
				sizeText.setText("");
			} else {
				titleText.setText(getString(R.string.result_cleanable_cache));
				String format = getString(R.string.result_cache_size);
				String mbValue = Formatter.formatFileSize(this, scanManager
						.getSelectedSize());
				String displayText = String.format(format, mbValue);
				sizeText.setText(displayText);
			}
			showJunkSize(0L);
			// Tag 1 switches onActionClicked from cleaning to leaving the screen through goToMain.
			actionButton.setTag(Integer.valueOf(1));
			actionButton.setText(getString(R.string.scan_back));
			startArrowAnimation();
		}
	}

	private void showSizeInfo() {
		String message = "";
		if (LocaleUtils.isDeviceChinese()) {
		}
		// The warning text is the default, and it is replaced by the formatted share text only
		// when something is selected.
		message = getString(R.string.result_size_warning);
		long totalSize = scanManager.getSelectedSize();
		if (totalSize > 0L) {
			String format = getString(R.string.share_junk_content);
			String mbValue = Formatter.formatFileSize(this, totalSize);
			message = String.format(format, mbValue);
		}
		DialogUtils.showMessage(this, message, null);
	}

	/**
	 * Stops the timeout loop and hides the cancel button. stopRequested is set only when the
	 * manager still exists.
	 */
	private void onCancelClicked() {
		lastTickTime = 0L;
		cancelButton.setTag(Integer.valueOf(1));
		cancelButton.setVisibility(View.GONE);

		if (scanManager != null) {
			scanManager.finishAndNotify();
			stopRequested = true;
		}
	}

	/**
	 * A null tag or tag 0 means clean mode, and tag 1 means the result screen. With nothing
	 * checked, a toast is shown. When a selected cache exists, cleaning stays true and the method
	 * returns.
	 */
	private void onActionClicked() {
		updateActionButtonText();
		Integer tag = (Integer) actionButton.getTag();
		if ((tag == null) || (tag.intValue() == 0)) {
			if (scanManager.hasChecked()) {
				if (cleaning) {
					return;
				}
				cleaning = true;
				if (!scanManager.hasSelectedCache()) {
					cleaning = false;
					return;
				}
			} else {
				Toast.makeText(this, getString(R.string.toast_choice),
						Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			goToMain();
		}
	}

	/**
	 * Uses computeSelectedSize for the label, for example a format string filled with "12 MB"; a
	 * total of 0 falls back to the plain cleanup text.
	 */
	private void updateActionButtonText() {
		long totalSize = scanManager.computeSelectedSize();
		if (totalSize > 0L) {
			String format = getString(R.string.highlight_cleanup_junk);
			String mbValue = Formatter.formatFileSize(this, totalSize);
			String displayText = String.format(format, mbValue);
			actionButton.setText(displayText);
		} else {
			actionButton.setText(getString(R.string.cleanup));
		}
	}

	/**
	 * Runs once per completed scan. It shows the summary, refreshes both adapters, draws the total
	 * size, offers the action panel when the total is above 0, and expands the tree starting at
	 * the visible system group count.
	 */
	private void prepareResults() {
		summaryLayout.setVisibility(View.VISIBLE);
		treeAdapter.notifyDataSetChanged();
		detailAdapter.notifyDataSetChanged();
		updateActionButtonText();
		refreshAll();
		long cacheSize = scanManager.getTotalSize();
		showJunkSize(cacheSize);
		if (cacheSize > 0L) {
			showActionPanel();
		}
		scanStarted = false;
		int groupCount = scanManager.getVisibleSystemGroupCount();
		treeView.expandFromGroup(groupCount);
	}

	/**
	 * Values from 1000 to 1023 of a unit give hundreds = 10, and the clamp below keeps that index
	 * within digitImages. Sizes up to exactly 1024 bytes pass none of the strict tests, so they
	 * are drawn in bytes with an empty unit.
	 */
	public void showJunkSize(long size) {
		if (size < 1) {
			hundredsDigit.setVisibility(View.GONE);
			tensDigit.setVisibility(View.GONE);
			onesDigit.setVisibility(View.VISIBLE);
			onesDigit.setImageResource(digitImages[0]);
			decimalDigit.setVisibility(View.GONE);
			tenthsDigit.setVisibility(View.GONE);
			String unit = getString(R.string.size_k);
			unitText.setText(unit);
		} else {
			String unit = "";
			int remainder = 0;
			// Strict comparisons pick the largest unit the size exceeds. For 5,500,000 bytes:
			// 5,500,000 / 1,048,576 = 5 in M, with remainder 5,500,000 - 5,242,880 = 257,120,
			// kept as its tenths of the unit: 257,120 * 10 / 1,048,576 = 2.
			if (size > 1024 * 1024 * 1024) {
				// The divisor 1024 * 1024 * 1024 is 2^30, which still fits in an int, and it is
				// widened against the long size, so no int overflow happens here.
				remainder = (int) (size % (1024 * 1024 * 1024) * 10 / (1024 * 1024 * 1024));
				size = size / (1024 * 1024 * 1024);
				unit = getString(R.string.size_g);
			} else if (size > 1024 * 1024) {
				remainder = (int) (size % (1024 * 1024) * 10 / (1024 * 1024));
				unit = getString(R.string.size_m);
				size = size / (1024 * 1024);
			} else if (size > 1024) {
				remainder = (int) (size % 1024 * 10 / 1024);
				unit = getString(R.string.size_k);
				size = size / 1024;
			}
			unitText.setText(unit);
			// The digits are taken from the whole-unit value; for example 5,500,000 bytes gives 5
			// M, so hundreds is 0, tens is 0 and ones is 5.
			int hundreds = (int) (size / 100);
			int tens = (int) (size % 100 / 10);
			int ones = (int) (size % 100 % 10);
			int tenths = 0;
			// tenths is the remainder in tenths of the unit. For 5,500,000 bytes it is 2, so it
			// shows "5.2 M". A remainder of 0 gives 0 and hides the decimal point.
			try {
				String temp = String.valueOf(remainder);
				tenths = Integer.parseInt(temp.substring(0, 1));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (hundreds > 9) {
				hundreds = 9;
			}
			if (tens > 9) {
				tens = 9;
			}
			if (ones > 9) {
				ones = 9;
			}
			unitText.setVisibility(View.VISIBLE);
			if (hundreds > 0) {
				hundredsDigit.setVisibility(View.VISIBLE);
				tensDigit.setVisibility(View.VISIBLE);
				onesDigit.setVisibility(View.VISIBLE);
				hundredsDigit.setImageResource(digitImages[hundreds]);
				tensDigit.setImageResource(digitImages[tens]);
				onesDigit.setImageResource(digitImages[ones]);
			} else if (tens > 0) {
				hundredsDigit.setVisibility(View.GONE);
				tensDigit.setVisibility(View.VISIBLE);
				onesDigit.setVisibility(View.VISIBLE);
				tensDigit.setImageResource(digitImages[tens]);
				onesDigit.setImageResource(digitImages[ones]);
			} else if (ones > 0) {
				hundredsDigit.setVisibility(View.GONE);
				tensDigit.setVisibility(View.GONE);
				onesDigit.setVisibility(View.VISIBLE);
				onesDigit.setImageResource(digitImages[ones]);
			}
			if (tenths > 0) {
				decimalDigit.setVisibility(View.VISIBLE);
				tenthsDigit.setVisibility(View.VISIBLE);
				tenthsDigit.setImageResource(digitImages[tenths]);
			} else {
				decimalDigit.setVisibility(View.GONE);
				tenthsDigit.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * These style hooks come from BaseActivity and change nothing on this screen.
	 */
	@Override
	protected void applyViewStyle(View container) {
		switch (container.getId()) {
		case R.id.root:
			break;
		}
	}

	@Override
	protected void applyButtonStyle(Button btnText) {
	}

	@Override
	protected void applyTextStyle(TextView tv) {
	}

	/**
	 * Labels are compared case-insensitively, and a null label throws NullPointerException. The
	 * listed labels mark a scan phase as done; any other label counts as an item result and
	 * refreshes the totals unless cleaning is true.
	 */
	@Override
	public void onScanResult(LabeledPath result) {
		String label = result.getLabel();
		if (label.equalsIgnoreCase("finished")) {
			showScanFinished();
		} else if (label.equalsIgnoreCase("appfinish")) {
			finishState.sysCacheChecked = true;
			detailAdapter.notifyDataSetChanged();
		} else if (label.equalsIgnoreCase("sysfinish")) {
			finishState.softCacheChecked = true;
			detailAdapter.notifyDataSetChanged();
		} else if (label.equalsIgnoreCase("softfinish")) {
			finishState.specCacheChecked = true;
			detailAdapter.notifyDataSetChanged();
		} else if (label.equalsIgnoreCase("advfinish")) {
			finishState.advDirChecked = true;
			detailAdapter.notifyDataSetChanged();
		} else if (label.equalsIgnoreCase("leftfinish")) {
			finishState.leftDirChecked = true;
			detailAdapter.notifyDataSetChanged();
		} else if (label.equalsIgnoreCase("diskfinish")) {
			finishState.apkChecked = true;
			detailAdapter.notifyDataSetChanged();
		} else {
			if (cleaning) {
				return;
			}
			updateActionButtonText();
			long cacheSize = scanManager.getTotalSize();
			showJunkSize(cacheSize);
			if (cacheSize > 0L) {
				showActionPanel();
			}
			treeAdapter.notifyDataSetChanged();
			detailAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStatus(String label) {
		if (treeAdapter != null) {
			treeAdapter.notifyDataSetChanged();
		}
		detailAdapter.notifyDataSetChanged();
		updateActionButtonText();
		long cacheSize = scanManager.getTotalSize();
		showJunkSize(cacheSize);
	}

	@Override
	protected boolean handleBack() {
		goToMain();
		return true;
	}

	@Override
	public void onProgress(int progress) {
		if (progress == 0) {
			scanStartTime = System.currentTimeMillis();
			scanning = true;
			scanProgress = progress;
			detailList.setVisibility(View.VISIBLE);
			treeView.setVisibility(View.GONE);
			scanStarted = true;
			treeAdapter.notifyDataSetChanged();
		} else if (progress == 100) {
			scanning = false;
			if (scanProgress != 100) {
				scanProgress = progress;
				int scanDuration = (int) ((System.currentTimeMillis() - scanStartTime) / 1000L);
				if (scanDuration < 1) {
					scanDuration = 1;
				}
				MobclickAgent.onEvent(this, "scantick3", scanDuration + "s");
				lastTickTime = 0L;
				// Selections are cleared before prepareResults, so the action button shows no
				// selected size right after a scan.
				scanManager.clearSelections();
				prepareResults();
				detailList.setVisibility(View.INVISIBLE);
				treeView.setVisibility(View.VISIBLE);
				updateActionButtonText();
				if (scanManager.allGroupsEmpty()) {
					showScanFinished();
				}
				sendBroadcast(new Intent("CW_SCAN_START"));
			}
		}
		if (treeAdapter != null) {
			treeAdapter.notifyDataSetChanged();
		}
		detailAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		CacheGroup cacheGroup = (CacheGroup) treeAdapter
				.getGroup(groupPosition);
		if (cacheGroup == null) {
			return false;
		}
		Object item = cacheGroup.getItem(childPosition);
		if (item == null) {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		case R.id.cleanup_btn:
			handleBack();
			break;
		case R.id.scan_bottom_advanced_clean_btn:
			resetScanUi();
			break;
		case R.id.action_button:
			onActionClicked();
			break;
		case R.id.result_cleanup_btn:
			goToMain();
			break;
		case R.id.result_info:
			showSizeInfo();
			break;
		case R.id.refresh_btn:
			scanManager.resetScan();
			break;
		case R.id.cancel_button:
			onCancelClicked();
			break;
		case R.id.depth_clean_btn:
		case R.id.result_advanced_clean_btn:
			startActivity(new Intent(activityContext, DepthCleanActivity.class));
			break;
		case R.id.add_junk_icon:
			startActivity(new Intent(activityContext, AddJunkActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cache_activity_home_page);
		activityContext = this;
		finishState = new ResTypeHelper(this);
		scanManager = new CleanScanPage(this, 0);
		scanManager.register();
		scanManager.setListener(this);
		initViews();
		resultHelper = new DialogHelper2(this);
		junkHelper = new DialogHelper();
		pendingUpdate = true;
		setTopBarId(R.id.top_bar);
		resetScanUi();
	}

	@Override
	protected void onDestroy() {
		scanManager.setListener(null);
		scanManager = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		if (treeAdapter != null) {
			treeAdapter.hideGroups();
		}
		if (scanProgress == 100) {
			if (!stopRequested) {
				scanManager.applyScanTypeItems();
			}
			pausedForStop = false;
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		scanManager.registerAndRestart();
		if (scanProgress != 100) {
			resetScanUi();
		}
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!pausedForStop) {
			scanManager.reloadSelection();
			pausedForStop = false;
		}
		if (treeAdapter != null) {
			treeAdapter.showGroups();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		lastTickTime = 0L;
		scanManager.release();
		pausedForStop = true;
		super.onStop();
	}

}
