/*
 * Builds rows for the system package list on top of AppListAdapter2 and reuses views through
 * AppItemViewHolder. Each row shows the package's sort name, its version with the kind suffix
 * stripped by the activity, and its formatted total size. The icon comes from the inherited
 * manager: a returned drawable is set at once, and AppIconCallback applies a later one only if the
 * row still has the same tag.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.func.adapter.AppListAdapter2;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.PackageListPage;

public class SysPkgAdapter extends AppListAdapter2 {

	final SysPkgActivity activity;

	
	public SysPkgAdapter(SysPkgActivity activity, Context context, PackageListPage packages) {
		super(context, packages);
		this.activity = activity;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItemViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_sys_pkg_item, null);

			holder = new AppItemViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.title = (TextView) convertView.findViewById(R.id.app_title);
			holder.category = (TextView) convertView.findViewById(R.id.app_category);
			holder.size = (TextView) convertView.findViewById(R.id.app_size);
			holder.summary = (TextView) convertView.findViewById(R.id.app_summary);
			convertView.setTag(holder);
		} else {
			holder = (AppItemViewHolder) convertView.getTag();
		}
		PackageItem pkg = (PackageItem) getItem(position);
		if (pkg != null) {
			ImageView iv = holder.icon;
			// The tag is set before the icon request so that a late icon is ignored once this view
			// is reused for another package.
			String tag = "pkg:" + pkg.getPackageName();
			iv.setTag(tag);

			Drawable drawable = manager.display(tag, new AppIconCallback(this, iv));
			iv.setBackgroundDrawable(drawable);

			// The size view is set visible on every call, whether the row is new or recycled.
			holder.size.setVisibility(View.VISIBLE);
			holder.title.setText(pkg.getSortName());
			String stripped = activity.stripKindSuffix(pkg.getVersion());
			holder.category.setText(stripped);
			// formatFileSize turns the byte total into a readable size string for the row.
			String siz = Formatter.formatFileSize(context, pkg.getTotalSize());
			holder.size.setText(siz);
		}

		return convertView;
	}


}
