/*
 * Feeds the similar-picture grid from the activity's scanner, which supplies the count, the items
 * and the group selection. Each bind sets the cell's header parts by index, then its picture parts
 * by path2. It wires click listeners that open the picture, flip one picture's selection, or flip
 * a whole group. The thumbnail view's tag remembers the path last loaded, so rebinding the same
 * picture skips a reload, and an empty cell resets it to "".
 */
package com.ralralia.clean.lite.func;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.dialog.ThumbnailLoader;

/**
 * Grid adapter over the scanner's picture list. ImageInfo.index (the place in its group) makes
 * each cell a group header or a row cell; path2 makes it a picture or an empty cell.
 */
class SimilarPicAdapter extends BaseAdapter {
  final SimilarPicActivity activity;
  private LayoutInflater inflater;

  private ThumbnailLoader thumbLoader;

  public SimilarPicAdapter(SimilarPicActivity activity) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity.context);
    this.thumbLoader = ThumbnailLoader.create(activity);
  }

  /**
   * The remove icon reflects the picture's own marked flag.
   */
  private void setPicIcon(ImageInfo pic, ImageView icon) {
    if (icon != null) {
      icon.setImageResource(pic.marked ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked);
    }
  }

  /**
   * The group check icon reflects the scanner's selection for the group path and records that
   * state as a Boolean tag, which PicTagClickListener reads and flips.
   */
  private void setCheckIcon(String path, ImageView icon) {
    boolean checked = isPicChecked(path);
    icon.setImageResource(checked ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked);
    icon.setTag(Boolean.valueOf(checked));
  }

  private boolean isPicChecked(String path) {
    return activity.scanner.isGroupSelected(path);
  }

  public ImageInfo getPicAt(int position) {
    return activity.scanner.getItemAt(position);
  }

  public void runGc() {
    System.gc();
  }

  /**
   * Selection is stored per group in the scanner; notifyDataSetChanged rebinds every visible cell,
   * so the grid redraws from the scanner's new state.
   */
  protected void setPicChecked(String path, boolean checked) {
    activity.scanner.setGroupSelected(path, checked);
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return activity.scanner.getImageCount();
  }

  @Override
  public Object getItem(int position) {
    return getPicAt(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View row, ViewGroup parent) {
    SimilarPicViewHolder holder;

    // A new row inflates and caches its views in a SimilarPicViewHolder kept in the row tag;
    // recycled rows reuse it.
    if (null == row) {
      row = this.inflater.inflate(R.layout.item_similar_pic, parent, false);
      holder = new SimilarPicViewHolder(this);
      holder.container = (RelativeLayout) row.findViewById(R.id.container_0294);
      holder.sizeBar = (RelativeLayout) row.findViewById(R.id.size_bar);
      holder.nameView = (TextView) row.findViewById(R.id.name_view_0295);
      holder.sizeView = (TextView) row.findViewById(R.id.size_view);
      holder.checkIcon = (ImageView) row.findViewById(R.id.check_icon);

      holder.thumbnail = (ImageView) row.findViewById(R.id.thumbnail_0297);
      holder.removeIcon = (ImageView) row.findViewById(R.id.check_icon_0299);

      holder.background = row.findViewById(R.id.background);

      row.setTag(holder);
    } else {
      holder = (SimilarPicViewHolder) row.getTag();
    }

    final ImageInfo imageInfo = getPicAt(position);
    // A null item returns the row unchanged, so a recycled cell keeps its old content.
    if (imageInfo == null) {
      return row;
    }

    setPicIcon(imageInfo, holder.removeIcon);

    // Position in the group: 0 shows the group header, 1 and 2 the rest of its first row
    if (imageInfo.index == 0) {
      holder.container.setVisibility(View.VISIBLE);
      holder.nameView.setVisibility(View.VISIBLE);
      // The header text is the part of thumbnailPath before the first space, or the whole string
      // when it has none.
      if (!TextUtils.isEmpty(imageInfo.thumbnailPath)) {
        String[] datas = imageInfo.thumbnailPath.split(" ");
        holder.nameView.setText(datas[0]);
      }
      holder.checkIcon.setVisibility(View.GONE);
    } else if (imageInfo.index == 1) {
      holder.container.setVisibility(View.VISIBLE);
      holder.nameView.setVisibility(View.GONE);
      holder.checkIcon.setVisibility(View.GONE);
    } else if (imageInfo.index == 2) {
      holder.container.setVisibility(View.VISIBLE);
      holder.nameView.setVisibility(View.GONE);
      holder.checkIcon.setVisibility(View.VISIBLE);
      // Only index 2 cells show the group check icon, bound to the group named by source.
      setCheckIcon(imageInfo.source, holder.checkIcon);
      holder.checkIcon.setOnClickListener(new PicTagClickListener(this, imageInfo));
    }else{
      holder.container.setVisibility(View.GONE);
    }

    // The background, size bar and size text are reset on every bind so a recycled cell never
    // keeps the previous picture's state; a non-null path2 then overrides them.
    holder.background.setBackgroundColor(activity.getResources().getColor(R.color.pic_item_bg));
    holder.sizeBar.setVisibility(View.GONE);
    holder.sizeView.setText("");

    if (imageInfo.path2 != null) {
      holder.background.setBackgroundColor(activity.getResources().getColor(R.color.pic_item_similar_bg));

      holder.sizeBar.setVisibility(View.VISIBLE);
      holder.sizeView.setText(Formatter.formatFileSize(activity.context, imageInfo.size5));
      String tagid = (String) holder.thumbnail.getTag();

      // Reload only when the tag differs from path2, ignoring case; an empty tag always loads.
      if (TextUtils.isEmpty(tagid) || !tagid.equalsIgnoreCase(imageInfo.path2)) {
        this.activity.loader.loadThumbnail(holder.thumbnail, imageInfo.path2);
        holder.thumbnail.setTag(imageInfo.path2);
      } 
      if (TextUtils.isEmpty(imageInfo.path2)) {
        holder.sizeBar.setVisibility(View.INVISIBLE);
      }else{
        holder.sizeBar.setVisibility(View.VISIBLE);
      }
    }

    // Empty cells drop their image and listeners and reset the tag to "", so the next picture
    // bound here always loads and a tap does nothing.
    if (TextUtils.isEmpty(imageInfo.path2)) {
      holder.removeIcon.setVisibility(View.GONE);
      holder.thumbnail.setImageDrawable(null);
      holder.thumbnail.setTag("");
      holder.thumbnail.setOnClickListener(null);
      holder.sizeBar.setOnClickListener(null);
    } else {
      holder.removeIcon.setVisibility(View.VISIBLE);
      holder.thumbnail.setOnClickListener(new PicOpenListener(this, imageInfo));

      // PicRemoveListener reads the picture from the size bar's tag, so the tag has to be set here
      // along with the listener.
      holder.sizeBar.setTag(imageInfo);
      holder.sizeBar.setOnClickListener(new PicRemoveListener(this));
    }

    return row;
  }

}
