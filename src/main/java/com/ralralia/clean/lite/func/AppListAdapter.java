/*
 * Feeds a list of PackageItem rows to an AdapterView, inflating one item_application row per
 * package. getView reuses rows through a ViewHolder kept in the row's tag and starts an async icon
 * load keyed by package name. It also attaches an ItemClickListener bound to the current item and
 * holder, and AutoActivity then styles the row from the item's running state.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {

	final AutoActivity activity;
	private LayoutInflater inflater;
	private List<PackageItem> items;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public AppListAdapter(AutoActivity autoActivity) {
		activity = autoActivity;
		inflater = LayoutInflater.from(activity.context);
		items = new ArrayList<PackageItem>();
	}

	/**
	 * The given list is copied into the adapter's own list, so later changes to the caller's list
	 * are not seen here.
	 */
	public void setItems(List<PackageItem> items) {
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not follow an item across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_application, null);
			holder = new ViewHolder();
			holder.rootLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_root);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.summaryView = (TextView) convertView
					.findViewById(R.id.summary);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.status_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PackageItem item = (PackageItem) getItem(position);
		if (item != null) {
			ImageView imageView = holder.iconView;
			String key = "pkg:" + item.getPackageName();
			// IconLoadCallback compares against this tag, so a late icon for a package whose row
			// has since been reused is dropped. For example, a row rebound to package "b" has the
			// tag "pkg:b", and a result for "pkg:a" is ignored.
			imageView.setTag(key);
			// The drawable returned right away is shown now, and IconLoadCallback sets the loaded
			// one later if the tag still matches.
			Drawable drawable = imageLoader.display(key, new IconLoadCallback(
					this, imageView));
			imageView.setBackgroundDrawable(drawable);
			// A new listener is made on each bind, so a reused row acts on its current item rather
			// than the one it first showed.
			holder.rootLayout.setOnClickListener(new ItemClickListener(this,
					item, holder));
			holder.titleView.setText(item.getSortName());
			activity.updateItemView(item.isRunning(), holder);
		}
		return convertView;
	}

}
