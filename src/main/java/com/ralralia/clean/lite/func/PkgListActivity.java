/*
 * Base for package-list screens. onCreate loads the saved sort order, creates a PackageListPage,
 * registers it and this activity on the EventBus, and copies serialized PackageItems from the
 * intent into it. Only after that does it call the initViews and refresh hooks for subclasses.
 * onStop releases and unregisters, and onRestart registers both again. The sort order is saved
 * when the activity is destroyed.
 */
package com.ralralia.clean.lite.func;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.model.CpuTempEvent;
import com.ralralia.clean.lite.func.scan.PackageListPage;
import com.ralralia.clean.lite.util.Prefs;

public class PkgListActivity extends BaseActivity {
    protected String kind;
    protected PackageListPage packageList;
    protected int sortOrder;
    protected int size;
    private boolean dirty;
    private boolean pendingLoad;
    private boolean hidden;

    public PkgListActivity() {
        kind = "";
        pendingLoad = false;
        dirty = false;
        hidden = false;
    }

    private void loadSortOrder() {
        // Defaults to 2 when no sort order has been saved.
        sortOrder = Prefs.getPrefs(this).getInt("sort", 2);
    }

    protected void initViews() {
    }

    protected void refreshList() {
    }

    protected void refresh() {
        refreshList();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        loadSortOrder();
        packageList = new PackageListPage(this, "per");
        packageList.register();
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        kind = intent.getStringExtra("kind");
        // With size 3, extras "pkg0", "pkg1" and "pkg2" are read, and null ones are skipped; a
        // missing size reads as 0 and adds nothing.
        size = intent.getIntExtra("size", 0);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                PackageItem packageItem = (PackageItem) intent.getSerializableExtra("pkg" + i);
                if (packageItem != null)
                    packageList.addPackage(packageItem);
            }

        }
        // Runs after the list is filled, so subclass adapters see the packages from their first
        // draw.
        initViews();
        refresh();
    }

    @Override
    protected void onDestroy() {
        SharedPreferences.Editor editor = Prefs.getPrefs(this).edit();
        editor.putInt("sort", sortOrder);
        // commit writes the sort order synchronously before the activity goes away.
        editor.commit();
        super.onDestroy();
    }

    public void onEventMainThread(CpuTempEvent cpuTempEvent) {
        refreshList();
    }

    @Override
    protected void onRestart() {
        // Registers again because onStop unregistered. refreshList runs, then refresh, which calls
        // refreshList a second time.
        EventBus.getDefault().register(this);
        packageList.registerAndRestart();
        refreshList();
        refresh();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        packageList.release();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
