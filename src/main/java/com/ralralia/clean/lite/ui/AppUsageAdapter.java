/*
 * Feeds the running-process list of AppUsageFragment, reading the count and rows straight from the
 * fragment's CpuPresenter, so the list changes whenever the fragment calls notifyDataSetChanged.
 * Each row shows the process name, its memory share as a percentage of total memory, and an icon
 * from the shared ImageLoader, which answers either at once or later through AppUsageIconCallback.
 */
package com.ralralia.clean.lite.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppProcessItem;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

/**
 * Application information adapter
 * 
 * 
 */
public class AppUsageAdapter extends BaseAdapter {
	final AppUsageFragment fragment;

	private Context context;
	private ImageLoader iconLoader; // ICON load shared display

	public AppUsageAdapter(AppUsageFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
		this.iconLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return fragment.dataManager.getItemCount2();
	}

	@Override
	public Object getItem(int position) {
		return fragment.dataManager.getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AppUsageHolder holder = null;
		View row = null;
		if (convertView == null) {
			holder = new AppUsageHolder(this);
			// Rows are inflated with the fragment's inflater, which is set in its
			// createContentView.
			row = fragment.inflater.inflate(R.layout.appmanager_process_list_item, null);

			holder.iconView = (ImageView) row.findViewById(R.id.item_img);
			holder.nameText = (TextView) row.findViewById(R.id.item_title);
			holder.sizeText = (TextView) row.findViewById(R.id.process_size);
			holder.arrowIcon = (ImageView) row.findViewById(R.id.item_arrow_right);

			row.setTag(holder);
		} else {
			row = convertView;
			holder = (AppUsageHolder) row.getTag();
		}

		AppProcessItem appProcessItem = (AppProcessItem) getItem(position);
		if (appProcessItem != null) {
			// Application name
			holder.nameText.setText(appProcessItem.getDisplayName());
			long l1 = appProcessItem.getDataSize();
			if (l1 > 0 && fragment.dataManager.getTotalMemory() > 0) {
				// For example a data size of 512 with a total of 2048 gives 51200 / 2048 = 25,
				// shown as "25.00%"; a size of 10 gives 0, whose "0.00" is replaced by the
				// app_usage_significant text.
				String tv = String.format("%.2f", Double.valueOf(l1 * 100 / fragment.dataManager.getTotalMemory()));
				if (tv.equalsIgnoreCase("0.00")) {
					tv = fragment.getString(R.string.app_usage_significant);
				} else {
					tv += "%";
				}
				holder.sizeText.setText(tv);
			} else {
				holder.sizeText.setText(fragment.getString(R.string.app_usage_significant));
			}
			// Get the icon url and attempt to insert view
			final ImageView image = holder.iconView;
			final String path = "pkg:" + appProcessItem.getProcessName();
			// The tag is set before the load so the callback can tell whether this view still
			// shows the same process when the icon arrives.
			image.setTag(path);
			Drawable bitmapDrawable = iconLoader.display(path, new AppUsageIconCallback(this, image));
			if (bitmapDrawable != null) {
				image.setImageDrawable(bitmapDrawable);
			}
		}

		return row;
	}

}
