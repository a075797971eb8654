/*
 * Lists resource string entries gathered by TranslationUtil, after it has set up translations for
 * this activity. Tapping an entry opens a TranslateEditDialog for it, and the add button opens a
 * TranslateInputDialog. Both dialogs are given this activity. handler is a TranslateResultHandler
 * bound to it, and the package-visible fields handler, context, items, pendingName and
 * pendingValue are open to other classes in the package. The menu button and the title both close
 * the screen.
 */
package com.ralralia.clean.lite.func;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.util.LanguageEntry;
import com.ralralia.clean.util.TranslationUtil;

import java.util.List;

public class TranslateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	TranslateListAdapter adapter;
	private ListView listView;
	private TextView titleView;
	private ImageView menuButton;
	private ImageView backButton;
	
	Handler handler;
	Context context;
	List<LanguageEntry> items;
	String pendingName;
	String pendingValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_translation);
		context = this;
		handler = new TranslateResultHandler(this);
		// Translations must be set up before entries are collected, and items must be filled
		// before initViews builds the adapter and clicks index into it.
		TranslationUtil.initTranslations(this);
		items = TranslationUtil.collectResourceEntries();
		initViews();
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.translation_listview);
		listView.setOnItemClickListener(this);
		adapter = new TranslateListAdapter(this);
		listView.setAdapter(adapter);

		// The view with id add_button is kept in backButton but acts as the add action in onClick.
		backButton = (ImageView) findViewById(R.id.add_button);
		backButton.setOnClickListener(this);

		menuButton = (ImageView) findViewById(R.id.menu_button);
		menuButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setOnClickListener(this);
		
		findViewById(R.id.translate_top_bar).setBackgroundColor(UiHelper.getCurrentThemeColor());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items directly, so the adapter must show items in the same order.
		Dialog dialog = new TranslateEditDialog(this, this, R.style.dialog_absolute, items.get(position));
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_button:
			Dialog dialog = new TranslateInputDialog(this, this, R.style.dialog_absolute);
			dialog.show();
			break;
		case R.id.menu_button:
		case R.id.activity_title:
			finish();
			break;
		}
	}

	/**
	 * The language chosen on the language screen, "device" when it follows the device.
	 */
	String getTargetLanguage() {
		return Prefs.getLanguage();
	}

}
