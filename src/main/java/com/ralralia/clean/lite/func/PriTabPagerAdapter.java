/*
 * Pager adapter for the privacy screen's three tabs that creates each fragment lazily and caches
 * it by position, so repeated getItem calls for a position return the same instance.
 */
package com.ralralia.clean.lite.func;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.AppListFragment;
import com.ralralia.clean.lite.ui.BaseLazyFragment;
import com.ralralia.clean.lite.ui.CacheFragment;
import com.ralralia.clean.lite.ui.PermissionFragment;

/**
 * 隐私
 */
public class PriTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles in page order; the array length fixes the page count, so it must stay in step
     * with createFragment.
     */
    private final int[] titleIds = new int[] {
            R.string.privacy_bk,
            R.string.act_history,
            R.string.privacy_permission

    };

    final PriActivity activity;

    private final SparseArray<BaseLazyFragment> fragments = new SparseArray<BaseLazyFragment>();

    public PriTabPagerAdapter(PriActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    /**
     * Position 0 gives the app list, 1 the cache page, and any other value the permission page.
     */
    private BaseLazyFragment createFragment(int position) {
        return position == 0 ? new AppListFragment() : (position == 1 ? new CacheFragment() : new PermissionFragment());
    }

    @Override
    public int getCount() {
        return titleIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment is created only when none is cached for this position, then stored so later
        // calls reuse it.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, (BaseLazyFragment) fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are resolved through the activity, so they follow its current resources and
        // locale.
        return activity.getText(titleIds[position]);
    }

}
