/*
 * Two-page screen built on a ViewPager. The first page holds a select-all check, a list, a
 * progress bar and a clean button; the second holds cache, residual and apk file lists with
 * counters and summary text. onCreate registers a package-removed receiver, binds views and
 * selects page 0. onResume starts a LoadThread, and reaching page 1 starts a ScanThread while no
 * AppSizeManager exists. Helper listeners, threads and uiHandler are built with this activity and
 * use its package-visible fields and methods, such as refreshLists and the summary updates. onStop
 * interrupts both threads and cancels a pending delayed task, so later calls start fresh ones.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ApplicationInformation;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.mgr.AppCacheManager;
import com.ralralia.clean.mgr.AppSizeManager;
import com.ralralia.clean.ui.adapter.AppListAdapter;
import com.ralralia.clean.ui.adapter.CacheListAdapter;
import com.ralralia.clean.ui.adapter.PageViewsAdapter;

import java.util.ArrayList;

public class ApkActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Never assigned in this class. While it is null, reaching page 1 starts a scan, and
	 * refreshLists and the setStopped reset are skipped.
	 */
	AppSizeManager appSizeManager = null;
	/**
	 * Never assigned in this class. While it is null, updateResidualSummary and the result
	 * handling in onActivityResult do nothing.
	 */
	AppCacheManager appCacheManager = null;
	/**
	 * Non-null from startLoadThread until onStop clears it; startLoadThread uses it to avoid
	 * starting a second thread.
	 */
	LoadThread loadThread = null;
	/**
	 * Non-null from startScan until onStop clears it; startScan uses it to avoid starting a second
	 * scan.
	 */
	ScanThread scanThread = null;

	Handler uiHandler;
	/**
	 * Created with the activity and used only to post and cancel delayedTask.
	 */
	Handler mainHandler = new Handler();
	/**
	 * Task posted 300 ms after a scan that does not clear the cache; null means none is pending.
	 */
	DelayedScanTask delayedTask = null;

	/**
	 * Backing lists reused across refreshes: refreshLists clears and refills them instead of
	 * replacing them.
	 */
	ArrayList cacheItems = new ArrayList();
	ArrayList residualItems = new ArrayList();

	private TextView titleText;
	private Button firstButton, secondButton;
	private ImageView headerIcon, arrowIcon, statusIcon;
	private TextView headerText, subtitleText;
	private ImageView iconA, iconB;
	private TextView cacheTitleText, pageText;
	private RelativeLayout cachePanel, cacheSectionLayout, residualLayout;
	private TextView totalSizeText;
	TextView itemCountText, dataCountText;

	ViewPager pager;

	private Button refreshButton, actionButton;
	private ImageView scaleIcon;
	private PageViewsAdapter pagerAdapter;
	private View firstPage, detailView;

	ListView listView, cacheList, residualList, apkFileList;

	ProgressBar loadingBar, progressBar;
	TextView summaryText;
	Button cleanButton, deleteButton;
	CheckBox selectAllCheck;
	private PackageRemovedReceiver packageReceiver;

	AppListAdapter appAdapter;
	CacheListAdapter cacheAdapter, residualAdapter;
	private CheckBox selectCheck;
	TextView sizeText;
	TextView totalText;
	ArrayList items;

	/**
	 * Looks up the header, tab and pager views and wires the tab and refresh buttons, then builds
	 * the pager pages. It must run after setContentView, because every lookup searches the
	 * activity layout.
	 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.header_title);
		firstButton = (Button) findViewById(R.id.btn_tab_first);
		secondButton = (Button) findViewById(R.id.btn_tab_second);

		headerIcon = (ImageView) findViewById(R.id.header_icon);
		arrowIcon = (ImageView) findViewById(R.id.arrow_icon);
		headerText = (TextView) findViewById(R.id.header_count);
		subtitleText = (TextView) findViewById(R.id.sub_title_view);
		pager = (ViewPager) findViewById(R.id.viewpager);

		scaleIcon = (ImageView) findViewById(R.id.scale_icon);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		actionButton = (Button) findViewById(R.id.btn_action);
		firstButton.setOnClickListener(new ApkActionListener(this, 0));
		secondButton.setOnClickListener(new ApkActionListener(this, 1));
		refreshButton.setOnClickListener(new AppRefreshListener(this));
		// initPages needs pager, which is found above.
		initPages();
	}

	/**
	 * Inflates both pages without a parent, finds their child views, sets the counters to zero and
	 * attaches listeners to the panels, lists, checks and buttons.
	 */
	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);

		firstPage = inflater.inflate(R.layout.layout_apk_items, null);
		selectAllCheck = (CheckBox) firstPage.findViewById(R.id.btn_select_all_apk);
		listView = (ListView) firstPage.findViewById(R.id.apk_list);
		loadingBar = (ProgressBar) firstPage.findViewById(R.id.LoadingBar);
		summaryText = (TextView) firstPage.findViewById(R.id.txt_summary);
		cleanButton = (Button) firstPage.findViewById(R.id.btn_clear);

		detailView = inflater.inflate(R.layout.layout_residual, null);
		cacheList = (ListView) detailView.findViewById(R.id.cache_file_listview);
		residualList = (ListView) detailView.findViewById(R.id.residual_file_listview);
		apkFileList = (ListView) detailView.findViewById(R.id.apk_file_listview);

		cachePanel = (RelativeLayout) detailView.findViewById(R.id.cache_info_panel);
		cacheSectionLayout = (RelativeLayout) detailView.findViewById(R.id.layout_cache_list);
		residualLayout = (RelativeLayout) detailView.findViewById(R.id.layout_residual_list);
		iconA = (ImageView) detailView.findViewById(R.id.arrow_icon1);
		iconB = (ImageView) detailView.findViewById(R.id.arrow_icon2);
		statusIcon = (ImageView) detailView.findViewById(R.id.file_list_icon);
		cacheTitleText = (TextView) detailView.findViewById(R.id.cache_title);
		itemCountText = (TextView) detailView.findViewById(R.id.cache_count);
		totalSizeText = (TextView) detailView.findViewById(R.id.cache_total_size);
		dataCountText = (TextView) detailView.findViewById(R.id.residual_count);
		pageText = (TextView) detailView.findViewById(R.id.residual_title);
		totalText = (TextView) detailView.findViewById(R.id.residual_total_size);
		deleteButton = (Button) detailView.findViewById(R.id.btn_delete);
		selectCheck = (CheckBox) detailView.findViewById(R.id.selectApps);
		sizeText = (TextView) detailView.findViewById(R.id.app_file_size);
		progressBar = (ProgressBar) detailView.findViewById(R.id.LoadingBar_file);

		// Counters read 0 until refreshLists writes the real counts.
		itemCountText.setText("0");
		dataCountText.setText("0");
		totalText.setText("0");

		// Each panel listener gets its own index, 0, 1 or 2, for the panel it is attached to.
		cachePanel.setOnClickListener(new DetailsClickListener(this, 0));
		cacheSectionLayout.setOnClickListener(new DetailsClickListener(this, 1));
		residualLayout.setOnClickListener(new DetailsClickListener(this, 2));

		// The order of this list fixes the pager positions: firstPage is 0 and detailView is 1,
		// matching the cases in applyScaleType.
		ArrayList views = new ArrayList();
		views.add(firstPage);
		views.add(detailView);
		pagerAdapter = new PageViewsAdapter(views);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener(this));
		cleanButton.setOnClickListener(new CleanClickListener(this));

		deleteButton.setOnClickListener(new ApkItemClickListener(this));
		deleteButton.setText(R.string.btn_manage_delete);

		selectAllCheck.setVisibility(View.VISIBLE);
		selectAllCheck.setOnCheckedChangeListener(new SelectAllListener(this));

		selectCheck.setVisibility(View.VISIBLE);
		selectCheck.setOnCheckedChangeListener(new AppCheckListener(this));

		listView.setOnItemClickListener(new ListItemClickListener(this, 0));
		cacheList.setOnItemClickListener(new ListItemClickListener(this, 1));
		residualList.setOnItemClickListener(new ListItemClickListener(this, 2));
	}

	/**
	 * Starts a load thread only when none is recorded. onStop clears the field, so a resume after
	 * a stop starts a new thread.
	 */
	private void startLoadThread() {
		if (loadThread == null) {
			loadThread = new LoadThread(this);
			loadThread.start();
		}
	}

	/**
	 * Moves the scale indicator to the start for position 0 and to the end for position 1; other
	 * positions change nothing. For example, the first visit to position 1, with no AppSizeManager
	 * yet, calls startScan(true).
	 */
	void applyScaleType(final int position) {
		switch (position) {
		case 0:
			scaleIcon.setScaleType(ImageView.ScaleType.FIT_START);
			break;
		case 1:
			scaleIcon.setScaleType(ImageView.ScaleType.FIT_END);
			if (appSizeManager == null) {
				startScan(true);
			}
			break;
		}
	}

	/**
	 * Starts a ScanThread unless one is already recorded, first resetting the stop flag of an
	 * existing AppSizeManager. With clearCache false it also posts DelayedScanTask once, 300 ms
	 * later; with true, no delayed task is posted.
	 */
	void startScan(final boolean clearCache) {
		if (scanThread == null) {
			if (appSizeManager != null) {
				appSizeManager.setStopped(false);
			}
			// Left alignment while scanning; updateCacheSummary switches back to centered once the
			// summary is written.
			sizeText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			scanThread = new ScanThread(this, clearCache);
			scanThread.start();

			if (!clearCache) {
				if (delayedTask == null) {
					delayedTask = new DelayedScanTask(this);
					mainHandler.postDelayed(delayedTask, 300L);
				}
			}
		}
	}

	/**
	 * Fills the cache_clean_tab_summary format with the manager's total count and its total size
	 * in a readable unit such as MB. It needs appSizeManager to be non-null; refreshLists checks
	 * this before calling.
	 */
	final void updateCacheSummary() {
		String summary = this.getString(R.string.cache_clean_tab_summary);
		String size = Formatter.formatFileSize(ApkActivity.this, appSizeManager.getTotalSize());
		String showInfo = String.format(summary, appSizeManager.getTotalCount(), size);
		sizeText.setText(showInfo);
		sizeText.setGravity(Gravity.CENTER);
	}

	/**
	 * Does nothing while appCacheManager is null.
	 */
	final void updateResidualSummary() {
		if (appCacheManager != null) {
			String summary = this.getString(R.string.residual_summary);
			String size = Formatter.formatFileSize(ApkActivity.this, appCacheManager.getTotalSize());
			// Writes to summaryText on the first page, not to sizeText on the detail page.
			String showInfo = String.format(summary, appCacheManager.getAppCount(), size);
			summaryText.setText(showInfo);
			summaryText.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Rebuilds both detail lists from appSizeManager. It detaches the cache list adapter, refills
	 * the reused backing lists, attaches new adapters, then updates the three counters and the
	 * cache summary. Does nothing while appSizeManager is null.
	 */
	final void refreshLists() {
		if (appSizeManager != null) {
			cacheList.setAdapter(null);
			cacheItems.clear();
			cacheItems.addAll(appSizeManager.getCacheFiles());
			cacheAdapter = new CacheListAdapter(this, cacheItems);
			cacheList.setAdapter(cacheAdapter);

			residualItems.clear();
			residualItems.addAll(appSizeManager.getResidualFiles());
			residualAdapter = new CacheListAdapter(this, residualItems);
			residualList.setAdapter(residualAdapter);

			// The counts are read again from the manager's lists rather than from the copies just
			// made.
			itemCountText.setText(Integer.toString(appSizeManager.getCacheFiles().size()));
			dataCountText.setText(Integer.toString(appSizeManager.getResidualFiles().size()));
			totalText.setText(Integer.toString(appSizeManager.getTotalCount()));

			updateCacheSummary();
		}
	}

	/**
	 * Handles request code 1 with RESULT_OK. It reads the appInfo parcelable, marks the app cache
	 * manager unloaded and posts MSG_LIST_CHANGED to uiHandler. It recomputes statistics and
	 * refreshes the app adapter only if removeApp returns non-null.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ApplicationInformation appInfo = (ApplicationInformation) data.getExtras().getParcelable("appInfo");
			if (appCacheManager != null) {
				appCacheManager.setLoaded(false);
				uiHandler.obtainMessage(UiMessageHandler.MSG_LIST_CHANGED).sendToTarget();
				// A null return from removeApp skips the statistics update and the adapter
				// refresh.
				if (appCacheManager.removeApp(appInfo) != null) {
					appCacheManager.updateStatistics();
					appAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * uiHandler and the receiver exist before bindViews creates helpers that receive this
	 * activity. applyScaleType(0) runs last because it needs scaleIcon from bindViews.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_manager);
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
		// PACKAGE_REMOVED broadcasts carry a package-scheme URI, so without this scheme the filter
		// would match none of them.
		filter.addDataScheme("package");

		uiHandler = new UiMessageHandler(this);
		packageReceiver = new PackageRemovedReceiver(this);
		registerReceiver(packageReceiver, filter);
		bindViews();
		applyScaleType(0);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	/**
	 * Required by the declared listener interfaces. The lists and buttons use separate helper
	 * listeners set in initPages, so these bodies stay empty.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Runs each time the activity returns to the foreground; startLoadThread skips the start while
	 * a thread is still recorded.
	 */
	@Override
	public void onResume() {
		super.onResume();
		startLoadThread();
	}

	/**
	 * Interrupts live threads and drops the references, so the next onResume or startScan creates
	 * new ones. A thread that ignores interruption keeps running detached. Any exception during
	 * this cleanup is swallowed.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			if (scanThread != null) {
				if (scanThread.isAlive()) {
					scanThread.interrupt();
				}
				scanThread = null;
			}
			if (loadThread != null) {
				if (loadThread.isAlive()) {
					loadThread.interrupt();
				}
				loadThread = null;
			}
			// Removing the callback keeps a pending delayed scan from running after the activity
			// stops.
			if (delayedTask != null) {
				mainHandler.removeCallbacks(delayedTask);
				delayedTask = null;
			}
		} catch (Exception e) {
		}
	}

}
