/*
 * Shows running processes under a used/free memory bar, in one of two modes chosen by the intent
 * extras. With extras, the memory figures and "processInfoList" come from the caller and are shown
 * in onCreate, and startScanOrLoad gives them to a CleanManager that has a refresh callback.
 * Without extras, startScanOrLoad builds a CleanManager that loads processes itself, or asks an
 * existing one to refresh. onResume starts a ProcessLoadThread unless a ProcessDetailActivity
 * result has just come back. That result code decides whether the selected row is refreshed.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;
import com.ralralia.clean.lite.func.AppWhiteActivity;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.mgr.CleanManager;
import com.ralralia.clean.ui.adapter.ProcessListAdapter;

import java.util.ArrayList;

public class ProcessActivity extends BaseActivity implements
android.view.View.OnClickListener,
android.widget.AdapterView.OnItemClickListener,
android.widget.AdapterView.OnItemLongClickListener
{
	/**
	 * An empty extras field means the no-extras mode until onCreate reads the intent.
	 */
	public ProcessActivity() {
		processManager = null;
		processAdapter = null;
		processHandler = null;
		extras = null;
		scanFinished = false;
		processSelected = new ArrayList();
		selectedPosition = 0;
		firstVisiblePosition = 0;
		returnedFromDetail = false;
	}
	
	private void initHandler() {
		processHandler = new ProcessHandler(this);
	}

	// 更新内存条目
	// 参数:总内存大小,剩余内存大小,已使用内存大小
	final void updateMemoryBar(long total, long avail, long used) {
		// total must be non-zero, or the long division below throws. Example: used 600 MB of 1,000
		// MB with max 100 gives progress 60. On a 400 px bar that is usedWidth = 240 px filled and
		// freeWidth = 160 px free.
		usedMemText.setText("");
		// startProcessScan hides these texts, and the first update shows them again.
		if (usedMemoryLabel.getVisibility() == View.GONE) {
			usedMemoryLabel.setVisibility(View.VISIBLE);
			freeMemoryLabel.setVisibility(View.VISIBLE);
		}
		
		String freeSize = Formatter.formatFileSize(this, avail);
		String usedSize = Formatter.formatFileSize(this, used);
		String freeText = String.format(getString(R.string.memory_free), new Object[] { freeSize });
		String usedText = String.format(getString(R.string.memory_used), new Object[] { usedSize });
		usedMemoryLabel.setText(usedText);
		freeMemoryLabel.setText(freeText);
		// 内存使用百分比
		int progress = (int) (used * processProgressBar.getMax() / total);
		
		processProgressBar.setProgress(progress);
		// Before the bar is laid out, getWidth() returns 0, so both usedWidth and freeWidth come
		// out as 0.
		int usedWidth = processProgressBar.getWidth()
		    * processProgressBar.getProgress()
		    / processProgressBar.getMax();
		int freeWidth = processProgressBar.getWidth() - usedWidth;
		
		// Example: with usedWidth 240 and a 100 px used label (half is 50), 240 is not below 50,
		// so the left icon shows and the right icon hides, and the warn icons stay as they were.
		// With usedWidth 30, the right icon shows instead, and warn-left shows only if freeWidth
		// is at least half the free label's width.
		int usedLabelHalf = usedMemoryLabel.getWidth() / 2;
		int freeLabelHalf = freeMemoryLabel.getWidth() / 2;
		if (usedWidth < usedLabelHalf) {
			memoryIconRight.setVisibility(View.VISIBLE);
			memoryIconLeft.setVisibility(View.GONE);
			if (freeWidth >= freeLabelHalf) {
				memoryIconWarnRight.setVisibility(View.GONE);
				memoryIconWarnLeft.setVisibility(View.VISIBLE);
			} else {
				memoryIconWarnRight.setVisibility(View.VISIBLE);
				memoryIconWarnLeft.setVisibility(View.GONE);
			}
		} else {
			memoryIconRight.setVisibility(View.GONE);
			memoryIconLeft.setVisibility(View.VISIBLE);
		}
		
	}

	// 显示进程列表
	private void refreshProcessList() {
		if (extras != null) {
			updateMemoryBar(memTotal, memAvail, memUsed);
			processAdapter = new ProcessListAdapter(this, processInfoList);
			processListView.setAdapter(processAdapter);
		}
	}

	/**
	 * Each call creates and starts a new ProcessLoadThread, replacing the one held in the field.
	 * Hiding the labels here is what lets updateMemoryBar show them again on its first run.
	 */
	final void startProcessScan() {
		scanFinished = false;
		if (usedMemoryLabel.getVisibility() == View.VISIBLE) {
			usedMemoryLabel.setVisibility(View.GONE);
			freeMemoryLabel.setVisibility(View.GONE);
		}
		memoryBarLayout.setVisibility(View.GONE);
		// onItemClick compares against this cancel label to ignore taps while loading.
		scanButton.setText(getString(R.string.cancel));
		processLoadThread = new ProcessLoadThread(this);
		processLoadThread.start();
	}

	/**
	 * Uses the position saved by onItemClick, so it has to follow a tap that opened the detail
	 * screen.
	 */
	private void refreshSelectedItem() {
		int position = selectedPosition;
		processAdapter.updateItem(position);
	}

	private void initViews() {
		memoryBarLayout = (LinearLayout) findViewById(R.id.progress_layout);
		totalMemText = (TextView) findViewById(R.id.artisanSize);
		countText = (TextView) findViewById(R.id.count);
		scanButton = (Button) findViewById(R.id.mem_clean_btn);
		backButton = (Button) findViewById(R.id.back_btn2);
		backButton.setOnClickListener(this);
		closeButton = (Button) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);

		usedMemoryLabel = (TextView) findViewById(R.id.mem_use_text);
		freeMemoryLabel = (TextView) findViewById(R.id.mem_unuse_text);
		usedMemText = (TextView) findViewById(R.id.usedmem);
		// The four memory icons are hidden here until updateMemoryBar decides which ones to show.
		usedMemText.setVisibility(View.VISIBLE);
		processListView = (ListView) findViewById(R.id.process_list);
		memoryIconRight = (ImageView) findViewById(R.id.mem_unused_icon);
		memoryIconWarnRight = (ImageView) findViewById(R.id.mem_unused_icon_warn);
		memoryIconLeft = (ImageView) findViewById(R.id.mem_used_icon);
		memoryIconWarnLeft = (ImageView) findViewById(R.id.mem_used_icon_warn);
		memoryIconRight.setVisibility(View.GONE);
		memoryIconLeft.setVisibility(View.GONE);
		memoryIconWarnRight.setVisibility(View.GONE);
		memoryIconWarnLeft.setVisibility(View.GONE);
		processProgressBar = (ProgressBar) findViewById(R.id.progress);
		// The button starts out labelled as cancel, so item taps are ignored until that label
		// changes.
		scanButton.setText(getString(R.string.cancel));
		scanButton.setOnClickListener(new ScanClickListener(this));
		selectAllCheckBox = (CheckBox) findViewById(R.id.item_checkbox);
		selectAllCheckBox.setOnCheckedChangeListener(new SelectAllListener(this));
		processListView.setOnItemClickListener(this);
		processListView.setOnItemLongClickListener(this);
		closeButton.setOnClickListener(new CloseButtonListener(this));
	}

	public void startScanOrLoad() {
		// The no-extras mode creates a loading manager once, and later calls only switch it to
		// refreshing. The extras mode builds a fresh manager from the passed list and memory
		// figures on every call.
		if (extras == null) {
			if (processManager == null) {
				processManager = new CleanManager(this, new ProcessScanCallback(this), null);
				processManager.loadProcesses();
			} else {
				processManager.setRefreshing(true);
			}
		} else {
			processManager = new CleanManager(this, null, new ProcessRefreshCallback(this));
			processManager.setProcessList(processInfoList);
			processManager.setMemoryInfo(memTotal, memAvail, memUsed);
		}
	}

	/**
	 * This checks the result code, not the request code. ProcessDetailActivity sets 1 on its close
	 * button and 2 after killing the package. Either one makes the next onResume skip the rescan,
	 * and 2 also redraws the selected row.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == 1)
			returnedFromDetail = true;
		else if (resultCode == 2) {
			returnedFromDetail = true;
			refreshSelectedItem();
		}
	}

	/**
	 * Only the button with id back_btn2 uses this listener. It opens AppWhiteActivity with
	 * "whitekind" set to "task".
	 */
	@Override
	public void onClick(View view) {
		  if (view.getId() == R.id.back_btn2) {  
	            Intent intent = new Intent();  
	            intent.setClass(this, AppWhiteActivity.class);  
	            intent.putExtra("whitekind", "task");  
	            startActivity(intent);  
	  
	        } 
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_process);
		// Extras are read before the views are built. refreshProcessList then needs both the
		// extras and the views, so it runs last.
		extras = getIntent().getExtras();
		if (extras != null)
		{
			memAvail = extras.getLong("availMem");
			memUsed = extras.getLong("usedMem");
			memTotal = extras.getLong("totalMem");
			processInfoList = extras.getParcelableArrayList("processInfoList");
		}
		initHandler();
		initViews();
		refreshProcessList();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Taps are ignored while the scan button shows the cancel text.
		if (scanButton.getText().equals(getString(R.string.cancel))) {
			return;
		} else {
			selectedPosition = position;
			firstVisiblePosition = processListView.getFirstVisiblePosition();
			Intent intent = new Intent();
			intent.setClass(this, ProcessDetailActivity.class);
			// The adapter item must be a ProcessInformation. It is sent as the "process" extra
			// that ProcessDetailActivity reads, using request code 0.
			ProcessInformation processInfo = (ProcessInformation) processAdapter.getItem(position);
			intent.putExtra("process", processInfo);
			startActivityForResult(intent, 0);
			return;
		}
	}

	/**
	 * Toggles the row's selection and opens the system details page for its package. Returning
	 * false reports the long click as not consumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view, int position, long l) {
		// 选择该项
		ProcessInformation processInfo = (ProcessInformation) processAdapter.getItem(position);
		processInfo.setSelected(!processInfo.isSelected());
		processAdapter.notifyDataSetChanged();
		Toast.makeText(this, getString(R.string.process_selected_tip), Toast.LENGTH_LONG);
		// 切换activity
		// 切换至详细信息页面
		String packageName = processInfo.getPackageName();
		try {
			Intent intent = new Intent(
			    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
			    Uri.fromParts("package", packageName, null));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// returnedFromDetail is set in onActivityResult, which runs before onResume. The flag
		// therefore skips exactly one rescan and is then cleared.
		if (!returnedFromDetail) {
			startProcessScan();
			returnedFromDetail = false;
		} else {
			returnedFromDetail = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * A non-null value selects the mode where data is passed in by the caller.
	 */
	Bundle extras;
	LinearLayout memoryBarLayout;
	ListView processListView;
	private Button backButton;
	TextView totalMemText;
	private TextView usedMemoryLabel;
	private TextView freeMemoryLabel;
	Button scanButton;
	private Button closeButton;
	ProcessLoadThread processLoadThread;
	TextView countText;
	TextView usedMemText;
	ProgressBar processProgressBar;
	private ArrayList processInfoList;
	private long memAvail;
	private long memUsed;
	private long memTotal;
	Handler processHandler;
	ProcessListAdapter processAdapter;
	CleanManager processManager;
	private TextView titleText;
	boolean scanFinished;
	ArrayList processInfos;
	ArrayList processSelected;
	private ImageView memoryIconRight;
	private ImageView memoryIconWarnRight;
	private ImageView memoryIconLeft;
	private ImageView memoryIconWarnLeft;
	private CheckBox selectAllCheckBox;
	/**
	 * Holds the row opened last, for refreshSelectedItem.
	 */
	private int selectedPosition;
	int firstVisiblePosition;
	private boolean returnedFromDetail;
}
