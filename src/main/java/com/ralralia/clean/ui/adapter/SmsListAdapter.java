package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.SMSInformation;

import java.util.ArrayList;

/**
 * Rows of conversations or messages: the contact (or number), the text, the number of messages
 * and a box that selects the row.
 */
public class SmsListAdapter extends ArrayListAdapter implements View.OnClickListener {

	public SmsListAdapter(Context context, ArrayList list) {
		super(context, list != null ? list : new ArrayList());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflateRow(convertView, R.layout.sms_list_item, parent);
		SMSInformation info = (SMSInformation) list.get(position);
		TextView name = (TextView) row.findViewById(R.id.sms_name);
		TextView body = (TextView) row.findViewById(R.id.sms_body);
		TextView count = (TextView) row.findViewById(R.id.sms_count);
		CheckBox check = (CheckBox) row.findViewById(R.id.sms_check);
		name.setText(TextUtils.isEmpty(info.getContactName()) ? info.getAddress() : info.getContactName());
		body.setText(info.getBody());
		count.setText(String.valueOf(info.getType()));
		check.setChecked(info.isSelected());
		check.setTag(position);
		check.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View v) {
		SMSInformation info = (SMSInformation) list.get((Integer) v.getTag());
		info.setSelected(((CheckBox) v).isChecked());
	}
}
