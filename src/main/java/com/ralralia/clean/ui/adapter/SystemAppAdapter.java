package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ApplicationInformation;

import java.util.ArrayList;

/**
 * Rows of system apps: icon, name and size.
 */
public class SystemAppAdapter extends ArrayListAdapter {

	public SystemAppAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflateRow(convertView, R.layout.system_app_row, parent);
		ApplicationInformation info = (ApplicationInformation) list.get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.system_app_icon);
		TextView name = (TextView) row.findViewById(R.id.system_app_name);
		TextView size = (TextView) row.findViewById(R.id.system_app_size);
		icon.setImageDrawable(info.getIcon());
		name.setText(info.getAppName());
		size.setText(Formatter.formatFileSize(context, info.getSize()));
		return row;
	}
}
