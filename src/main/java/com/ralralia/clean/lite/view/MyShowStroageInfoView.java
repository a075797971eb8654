package com.ralralia.clean.lite.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.StoragePaths;

/**
 * Shows scan progress plus used and total text and bar charts for phone and SD storage.
 */
public class MyShowStroageInfoView extends LinearLayout {

	private ProgressBar progressBar;
	private TextView scanPathText;
	private TextView countText;
	private TextView phoneSizeText;
	private TextView sdCountText;
	private TextView sdSizeText;
	private HorizontalBarChart phoneChart;
	private HorizontalBarChart sdChart;
	private View sdContainer;

	View loadingView;
	private Context context;

	/**
	 * The layout is inflated only by the attribute constructor. With this one every child field
	 * stays null.
	 */
	public MyShowStroageInfoView(Context context) {
		super(context);
	}

	public MyShowStroageInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.my_show_storage_info_view,
				this, true);

		progressBar = (ProgressBar) findViewById(R.id.sdcard_progress);
		scanPathText = (TextView) findViewById(R.id.t_cur_scan_file);
		countText = (TextView) findViewById(R.id.t_cur_scan_count);

		phoneSizeText = (TextView) findViewById(R.id.t_phone_storage_size);
		sdCountText = (TextView) findViewById(R.id.t_sd_storage_count);
		sdSizeText = (TextView) findViewById(R.id.t_sd_storage_size);

		phoneChart = (HorizontalBarChart) findViewById(R.id.phone_storage_bar);
		sdChart = (HorizontalBarChart) findViewById(R.id.sd_storage_bar);

		loadingView = (View) findViewById(R.id.loading);
		sdContainer = (View) findViewById(R.id.sd_container);
	}

	/**
	 * 重置柱状图.
	 * 
	 * @Name: resetCharts
	 */
	public void resetCharts() {
		// The charts only recompute after a reset, so call this before setStorageInfo when sizes
		// change.
		phoneChart.resetSegments();
		sdChart.resetSegments();
	}

	/**
	 * 设置容器信息文本.
	 * 
	 * @param phoneUsed
	 *            the phone used
	 * @param phoneTotal
	 *            the phone total
	 * @param sdUsed
	 *            the sd used
	 * @param sdTotal
	 *            the sd total
	 * @Name: setSizeTexts
	 */
	public void setSizeTexts(long phoneUsed, long phoneTotal, long sdUsed,
			long sdTotal) {
		// Text has the form "used/total".
		phoneSizeText.setText(StoragePaths.formatSize(phoneUsed) + "/"
				+ StoragePaths.formatSize(phoneTotal));
		sdSizeText.setText(StoragePaths.formatSize(sdUsed) + "/"
				+ StoragePaths.formatSize(sdTotal));
	}

	/**
	 * 设置容量信息(包括文本和图表).
	 * 
	 * @param c
	 *            the context
	 * @param pImageSize
	 *            the image size
	 * @param pVideoSize
	 *            the video size
	 * @param pAudioSize
	 *            the audio size
	 * @param pDocsSize
	 *            the docs size
	 * @param pArchivesSize
	 *            the archives size
	 * @param pOthersSize
	 *            the others size
	 * @param pTotalSize
	 *            the phone total size
	 * @param sImageSize
	 *            the image size
	 * @param sVideoSize
	 *            the video size
	 * @param sAudioSize
	 *            the audio size
	 * @param sDocsSize
	 *            the docs size
	 * @param sArchivesSize
	 *            the archives size
	 * @param sOthersSize
	 *            the others size
	 * @param sTotalSize
	 *            the sd total size
	 * @Name: setStorageInfo
	 */
	public void setStorageInfo(Context c, long pImageSize, long pVideoSize,
			long pAudioSize, long pDocsSize, long pArchivesSize, long pOthersSize,
			long pTotalSize, long sImageSize, long sVideoSize, long sAudioSize,
			long sDocsSize, long sArchivesSize, long sOthersSize, long sTotalSize
			) {

		// Used space is the sum of the six categories.
		long phoneUsedSize = pImageSize + pVideoSize + pAudioSize + pDocsSize
				+ pArchivesSize + pOthersSize;
		String phoneUsedSizeStr = StoragePaths.formatSize(phoneUsedSize);
		// The charts draw whatever the categories leave of the total as the remainder segment.
		String phoneTotalSizeStr = StoragePaths.formatSize(pTotalSize);
		phoneSizeText.setText(phoneUsedSizeStr + "/" + phoneTotalSizeStr);

		long sdUsedSize = sImageSize + sVideoSize + sAudioSize + sDocsSize
				+ sArchivesSize + sOthersSize;
		String sdUsedSizeStr = StoragePaths.formatSize(sdUsedSize);
		String sdTotalSizeStr = StoragePaths.formatSize(sTotalSize);
		sdSizeText.setText(sdUsedSizeStr + "/" + sdTotalSizeStr);

		// With a zero or negative total the chart keeps its earlier segments or its default full
		// bar. setSegments also ignores parts summing past the total.
		if (pTotalSize > 0) {
			// Archives go first, so they take the first color and the leftmost position, followed
			// by images, video, audio, docs and others.
			phoneChart.setSegments(pTotalSize, pArchivesSize, pImageSize,
					pVideoSize, pAudioSize, pDocsSize, pOthersSize);
		}

		if (sTotalSize > 0) {
			sdChart.setSegments(sTotalSize, sArchivesSize, sImageSize, sVideoSize,
					sAudioSize, sDocsSize, sOthersSize);
		}

	}

	/**
	 * 隐藏SD卡显示信息.
	 * 
	 * @Name: hideSdStorage
	 */
	public void hideSdStorage() {
		// Both the container and the chart are hidden.
		sdContainer.setVisibility(View.GONE);
		sdChart.setVisibility(View.GONE);
	}

	/**
	 * 显示扫描进度条.
	 * 
	 * @Name: showProgress
	 */
	public void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏扫描进度条.
	 * 
	 * @Name: hideProgress
	 */
	public void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 延时隐藏加载层.
	 * 
	 * @Name: hideLoadingDelayed
	 */
	public void hideLoadingDelayed() {
		// The loading layer is hidden 600 ms later on this view's message queue.
		postDelayed(new DelayedHideRunnable(this), 600);
	}

	/**
	 * 设置扫描路径.
	 * 
	 * @param filePath
	 *            文件路径.
	 * @Name: setScanFilePath
	 */
	public void setScanFilePath(String filePath) {
		scanPathText.setText(filePath);
	}

	/**
	 * 设置扫描路径.
	 * 
	 * @param filePath
	 *            文件路径.
	 * @Name: setScanFilePath2
	 */
	public void setScanFilePath2(String filePath) {
		// Same as setScanFilePath, but also hides the progress bar.
		progressBar.setVisibility(View.GONE);
		scanPathText.setText(filePath);
	}
}
