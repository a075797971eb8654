/*
 * Dialog-style screen with details of an APK file named in the launching intent. onCreate reads
 * the appName and appPath extras. initViews then reads the file with ApkInfoReader and formats its
 * source directory, description, label and size into an HTML string resource. It also wires three
 * buttons to ButtonClickListener.
 */
package com.ralralia.clean.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.APKFileInformation;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.mgr.ApkInfoReader;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class ApkDetailsActivity extends BaseActivity {

    private Button backButton;
    private Button cancelButton;
    private Button deleteButton;
    private TextView titleText;
    private TextView infoText;
    String appName;
    String appPath;

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title_tip);
        infoText = (TextView) findViewById(R.id.tv_dialog_content);
        deleteButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        backButton = (Button) findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);

        titleText.setText(getString(R.string.apk_details));


        // Details and click handlers are set up only when the intent carried appName; otherwise
        // just the title and back button show.
        if (appName != null) {
            ApkInfoReader reader = new ApkInfoReader(this, null);
            APKFileInformation filInfo = reader.readApkInfo(appPath);
            // Formatter.formatFileSize turns the byte count into a short localized text, such as a
            // value in kB or MB.
            String content = String.format(getString(R.string.apk_details_info), filInfo.getSourceDir(), filInfo.getDescription(), filInfo.getAppName(), Formatter.formatFileSize(this, filInfo.getSize()));
            // The template is parsed as HTML, so markup in the string resource is rendered.
            infoText.setText(Html.fromHtml(content));
            deleteButton.setText(getString(R.string.confirm));
            cancelButton.setText(getString(R.string.cancel));
            // The integer tells ButtonClickListener which button fired: 2 is back, 0 is the
            // confirm-labelled button, 1 is cancel.
            backButton.setOnClickListener(new ButtonClickListener(this, 2));
            deleteButton.setOnClickListener(new ButtonClickListener(this, 0));
            cancelButton.setOnClickListener(new ButtonClickListener(this, 1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apk_details);
        Bundle bundle = getIntent().getExtras();

        // Without extras both fields stay null and initViews skips the details.
        if (bundle != null) {
            appName = bundle.getString("appName");
            appPath = bundle.getString("appPath");
        }
        initViews();
    }


}
