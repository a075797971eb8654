/*
 * Supplies the two pages of the CPU monitor pager, CPU frequency and app usage, and keeps both
 * fragments in the activity's fields so other code can reach the live pages. Fragments are cached
 * by position in a map. The activity fields are reused across creation, and they are overwritten
 * when the framework hands back restored instances.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.ui.AppUsageFragment;
import com.ralralia.clean.lite.ui.BaseLazyFragment;
import com.ralralia.clean.lite.ui.CpuFreqFragment;

import java.util.HashMap;

public class CpuPagerAdapter extends FragmentStatePagerAdapter
{
	final CpuMonitorActivity activity;
	/**
	 * Maps page position to its fragment so getItem never builds the same page twice.
	 */
	private HashMap<Integer, BaseLazyFragment> fragments;
	/**
	 * The length of this array sets the page count. Each entry is the title string for that
	 * position.
	 */
	private final int[] titleIds;

	@SuppressLint({"UseSparseArrays"})
	public CpuPagerAdapter(CpuMonitorActivity activity, FragmentManager manager)
	{
		super(manager);
		this.titleIds = new int[] { R.string.cpu_usage, R.string.cpu_consumption };
		this.fragments = new HashMap<>();
		this.activity = activity;
	}

	/**
	 * Position 0 is the frequency page, and any other position is the app usage page. An existing
	 * fragment in the activity is reused. A new one gets lazyLoad called immediately, before it is
	 * attached.
	 */
	private BaseLazyFragment createFragment(int pos)
	{
		BaseLazyFragment fragment;
		if (pos == 0)
		{
			if (this.activity.cpuFreqFragment == null)
			{
				this.activity.cpuFreqFragment = new CpuFreqFragment();
				this.activity.cpuFreqFragment.lazyLoad();
			}

			fragment = this.activity.cpuFreqFragment;
		}
		else
		{
			if (this.activity.appUsageFragment == null)
			{
				this.activity.appUsageFragment = new AppUsageFragment();
				this.activity.appUsageFragment.lazyLoad();
			}

			fragment = this.activity.appUsageFragment;
		}

		return fragment;
	}

	@Override
	public int getCount()
	{
		return this.titleIds.length;
	}

	/**
	 * The page comes from the cache first, and createFragment is called only for a position not
	 * yet seen.
	 */
	@Override
	public Fragment getItem(int pos)
	{
		Fragment fragment = this.fragments.get(pos);
		if (fragment == null)
		{
			fragment = this.createFragment(pos);
			this.fragments.put(pos, (BaseLazyFragment) fragment);
		}

		return fragment;
	}

	/**
	 * After state is restored, the FragmentManager can return a recreated fragment without calling
	 * getItem. Writing it back keeps the activity fields and the cache pointing at the fragment
	 * actually shown.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int pos)
	{
		BaseLazyFragment fragment = (BaseLazyFragment) super.instantiateItem(container, pos);
		if (pos == 0)
		{
			this.activity.cpuFreqFragment = (CpuFreqFragment) fragment;
		}
		else
		{
			this.activity.appUsageFragment = (AppUsageFragment) fragment;
		}

		this.fragments.put(pos, fragment);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int pos)
	{
		// The position must be 0 or 1, or the array index fails.
		return this.activity.getText(this.titleIds[pos]);
	}
}
