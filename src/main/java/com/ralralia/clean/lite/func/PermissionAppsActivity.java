/*
 * Package list screen built on PkgListActivity: the base class fills packageList from the intent
 * and then calls initViews and refresh, and this class binds the layout and hands selection,
 * select-all and uninstall to packageList. The adapter is redrawn on each refreshList, on each
 * CpuTempEvent, and on restart after the lists are re-sorted.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.model.CpuTempEvent;
import com.ralralia.clean.lite.util.UiHelper;

public class PermissionAppsActivity extends PkgListActivity implements android.view.View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener {

    PermissionAppsAdapter adapter;
    private ListView listView;

    public PermissionAppsActivity() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.per_activity);
        findViewById(R.id.back_image).setOnClickListener(this);
        findViewById(R.id.title_textview).setOnClickListener(this);
        findViewById(R.id.title_layout).setBackgroundColor(UiHelper.getCurrentThemeColor());
        ((TextView) findViewById(R.id.title_textview)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.item_title_icon_select_all).setOnClickListener(this);
        findViewById(R.id.item_title_delete).setOnClickListener(this);
        ((CheckBox) findViewById(R.id.item_check_box_all)).setOnCheckedChangeListener(this);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new PermissionAppsAdapter(this, this, packageList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PermissionAppsItemClickListener(this));
    }

    @Override
    protected void refreshList() {
        // The adapter is notified before the base hook runs.
        adapter.notifyDataSetChanged();
        super.refreshList();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // The checkbox state is applied to every package in packageList.
        packageList.selectAll(flag);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_image:
            case R.id.title_textview:
                finish();
                break;
            case R.id.item_title_icon_select_all:
                if (!packageList.hasSelection()) {
                    Toast.makeText(this, getString(R.string.empty_check), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.item_title_delete:
                if (packageList.hasSelection()) {
                    packageList.uninstallSelected();
                } else {
                    Toast.makeText(this, getString(R.string.empty_check), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(CpuTempEvent cpuTempEvent) {
        refreshList();
        super.onEventMainThread(cpuTempEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // super.onRestart has already re-registered and refreshed; the lists are then re-sorted
        // and the adapter is redrawn again so the new order shows.
        packageList.sortAllLists();
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
