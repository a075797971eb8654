package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.util.AppUtils;

import java.util.ArrayList;

/**
 * Rows of languages by their own name; the current one is marked.
 */
public class LanguageListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList list;
	private final String current;

	public LanguageListAdapter(Context context, ArrayList list, String current) {
		this.context = context;
		this.list = list != null ? list : new ArrayList();
		this.current = current;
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
			row = LayoutInflater.from(context).inflate(R.layout.language_list_item, parent, false);
		}
		String code = (String) list.get(position);
		TextView name = (TextView) row.findViewById(R.id.language_name);
		ImageView mark = (ImageView) row.findViewById(R.id.language_selected);
		if (AppUtils.isDefaultLanguage(code)) {
			name.setText(context.getString(R.string.as_language_value));
		} else {
			name.setText(AppUtils.findLanguage(code).getName());
		}
		boolean selected = code.equals(current) || (AppUtils.isDefaultLanguage(code) && AppUtils.isDefaultLanguage(current));
		mark.setImageResource(R.drawable.settings_check);
		mark.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		return row;
	}
}
