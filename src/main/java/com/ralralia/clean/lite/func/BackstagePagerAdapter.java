/*
 * Two-page pager for BackstageServiceActivity whose pages are AppServicesFragment instances, user
 * apps at position 0 and system apps at every other position. The constructor creates both
 * fragments and stores them on the activity, getItem hands them out on first request, and
 * instantiateItem writes back whichever instance the FragmentManager attaches, which can be one it
 * restored, so the activity's fields point at the fragments in use.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.AppServicesFragment;
import com.ralralia.clean.lite.ui.BaseLazyFragment;

import java.util.HashMap;

public class BackstagePagerAdapter extends FragmentPagerAdapter {

    final BackstageServiceActivity activity;

    @SuppressLint("UseSparseArrays")
    public BackstagePagerAdapter(BackstageServiceActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.activity.userAppsFragment = new AppServicesFragment();
        this.activity.systemAppsFragment = new AppServicesFragment();
    }

    /**
     * Title resource ids; their count fixes the page count at two.
     */
    private final int[] pageTitleIds = {R.string.dlg_app_title, R.string.options_menu_system_apps};

    /**
     * Fragments by position; instantiateItem overwrites entries with the instances in use.
     */
    private HashMap<Integer, BaseLazyFragment> fragments = new HashMap<Integer, BaseLazyFragment>();

    private BaseLazyFragment createPage(int position) {
        if (position == 0) {
            return this.activity.userAppsFragment;
        }
        return this.activity.systemAppsFragment;
    }

    @Override
    public int getCount() {
        return pageTitleIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        // Caches one fragment per position: position 0 is userAppsFragment, every other position is
        // systemAppsFragment.
        if (fragment == null) {
            fragment = createPage(position);
            fragments.put(position, (BaseLazyFragment) fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment the FragmentManager already holds before it falls back
        // to getItem, so this instance can differ from the one made in the constructor.
        AppServicesFragment fragment = (AppServicesFragment) super.instantiateItem(container, position);
        if (position == 0) {
            this.activity.userAppsFragment = fragment;
        } else {
            this.activity.systemAppsFragment = fragment;
        }
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getText(pageTitleIds[position]);
    }

}
