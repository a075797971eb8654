package com.ralralia.clean.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralralia.clean.R;

import java.util.ArrayList;

/**
 * Rows over a list: one row per entry, the entry itself as the item and its position as the id.
 */
public abstract class ArrayListAdapter extends BaseAdapter {
	protected final Context context;
	protected final ArrayList list;

	protected ArrayListAdapter(Context context, ArrayList list) {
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

	/**
	 * The recycled row, or a new one from the layout when there is none.
	 */
	protected View inflateRow(View convertView, int layout, ViewGroup parent) {
		if (convertView != null) {
			return convertView;
		}
		return LayoutInflater.from(context).inflate(layout, parent, false);
	}

	/**
	 * The entry's icon, or the launcher icon when it has none.
	 */
	protected static void showIcon(ImageView view, Drawable icon) {
		if (icon != null) {
			view.setImageDrawable(icon);
		} else {
			view.setImageResource(R.drawable.ic_launcher);
		}
	}
}
