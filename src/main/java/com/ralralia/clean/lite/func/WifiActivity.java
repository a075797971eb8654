/*
 * Lists Wi-Fi network entries found by a WifiScanTask started on create, and removes the ticked
 * ones on request. The select-all box ticks or clears every row. The delete area removes each
 * ticked network through WifiHelper, saves the config and drops the row. Any failure while setting
 * up the screen closes the activity.
 */
package com.ralralia.clean.lite.func;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.TaggedItem;
import com.ralralia.clean.lite.util.WifiHelper;

public class WifiActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	WifiListAdapter adapter;
	WifiHelper wifiHelper;
	private ListView listView;
	private CheckBox selectAllBox;
	TextView emptyText;
	LinearLayout listLayout;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Exceptions are printed and errors are not. In both cases the screen closes instead of
		// staying half built.
		try {
			setContentView(R.layout.activity_wifi);
			findViewById(R.id.wifi_back).setOnClickListener(this);
			findViewById(R.id.menu_button).setOnClickListener(this);
			listView = (ListView) findViewById(R.id.wifi_listview);
			emptyText = (TextView) findViewById(R.id.no_wifi_textview);
			listLayout = (LinearLayout) findViewById(R.id.wifi_list_layout);
			progressBar = (ProgressBar) findViewById(R.id.progress_bar);
			selectAllBox = (CheckBox) findViewById(R.id.checkbox);
			selectAllBox.setOnCheckedChangeListener(this);
			findViewById(R.id.delete_layout).setOnClickListener(this);
			adapter = new WifiListAdapter(this, this);
			listView.setAdapter(adapter);
			wifiHelper = new WifiHelper(this);
			// The scan starts only after every field above is set.
			new WifiScanTask(this).execute();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		} catch (Error e) {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.delete_layout:
			deleteSelected();
			break;
		case R.id.wifi_back:
		case R.id.menu_button:
			finish();
			break;
		}
	}

	private void deleteSelected() {
		TaggedItem item;
		boolean found = false;
		// Walking from the end keeps the indices of unvisited rows valid while removeItem shifts
		// later rows. Example: with rows 0 to 3 and rows 1 and 3 ticked, row 3 goes first, then
		// row 1.
		for (int i = adapter.getCount() - 1; i >= 0; --i) {
			item = adapter.getItem(i);
			// selectable holds the tick state that onCheckedChanged sets.
			if (item.selectable) {
				found = true;
				wifiHelper.removeNetwork(item.index);
				// The config is saved after each single removal, not once at the end.
				wifiHelper.saveConfig();
				adapter.removeItem(i);
			}
		}
		if (found) {
			adapter.notifyDataSetChanged();
			// An empty list hides the list and the progress bar and shows the no-Wi-Fi text.
			if (adapter.getCount() <= 0) {
				listLayout.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				emptyText.setText(R.string.no_wifi);
				emptyText.setVisibility(View.VISIBLE);
			}
		} else {
			// If nothing is ticked, only a hint is shown.
			Toast.makeText(this, R.string.wifi_select_tip, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Sets every row's flag to the box's new state, overriding any single picks.
		for (int i = 0; i < adapter.getCount(); ++i) {
			adapter.getItem(i).selectable = isChecked;
		}
		adapter.notifyDataSetChanged();
	}
}
