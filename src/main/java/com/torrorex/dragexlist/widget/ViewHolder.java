package com.torrorex.dragexlist.widget;

import android.view.View;
import android.widget.TextView;

/**
 * Base class which holds the views of a list row.
 */
public abstract class ViewHolder {

	public View leftView;

	public TextView primaryText;

	public TextView secondaryText;

	public View rightView;

	/**
	 * User defined container object, for holding any data to be used with child
	 * {@link View}'s.
	 */
	public Object	tag;

	public ViewHolder() {
	}

	/**
	 * User defined object to hold feed data.
	 * 
	 * @return user defined object
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * Sets user defined object.
	 */
	public void setTag(Object object) {
		tag = object;
	}

	public View getRightView() {
		return rightView;
	}

	/**
	 * Resets a recycled row: side views shown, texts hidden, backgrounds opaque. All four views
	 * and their backgrounds must be set, or this throws.
	 */
	public void resetViews() {
		leftView.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.VISIBLE);
		primaryText.setVisibility(View.GONE);
		secondaryText.setVisibility(View.GONE);
		rightView.getBackground().setAlpha(255);
		primaryText.getBackground().setAlpha(255);
		secondaryText.getBackground().setAlpha(255);
	}

}
