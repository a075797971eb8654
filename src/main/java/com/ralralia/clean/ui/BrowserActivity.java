/*
 * In-app web viewer. It loads the URL from the load_url intent extra into a WebView with
 * JavaScript and built-in zoom, and routes page navigation through BrowserWebViewClient. The back
 * button closes the screen.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;

public class BrowserActivity extends BaseActivity implements View.OnClickListener {


    private TextView titleText;
    private Button backButton;
    private WebView webView;


    private String url;
    private String versionName;

    private void initViews() {
        webView = (WebView) findViewById(R.id.wb_web_view);
        backButton = (Button) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.title_text);
        backButton.setOnClickListener(this);
        // With a WebViewClient set, followed links load inside this WebView instead of being
        // handed to an external browser.
        webView.setWebViewClient(new BrowserWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Loading starts only after the settings are applied, so JavaScript and zoom already hold
        // for the first page.
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser);
        Intent intent = getIntent();
        String load_url = intent.getStringExtra("load_url");
        // Kept as the value if the package lookup throws NameNotFoundException.
        String ver = "unknow";
        try {
            ver = getPackageManager().getPackageInfo("com.ralralia.clean", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = ver;
        // initViews reads url, so it must be assigned before that call.
        url = load_url;
        initViews();
    }


}
