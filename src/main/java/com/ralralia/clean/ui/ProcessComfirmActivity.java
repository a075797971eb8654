/*
 * Confirmation screen for ending a running process. onCreate takes a ProcessInformation from the
 * "process" extra. initViews shows its icon from PackageManager, its label, its memory size and
 * the kill-confirm title. Clicks report the choice to the launching activity through setResult: 2
 * for confirm and 1 for cancel. The task-icon branch also calls
 * ProcessKiller.killBackgroundPackage and shows a toast before returning 2.
 */
package com.ralralia.clean.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.ProcessKiller;

public class ProcessComfirmActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iconView;
    private TextView appNameText;
    private TextView sizeText;
    private TextView titleText;
    private Button confirmButton;
    private Button cancelButton;

    private ProcessInformation processInfo;


    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_app_icon);
        appNameText = (TextView) findViewById(R.id.tv_app_name);
        sizeText = (TextView) findViewById(R.id.tv_app_size);
        titleText = (TextView) findViewById(R.id.tv_title_tip);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        // This generic title is replaced by kill_confirm below when process info is present.
        titleText.setText(getString(R.string.apk_details));
        confirmButton.setText(getString(R.string.confirm));
        cancelButton.setText(getString(R.string.cancel));

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Without the extra, only the generic title and button labels are shown.
        if (processInfo != null) {

            PackageManager pManager = getPackageManager();
            if (pManager != null) {
                try {
                    // If the package is not found, the exception is only logged and the image view
                    // keeps its layout default.
                    iconView.setImageDrawable(pManager.getApplicationIcon(processInfo.getPackageName()));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            appNameText.setText(processInfo.getLabel());

            // Memory size is formatted like a file size and then placed into the process_ram_info
            // template.
            String ramSize = Formatter.formatFileSize(this, processInfo.getMemorySize());
            String szInfo = String.format(getString(R.string.process_ram_info), ramSize);
            sizeText.setText(szInfo);

            String title = getString(R.string.kill_confirm);
            titleText.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // The result code reaches the launching activity's onActivityResult: 2 means go ahead, 1
        // means cancel.
        if (v.getId() == R.id.btn_confirm) {
            setResult(2);
            finish();
        } else if (v.getId() == R.id.btn_cancel) {
            setResult(1);
            finish();
        } else if (v.getId() == R.id.iv_task_icon) {
            ProcessKiller.killBackgroundPackage(processInfo.getPackageName());
            Toast.makeText(this, processInfo.getLabel() + this.getString(R.string.kill_complete), Toast.LENGTH_LONG).show();
            setResult(2);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.process_enter);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // bundle.get returns Object, so the cast requires the extra to be a
            // ProcessInformation.
            processInfo = (ProcessInformation) bundle.get("process");
        }
        initViews();
    }


}
