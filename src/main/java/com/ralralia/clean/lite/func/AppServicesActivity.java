/*
 * Shows the services of the app whose package name arrives in the APP_SERVICE_INFO extra.
 * loadServices looks the package up through AppInfoLoader, then reorders the services list into
 * system, high-priority and normal groups. initViews builds the list, the two filter tabs and the
 * title. The tabs only flip showDisabled and refresh the adapter, and an item click hands the
 * entry to a ComponentToggleTask.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.AppEntry;
import com.ralralia.clean.lite.func.appscan.ServiceEntry;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.func.scan.AppInfoLoader;
import com.ralralia.clean.lite.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppServicesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	private AppEntry serviceModel;
	private LinearLayout enabledTabLayout;
	private LinearLayout disabledTabLayout;
	private TextView titleView;
	private TextView enabledTab;
	PackageManager packageManager;
	private TextView disabledTab;
	AppServicesAdapter serviceAdapter;
	boolean showDisabled = false;
	private String packageName;

	DialogHelper2 dialogHelper;

	static int getPriorityIcon(Context context, int priority) {
		// Priorities above 1 pick the first background; 0, 1 and negative values pick the second.
		return priority > 1 ? R.drawable.tab_button_background : R.drawable.tab_button_background2;
	}

	private void loadServices() {
		// The launching intent must carry extras; if getExtras returns null, this line throws.
		packageName = (String) getIntent().getExtras().getSerializable("APP_SERVICE_INFO");

		if (packageName != null) {
			serviceModel = AppInfoLoader.loadAppInfo(this, packageName);
		}
		if (serviceModel != null) {
			services = serviceModel.getServices();
			// With no services the list is left as it is and no grouping happens.
			if (services == null || services.isEmpty()) {
				return;
			}
			List<ServiceEntry> systems = new ArrayList<ServiceEntry>();
			List<ServiceEntry> highs = new ArrayList<ServiceEntry>();
			List<ServiceEntry> normal = new ArrayList<ServiceEntry>();
			for (ServiceEntry s : services) {
				// Priority is checked first, so a system service with priority above 1 goes into
				// the high group, not the system group.
				if(s.getPriority() > 1 ){
					highs.add(s);
				}else if (s.isSystem()) {
					systems.add(s);
				} else {
					normal.add(s);
				}
			}
			// Each group is sorted on its own by ServiceEntry's natural order, so sorting never
			// mixes groups.
			Collections.sort(systems);
			Collections.sort(highs);
			Collections.sort(normal);
			// The same list object is cleared and refilled; each addAll at position, which equals
			// the current size, appends. Example: a system service at priority 0, a system one at
			// priority 3 and a user one at priority 0 end up ordered system(0), system(3),
			// user(0).
			services.clear();
			int position = 0;
			services.addAll(systems);
			position += systems.size();
			services.addAll(position,highs);
			position += highs.size();
			services.addAll(position,normal);
		}
	}

	List<ServiceEntry> services;

	private void initViews() {
		enabledTabLayout = (LinearLayout) findViewById(R.id.service_tab_layout1);
		disabledTabLayout = (LinearLayout) findViewById(R.id.service_tab_layout2);
		titleView = (TextView) findViewById(R.id.setting_btn_back);
		enabledTab = (TextView) findViewById(R.id.tab_button1);
		disabledTab = (TextView) findViewById(R.id.tab_button2);
		listView = (ListView) findViewById(R.id.services_list);
		serviceAdapter = new AppServicesAdapter(this);
		listView.setAdapter(serviceAdapter);
		enabledTabLayout.setOnClickListener(this);
		disabledTabLayout.setOnClickListener(this);
		// The title is set only when loading succeeded; packageManager must already be assigned
		// here, which onCreate does first.
		if (serviceModel != null) {
			titleView.setText(serviceModel.getAppInfo().loadLabel(packageManager));
		}
        View top =  findViewById(R.id.top_container1);
        top.setBackgroundColor(UiHelper.getCurrentThemeColor());

		findViewById(R.id.setting_btn_back_icon).setOnClickListener(this);
		findViewById(R.id.setting_btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (R.id.service_tab_layout1 == v.getId()) {
			// Both tabs set showDisabled, which the adapter filters by, swap the indicator and redraw
			// the list.
			showDisabled = false;
			enabledTab.setVisibility(View.VISIBLE);
			disabledTab.setVisibility(View.GONE);
			serviceAdapter.notifyDataSetChanged();
		} else if (R.id.service_tab_layout2 == v.getId()) {
			showDisabled = true;
			enabledTab.setVisibility(View.GONE);
			disabledTab.setVisibility(View.VISIBLE);
			serviceAdapter.notifyDataSetChanged();
		} else if (R.id.setting_btn_back_icon == v.getId() || R.id.setting_btn_back == v.getId()) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_services);
		// loadServices runs before initViews because the title depends on serviceModel, which
		// loadServices sets.
		showDisabled = false;
		packageManager = getPackageManager();
		dialogHelper = new DialogHelper2(this);
		loadServices();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ServiceEntry entry = serviceAdapter.getEntry(position);
		// The entry is passed as the execute argument; the task also receives the activity.
		new ComponentToggleTask(this).execute(entry);
	}
}
