package com.ralralia.clean.ui.adapter;

import android.view.View;

import java.util.ArrayList;

/**
 * The junk screen's pages; same as ViewListPagerAdapter.
 */
public class CachePagerAdapter extends ViewListPagerAdapter {

	public CachePagerAdapter(ArrayList<View> views) {
		super(views);
	}
}
