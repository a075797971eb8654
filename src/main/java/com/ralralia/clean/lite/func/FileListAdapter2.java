/*
 * Adapter for the file list rows. Each row shows an icon chosen by MIME type, a thumbnail for the
 * two thumbnail categories, the name and two formatted values, plus a check box for non-folders.
 * Selection lives in checkStates, one Boolean per item, and FileCheckListener2 updates it together
 * with the activity's selectedFiles. Thumbnails go through the activity's loader, and the
 * thumbnail view's tag records which name it was last loaded for.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.DateFormatter;
import com.ralralia.clean.lite.f.FileCategories;
import com.ralralia.clean.lite.f.StoragePaths;
import com.ralralia.clean.lite.func.appscan.FileInfo;

import java.util.ArrayList;
import java.util.List;

class FileListAdapter2 extends BaseAdapter {
  /**
   * Shared with the activity; getCount and every row lookup read it directly.
   */
  List<FileInfo> items;
  final ShowFilesActivity activity;
  private Context context;
  /**  
   * <p>Title:存放listview各个item的选中状态 </p> 
   */
  List<Boolean> checkStates = new ArrayList<Boolean>();

  /**
   * Fills checkStates with one false per item. It is sized only here, so checkStates and items
   * must keep the same length for getView.
   */
  public FileListAdapter2(ShowFilesActivity activity, Context con, List items) {
    this.activity = activity;
    this.context = con;
    this.items = items;
    int fileCount = items.size();
    for (int i = 0; i < fileCount; i++) {
      checkStates.add(false);
    }
  }

  public FileInfo getItemAt(int position) {
    return this.items.get(position);
  }

  @Override
  public int getCount() {
    return this.items.size();
  }

  @Override
  public Object getItem(int position) {
    return this.getItemAt(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View row, ViewGroup parent) {
    FileViewHolder3 holder;

    // A new row inflates the layout and caches its child views in a FileViewHolder3 stored as the
    // row tag; a recycled row reuses that holder.
    if (null == row) {
      row = LayoutInflater.from(this.context).inflate(R.layout.item_file_list2, parent, false);

      holder = new FileViewHolder3(this);
      holder.thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
      holder.nameView = (TextView) row.findViewById(R.id.name_view_01e4);
      holder.dateView = (TextView) row.findViewById(R.id.size_view_01e5);
      holder.sizeView = (TextView) row.findViewById(R.id.date_view);
      holder.checkBox = (CheckBox) row.findViewById(R.id.check_box_01e3);

      row.setTag(holder);
    } else {
      holder = (FileViewHolder3) row.getTag();
    }
    final FileInfo entry = this.getItemAt(position);

    final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    final int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    holder.thumbnail.measure(widthSpec, heightSpec);
    @SuppressWarnings(
      "unused" ) final int height = holder.thumbnail.getMeasuredHeight();
    @SuppressWarnings(
      "unused" ) final int width = holder.thumbnail.getMeasuredWidth();

    holder.thumbnail.setImageResource(this.activity.iconForMime(this.items.get(position).getMimeType()));

    if (FileCategories.matches(this.items.get(position).getMimeType(), FileCategories.THUMBNAIL_CATEGORY_2)
        || FileCategories.matches(this.items.get(position).getMimeType(), FileCategories.THUMBNAIL_CATEGORY_1)) {
      // The tag holds the name last loaded into this view. Loading is skipped when the tag
      // matches, ignoring case, and an empty tag always triggers a load.
      String tagid = (String) holder.thumbnail.getTag();
      if (TextUtils.isEmpty(tagid) || !tagid.equalsIgnoreCase(entry.getName())) {
        holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.activity.loader.loadThumbnail(holder.thumbnail, entry.getName());
        holder.thumbnail.setTag(entry.getName());
      }
    }

    holder.nameView.setText(this.activity.fileNameOf(this.items.get(position).getName()));
    holder.dateView.setText(DateFormatter.formatDate(this.items.get(position).getSize()));
    // Folders show a total size from totalSizeUnder for their path and hide the check box; files
    // show their own value and a visible check box.
    if (this.items.get(position).getMimeType().equals(FileCategories.folderMime)) {
      holder.dateView.setText(DateFormatter.formatDate(this.items.get(position).getSize()));
      holder.sizeView.setText(StoragePaths.formatSize(this.activity.totalSizeUnder(this.items.get(position).getName())));
      holder.checkBox.setVisibility(View.GONE);
    } else {
      holder.dateView.setText(DateFormatter.formatDate(this.items.get(position).getSize()));
      holder.sizeView.setText(StoragePaths.formatSize(this.items.get(position).getModified()));
      holder.checkBox.setVisibility(View.VISIBLE);
    }
    // The check box state comes from checkStates and not from the view, because a recycled row
    // still carries the previous row's state.
    final boolean isChecked = this.checkStates.get(position);
    holder.checkBox.setChecked(isChecked);

    // A fresh listener on every bind ties the box to this position.
    holder.checkBox.setOnClickListener(new FileCheckListener2(this, position));
    return row;
  }

}
