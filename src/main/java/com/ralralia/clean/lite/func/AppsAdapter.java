/*
 * Feeds the apps list from ScanStats entries, with each row showing an icon, a name and a total
 * size. Views are reused through an AppViewHolder stored in the row's tag.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.StoragePaths;
import com.ralralia.clean.lite.func.appscan.ScanStats;

import java.util.List;

class AppsAdapter extends BaseAdapter {
	private Context context;
	private List<ScanStats> apps;
	final AppsActivity activity;

	public AppsAdapter(AppsActivity activity, Context context, List apps) {
		this.activity = activity;
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int pos) {
		return apps.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		long bytes = 0;
		// Only a newly inflated row looks up its child views; a recycled one takes them back from
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_app, parent, false);
			holder = new AppViewHolder(this);

			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.app_name);
			holder.sizeText = (TextView) convertView.findViewById(R.id.app_size);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		// The label is used as the package name for the icon. Any exception or error is printed
		// and skips the rest of this block, so the icon and name views keep whatever they showed
		// before.
		try {
			holder.icon.setImageDrawable(activity.packageManager.getApplicationIcon(apps.get(position).getLabel()));
			holder.nameText.setText(apps.get(position).getPath());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		// Adds the memory of every appFolders entry whose process name equals the label. Example:
		// file 1000, cache 200 and data 300 with two matches of 50 give 1600 bytes.
		for (int i = 0; i < BaseApplication.appFolders.size(); i++) {
			if (BaseApplication.appFolders.get(i).getProcessName().equals(apps.get(position).getLabel())) {
				bytes += BaseApplication.appFolders.get(i).getMemory();
			}
		}
		holder.sizeText.setText(StoragePaths.formatSize(apps.get(position).getFileSize() + apps.get(position).getCacheSize()
				+ apps.get(position).getDataSize() + bytes));
		return convertView;
	}

}
