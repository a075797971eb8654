/*
 * Binds PackageItem rows for AutoPkgActivity on top of the data, inflater and icon manager of
 * AppListAdapter2. Each row gets an icon loaded by key, the item's sort name, a click listener
 * that starts a toggle task, and a status that the activity's updateItemView draws from isRunning.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.adapter.AppListAdapter2;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.PackageListPage;

public class AutoPkgAdapter extends AppListAdapter2 {
	final AutoPkgActivity activity;

	public AutoPkgAdapter(AutoPkgActivity activity, Context context, PackageListPage page) {
		super(context, page);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PermissionAppsViewHolder holder;
		// New rows are inflated and their views looked up once into a holder; recycled rows reuse
		// the holder kept in the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.installed_app_item, parent, false);
			holder = new PermissionAppsViewHolder();

			holder.container = (RelativeLayout) convertView.findViewById(R.id.container);

			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.app_title);
			holder.sizeText = (TextView) convertView.findViewById(R.id.app_summary);
			holder.badgeIcon = (ImageView) convertView.findViewById(R.id.status_icon);
			convertView.setTag(holder);
		} else {
			holder = (PermissionAppsViewHolder) convertView.getTag();
		}

		PackageItem item = (PackageItem) this.getItem(position);

		// A null item leaves the row showing whatever the recycled view last held.
		if (item != null) {

			ImageView icon = holder.icon;

			// The key is stored on the ImageView so that AutoPkgIconCallback can check the view
			// still shows this package before applying a late icon.
			String tag = "pkg:" + item.getPackageName();

			icon.setTag(tag);

			Drawable drawable = manager.display(tag, new AutoPkgIconCallback(this, icon));

			icon.setBackgroundDrawable(drawable);

			// A new listener per bind captures the current item and holder, so a recycled row's
			// click acts on the item it now shows.
			holder.container.setOnClickListener(new AutoPkgClickListener(this, item, holder));

			holder.nameText.setText(item.getSortName());

			activity.updateItemView(item.isRunning(), holder);
		}
		return convertView;
	}

}
