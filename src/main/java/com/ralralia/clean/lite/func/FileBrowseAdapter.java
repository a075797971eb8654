/*
 * List adapter for a folder listing that keeps its own copy of the FileItem list and builds each
 * row with the view-holder pattern. Directories show a fixed default icon and no size. APK files
 * get their icon from the shared ImageLoader, either at once or later through ApkIconCallback.
 * Other files get one of two icons depending on their size. Each row's checkbox carries its
 * FileItem in its tag, and the click listeners read it back from there.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class FileBrowseAdapter extends BaseAdapter {

	final FileBrowseActivity activity;

	/**
	 * An internal list filled by setItems, so later changes to the caller's list do not show until
	 * setItems is called again.
	 */
	private List<FileItem> items;

	private LayoutInflater inflater;

	private ImageLoader iconLoader;

	public FileBrowseAdapter(FileBrowseActivity activity) {
		this.items = new ArrayList<FileItem>();
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity.activityContext);
		this.iconLoader = ImageLoader.getInstance();
	}

	public FileItem getItemAt(int position) {
		return this.items.get(position);
	}

	/**
	 * Copies the given elements into the internal list; the caller still has to call
	 * notifyDataSetChanged for the list view to redraw.
	 */
	public void setItems(List<FileItem> items) {
		this.items.clear();
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FileViewHolder2 vh;

		// A new row inflates the layout and keeps its views in a holder stored as the row's tag; a
		// recycled row reuses that holder.
		if (convertView == null) {
			vh = new FileViewHolder2(this);
			convertView = this.inflater.inflate(R.layout.file_browse_item_layout, null);
			vh.icon = (ImageView) convertView.findViewById(R.id.file_browse_item_icon);
			vh.name = (TextView) convertView.findViewById(R.id.file_browse_item_name);
			vh.size = (TextView) convertView.findViewById(R.id.file_browse_item_size);
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.file_browse_item_checkbox);
			convertView.setTag(vh);
		} else {
			vh = (FileViewHolder2) convertView.getTag();
		}

		FileItem info = getItemAt(position);
		vh.name.setText(info.name);
		vh.checkBox.setChecked(info.selected);
		// The tag ties the checkbox to this row's current item and replaces the item left over in
		// a recycled row.
		vh.checkBox.setTag(info);

		if (info.isDirectory) {
			vh.icon.setImageResource(R.drawable.app_ico_default);
			vh.size.setVisibility(View.GONE);
		} else {
			if (info.path.endsWith(".apk")) {
				ImageView icon = vh.icon;
				String uri = "apk:" + info.path;
				// The tag is set before the load so that ApkIconCallback can reject a late icon
				// meant for another row.
				icon.setTag(uri);
				Drawable apkIcon = this.iconLoader.display(uri, new ApkIconCallback(this, icon));
				// A non-null return is applied at once; otherwise only the callback can set the
				// icon.
				if (apkIcon != null) {
					icon.setBackgroundDrawable(apkIcon);
				}
			} else {
				// files of 10 MB and more get their own icon
				if (info.size >= 10485760L) {
					vh.icon.setImageResource(R.drawable.music_ico_default);
				} else {
					vh.icon.setImageResource(R.drawable.img_ico_default);
				}
			}
			vh.size.setVisibility(View.VISIBLE);
			// Formatter renders the byte count in readable units for the activity's locale.
			vh.size.setText(Formatter.formatFileSize(this.activity.activityContext, info.size));
		}

		// New listeners are attached on every bind; they find the item through tags, so they
		// follow whatever the row currently shows.
		vh.checkBox.setOnClickListener(new FileCheckListener(this));
		convertView.setOnClickListener(new FileItemClickListener2(this));

		return convertView;
	}
}
