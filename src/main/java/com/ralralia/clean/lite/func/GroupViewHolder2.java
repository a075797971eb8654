/*
 * Keeps the views of one group row or header, looked up by ResGroupAdapter.createGroupHolder and
 * stored in the view's tag so they can be reused.
 */
package com.ralralia.clean.lite.func;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroupViewHolder2 {

	GroupViewHolder2(ResGroupAdapter adapter) {
		this.adapter = adapter;
		animation = null;
	}

	final ResGroupAdapter adapter;

	RelativeLayout layout;
	TextView title;
	ImageView icon;
	TextView sizeText;
	ImageView actionIcon;
	private Animation animation;
}
