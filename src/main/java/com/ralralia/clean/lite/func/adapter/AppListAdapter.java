/*
 * Binds PackageItem rows to the package_item_simple layout, reusing each inflated view through an
 * AppItemHolder kept as its tag. Each package icon is requested from the inherited manager under a
 * "pkg:" key. A drawable returned at once is set directly, and an AppIconCallback applies one
 * delivered later if the view still has that key.
 */
package com.ralralia.clean.lite.func.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.PackageListPage;

public class AppListAdapter extends AppListAdapter2 {

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		AppItemHolder holder;
		PackageItem item = (PackageItem) getItem(i);
		if (view == null) {
			view = inflater.inflate(R.layout.package_item_simple, null);
			holder = new AppItemHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.nameText = (TextView) view.findViewById(R.id.tv_name);
			holder.sizeText = (TextView) view.findViewById(R.id.tv_size);
			holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
			view.setTag(holder);
		} else {
			holder = (AppItemHolder) view.getTag();
		}
		if (item != null) {
			final ImageView imageView = holder.icon;
			String tag = "pkg:" + item.getPackageName();
			// The key goes on the view before the lookup, so the callback can tell whether this
			// view still shows this package.
			imageView.setTag(tag);
			Drawable cachedImage = manager.display(tag, new AppIconCallback(this, imageView));
			// Set even when display returns null, which clears an icon left from the row this view
			// showed before.
			imageView.setBackgroundDrawable(cachedImage);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.sizeText.setVisibility(View.VISIBLE);
			holder.nameText.setText(item.getSortName());
			String sizeStr = Formatter.formatFileSize(context,
					item.getTotalSize());
			holder.sizeText.setText(sizeStr);
		}
		return view;
	}

	protected AppListAdapter(Context context, PackageListPage source) {
		super(context, source);
	}

}
