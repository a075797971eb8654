/*
 * Shows one scanned app's details in a dialog and lets the user uninstall it, launch it or open
 * one of its folders. onCreate inflates the layout, then binds views, then listeners, then fills
 * them from the ScanStats passed to the constructor. That record's getLabel value serves as the
 * package name everywhere. Matching folder records are taken from the shared
 * BaseApplication.appFolders list and shown through AppPathAdapter, with PathItemClickListener and
 * MoveTouchListener attached to the list. Those helpers read this dialog's context and adapter
 * fields, which is why both are package-private.
 */
package com.ralralia.clean.lite.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.StoragePaths;
import com.ralralia.clean.lite.f.ToastHelper;
import com.ralralia.clean.lite.func.appscan.ProcessRecord;
import com.ralralia.clean.lite.func.appscan.ScanStats;

import java.util.ArrayList;
import java.util.List;

public class AppDetailDialog extends Dialog implements View.OnClickListener {

    private ImageView iconView;

    private TextView nameView;

    private TextView versionView;

    private TextView packageNameView;

    private TextView dataSizeView;

    private TextView cacheSizeView;

    private TextView totalSizeView;

    private View uninstallButton;

    private View launchButton;

    /**
     * The scanned app being shown; when it is null fillData sets nothing, and onClick's catch
     * block absorbs the resulting failure.
     */
    private ScanStats appInfo;

    private PackageManager packageManager;

    Context context;

    private TextView emptyTipView;

    private ListView listView;

    /**
     * Assigned only when at least one folder matches, so it stays null otherwise;
     * PathItemClickListener reads it, but that listener is installed in the same branch.
     */
    AppPathAdapter adapter;

    /**
     * Only stores the arguments; nothing touches the views until onCreate has set the layout.
     */
    public AppDetailDialog(Context context, int theme, ScanStats appInfo,
                           PackageManager packageManager) {
        super(context, theme);
        this.context = context;
        this.appInfo = appInfo;
        this.packageManager = packageManager;
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated dialog layout; an
     * id missing from that layout leaves its field null, and bindListeners or fillData would then
     * throw.
     */
    private void bindViews() {

        iconView = (ImageView) findViewById(R.id.appIcon);
        nameView = (TextView) findViewById(R.id.appName);
        versionView = (TextView) findViewById(R.id.version);
        dataSizeView = (TextView) findViewById(R.id.data_size);
        totalSizeView = (TextView) findViewById(R.id.total_size);
        cacheSizeView = (TextView) findViewById(R.id.cache_size);
        packageNameView = (TextView) findViewById(R.id.packageName);
        uninstallButton = findViewById(R.id.uninstallBtn);
        launchButton = findViewById(R.id.launchBtn);

        emptyTipView = (TextView) findViewById(R.id.emptyText);
        listView = (ListView) findViewById(R.id.appListView);

    }

    /**
     * Both buttons go to onClick, which tells them apart by view id.
     */
    private void bindListeners() {
        uninstallButton.setOnClickListener(this);
        launchButton.setOnClickListener(this);
    }

    /**
     * Each header row is a localized label string followed by a value; for example the version row
     * joins the appdetail_version string, getSummary() and getCount() in parentheses, so summary
     * 2.1 with count 21 shows the label then 2.1(21). The size rows format, in order, getFileSize,
     * getDataSize and getCacheSize through StoragePaths.formatSize.
     */
    private void fillData() {
        if (appInfo != null) {
            // The label is used as the package name; if the lookup throws, for example for a
            // package that is no longer installed, the exception is dropped and the layout's own
            // icon stays.
            try {
                // icon
                Drawable iconDrawable = packageManager
                        .getApplicationIcon(appInfo.getLabel());
                iconView.setImageDrawable(iconDrawable);
            } catch (Exception e) {

            }
            // app name
            nameView.setText(appInfo.getPath());
            // app version
            versionView.setText(context.getString(R.string.appdetail_version)
                    + appInfo.getSummary() + "(" + appInfo.getCount() + ")");
            // package name
            packageNameView.setText(context
                    .getString(R.string.appdetail_packagename)
                    + appInfo.getLabel());
            // data size
            dataSizeView
                    .setText(context.getString(R.string.appdetail_datasize)
                            + StoragePaths.formatSize(appInfo
                            .getFileSize()));
            // cache size
            cacheSizeView.setText(context
                    .getString(R.string.appdetail_cachesize)
                    + StoragePaths.formatSize(appInfo
                    .getDataSize()));
            // total size
            totalSizeView.setText(context
                    .getString(R.string.appdetail_totalsize)
                    + StoragePaths.formatSize(appInfo
                    .getCacheSize()));

            // Every record in appFolders needs a non-null process name, because equals is called
            // on it.
            List<ProcessRecord> paths = new ArrayList<ProcessRecord>();
            // Linear scan that keeps every record whose process name equals this app's label, in
            // list order, duplicates included.
            for (int i = 0; i < BaseApplication.appFolders.size(); i++) {
                if (BaseApplication.appFolders.get(i).getProcessName()
                        .equals(appInfo.getLabel())) {
                    paths.add(BaseApplication.appFolders.get(i));
                }
            }
            // With no match, the tip view and list keep their layout visibility and get no adapter
            // or listeners; with matches, the tip view is reused as a title above the list.
            if (paths.size() > 0) {
                emptyTipView.setVisibility(View.VISIBLE);
                emptyTipView.setText(R.string.appdetail_path_title);
                listView.setVisibility(View.VISIBLE);
                adapter = new AppPathAdapter(this, context, paths);
                listView.setAdapter(adapter);
                // Item taps open the folder; the touch listener consumes ACTION_MOVE events so the
                // list does not scroll.
                listView.setOnItemClickListener(new PathItemClickListener(this));
                listView.setOnTouchListener(new MoveTouchListener(this));
            }

        }

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.uninstallBtn:

                    // Builds a package: URI from the label, e.g. label example.app gives
                    // package:example.app, which ACTION_DELETE hands to the system uninstall
                    // screen.
                    Uri packageURI = Uri.fromParts("package",
                            appInfo.getLabel(), null);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                    if (uninstallIntent != null) {
                        context.startActivity(uninstallIntent);
                        // The flag is set as soon as the uninstall screen is started, before the
                        // user confirms, and the dialog then closes.
                        BaseApplication.cleared = true;
                        cancel();
                    }
                    break;
                case R.id.launchBtn:
                    // getLaunchIntentForPackage returns null for a package with no launcher
                    // activity, which leads to the toast instead of a start.
                    Intent launchIntent = packageManager
                            .getLaunchIntentForPackage(appInfo
                                    .getLabel());
                    if (launchIntent != null) {
                        context.startActivity(launchIntent);
                        cancel();
                    } else {
                        ToastHelper.showToast(context,
                                context.getString(R.string.launch_not_support));
                    }
                    break;
            }
        } catch (Exception e) {
            // Any failure, such as ActivityNotFoundException or a null appInfo, is only logged and
            // the dialog stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, and bindViews must run before bindListeners and
        // fillData, since both use the fields it assigns.
        setContentView(R.layout.dialog_appdetail);

        bindViews();
        bindListeners();

        fillData();
    }

}
