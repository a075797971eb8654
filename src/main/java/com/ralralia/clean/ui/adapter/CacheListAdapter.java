package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CacheInformation;

import java.util.ArrayList;

/**
 * Rows of cache or junk entries: icon, name, size and a box that selects the entry.
 */
public class CacheListAdapter extends ArrayListAdapter implements View.OnClickListener {

	public CacheListAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflateRow(convertView, R.layout.cache_list_item, parent);
		CacheInformation info = (CacheInformation) list.get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.cache_icon);
		TextView name = (TextView) row.findViewById(R.id.cache_name);
		TextView size = (TextView) row.findViewById(R.id.cache_size);
		CheckBox check = (CheckBox) row.findViewById(R.id.cache_check);
		showIcon(icon, info.getIcon());
		name.setText(info.getLabel());
		size.setText(Formatter.formatFileSize(context, info.getSize()));
		check.setChecked(info.isSelected());
		check.setTag(position);
		check.setOnClickListener(this);
		return row;
	}

	/**
	 * A tap on a row's box selects or unselects its entry.
	 */
	@Override
	public void onClick(View v) {
		CacheInformation info = (CacheInformation) list.get((Integer) v.getTag());
		info.setSelected(((CheckBox) v).isChecked());
	}
}
