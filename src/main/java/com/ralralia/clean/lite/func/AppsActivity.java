/*
 * Lists the installed apps held in BaseApplication.installedApps through an AppsAdapter;
 * AppItemClickListener handles item taps, and both back targets finish the activity. initViews
 * must run before setupAdapter, which needs the ListView that initViews finds.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.ScanStats;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class AppsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Replaced in setupAdapter by the application-wide installedApps reference, so this initial
	 * empty list is never displayed.
	 */
	public List<ScanStats> apps = new ArrayList<ScanStats>();

	private AppsAdapter appAdapter;
	private ListView listView;

	PackageManager packageManager;

	private void initViews() {
		listView = (ListView) findViewById(R.id.apps_list);

		findViewById(R.id.setting_root_left).setOnClickListener(this);
		findViewById(R.id.setting_btn_back).setOnClickListener(this);

	}

	private void setupAdapter() {
		// Assigns the shared list itself rather than a copy, so the adapter shows that list as it
		// stands.
		apps = BaseApplication.installedApps;
		packageManager = getPackageManager();
		appAdapter = new AppsAdapter(this, this, apps);
		listView.setAdapter(appAdapter);

		listView.setOnItemClickListener(new AppItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apps_activity);
		initViews();
		setupAdapter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_root_left:
		case R.id.setting_btn_back:
			finish();
			break;
		}
	}
}
