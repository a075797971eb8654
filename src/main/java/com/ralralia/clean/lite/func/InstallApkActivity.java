/*
 * Confirmation screen for installing an APK. It reads the "pkgname", "pkglabel" and "pkgpath"
 * extras, shows the label and the file's size in an HTML-formatted message, and hands install,
 * cancel and background taps to InstallApkClickListener.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

import java.io.File;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class InstallApkActivity extends BaseProcessActivity {

    private TextView titleView, messageView;
    private Button installButton;
    private Button cancelButton;

    String apkPath = "";

    private String packageName = "";
    private String packageLabel = "";

    private void initViews(){
        titleView = (TextView) findViewById(R.id.tip_title);
        messageView = (TextView) findViewById(R.id.tip_message);
        installButton = (Button) findViewById(R.id.btninstall);
        cancelButton = (Button) findViewById(R.id.btncancel);

        titleView.setText(getString(R.string.tip_apk_title));

        File file = new File(apkPath);
        long size = 0;
        // A missing file keeps the size at 0 instead of failing.
        if(file.exists()){
            size = file.length();
        }

        String fileSize = Formatter.formatFileSize(this, size);
        // The tip_install_title format takes the label first and the formatted size second;
        // Html.fromHtml then renders its markup.
        String spannedTxt = String.format(getString(R.string.tip_install_title), packageLabel, fileSize);

        titleView.setText(getString(R.string.tip_install));
        messageView.setText(Html.fromHtml(spannedTxt));
        installButton.setText(getString(R.string.tip_dialog_install));
        cancelButton.setText(getString(R.string.dialog_cancel));

        // The second argument tells the one listener class which view was tapped: 0 install, 1
        // cancel, 2 the background layout.
        installButton.setOnClickListener(new InstallApkClickListener(this, 0));
        cancelButton.setOnClickListener(new InstallApkClickListener(this, 1));
        findViewById(R.id.layout_bg).setOnClickListener(new InstallApkClickListener(this, 2));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installapk);

        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            packageName = bundle.getString("pkgname");
            packageLabel = bundle.getString("pkglabel");
            apkPath = bundle.getString("pkgpath");
        }

        initViews();
    }
}
