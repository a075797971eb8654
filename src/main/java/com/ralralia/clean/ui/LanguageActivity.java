/*
 * Lets the user pick a language. The caller supplies the current language and a list of candidates
 * in the intent extras. The list is shown through LanguageListAdapter, and tapping a row returns
 * that entry as an OK result. The back button finishes without setting a result.
 */
package com.ralralia.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.ui.adapter.LanguageListAdapter;

import java.util.ArrayList;

public class LanguageActivity extends BaseActivity implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener {

    public LanguageActivity() {
    }

    /**
     * The activity itself is the listener for both the list and the back button.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.language_title);
        languageListView = (ListView) findViewById(R.id.language_list);
        backButton = (Button) findViewById(R.id.back_button);
        languageListView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void setTitleText() {
        titleText.setText(getString(R.string.language_title));
    }

    private void setupAdapter() {
        // The adapter also receives the current language along with the list.
        LanguageListAdapter languagelistadapter = new LanguageListAdapter(this, languageList, currentLanguage);
        languageListView.setAdapter(languagelistadapter);
    }

    /**
     * Only the back button is registered here. Finishing without setResult hands the caller
     * RESULT_CANCELED.
     */
    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language_old);
        // The caller must pass extras with "currentLanguage" and "languageList". Without extras,
        // extras is null and the next line throws.
        Bundle extras = getIntent().getExtras();
        currentLanguage = extras.getString("currentLanguage");
        languageList = extras.getStringArrayList("languageList");
        initViews();
        setTitleText();
        setupAdapter();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tapped position indexes languageList directly, so the adapter has to show the items
        // in the same order.
        String language = (String) languageList.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("currentLanguage", language);
        intent.putExtras(bundle);
        // The chosen entry goes back under the same key it arrived with.
        setResult(RESULT_OK, intent);
        finish();
    }

    private String currentLanguage;
    private ArrayList languageList;
    private ListView languageListView;
    private Button backButton;
    private TextView titleText;
}
