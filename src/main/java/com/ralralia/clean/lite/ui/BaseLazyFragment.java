/*
 * Base fragment that holds back work until the page is both created and visible. onCreateView sets
 * a one-shot flag; the first lazyLoad after that calls onFirstShow, and later calls get onReshow.
 * lazyLoad is triggered both by setUserVisibleHint(true) and by onResume while the hint is true,
 * so both paths can fire and the second one gets onReshow.
 */
package com.ralralia.clean.lite.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseLazyFragment extends Fragment {

	protected Bundle savedState;
	/**
	 * True from view creation until the first lazyLoad clears it, so isLoaded reports a pending
	 * first show.
	 */
	private boolean loaded;

	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, boolean savedInstanceState) {
		return null;
	}

	protected void onFirstShow() {

	}

	protected void initViews(View rooView) {
	}

	protected void onReshow() {

	}

	public void onHide() {

	}

	public void lazyLoad() {
		// If the hint turns true before onCreateView, the flag is still false and onReshow runs
		// instead of onFirstShow.
		if (loaded) {
			loaded = false;
			onFirstShow();
		} else {
			onReshow();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loaded = true;
		savedState = savedInstanceState;
		// Subclasses always get false here; the bundle itself is kept in savedState.
		return createContentView(inflater, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint()) {
			lazyLoad();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Exceptions and Errors from the superclass or lazyLoad are printed and swallowed.
		try {
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser) {
				lazyLoad();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error err) {
			err.printStackTrace();
		}
	}

}
