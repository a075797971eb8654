package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;

import java.util.ArrayList;

/**
 * Rows of running apps: icon, name, memory and a box that selects the app for cleaning.
 */
public class ProcessListAdapter extends ArrayListAdapter implements View.OnClickListener {

	public ProcessListAdapter(Context context, ArrayList list) {
		super(context, list != null ? list : new ArrayList());
	}

	/**
	 * The app at this row was ended elsewhere: the row goes.
	 */
	public void updateItem(int position) {
		if (position >= 0 && position < list.size()) {
			list.remove(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflateRow(convertView, R.layout.process_list_item, parent);
		ProcessInformation info = (ProcessInformation) list.get(position);
		ImageView icon = (ImageView) row.findViewById(R.id.process_icon);
		TextView name = (TextView) row.findViewById(R.id.process_name);
		TextView memory = (TextView) row.findViewById(R.id.process_memory);
		CheckBox check = (CheckBox) row.findViewById(R.id.process_check);
		showIcon(icon, info.getIcon());
		name.setText(info.getLabel());
		memory.setText(Formatter.formatFileSize(context, info.getMemorySize()));
		check.setChecked(info.isSelected());
		check.setTag(position);
		check.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		ProcessInformation info = (ProcessInformation) list.get((Integer) v.getTag());
		info.setSelected(((CheckBox) v).isChecked());
	}
}
