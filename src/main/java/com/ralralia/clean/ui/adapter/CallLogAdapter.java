package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CallLogInformation;

import java.util.ArrayList;

/**
 * Rows of call-log numbers: name (or the unknown-number text), number, number of calls and a
 * box that selects the row.
 */
public class CallLogAdapter extends ArrayListAdapter implements View.OnClickListener {

	public CallLogAdapter(Context context, ArrayList list) {
		super(context, list != null ? list : new ArrayList());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflateRow(convertView, R.layout.calllog_list_item, parent);
		CallLogInformation info = (CallLogInformation) list.get(position);
		TextView name = (TextView) row.findViewById(R.id.calllog_name);
		TextView number = (TextView) row.findViewById(R.id.calllog_number);
		TextView count = (TextView) row.findViewById(R.id.calllog_count);
		CheckBox check = (CheckBox) row.findViewById(R.id.calllog_check);
		name.setText(TextUtils.isEmpty(info.getName()) ? context.getString(R.string.call_log_num_unknown) : info.getName());
		number.setText(info.getNumber());
		count.setText(String.valueOf(info.getType()));
		check.setChecked(info.isSelected());
		check.setTag(position);
		check.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		CallLogInformation info = (CallLogInformation) list.get((Integer) v.getTag());
		info.setSelected(((CheckBox) v).isChecked());
	}
}
