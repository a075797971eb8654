/*
 * Supplies the two pages of a fragment pager for ActionActivity, building both CleanSelectFragment
 * instances up front and caching them by position. The constructor also replaces the activity's
 * settings map with six flags, all true, and reads two of them into each fragment's argument
 * bundle, so settings must be filled before ensureFragment runs. Page titles come from a fixed
 * pair of string resources, and getCount follows that array's length.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.BaseLazyFragment;
import com.ralralia.clean.lite.ui.CleanSelectFragment;

import java.util.HashMap;

public class ActionPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Title string resource ids indexed by page position; its length of two sets the page count.
     */
    private final int[] pageTitleIds;
    /**
     * Fragments keyed by page position, filled once by the constructor.
     */
    private HashMap<Integer, BaseLazyFragment> fragments;
    final ActionActivity activity;

    @SuppressLint("UseSparseArrays")
    public ActionPagerAdapter(ActionActivity activity, FragmentManager fm) {
        super(fm);
        this.pageTitleIds = new int[] {R.string.dlg_app_title, R.string.options_menu_system_apps};
        this.activity = activity;
        fragments = new HashMap<Integer, BaseLazyFragment>();
        activity.settings = new HashMap<String, Boolean>();
        activity.settings.put("is_show_system_actions", true);
        activity.settings.put("is_hide_diy_system_action", true);
        activity.settings.put("is_show_actions", true);
        activity.settings.put("is_hide_diy_action", true);
        activity.settings.put("is_collapse", true);
        activity.settings.put("is_collapse_system", true);
        ensureFragment(0, 1, activity.settings.get("is_show_actions"),
                activity.settings.get("is_hide_diy_action"));
        ensureFragment(1, 2, activity.settings.get("is_show_system_actions"),
                activity.settings.get("is_hide_diy_system_action"));
    }

    /**
     * Creates and stores a fragment only when none is cached for the position, so a second call
     * with other flags leaves the existing fragment's arguments as they were. Position 0 is built
     * with type 1 and position 1 with type 2.
     */
    private void ensureFragment(int position, int pageType, boolean isShow, boolean isHide) {
        CleanSelectFragment fragment = (CleanSelectFragment) fragments.get(position);
        if (fragment == null) {
            fragment = new CleanSelectFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", pageType);
            bundle.putBoolean("is_show_actions", isShow);
            bundle.putBoolean("is_hide_diy_action", isHide);
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        }
    }

    @Override
    public int getCount() {
        return pageTitleIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the cached fragment; a position with no entry yields null.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the title through the activity; a position outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        return activity.getText(this.pageTitleIds[position]);
    }
}
