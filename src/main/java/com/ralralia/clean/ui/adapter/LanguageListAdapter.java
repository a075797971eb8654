package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.util.AppUtils;

import java.util.ArrayList;

/**
 * Rows of languages by their own name; the current one is marked.
 */
public class LanguageListAdapter extends ArrayListAdapter {
	private final String current;

	public LanguageListAdapter(Context context, ArrayList list, String current) {
		super(context, list != null ? list : new ArrayList());
		this.current = current;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflateRow(convertView, R.layout.language_list_item, parent);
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
