/*
 * Storage overview screen with six category circles, two horizontal bar charts, text fields for
 * total, used and free space, and panels for history, bookmarks, cookies and cache. onCreate binds
 * the views and styles each circle with two colour resources, an icon and a title. onStart
 * launches a StorageSizeTask while loaded is false, and onStop cancels it. percentOf,
 * formatSizeText and formatFileSize turn byte counts into percentages and display text.
 */
package com.ralralia.clean.lite.func;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.e.StatsHelper;
import com.ralralia.clean.lite.ui.view.CircleLayout;
import com.ralralia.clean.lite.ui.view.HorizontalBarChart;

public class BrowserActivity extends BaseActivity implements View.OnClickListener {
    CircleLayout systemCircle;
    CircleLayout appCircle;
    CircleLayout imageCircle;
    CircleLayout videoCircle;
    CircleLayout audioCircle;
    CircleLayout documentCircle;

    StatsHelper statsHelper;

    RelativeLayout topPanel;
    LinearLayout historyPanel;
    LinearLayout cookiePanel;
    LinearLayout cachePanel;
    LinearLayout bookmarkPanel;

    HorizontalBarChart usageChart;
    HorizontalBarChart trendChart;
    TextView percentText;
    TextView usedText;
    TextView freeText;
    TextView totalText;
    boolean loaded;

    /**
     * Integer percentage, truncated, so 1 of 3 gives 33. A zero max, which would divide by zero,
     * or a count above max returns 0.
     */
    final int percentOf(long count, long max) {
        if (max == 0 || count > max) {
            return 0;
        }

        return (int) (100 * count / max);
    }

    String formatSizeText(long size) {
        // Puts the formatted size into the browser size string resource.
        return getString(R.string.browser_size_of_type, formatFileSize(size));
    }

    String formatFileSize(long size) {
        // Platform formatting with this activity's context, producing a short size string with a
        // unit such as KB or MB.
        return Formatter.formatFileSize(this, size);
    }

    private StorageSizeTask loadTask;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
            case R.id.btn_menu:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);

        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);

        totalText = (TextView) findViewById(R.id.tv_all);
        usedText = (TextView) findViewById(R.id.tv_used);
        freeText = (TextView) findViewById(R.id.tv_idle);
        percentText = (TextView) findViewById(R.id.tv_percent);

        topPanel = (RelativeLayout) findViewById(R.id.top_panel);
        historyPanel = (LinearLayout) findViewById(R.id.history_panel);
        bookmarkPanel = (LinearLayout) findViewById(R.id.bookmark_panel);
        cookiePanel = (LinearLayout) findViewById(R.id.cookie_panel);
        cachePanel = (LinearLayout) findViewById(R.id.cache_panel);

        usageChart = (HorizontalBarChart) findViewById(R.id.hbc_usage_chart);
        trendChart = (HorizontalBarChart) findViewById(R.id.hbc_trend_chart);

        // Each circle is styled up front with two colour resources, an icon and its title, before
        // any sizes are known.
        systemCircle = (CircleLayout) findViewById(R.id.circle_system);
        systemCircle.updateView(R.color.color_red0_0, R.color.color_red1_0, R.drawable.ic_folder_system,
                getString(R.string.browser_title_system));

        appCircle = (CircleLayout) findViewById(R.id.circle_app);
        appCircle.updateView(R.color.color_blue0_0, R.color.color_blue1_0, R.drawable.ic_folder_menu_book,
                getString(R.string.browser_title_app));

        imageCircle = (CircleLayout) findViewById(R.id.circle_image);
        imageCircle.updateView(R.color.color_orange0_0, R.color.color_orange1_0, R.drawable.ic_folder_photo,
                getString(R.string.browser_title_image));

        videoCircle = (CircleLayout) findViewById(R.id.circle_video);
        videoCircle.updateView(R.color.color_sync0_0, R.color.color_sync1_0, R.drawable.ic_folder_ondemand_video,
                getString(R.string.browser_title_video));

        audioCircle = (CircleLayout) findViewById(R.id.circle_audio);
        audioCircle.updateView(R.color.color_green0_0, R.color.color_green1_0, R.drawable.ic_folder_music,
                getString(R.string.browser_title_audio));

        documentCircle = (CircleLayout) findViewById(R.id.circle_document);
        documentCircle.updateView(R.color.color_yellow0_0, R.color.color_yellow1_0, R.drawable.ic_assessment_white_24dp,
                getString(R.string.browser_title_document));

        statsHelper = new StatsHelper(this);
        // Cleared here so the first onStart always starts a load.
        loaded = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh task is made on every start while loaded is false, because a task that has
        // already run or was cancelled cannot be executed again.
        if(!loaded) {
            loadTask = new StorageSizeTask(this);
            loadTask.execute();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(loadTask != null) {
            try {
                // Cancels with interruption once the activity is stopped; any exception or error
                // is ignored, and the reference is dropped so the next start creates a new task.
                loadTask.cancel(true);
            } catch (Exception e) {
            } catch (Error e) {
            }
            loadTask = null;
        }
    }
}
