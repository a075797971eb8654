/*
 * Three-tab package screen whose pages come from PkgPagerAdapter and are shown through a sliding
 * tab strip. The overflow menu lists sort-by-size, name and last-time entries plus settings, and
 * its clicks go to a PkgClickListener. Each sort method stores a numeric sort kind in mode and
 * passes it to the fragment on the visible tab only, so each tab keeps its own order. mode starts
 * at 1.
 */
package com.ralralia.clean.lite.func;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.FragmentStatusBarActivity;
import com.ralralia.clean.lite.ui.AppListFragment2;
import com.ralralia.clean.lite.ui.CacheHost;
import com.ralralia.clean.lite.ui.SystemAppFragment;
import com.ralralia.clean.lite.ui.view.PagerSlidingTabStrip;
import com.ralralia.clean.lite.util.UiHelper;

public class PkgActivity extends FragmentStatusBarActivity implements android.view.View.OnClickListener {

    boolean sizeSortToggle;
    /**
     * Read only when entering last-time sorting from another mode: true gives kind 4, false gives
     * 5. It starts true.
     */
    boolean lastTimeToggle;
    boolean nameSortToggle;
    protected int mode;
    protected PopupWindow moreMenu;
    private LayoutInflater inflater;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager pager;
    private PkgPagerAdapter pagerAdapter;


    public PkgActivity() {
        sizeSortToggle = false;
        lastTimeToggle = true;
        nameSortToggle = false;
        mode = 1;
    }

    private void setupViews() {
        this.inflater = LayoutInflater.from(this);
        findViewById(R.id.title_tab).setBackgroundColor(UiHelper.getCurrentThemeColor());
        findViewById(R.id.more_image).setOnClickListener(this);
        findViewById(R.id.back_image).setOnClickListener(this);
        findViewById(R.id.title_textview).setOnClickListener(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorColor(UiHelper.getCurrentThemeColor());
        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setOffscreenPageLimit(3);
        pagerAdapter = new PkgPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Converts 4 dp to pixels, giving 8 px at a density of 2.0; the cast truncates any
        // fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabStrip.setViewPager(pager);
    }

    // Switches to sort mode 4 or 5 depending on lastTimeToggle
    void sortByLastTime() {
        // From 1 or 2 this gives 4 when lastTimeToggle is true, else 5. From 4 or 5, mode is never
        // 1 in that branch, so it always becomes 4.
        if (mode != 4 && mode != 5)
            mode = !lastTimeToggle ? 5 : 4;
        else
            mode = mode != 1 ? 4 : 5;
        applyMode(mode);
    }

    /**
     * Tab 0 is cast to SystemAppFragment, tab 1 to CacheHost and tab 2 to AppListFragment2; any
     * other position does nothing. Only the tab 2 fragment is null-checked before use.
     */
    private void applyMode(int sortType) {
        if (pagerAdapter != null) {
            int cur_position = tabStrip.getCur_position();
            if (cur_position == 0) {
                ((SystemAppFragment) pagerAdapter.getItem(cur_position)).setSortKind(sortType);
            } else if (cur_position == 1) {
                ((CacheHost) pagerAdapter.getItem(cur_position)).setSortKind(sortType);
            } else if (cur_position == 2) {
                AppListFragment2 fm = (AppListFragment2) pagerAdapter.getItem(cur_position);
                if (fm != null) {
                    fm.setSortKind(sortType);
                }
            }
        }
    }

    /**
     * Sets mode 1; sortBySize below sets mode 2.
     */
    void sortByName() {
        mode = 1;
        applyMode(mode);
    }

    final void sortBySize() {
        mode = 2;
        applyMode(mode);
    }

    protected void showMoreMenu(View v, View.OnClickListener onClickListener) {
        // All four menu rows share the one listener passed in, and each call creates a new popup
        // that replaces the stored one.
        View contextMenu = getLayoutInflater().inflate(R.layout.popupmenu, null);
        contextMenu.findViewById(R.id.menu_menu_package_size).setOnClickListener(onClickListener);
        contextMenu.findViewById(R.id.menu_menu_package_name).setOnClickListener(onClickListener);
        contextMenu.findViewById(R.id.menu_menu_package_last_time).setOnClickListener(onClickListener);
        contextMenu.findViewById(R.id.menu_settings).setOnClickListener(onClickListener);
        // true makes the window focusable.
        moreMenu = new PopupWindow(contextMenu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        moreMenu.setFocusable(true);
        moreMenu.setTouchable(true);
        moreMenu.setOutsideTouchable(true);
        // An empty background drawable is set together with outside-touchable so taps outside the
        // popup can close it.
        moreMenu.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        moreMenu.setAnimationStyle(R.style.popmenu_animation);
        moreMenu.showAsDropDown(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_image:
                showMoreMenu(v, new PkgClickListener(this));
                break;
            case R.id.back_image:
            case R.id.title_textview:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Forwards to onClick, so any view routed here goes through the same id switch.
     */
    public void onClickEvent(View v) {
        onClick(v);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.applications);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
