package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ApplicationInformation;

import java.util.ArrayList;

/**
 * Rows of installed apps: icon, name, size and a box that selects the app for removal.
 */
public class AppListAdapter extends ArrayListAdapter implements View.OnClickListener {

	public AppListAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflateRow(convertView, R.layout.app_list_item, parent);
		ApplicationInformation info = (ApplicationInformation) list.get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.app_icon);
		TextView name = (TextView) row.findViewById(R.id.app_name);
		TextView size = (TextView) row.findViewById(R.id.app_size);
		CheckBox check = (CheckBox) row.findViewById(R.id.app_check);
		icon.setImageDrawable(info.getIcon());
		name.setText(info.getAppName());
		size.setText(Formatter.formatFileSize(context, info.getSize()));
		check.setChecked(info.isSelected());
		check.setTag(position);
		check.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		ApplicationInformation info = (ApplicationInformation) list.get((Integer) v.getTag());
		info.setSelected(((CheckBox) v).isChecked());
	}
}
