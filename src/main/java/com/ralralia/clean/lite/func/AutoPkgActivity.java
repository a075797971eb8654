/*
 * Package list screen built on PkgListActivity. initViews sets the shared auto layout, binds an
 * AutoPkgAdapter to the inherited packageList and listens for scrolling. Each refreshList rewrites
 * the summary line and redraws the rows before the parent's refresh runs. Returning to the screen
 * rescans packageList and refreshes, and updateItemView paints each row as enabled or disabled.
 */
package com.ralralia.clean.lite.func;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.util.UiHelper;

public class AutoPkgActivity extends PkgListActivity implements View.OnClickListener {

    TextView summaryText;
    private ListView listView;
    private ImageView backButton;
    AutoPkgAdapter adapter;

    int position;

    DialogHelper2 actionHelper;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_auto);
        summaryText = (TextView) findViewById(R.id.tv_statistics);
        listView = (ListView) findViewById(R.id.list);

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);

        findViewById(R.id.layout_title_parent).setBackgroundColor(UiHelper.getCurrentThemeColor());
        position = 0;

        adapter = new AutoPkgAdapter(this, this, packageList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PkgScrollListener(this));

        actionHelper = new DialogHelper2(this);
    }

    /**
     * Blue text with the enabled icon for an enabled row, grey text with the disabled icon
     * otherwise.
     */
    final void updateItemView(boolean enable, PermissionAppsViewHolder holder) {
        if (enable) {
            holder.sizeText.setText(R.string.title_enabled);
            holder.sizeText.setTextColor(Color.rgb(46, 153, 221));
            holder.badgeIcon.setImageResource(R.drawable.ic_mgr_enabled);
        } else {
            holder.sizeText.setText(R.string.title_disabled);
            holder.sizeText.setTextColor(Color.rgb(120, 120, 122));
            holder.badgeIcon.setImageResource(R.drawable.ic_mgr_disabled);
        }
    }

    /**
     * The total comes from packageList, while the disabled count walks the adapter and counts rows
     * that are not running. For example, 8 packages with 3 stopped format as (8, 3).
     */
    final String buildSummaryText() {
        String text = getString(R.string.sum_title_apps);
        int disabledCount = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!((PackageItem) adapter.getItem(i)).isRunning()) {
                disabledCount++;
            }
        }

        text = String.format(text, packageList.getCount(), disabledCount);

        return text;
    }

    @Override
    protected void refreshList() {
        // The summary is recomputed first so it matches the rows redrawn next.
        summaryText.setText(buildSummaryText());
        adapter.notifyDataSetChanged();

        super.refreshList();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back
                || v.getId() == R.id.btn_menu) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // A rescan starts every time the activity comes back from being stopped, followed at once
        // by a refresh with the data on hand.
        packageList.startScan();
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
