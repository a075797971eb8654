/*
 * Lets the user pick an app language from LocaleUtils.getSupportedLocales and returns the choice
 * to the caller. The caller passes its current language in the "currentLanguage" extra, which
 * DeviceAdapter receives alongside the list. A tap sends the chosen locale's display name back
 * under the same key with RESULT_OK and closes the screen.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.adapter.DeviceAdapter;
import com.ralralia.clean.lite.util.LocaleItem;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.UiHelper;

import java.util.List;

public class LanguageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView languageList;
    private List<LocaleItem> languages;
    private TextView titleView;
    private ImageView backButton;
    private ImageView translateButton;
    private String currentLanguage;

    private void setupAdapter() {
        // Reads element 0, so the supported locale list must not be empty.
        Log.d("demo", "languageList:" + languages.get(0));
        DeviceAdapter adapter = new DeviceAdapter(this, languages, currentLanguage);

        languageList.setAdapter(adapter);
    }

    private void showTitle() {
        titleView.setText(getString(R.string.app_title_language));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.text_title);
        languageList = (ListView) findViewById(R.id.app_list);
        backButton = (ImageView) findViewById(R.id.img_title_back);
        translateButton = (ImageView) findViewById(R.id.img_translate);

        findViewById(R.id.header_tip).setBackgroundColor(UiHelper.getCurrentThemeColor());

        languageList.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        findViewById(R.id.text_title).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
            case R.id.text_title:
                finish();
                break;
            case R.id.img_translate:
                startActivity(new Intent(LanguageActivity.this, TranslateActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        setTopBarId(R.id.buttonBar);

        Bundle bundle = getIntent().getExtras();
        // getExtras returns null for an intent without extras, so callers must supply the
        // "currentLanguage" extra.
        currentLanguage = bundle.getString("currentLanguage");
        languages = LocaleUtils.getSupportedLocales();
        // initViews must run before setupAdapter, which sets the adapter on the list view found
        // there.
        initViews();
        showTitle();
        setupAdapter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result uses the same key as the incoming extra, so the returned name can be passed
        // back in the next time this screen opens.
        String theLanguage = languages.get(position).getDisplayName();
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("currentLanguage", theLanguage);
        it.putExtras(bundle);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with no result set, so the caller gets RESULT_CANCELED; returning true
        // stops the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
