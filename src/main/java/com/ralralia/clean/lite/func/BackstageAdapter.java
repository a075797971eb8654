/*
 * Lists AppEntry records for BackstageServiceActivity, one row per app, with its label, running
 * and stopped counts, number of services and an icon loaded through the shared ImageLoader.
 * setItems swaps the list, after which callers call notifyDataSetChanged, as BackstageHandler
 * does. Icon loads are matched to rows by a "pkg:" tag so a recycled row does not take another
 * app's icon.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppEntry;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.List;

public class BackstageAdapter extends BaseAdapter {
	final BackstageServiceActivity activity;
	private LayoutInflater inflater;
	private List<AppEntry> items;
	private ImageLoader iconLoader;

	/**
	 * The list is kept by reference, not copied, so changes made to it elsewhere show on the next
	 * redraw.
	 */
	public BackstageAdapter(BackstageServiceActivity activity, List list) {
		super();
		this.activity = activity;
		this.items = list;
		this.inflater = LayoutInflater.from(this.activity.context);
		this.iconLoader = ImageLoader.getInstance();
	}

	public List<AppEntry> getItems() {
		return this.items;
	}

	public void setItems(List<AppEntry> list) {
		this.items = list;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an item's id changes if the list order changes.
		return position;
	}

	@SuppressLint ( "InflateParams" )
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BackstageViewHolder holder;

		if (convertView == null) {
			holder = new BackstageViewHolder(this);
			convertView = this.inflater.inflate(R.layout.task_manager_item, null);
			holder.titleView = ((TextView) convertView.findViewById(R.id.right_app_titile));
			holder.runningCountView = ((TextView) convertView.findViewById(R.id.foreground1));
			holder.stoppedCountView = ((TextView) convertView.findViewById(R.id.background1));
			holder.serviceCountView = ((TextView) convertView.findViewById(R.id.service1));
			holder.iconView = ((ImageView) convertView.findViewById(R.id.left_app));

			convertView.setTag(holder);
		} else {
			holder = (BackstageViewHolder) convertView.getTag();
		}

		// The holder keeps the bound entry so code with the row view can reach it through getItem.
		holder.item = items.get(position);
		// Concatenating with an empty string makes the label a String, so a null label shows as
		// the text "null".
		holder.titleView.setText("" + holder.item.getLabel());

		int runningCount = holder.item.getRunning();
		int stoppedCount = holder.item.getStopped();
		int serviceCount = holder.item.getServices().size();

		// Each count is shown only when positive; INVISIBLE rather than GONE keeps its space so
		// the row does not shift. E.g. running 0, stopped 3, services 2 hides only the running
		// badge.
		if (runningCount > 0) {
			holder.runningCountView.setVisibility(View.VISIBLE);
			holder.runningCountView.setText("" + runningCount);
		} else {
			holder.runningCountView.setVisibility(View.INVISIBLE);
		}

		if (stoppedCount > 0) {
			holder.stoppedCountView.setVisibility(View.VISIBLE);
			holder.stoppedCountView.setText("" + stoppedCount);
		} else {
			holder.stoppedCountView.setVisibility(View.INVISIBLE);
		}

		if (serviceCount > 0) {
			holder.serviceCountView.setVisibility(View.VISIBLE);
			holder.serviceCountView.setText("" + serviceCount);
		} else {
			holder.serviceCountView.setVisibility(View.INVISIBLE);
		}

		ImageView viewIcon = holder.iconView;
		String tag = "pkg:" + holder.item.getAppInfo().packageName;

		viewIcon.setTag(tag);
		Drawable drawable = iconLoader.display(tag, new BackstageIconCallback(this, viewIcon));
		// Whatever display returns is shown now; BackstageIconCallback replaces it when the load
		// completes, provided the tag still matches.
		viewIcon.setImageDrawable(drawable);

		return convertView;
	}

}
