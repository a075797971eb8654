/*
 * Shows one process received as the "process" extra: its icon, label and memory size. It offers
 * three actions. The settings button opens the system app details page and finishes. The close
 * button finishes with result 1. The kill row stops the package through ProcessKiller, shows a
 * toast and finishes with result 2, which tells ProcessActivity to redraw that row.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.ProcessKiller;

public class ProcessDetailActivity extends BaseActivity implements
View.OnClickListener
{
	/**
	 * onCreate reads processInfo before this method runs. If the icon lookup fails, the view keeps
	 * whatever the layout gives it.
	 */
	private void initViews() {
		appIcon = (ImageView) findViewById(R.id.app_icon);
		packageNameText = (TextView) findViewById(R.id.package_name);
		appSizeText = (TextView) findViewById(R.id.taskSize);
		killLayout = (RelativeLayout)findViewById(R.id.rel_killtask);
		killLayout.setOnClickListener(this);
		appNameText = (TextView) findViewById(R.id.detailtitle);
		settingsButton = (Button) findViewById(R.id.detailnext);
		closeButton = (Button) findViewById(R.id.detailback);
		appNameText.setText(getString(R.string.process_detail_title));
		settingsButton.setText(getString(R.string.process_detail_settings));
		closeButton.setText(getString(R.string.cancel));
		settingsButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		// Without a process, the texts and icon keep their layout defaults.
		if (processInfo != null) {
			PackageManager packagemanager = getPackageManager();
			if (packagemanager != null) {
				try {
					appIcon.setImageDrawable(packagemanager.getApplicationIcon(processInfo.getPackageName()));
				} catch (android.content.pm.PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
			packageNameText.setText(processInfo.getLabel());
			String sizeText = Formatter.formatFileSize(this, processInfo.getMemorySize());
			String sizeSummary = String.format(getString(R.string.process_memory), new Object[] { sizeText });
			appSizeText.setText(sizeSummary);
		}
	}

	// 点击后进入设置页面
	@Override
	public void onClick(View view) {
		// processInfo must be non-null for these actions. The settings path finishes without
		// setting a result, so the caller gets RESULT_CANCELED, which matches neither 1 nor 2. The
		// next onResume there therefore rescans.
		if (view.getId() == R.id.detailnext) {
			String packageName = processInfo.getPackageName();
			startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
			                         Uri.fromParts("package", packageName, null)));
			finish();
		} else if (view.getId() == R.id.detailback) {
			setResult(1);
			finish();
		} else if (view.getId() == R.id.rel_killtask) {
			// The toast is built from the process label followed by the completion text.
			ProcessKiller.killBackgroundPackage(processInfo.getPackageName());
			Toast.makeText(this,
			               processInfo.getLabel() + getString(R.string.kill_complete),
			               Toast.LENGTH_LONG).show();
			setResult(2);
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_process_detail);
		Bundle extras = getIntent().getExtras();
		if (extras != null)
			processInfo = (ProcessInformation) extras.get("process");
		initViews();
	}

	private Button closeButton;
	private Button settingsButton;
	private TextView appNameText;
	private TextView packageNameText;
	private TextView appSizeText;
	private ImageView appIcon;
	private ProcessInformation processInfo;
	private RelativeLayout killLayout;
}
