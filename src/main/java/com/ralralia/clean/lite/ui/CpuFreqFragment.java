/*
 * Shows live CPU load and frequency as two scrolling line charts, with limit labels, current
 * values and clock text. setupViews, run from initViews, builds the 60-sample history arrays, the
 * temperature reader and the charts, and adds the inflated fragment_cpufreq layout to the
 * container. From onAttach a CpuPollTask on refreshHandler samples once a second into shared
 * fields and arrays, then messages uiHandler, whose CpuRefreshCallback copies them into the charts
 * and labels. The attached flag, cleared in onDetach, stops both the polling loop and the redraws.
 */
package com.ralralia.clean.lite.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.monitor.CpuSnapshot;
import com.monitor.TemperatureReader;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.chart.LineChartView;

public class CpuFreqFragment extends BaseLazyFragment {
	Time lastTime;
	int minLoad;
	int curFreq;
	int maxLoad;
	int maxFreq;
	int minFreq;
	/**
	 * Slot of the newest sample in both history arrays; CpuPollTask keeps it below historySize.
	 */
	int historyIndex;
	int historySize;
	public int[] loadHistory;
	public int[] freqHistory;
	boolean firstRun;
	public TemperatureReader cpuReader;
	float cpuTemperature;
	float scaleFactor;
	Time nowTime;
	int cpuDegrees;
	public int cpuLoad;
	public int graphHeight;
	public int graphWidth;

	public LinearLayout freqLayout;
	public LineChartView freqGraph;

	public LinearLayout loadContainer;
	public LineChartView loadGraph;

	public TextView loadLabel;
	public TextView curLoadLabel;
	public TextView loadTimeLabel;

	public TextView primaryClock;
	public TextView secondaryClock;
	public TextView clockLabel;

	public TextView cpuLabel;

	public CpuSnapshot lastSnapshot = new CpuSnapshot(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L);

	/**
	 * refreshHandler runs the polling loop and uiHandler the redraws it requests; both bind to the
	 * looper of the thread that constructs the fragment.
	 */
	Handler refreshHandler = new Handler();

	View rootView = null;

	boolean cpuSupported;

	private LayoutInflater layoutInflater;
	private LinearLayout rootLayout;

	public TextView maxFreqLabel;

	public TextView minFreqLabel;
	public TextView curFreqLabel;

	Handler uiHandler = new Handler(new CpuRefreshCallback(this));

	boolean attached = false;
	private Runnable pollTask = new CpuPollTask(this);

	private void setupViews() {

		FragmentActivity activity = getActivity();
		firstRun = true;
		scaleFactor = 6.0F;
		cpuReader = new TemperatureReader();

		// A temperature of exactly 0.0 is taken to mean there is no readable sensor.
		if (cpuReader.getTemperature() == 0.0f) {
			cpuSupported = false;
		} else {
			cpuSupported = true;
		}

		// 60 samples at one poll per second cover about the last minute; both arrays start at
		// zero.
		historySize = 60;
		loadHistory = new int[historySize];
		freqHistory = new int[historySize];

		for (int i = 0; i < historySize; i++) {
			loadHistory[i] = 0;
			freqHistory[i] = 0;
		}
		historyIndex = 0;
		maxLoad = 100;
		minLoad = 0;
		try {
			// cpufreq sysfs files report kHz, so dividing by 1000 gives the MHz shown on the
			// labels, e.g. 1800000 becomes 1800.
			maxFreq = Integer.parseInt(TemperatureReader.readFileContent("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")) / 1000;
			minFreq = Integer.parseInt(TemperatureReader.readFileContent("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq")) / 1000;
		} catch (NumberFormatException e) {
			// The limits keep their current values when the files hold no number.
		}

		View view = layoutInflater.inflate(R.layout.fragment_cpufreq, null);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// Charts take seven eighths of the screen width and a fifth of its height: a 1080 by 1920
		// screen gives 945 by 384, with each chart drawn 10 pixels narrower than its container.
		graphWidth = screenWidth * 7 / 8;
		graphHeight = screenHeight / 5;
		this.loadContainer = ((LinearLayout) view.findViewById(R.id.loadgraph_ll));
		this.loadContainer.setLayoutParams(new LinearLayout.LayoutParams(graphWidth, graphHeight));
		this.loadGraph = new LineChartView(activity, graphWidth - 10, graphHeight, historySize);
		this.loadContainer.addView(this.loadGraph);
		this.freqLayout = ((LinearLayout) view.findViewById(R.id.freqgraph_ll));
		this.freqLayout.setLayoutParams(new LinearLayout.LayoutParams(graphWidth, graphHeight));
		this.freqGraph = new LineChartView(activity, graphWidth - 10, graphHeight, historySize);
		this.freqLayout.addView(this.freqGraph);

		this.loadLabel = ((TextView) view.findViewById(R.id.max_load_text));
		this.curLoadLabel = ((TextView) view.findViewById(R.id.cpu_cur_load));
		this.loadTimeLabel = ((TextView) view.findViewById(R.id.cpu_load_time));
		this.primaryClock = ((TextView) view.findViewById(R.id.cpu_clock));
		this.cpuLabel = ((TextView) view.findViewById(R.id.cpu_clock_label));
		this.maxFreqLabel = ((TextView) view.findViewById(R.id.max_freq_text));
		this.minFreqLabel = ((TextView) view.findViewById(R.id.min_freq_text));
		this.clockLabel = ((TextView) view.findViewById(R.id.cpu_load_time2));
		this.secondaryClock = ((TextView) view.findViewById(R.id.cpu_clock2));
		this.curFreqLabel = ((TextView) view.findViewById(R.id.cpu_cur_freq));
		this.rootView = view;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// rootLayout must already be set by initViews, which is why setupViews runs after that
		// lookup.
		this.rootLayout.addView(this.rootView, params);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup parent, boolean savedInstanceState) {
		layoutInflater = inflater;
		return inflater.inflate(R.layout.fragment_cpufreq_main, parent, false);
	}

	@Override
	protected void initViews(View contentView) {
		super.initViews(contentView);
		rootLayout = (LinearLayout) contentView.findViewById(R.id.cpufreq_linearlayout);
		setupViews();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.attached = true;
		// Polling starts as soon as the fragment attaches; the task itself checks visibility and
		// the attached flag every second.
		this.refreshHandler.postDelayed(this.pollTask, 0L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDetach() {
		// Once false, the running poll posts no further task and the handler callback stops
		// drawing.
		this.attached = false;
		super.onDetach();
	}

}
