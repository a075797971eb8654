/*
 * Hosts a ViewPager of CleanSelectFragment pages linked to a tab strip, plus a settings popup
 * whose entries toggle per-tab flags in the settings map. Tab position 0 uses the keys
 * is_show_actions, is_hide_diy_action and is_collapse; every other position uses the matching
 * system keys. Each toggle flips the stored flag and, when the current page's fragment has loaded
 * its data, pushes the new value to it. showPopup reads the same flags to label its entries at the
 * moment it opens, and a click on the right top-bar area opens it with an ActionClickListener2.
 */
package com.ralralia.clean.lite.func;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.CleanSelectFragment;
import com.ralralia.clean.lite.func.activity.FragmentStatusBarActivity;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.lite.ui.view.PagerSlidingTabStrip;

import java.util.Map;

public class ActionActivity extends FragmentStatusBarActivity implements View.OnClickListener {

    /**
     * Values are unboxed with !, so every key that a toggle or showPopup reads must already be
     * present; a missing key throws NullPointerException.
     */
    Map<String, Boolean> settings;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ActionPagerAdapter pagerAdapter;
    /**
     * Null until showPopup first runs; each showPopup call replaces it with a new window.
     */
    private PopupWindow popupWindow;

    /**
     * Does nothing before the first showPopup, because the window is still null then.
     */
    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    final void toggleCollapse() {
        if (pagerAdapter != null) {
            // Example: on tab 1 with is_collapse_system false, the stored value becomes true, and
            // setAllCollapsed(true) is called if the fragment's data is loaded.
            int position = tabStrip.getCur_position();
            boolean isCollapsed = !settings.get(
                    position == 0 ? "is_collapse" : "is_collapse_system");
            settings.put(position == 0 ? "is_collapse" : "is_collapse_system", isCollapsed);
            CleanSelectFragment fragment = (CleanSelectFragment) pagerAdapter.getItem(position);
            // When the data is not loaded yet, only the stored flag changes and the fragment is
            // not told here.
            if (fragment.isDataLoaded()) {
                fragment.setAllCollapsed(isCollapsed);
            }
        }
    }

    final void toggleShowActions() {
        if (pagerAdapter != null) {
            int position = tabStrip.getCur_position();
            boolean isShow = !settings.get(
                    position == 0 ? "is_show_actions" : "is_show_system_actions");
            settings.put(position == 0 ? "is_show_actions" : "is_show_system_actions", isShow);
            CleanSelectFragment fragment = (CleanSelectFragment) pagerAdapter.getItem(position);
            if (fragment.isDataLoaded()) {
                fragment.setShowActions(isShow);
            }
        }
    }

    final void toggleHideDiy() {
        if (pagerAdapter != null) {
            int position = tabStrip.getCur_position();
            boolean isHide = !settings.get(
                    position == 0 ? "is_hide_diy_action" : "is_hide_diy_system_action");
            settings.put(position == 0 ? "is_hide_diy_action" : "is_hide_diy_system_action", isHide);
            CleanSelectFragment fragment = (CleanSelectFragment) pagerAdapter.getItem(position);
            if (fragment.isDataLoaded()) {
                fragment.setHideDiyAction(isHide);
            }
        }
    }

    protected void showPopup(View parent, View.OnClickListener clickListener) {
        View customView = getLayoutInflater().inflate(R.layout.action_settings_popup, null);
        customView.findViewById(R.id.setting_show_action).setOnClickListener(clickListener);
        customView.findViewById(R.id.setting_hide_diy_action).setOnClickListener(clickListener);
        customView.findViewById(R.id.setting_collapse_all).setOnClickListener(clickListener);
        customView.findViewById(R.id.setting_disable_all).setOnClickListener(clickListener);

        TextView showActionText = (TextView) customView.findViewById(R.id.setting_show_action_text);
        TextView hideDIYActionText = (TextView) customView.findViewById(R.id.setting_hide_diy_action_text);
        TextView collapseAll = (TextView) customView.findViewById(R.id.setting_collapse_all_text);

        // Labels come from the current tab's flags; for example, a true is_show_actions on tab 0
        // shows the show-action text, and a false one shows the normal text.
        int position = tabStrip.getCur_position();
        boolean isShowActions = settings.get(
                position == 0 ? "is_show_actions" : "is_show_system_actions");
        boolean isHideDIY = settings.get(position == 0 ?
                "is_hide_diy_action" : "is_hide_diy_system_action");
        boolean isCollapseAll = settings.get(
                position == 0 ? "is_collapse" : "is_collapse_system");

        showActionText.setText(
                isShowActions ? R.string.activity_setting_menu_show_action : R.string.activity_setting_menu_normal);
        hideDIYActionText.setText(
                isHideDIY ? R.string.activity_setting_menu_hide_diy_action : R.string.activity_setting_menu_show_diy_action);
        collapseAll.setText(
                isCollapseAll ? R.string.activity_setting_menu_collapse_all : R.string.activity_setting_menu_expand_all);

        // The last constructor argument makes the window focusable, so it receives key events such
        // as back while it is open.
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty bitmap drawable gives the window a non-null background, which older platform
        // versions need before an outside touch dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // Anchors the popup below the clicked view, which onClick passes in as parent.
        popupWindow.showAsDropDown(parent);
    }


    @Override
    public void onClick(View v) {
        // Both back targets finish the activity; only the right-hand top-bar area opens the
        // settings popup.
        if (v.getId() == R.id.setting_root_left || v.getId() == R.id.setting_btn_back) {
            finish();
        } else if (v.getId() == R.id.setting_root_right) {
            showPopup(v, new ActionClickListener2(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_settings_activity);

        View top =  findViewById(R.id.top_container);
        top.setBackgroundColor(UiHelper.getCurrentThemeColor());

        findViewById(R.id.setting_root_left).setOnClickListener(this);
        findViewById(R.id.setting_btn_back).setOnClickListener(this);
        findViewById(R.id.setting_root_right).setOnClickListener(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_sliding_tab_strip);

        tabStrip.setIndicatorColor(UiHelper.getCurrentThemeColor());

        viewPager = (ViewPager) findViewById(R.id.view_page_settings);
        // The toggles and showPopup ask this adapter for the fragment at the tab strip's current
        // position and cast it to CleanSelectFragment.
        pagerAdapter = new ActionPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Converts 4 dp to pixels for the gap between pages; on a 2.0-density screen that is 8 px,
        // and the int cast truncates any fraction.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // The pager already has its adapter at this point; the strip's current position is what
        // picks the keys in every toggle and in showPopup.
        tabStrip.setViewPager(viewPager);
    }

}
