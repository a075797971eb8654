/*
 * Confirmation screen shown before going on with an install. It reads the "pkgname" and "pkglabel"
 * extras, puts the label into an HTML-formatted message and routes taps to
 * InstallDetailsClickListener.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.lite.R;

@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class InstallDetailsActivity extends BaseProcessActivity {

    private TextView titleView, messageView;
    private Button installButton;
    private Button cancelButton;


    String packageName = "";
    private String packageLabel;

    private void initViews(){
        titleView = (TextView) findViewById(R.id.tip_title);
        messageView = (TextView) findViewById(R.id.tip_message);
        installButton = (Button) findViewById(R.id.btninstall);
        cancelButton = (Button) findViewById(R.id.btncancel);

        titleView.setText(getString(R.string.tip_apk_title));

        // Only the label is formatted in; Html.fromHtml renders any markup in the tip_apk_details
        // string.
        String spannedTxt = String.format(getString(R.string.tip_apk_details), packageLabel);

        titleView.setText(getString(R.string.tip_install));
        messageView.setText(Html.fromHtml(spannedTxt));
        installButton.setText(getString(R.string.tip_dialog_install_goon));
        cancelButton.setText(getString(R.string.dialog_cancel));

        // The code argument tells the listener which view fired: 0 for the install button, 1 for
        // cancel, 2 for the background layout.
        installButton.setOnClickListener(new InstallDetailsClickListener(this, 0));
        cancelButton.setOnClickListener(new InstallDetailsClickListener(this, 1));
        findViewById(R.id.layout_bg).setOnClickListener(new InstallDetailsClickListener(this, 2));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installdetails);

        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            packageName = bundle.getString("pkgname");
            packageLabel = bundle.getString("pkglabel");
        }

        initViews();
    }
}
