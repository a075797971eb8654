/*
 * Lists packages through a PackageListPage opened with the "sys" key, with this screen registered
 * as the page's listener. Packages passed in the intent as kind, size and pkg0 to pkgN-1 are
 * loaded into the page on create and again on restart, and the page is released on stop. Tapping a
 * row opens that package's details. A sort popup switches between sort kinds that are handed to
 * the page. Every page callback redraws the list, and progress 100 also rewrites the title with
 * the count and the total size.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.PackageListPage;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class SysPkgActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ScanResultListener {

	protected List<PackageItem> pkgList;
	protected PackageListPage manager;
	private SysPkgAdapter adapter;
	protected String kind = "";
	protected int pkgCount;
	/**
	 * Sort codes come in pairs: 0 and 2 for time, 1 and 3 for name, 4 and 5 for size. Each toggle
	 * flips within its own pair.
	 */
	protected int sortKind;
	boolean nameSortToggle = false;
	/**
	 * Read only by toggleSortSize, where it picks the first size code.
	 */
	boolean timeSortToggle = false;
	boolean sizeSortToggle = false;
	protected TextView titleText;
	protected ListView listView;
	protected PopupWindow sortPopup;

	protected void initViews() {
		setContentView(R.layout.activity_result_list);
		findViewById(R.id.top_layout).setBackgroundColor(UiHelper.getCurrentThemeColor());
		titleText = (TextView) findViewById(R.id.result_list_title);

		listView = (ListView) findViewById(R.id.result_listview);
		// The adapter is given the page, which is why the page is built before initViews.
		adapter = new SysPkgAdapter(this, this, manager);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		((ImageView) findViewById(R.id.back_button)).setOnClickListener(this);
		findViewById(R.id.menu_button).setOnClickListener(this);
		findViewById(R.id.btn_sort).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		manager = new PackageListPage(this, "sys");
		Prefs.getPrefs(this);
		manager.register();
		manager.setListener(this);

		final Intent intent = this.getIntent();

		pkgList = new ArrayList<PackageItem>();
		kind = intent.getStringExtra("kind");
		pkgCount = intent.getIntExtra("size", 0);
		// Missing extras come back null and are skipped, so pkgList can hold fewer than pkgCount
		// items.
		if (pkgCount > 0) {
			for (int i = 0; i < pkgCount; i++) {
				final PackageItem pi = (PackageItem) intent.getSerializableExtra("pkg" + i);
				if (pi != null) {
					pkgList.add(pi);
				}
			}
		}
		initViews();
		loadPackages();
	}

	@Override
	protected void applyButtonStyle(Button button) {
	}

	@Override
	protected void applyTextStyle(TextView textView) {
	}

	@Override
	protected void applyViewStyle(View view) {
		view.getId();
	}

	protected void loadPackages() {
		// With no packages passed in, the page's contents are left as they are.
		if (pkgCount > 0) {
			manager.replacePackages(kind, pkgList);
		}
	}

	@Override
	protected void onDestroy() {
		// Save the current sort kind
		SharedPreferences prefs = Prefs.getPrefs(this);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt("sort", sortKind);
		ed.commit();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// Registers the page again after onStop released it, then reloads the passed packages.
		manager.registerAndRestart();
		loadPackages();
		super.onRestart();
	}

	@Override
	protected void onStop() {
		manager.release();
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
		case R.id.menu_button:
			finish();
			break;
		case R.id.btn_sort:
			// SysPkgClickListener gets the clicks of every button in the popup.
			showSortPopup(v, new SysPkgClickListener(this));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PackageItem pi = (PackageItem) adapter.getItem(position);
		if (pi != null) {
			manager.openAppDetails(pi);
		}
	}

	/**
	 * Entering the size pair picks 4 if timeSortToggle is set and 5 otherwise; already on 4 or 5
	 * it flips, so 4 becomes 5. ctrl is not read, and the new kind is not written to preferences
	 * here.
	 */
	void toggleSortSize(boolean ctrl) {
		if (sortKind != 4 && sortKind != 5) {
			sortKind = timeSortToggle ? 4 : 5;
		} else {
			sortKind = sortKind == 4 ? 5 : 4;
		}
		manager.sortList(sortKind);
	}

	/**
	 * Entering the name pair picks 1 when ctrl is true and 3 otherwise; already on 1 or 3 it
	 * flips, so 1, 3, 1. The kind is stored under SysPkg_sortkind before sorting.
	 */
	void toggleSortName(boolean ctrl) {
		if (sortKind != 1 && sortKind != 3) {
			sortKind = ctrl ? 1 : 3;
		} else {
			sortKind = sortKind == 1 ? 3 : 1;
		}
		Prefs.putInt("SysPkg_sortkind", sortKind);
		manager.sortList(sortKind);
	}

	/**
	 * Same as the name toggle, but for the time pair: ctrl picks 0, otherwise 2, and after that it
	 * alternates between 0 and 2.
	 */
	void toggleSortTime(boolean ctrl) {
		if (sortKind != 0 && sortKind != 2) {
			sortKind = ctrl ? 0 : 2;
		} else {
			sortKind = sortKind == 0 ? 2 : 0;
		}
		Prefs.putInt("SysPkg_sortkind", sortKind);
		manager.sortList(sortKind);
	}

	/**
	 * The listener is set before initViews, so callbacks can come while adapter is still null;
	 * hence the checks here and below.
	 */
	@Override
	public void onScanResult(LabeledPath result) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStatus(String status) {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Formats proc_pkg_header with the page's count first and its formatted total size second, for
	 * example 12 and a size such as 3.4 MB.
	 */
	protected String buildTitle() {
		String totalSize = Formatter.formatFileSize(this, manager.getTotalSize());
		String fmt = getString(R.string.proc_pkg_header);
		String title = String.format(fmt, manager.getCount(), totalSize);
		return title;
	}

	@Override
	public void onProgress(int value) {
		// Only completion rewrites the title; other values just redraw the rows.
		if (value == 100) {
			String title = buildTitle();
			titleText.setText(title);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Cuts the string at its first '-' and then at its first '_'; null or empty gives an empty string.
	 */
	public String stripKindSuffix(String s) {
		// Only a separator past index 0 cuts, so "-x" stays "-x". Example: "abc_d-e" is cut at '-'
		// to "abc_d", then at '_' to "abc".
		String version = (s != null && s.length() > 0) ? s : "";
		int p = version.indexOf('-');
		if (p > 0) {
			version = version.substring(0, p);
		}
		p = version.indexOf("_");
		if (p > 0) {
			version = version.substring(0, p);
		}
		return version;
	}

	protected void showSortPopup(View parent, View.OnClickListener listener) {

		View contentView = getLayoutInflater().inflate(R.layout.popup_sort, null);

		contentView.findViewById(R.id.sort_by_name).setOnClickListener(listener);
		contentView.findViewById(R.id.sort_by_size).setOnClickListener(listener);
		contentView.findViewById(R.id.sort_by_time).setOnClickListener(listener);
		contentView.findViewById(R.id.sort_mode_switch).setOnClickListener(listener);

		// A focusable popup that wraps its content. The background drawable is what lets outside
		// touches dismiss it.
		sortPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		sortPopup.setTouchable(true);
		sortPopup.setOutsideTouchable(true);
		sortPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		sortPopup.setAnimationStyle(R.style.PopupSort);
		// Drops down below the sort button that opened it.
		sortPopup.showAsDropDown(parent);
	}
}
