/*
 * Shows background services on tab pages under a pager with a sliding tab strip. onCreate builds
 * the handler, the AppInfoLoader and the views. Each resume calls startRefresh, which shows the
 * loading overlay and starts a BackstageLoadThread unless the started flag is already set. The
 * refresh button takes the same path only when ready is set and no refresh is running, and it
 * hides itself for the duration. updateState switches the loading overlay between shown and
 * hidden.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.FragmentStatusBarActivity;
import com.ralralia.clean.lite.func.scan.AppInfoLoader;
import com.ralralia.clean.lite.ui.AppServicesFragment;
import com.ralralia.clean.lite.ui.view.PagerSlidingTabStrip;
import com.ralralia.clean.lite.util.UiHelper;

public class BackstageServiceActivity extends FragmentStatusBarActivity implements View.OnClickListener {

    private Animation rotateAnimation;
    BackstageHandler loadHandler;

    ImageView refreshButton;

    AppInfoLoader appInfoLoader;
    Context context;
    /**
     * Set by a refresh-button press; onCreate starts it as false.
     */
    boolean refreshing;
    /**
     * Starts false in onCreate, so the refresh button stays inactive until something sets it.
     */
    boolean ready;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    boolean started = false;
    private BackstagePagerAdapter pagerAdapter;
    private View progressView;
    AppServicesFragment userAppsFragment;
    AppServicesFragment systemAppsFragment;
    BackstageAdapter userAppsAdapter, systemAppsAdapter;

    /**
     * The overlay is shown before the thread starts, so it is already visible while loading.
     */
    private void startRefresh() {
        if(!started) {
            started = true;
            updateState(DisplayState.WAIT);
            new BackstageLoadThread(this).start();
        }
    }

    private void initViews() {
        findViewById(R.id.layout_back).setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);
        findViewById(R.id.layout_title).setBackgroundColor(UiHelper.getCurrentThemeColor());

        refreshButton = (ImageView) findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorColor(UiHelper.getCurrentThemeColor());
        progressView = findViewById(R.id.layout_loading);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new BackstagePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // 4dp converted to pixels for this screen, for example 8 pixels at a density of 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        tabStrip.setViewPager(viewPager);
    }

    /**
     * WAIT shows the loading overlay and SHOW hides it; any other state leaves it unchanged.
     */
    public void updateState(DisplayState state) {
        switch (state) {
            case WAIT:
                progressView.setVisibility(View.VISIBLE);
                break;

            case SHOW:
                progressView.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.layout_back == v.getId() || R.id.btn_menu == v.getId()) {
            finish();
        } else if (R.id.btn_refresh == v.getId()) {
            // A tap is ignored until ready is set, and ignored while a refresh is still running.
            if(ready && (!refreshing)) {
                refreshing = true;
                refreshButton.setVisibility(View.GONE);
                startRefresh();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backstage);

        context = this;

        loadHandler = new BackstageHandler(this);
        appInfoLoader = new AppInfoLoader(this.getApplicationContext());

        initViews();

        // One full turn about the view's centre every 300 ms, repeating without end.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        rotateAnimation.setRepeatCount(Animation.INFINITE);

        refreshing = false;
        ready = false;
    }

    @Override
    protected void onResume() {
        // Runs on every resume, before super.onResume; the started flag, cleared when a load ends,
        // keeps it to one load at a time.
        startRefresh();
        super.onResume();
    }
}
