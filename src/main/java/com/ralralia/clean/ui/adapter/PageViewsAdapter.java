package com.ralralia.clean.ui.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * The app manager's two pages; same as ViewListPagerAdapter.
 */
public class PageViewsAdapter extends ViewListPagerAdapter {

	public PageViewsAdapter(ArrayList<View> views) {
		super(views);
	}
}
