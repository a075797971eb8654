/*
 * Shows installed packages for one permission type, named by the "type" extra, and lets the user
 * uninstall selected ones. onCreate builds the views, adapter and CleanTaskHandler; onStart uses
 * them, so it depends on onCreate having completed. onStart registers the handler and this
 * activity on the EventBus, then starts the scan; results come back as ItemListModel events.
 * Selection is kept on each PackageItem, and the header checkbox sets or clears it for all rows.
 * Deleting resets each selected package's stored flags in Prefs and opens the system uninstall
 * prompt for it.
 */
package com.ralralia.clean.lite.func;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.model.ItemListModel;
import com.ralralia.clean.lite.func.scan.CleanTaskHandler;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.UiHelper;

import java.util.List;

public class PermissionActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private String permissionType;
    private PermissionAdapter adapter;
    private CleanTaskHandler presenter;
    private ProgressBar progressBar;
    private ListView listView;
    private boolean loaded;
    /**
     * Set to this in onCreate; openAppDetails and uninstallApp start activities through it, so
     * they need onCreate to have run first.
     */
    Context context;

    /**
     * Resets the package's six stored flags before opening the system app-details page; any
     * exception from starting that page, such as no activity handling the action, is swallowed.
     */
    void openAppDetails(String packageName) {
        try {
            resetPermissionFlags(packageName);
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", packageName, null));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    // Clears the stored permission states of the package
    private void resetPermissionFlags(String packageName) {
        // Keys are the package name with a suffix appended directly, so package "a.b" gives
        // "a.bsms"; -1 is written as the cleared value for every suffix.
        Prefs.putInt(packageName + "sms", -1);
        Prefs.putInt(packageName + "contact", -1);
        Prefs.putInt(packageName + "call", -1);
        Prefs.putInt(packageName + "location", -1);
        Prefs.putInt(packageName + "mobile", -1);
        Prefs.putInt(packageName + "net", -1);
    }

    public void uninstallApp(PackageItem packageItem) {
        String pkgName = packageItem.getPackageName();
        try {
            // This only launches the system uninstall prompt, and the removal happens in that
            // screen, so the adapter's items are not changed here; a failure to launch is ignored.
            Intent intent = new Intent("android.intent.action.DELETE", Uri.parse("package:" + pkgName));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Walks the adapter by index and, for each selected item, clears its flags and then launches
     * its uninstall prompt, so three selected items start three prompts back to back. The final
     * notify redraws rows, but no item is removed from the adapter here.
     */
    public void uninstallChecked() {
        int i = 0;
        int itemCount = this.adapter.getCount();
        while (i < itemCount) {
            PackageItem packageItem = (PackageItem) this.adapter.getItem(i);
            if (packageItem.isSelected()) {
                String packageName = packageItem.getPackageName();
                resetPermissionFlags(packageName);
                uninstallApp(packageItem);
            }
            i += 1;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Stops at the first selected item; an empty adapter gives false.
     */
    public boolean isAnyChecked() {
        int count = this.adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (((PackageItem) this.adapter.getItem(i)).isSelected()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ((PackageItem) adapter.getItem(i)).setSelected(isChecked);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image:
            case R.id.title_textview:
                finish();
                break;
            // This icon only warns when nothing is selected; selecting all is done through the
            // checkbox.
            case R.id.item_title_icon_select_all:
                if (!isAnyChecked()) {
                    Toast.makeText(this, getString(R.string.empty_check), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.item_title_delete:
                if (isAnyChecked()) {
                    uninstallChecked();
                } else {
                    Toast.makeText(this, getString(R.string.empty_check), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent != null) {
            // A missing or empty "type" extra ends the activity before any view, adapter or
            // handler is created.
            String type = intent.getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                finish();
                return;
            }
            this.permissionType = type;
            context = this;
            setContentView(R.layout.per_activity);
            findViewById(R.id.title_layout).setBackgroundColor(UiHelper.getCurrentThemeColor());
            findViewById(R.id.back_image).setOnClickListener(this);
            TextView backText = (TextView) findViewById(R.id.title_textview);
            String title = intent.getStringExtra("name");
            backText.setText(title);
            backText.setOnClickListener(this);
            findViewById(R.id.item_title_icon_select_all).setOnClickListener(this);
            findViewById(R.id.item_title_delete).setOnClickListener(this);
            CheckBox allCheckbox = (CheckBox) findViewById(R.id.item_check_box_all);
            allCheckbox.setOnCheckedChangeListener(this);
            progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            listView = (ListView) findViewById(R.id.listView);
            adapter = new PermissionAdapter(this);
            listView.setAdapter(adapter);
            this.presenter = new CleanTaskHandler(this);
            this.loaded = false;
        }
    }

    /**
     * EventBus delivers each posted ItemListModel here on the main thread. Null or empty lists are
     * ignored, so the progress bar stays visible until the first non-empty list arrives; each
     * later list replaces the adapter's contents.
     */
    public void onEventMainThread(ItemListModel model) {
        List<PackageItem> items = model.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        if (!this.loaded) {
            this.loaded = true;
            this.progressBar.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both registrations come before startAppScan so events posted by the scan reach this
        // activity; onStop undoes them, and the next onStart registers and scans again.
        this.presenter.register();
        EventBus.getDefault().register(this);
        this.presenter.startAppScan(this.permissionType);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.presenter.release();
        EventBus.getDefault().unregister(this);
    }
}
