/*
 * Feeds PackageItem entries to a list view on the AddGameActivity screen, one row per item with a
 * title, an icon and an action button. setApps replaces the contents of the adapter's own list,
 * and getView binds each row from the item at its position. Rows are recycled through an
 * ItemViewHolder kept in the view's tag. Icons come from the shared ImageLoader under the key
 * "pkg:" plus the package name, and that key is also put on the ImageView's tag.
 */
package com.ralralia.clean.lite.func;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class AppPickAdapter extends BaseAdapter {
	final AddGameActivity activity;

	LayoutInflater inflater;
	ImageLoader iconLoader;

	public AppPickAdapter(AddGameActivity context) {
		super();
		this.activity = context;
		inflater = LayoutInflater.from(context);
		iconLoader = ImageLoader.getInstance();
		apps = new ArrayList<PackageItem>();
	}

	/**
	 * Created empty in the constructor and never reassigned in this class, so the adapter always
	 * works on its own list rather than on the caller's.
	 */
	List<PackageItem> apps;

	public PackageItem getApp(int position) {
		return apps.get(position);
	}

	/**
	 * Copies the items into the existing list, and the view only redraws once the adapter is
	 * notified of the change. A null list throws from addAll after the old contents have already
	 * been cleared.
	 */
	public void setApps(List<PackageItem> items) {
		apps.clear();
		apps.addAll(items);
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids do not stay with an item across setApps calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder(this);
			convertView = inflater.inflate(R.layout.list_row_custom_2, null);

			holder.icon = (ImageView) convertView.findViewById(R.id.row_icon);
			holder.label = (TextView) convertView.findViewById(R.id.row_title);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.row_action);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		PackageItem appItem = getApp(position);
		holder.label.setText(appItem.getSortName());

		ImageView imageView = holder.icon;
		// The key goes on the view's tag before display is called, so the view already names its
		// current package when the loader answers.
		String key = "pkg:" + appItem.getPackageName();
		imageView.setTag(key);

		imageView.setImageDrawable(iconLoader.display(key,
				new ThumbnailLoadCallback(this, imageView)));

		// A new listener is made on every bind, so a recycled button always refers to the item in
		// the current row.
		holder.actionButton.setOnClickListener(new GameAddClickListener(this,
				appItem));
		return convertView;

	}

}
