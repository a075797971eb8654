/*
 * Tabbed screen whose pages come from PriTabPagerAdapter, linked to the pager through a sliding
 * tab strip. A title-bar menu button is shown only while the selected tab's fragment is a
 * CacheFragment. The popup menu's entries open the background-service, external-apps and push
 * screens, and every click first closes an open popup.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.FragmentStatusBarActivity;
import com.ralralia.clean.lite.ui.CacheFragment;
import com.ralralia.clean.lite.ui.view.PagerSlidingTabStrip;
import com.ralralia.clean.lite.util.UiHelper;

public class PriActivity extends FragmentStatusBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    protected PopupWindow menu;
    private PriTabPagerAdapter adapter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager pager;
    private ImageView menuButton;

    private void setupViews() {
        findViewById(R.id.back_image).setOnClickListener(this);
        findViewById(R.id.title_textview).setOnClickListener(this);
        findViewById(R.id.title_tab).setBackgroundColor(UiHelper.getCurrentThemeColor());
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorColor(UiHelper.getCurrentThemeColor());
        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setOffscreenPageLimit(3);
        adapter = new PriTabPagerAdapter(this, getSupportFragmentManager());
        menuButton = (ImageView) findViewById(R.id.menu_button);
        menuButton.setOnClickListener(this);
        pager.setAdapter(adapter);
        // 4 dp in pixels, for example 8 px at a density of 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabStrip.setViewPager(pager);
        // Page changes are received through the tab strip, which is linked to the pager on the
        // line above.
        tabStrip.setOnPageChangeListener(this);
    }

    @SuppressLint("InflateParams")
    private void showMenu(View v) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.menu_pri, null);
        menuView.findViewById(R.id.menu_settings).setOnClickListener(this);
        menuView.findViewById(R.id.menu_run).setOnClickListener(this);
        menuView.findViewById(R.id.menu_external_apps).setOnClickListener(this);
        menuView.findViewById(R.id.menu_service).setOnClickListener(this);
        // Created with the non-focusable constructor, then made focusable on the next line.
        menu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.setFocusable(true);
        menu.setTouchable(true);
        menu.setOutsideTouchable(true);
        menu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        menu.setAnimationStyle(R.style.popmenu_animation);
        menu.showAsDropDown(v);
    }

    @Override
    public void onClick(View v) {
        // Closing first means a menu entry click dismisses the popup before acting, and a click on
        // menu_button while the popup is open closes it and opens a new one.
        if (menu != null && menu.isShowing()) {
            menu.dismiss();
            menu = null;
        }
        if (v.getId() == R.id.back_image || v.getId() == R.id.title_textview) {
            finish();
        } else if (v.getId() == R.id.menu_button) {
            showMenu(v);
        } else if (v.getId() == R.id.menu_run) {
            startActivity(new Intent(this, BackstageServiceActivity.class));
        } else if (v.getId() == R.id.menu_external_apps) {
            startActivity(new Intent(this, ActionActivity.class));
        } else if (v.getId() == R.id.menu_service) {
            startActivity(new Intent(this, PushActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.per_app);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Only the fragment type is checked. Visibility changes only when a page is selected, so
        // before the first page change it comes from the layout.
        Fragment item = adapter.getItem(arg0);
        menuButton.setVisibility(item instanceof CacheFragment ? View.VISIBLE : View.GONE);
    }
}
