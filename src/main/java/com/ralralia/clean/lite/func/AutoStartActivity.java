/*
 * Lists auto-start items in the shared auto layout. onCreate sets the layout and the context, then
 * calls initViews. initViews asks AutoStartManager to scan with this activity's handler, writes
 * the manager's totalCount into the title, and attaches AutoStartAdapter and an item click
 * listener. updateItemView paints one row as started or disabled.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.ComponentItem;
import com.ralralia.clean.lite.func.dialog.AutoStartManager;

public class AutoStartActivity extends BaseActivity implements View.OnClickListener {

    TextView titleText;
    private ListView listView;
    private ImageView backButton;
    AutoStartAdapter adapter;

    ComponentItem model;
    View rootView;
    Context context;
    Handler handler = new AutoStartHandler(this);

    /**
     * Enabled rows get a hard-coded label in blue with the enabled icon; disabled rows get another
     * hard-coded label in the resource label colour with the disabled icon.
     */
    final void updateItemView(boolean enable, AutoStartViewHolder holder) {
        if (enable) {
            holder.summaryView.setText("已启动");
            holder.summaryView.setTextColor(Color.BLUE);

            holder.statusView.setImageResource(R.drawable.ic_mgr_enabled);
        } else {
            holder.summaryView.setText("已禁用");
            holder.summaryView.setTextColor(getResources().getColor(
                    R.color.mian_label_text_color));
            holder.statusView.setImageResource(R.drawable.ic_mgr_disabled);

        }

    }

    private void initViews() {

        titleText = (TextView) findViewById(R.id.tv_statistics);
        listView = (ListView) findViewById(R.id.list);
        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);

        // The title shows whatever totalCount the shared manager holds when scanAutoStart returns.
        AutoStartManager.getInstance().scanAutoStart(context, handler);
        titleText.setText("自启动项："
                + AutoStartManager.getInstance().totalCount + "个");
        adapter = new AutoStartAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AutoStartItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back
                || v.getId() == R.id.btn_menu) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auto);

        // context must be set before initViews, which passes it to the scan.
        context = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
