package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ApplicationInformation;

import java.util.ArrayList;

/**
 * Rows of system apps: icon, name and size.
 */
public class SystemAppAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList list;

	public SystemAppAdapter(Context context, ArrayList list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(context).inflate(R.layout.system_app_row, parent, false);
		}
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
