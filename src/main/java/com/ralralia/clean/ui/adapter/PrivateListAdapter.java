package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.PrivateCategory;

import java.util.ArrayList;

/**
 * Rows of the privacy screen: icon, title and what was found.
 */
public class PrivateListAdapter extends ArrayListAdapter {

	public PrivateListAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflateRow(convertView, R.layout.private_list_item, parent);
		PrivateCategory category = (PrivateCategory) list.get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.private_icon);
		TextView title = (TextView) row.findViewById(R.id.private_title);
		TextView summary = (TextView) row.findViewById(R.id.private_summary);
		icon.setImageDrawable(category.getIcon());
		title.setText(category.getTitle());
		summary.setText(category.getSummary());
		return row;
	}
}
