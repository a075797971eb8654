package com.ralralia.clean.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;
import com.ralralia.clean.ui.adapter.ArrayListAdapter;

import java.util.ArrayList;

/**
 * The desk's grid of running apps: icon and name, in list order.
 */
class ProcessListAdapter extends ArrayListAdapter {

	ProcessListAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = inflateRow(convertView, R.layout.desk_process_item, parent);
		ProcessInformation info = (ProcessInformation) list.get(position);
		ImageView icon = (ImageView) cell.findViewById(R.id.desk_process_icon);
		TextView name = (TextView) cell.findViewById(R.id.desk_process_name);
		showIcon(icon, info.getIcon());
		name.setText(info.getLabel());
		return cell;
	}
}
