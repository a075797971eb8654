/*
 * Lists packages whose startup components can be switched on or off, and lets the user flip all of
 * them at once. onStart registers the loader and the EventBus before starting the load. Results
 * arrive as GroupModel events, fill the adapter, and refreshView recounts the disabled entries and
 * relabels the toggle button. A click on that button reads the button's tag and builds a
 * semicolon-joined batch of commands for every item still in the other state. It hands the batch
 * to DialogHelper2 with the handler and a callback, and the busy flag and pendingEnable carry the
 * request from the click to that callback.
 */
package com.ralralia.clean.lite.func;

import de.greenrobot.event.EventBus;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.ItemKey;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.func.model.GroupModel;
import com.ralralia.clean.lite.func.scan.CleanTaskHandler;
import com.ralralia.clean.lite.util.UiHelper;

import java.util.List;

public class AutoActivity extends BaseActivity implements View.OnClickListener {
    AppListAdapter adapter;
    private CleanTaskHandler dataLoader;
    private ListView listView;
    private TextView titleText;
    private TextView statusText;
    private Button toggleButton;
    private View footerView;
    private ProgressBar progressBar;
    private ImageView backButton;

    Context context;

    /**
     * Set when a batch is started from the toggle button; while it is true, further action clicks
     * return at once.
     */
    boolean busy = false;

    private boolean loaded;

    /**
     * Target state of the requested batch: false after a disable-all click, true after enable-all,
     * null before any click.
     */
    Boolean pendingEnable = null;

    DialogHelper2 actionHelper;

    /**
     * Passed to runTask along with the batch so the work can report back to this activity.
     */
    Handler handler = new AutoHandler(this);

    /**
     * Paints one row: blue summary with the enabled icon when enable is true, grey summary with
     * the disabled icon otherwise.
     */
    void updateItemView(boolean enable, ViewHolder holder) {
        if (enable) {
            holder.summaryView.setText(R.string.title_enabled);
            holder.summaryView.setTextColor(Color.rgb(46, 153, 221));
            holder.statusIcon.setImageResource(R.drawable.ic_mgr_enabled);
        } else {
            holder.summaryView.setText(R.string.title_disabled);
            holder.summaryView.setTextColor(Color.rgb(120, 120, 122));
            holder.statusIcon.setImageResource(R.drawable.ic_mgr_disabled);
        }
    }

    /**
     * PackageManager reports DEFAULT (0) and ENABLED (1) at or below the ENABLED constant, so a
     * component never explicitly set counts as enabled; the disabled states (2 and up) return
     * false.
     */
    boolean isComponentEnabled(String pkg, String cls) {
        ComponentName cn = new ComponentName(pkg, cls);
        int result = getPackageManager().getComponentEnabledSetting(cn);
        return result <= PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * The status text is rebuilt before the adapter is notified, so the status line and the button
     * tag match the rows being redrawn.
     */
    final void refreshView() {
        statusText.setText(buildStatusText());
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects commands only for entries whose current state equals the argument, so entries
     * already in the target state are skipped. Example: with enabled true and three
     * single-component items, two of them running, two commands are built.
     */
    private void applyEnabledState(boolean enabled) {
        StringBuilder builder = new StringBuilder();
        int size = adapter.getCount();
        for (int i = 0; i < size; i++) {
            PackageItem info = (PackageItem) adapter.getItem(i);
            if (info == null) {
                continue;
            }

            if (info.getComponents() == null) {
                // A package without a component list is judged by isRunning and described by its
                // own package name, class name and type.
                if (enabled == info.isRunning()) {
                    builder.append(actionHelper.buildPmCommand(info.getPackageName(),
                            info.getClassName(), info.getComponentType(), info.isRunning())
                            + ";");
                }
            } else {
                for (ItemKey item : info.getComponents()) {
                    // Each listed component is judged by its own enabled flag, while the parent
                    // item's component type is used for all of them.
                    if (enabled == item.enabled) {
                        builder.append(actionHelper.buildPmCommand(item.packageName, item.className,
                                info.getComponentType(), item.enabled)
                                + ";");
                    }
                }
            }
        }

        // Drops the trailing separator, so "a;b;" becomes "a;b".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        String cmds = builder.toString();
        // When nothing needs changing, no task is started and no callback is created.
        if (!cmds.isEmpty()) {
            actionHelper.runTask(cmds, handler, new AutoTaskCallback(this, size, enabled));
        }
    }

    /**
     * Besides returning the text, this sets the toggle button's label and the tag that onClick
     * reads.
     */
    private String buildStatusText() {
        String text = getString(R.string.sum_title_apps);
        int disabledCount = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // An entry that is not running counts as disabled.
            if (!((PackageItem) adapter.getItem(i)).isRunning()) {
                disabledCount++;
            }
        }

        // The string resource receives the total first and the disabled count second; 5 rows with
        // 2 stopped give (5, 2).
        text = String.format(text, new Object[] { adapter.getCount(), disabledCount });

        // change button
        if (adapter.getCount() > 0) {
            // The button offers enable-all only when every row is disabled; any enabled row makes
            // it offer disable-all. With no rows, the button keeps its previous label and tag.
            if (adapter.getCount() == disabledCount) {
                toggleButton.setText(R.string.menu_enable_all);
                toggleButton.setTag("enable");
            } else {
                toggleButton.setText(R.string.menu_disable_all);
                toggleButton.setTag("disable");
            }
        }

        return text;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back
                || v.getId() == R.id.btn_menu) {
            finish();
        } else if(v.getId() == R.id.btn_action) {
            if (busy) {
                return;
            }

            busy = true;

            // The tag set by buildStatusText picks the direction. "disable" passes true so the
            // enabled entries are collected, and "enable" passes false so the disabled ones are
            // collected.
            String mode = (String) toggleButton.getTag();
            if ("disable".equals(mode)) {
                pendingEnable = false;
                applyEnabledState(true);
            } else if ("enable".equals(mode)) {
                pendingEnable = true;
                applyEnabledState(false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);

        context = this;

        findViewById(R.id.layout_title_parent).setBackgroundColor(UiHelper.getCurrentThemeColor());

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        statusText = (TextView) findViewById(R.id.tv_statistics);
        listView = (ListView) findViewById(R.id.list);
        footerView = findViewById(R.id.layout_actionbar);
        toggleButton = (Button) findViewById(R.id.btn_action);

        backButton = (ImageView) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setOnClickListener(this);
        adapter = new AppListAdapter(this);
        listView.setAdapter(adapter);


        actionHelper = new DialogHelper2(this);

        dataLoader = new CleanTaskHandler(this);

        toggleButton.setOnClickListener(this);
        loaded = false;
    }

    /**
     * EventBus delivers to methods with this name on the main thread, so views can be changed
     * directly here.
     */
    public void onEventMainThread(GroupModel task) {
        List<PackageItem> resp = task.getItems();
        boolean done = true;
        // A null or empty result shows the no-app message and only hides the spinner; the list and
        // footer stay hidden.
        if (resp == null || resp.isEmpty()) {
            done = false;
            statusText.setText(R.string.filter_no_any_app);
        }

        if(done) {
            // Only the first non-empty result swaps the spinner for the list and footer; later
            // results just replace the items.
            if(!loaded) {
                loaded = true;
                progressBar.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.VISIBLE);
            }

            adapter.setItems(resp);
            refreshView();
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Both receivers are registered before startPkgAuto so the results of that load reach
        // onEventMainThread; onStop undoes both.
        dataLoader.register();

        EventBus.getDefault().register(this);

        // 执行数据加载
        dataLoader.startPkgAuto();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dataLoader.release();
        EventBus.getDefault().unregister(this);
    }
}
