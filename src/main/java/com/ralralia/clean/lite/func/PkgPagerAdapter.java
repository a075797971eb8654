/*
 * Supplies the uninstall manager's three tabs. Each tab is a fragment created on first request and
 * kept in a map by position. Titles are read from titleIds through the activity, so the order of
 * titleIds has to match the positions used by createFragment.
 */
package com.ralralia.clean.lite.func;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.AppListFragment2;
import com.ralralia.clean.lite.ui.BaseLazyFragment;
import com.ralralia.clean.lite.ui.CacheHost;
import com.ralralia.clean.lite.ui.SystemAppFragment;

import java.util.HashMap;

/**
 * 卸载管理数据适配器
 */
public class PkgPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order sets the tab positions: 0 system apps, 1 cache, 2 user apps.
     */
    private final int[] titleIds = new int[] {
        R.string.tab_title_app_system,
        R.string.tab_title_app_cache,
        R.string.tab_title_app_user
    };
    private final HashMap<Integer, BaseLazyFragment> fragments 
        = new HashMap<Integer, BaseLazyFragment>();
    final PkgActivity activity;
    private final FragmentManager fragmentManager;
    public PkgPagerAdapter(PkgActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.fragmentManager = fm;
    }

    /** 创建新标签页 */
    private BaseLazyFragment createFragment(int position) {
        // Any position other than 0 or 1 gives an AppListFragment2.
        return (position == 0 ? new SystemAppFragment() 
            : (position == 1 ? new CacheHost() : new AppListFragment2()));
    }

    @Override
    public int getCount() {
        // The tab count comes from the title array, so adding a tab needs both a title and a
        // createFragment case.
        return titleIds.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Later calls for a position return the stored fragment instead of creating a new one.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = createFragment(position);
            fragments.put(position, (BaseLazyFragment) fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getText(titleIds[position]);
    }

}
