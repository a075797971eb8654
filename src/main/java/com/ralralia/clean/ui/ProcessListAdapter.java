package com.ralralia.clean.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;

import java.util.ArrayList;

/**
 * The desk's grid of running apps: icon and name, in list order.
 */
class ProcessListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList list;

	ProcessListAdapter(Context context, ArrayList list) {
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
		View cell = convertView;
		if (cell == null) {
			cell = LayoutInflater.from(context).inflate(R.layout.desk_process_item, parent, false);
		}
		ProcessInformation info = (ProcessInformation) list.get(position);
		ImageView icon = (ImageView) cell.findViewById(R.id.desk_process_icon);
		TextView name = (TextView) cell.findViewById(R.id.desk_process_name);
		if (info.getIcon() != null) {
			icon.setImageDrawable(info.getIcon());
		} else {
			icon.setImageResource(R.drawable.ic_launcher);
		}
		name.setText(info.getLabel());
		return cell;
	}
}
