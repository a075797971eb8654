/*
 * Feeds the picture slimming grid from the activity's slimManager. Each bind sets the group header
 * by index, then the size text, thumbnail and check icon by path2. The check icon's tag holds the
 * ImageInfo for SlimCheckListener, which flips marked. The thumbnail's tag holds the loaded path,
 * which both skips repeat loads and tells SlimViewOpenListener what to open. Pictures with a
 * positive shrunkSize show a done icon instead of a check box.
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

class SlimPicAdapter extends BaseAdapter {
  final SlimPicActivity activity;
  private LayoutInflater inflater;

  public SlimPicAdapter(SlimPicActivity activity) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity.context);
  }

  /**
   * Without a recorded shrunkSize the icon follows marked. Once shrunkSize is above zero the
   * picture was shrunk, and it shows a fixed icon.
   */
  final void setPicIcon(ImageInfo pic, ImageView icon) {
    if (icon != null) {
      if (pic.shrunkSize <= 0) {
        icon.setImageResource(pic.marked ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked);
      } else {
        icon.setImageResource(R.drawable.scan_done);
      }
    }
  }

  public ImageInfo getPicAt(int position) {
    return this.activity.slimManager.getItemAt(position);
  }

  @Override
  public int getCount() {
    return this.activity.slimManager.getImageCount();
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
    SlimViewHolder holder;

    // A new row inflates and caches its views in a SlimViewHolder kept as the row tag.
    if (null == row) {
      row = this.inflater.inflate(R.layout.item_slim_pic, parent, false);
      holder = new SlimViewHolder(this);
      holder.container = (RelativeLayout) row.findViewById(R.id.container_0294);
      holder.sizeBar = (RelativeLayout) row.findViewById(R.id.size_bar);
      holder.nameView = (TextView) row.findViewById(R.id.name_view_0295);
      holder.sizeView = (TextView) row.findViewById(R.id.size_view);
      holder.thumbnail = (ImageView) row.findViewById(R.id.thumbnail_0297);
      holder.checkIcon = (ImageView) row.findViewById(R.id.check_icon_0299);
      holder.background = row.findViewById(R.id.background);

      row.setTag(holder);
    } else {
      holder = (SlimViewHolder) row.getTag();
    }

    final ImageInfo imageInfo = getPicAt(position);
    // A null item returns the row as it was, so a recycled cell keeps its old content.
    if (imageInfo == null) {
      return row;
    }
    setPicIcon(imageInfo, holder.checkIcon);

    // Position in the group: 0 shows the group header, 1 and 2 the rest of its first row
    if (imageInfo.index == 0) {
      holder.container.setVisibility(View.VISIBLE);
      holder.nameView.setVisibility(View.VISIBLE);
      // The header text is the part of thumbnailPath before the first space.
      if (!TextUtils.isEmpty(imageInfo.thumbnailPath)) {
        String[] datas = imageInfo.thumbnailPath.split(" ");
        holder.nameView.setText(datas[0]);
      }
    } else if (imageInfo.index == 1) {
      // INVISIBLE keeps the container's layout space for index 1 and 2, unlike GONE below for
      // later cells.
      holder.container.setVisibility(View.INVISIBLE);
    } else if (imageInfo.index == 2) {
      holder.container.setVisibility(View.INVISIBLE);
      holder.nameView.setVisibility(View.GONE);
    }else{
      holder.container.setVisibility(View.GONE);
    }

    // The size bar and background are reset on each bind before a non-null path2 overrides them,
    // so recycled cells don't keep old state.
    holder.sizeBar.setVisibility(View.GONE);
    holder.background.setBackgroundColor(activity.getResources().getColor(R.color.pic_item_bg));
    String text;
    if (imageInfo.path2 != null) {
      holder.sizeBar.setVisibility(View.VISIBLE);
      holder.background.setBackgroundColor(activity.getResources().getColor(R.color.pic_item_similar_bg));

      // shrunkSize holds the shrunk byte count. With no shrunkSize, or an unchanged size, one size
      // is shown; otherwise both appear joined by " -> ", as with 2,000,000 and 600,000.
      if (imageInfo.shrunkSize <= 0) {
        text = Formatter.formatFileSize(this.activity.context, imageInfo.size5);
      } else if (imageInfo.shrunkSize == imageInfo.size5) {
        text = Formatter.formatFileSize(this.activity.context, imageInfo.size5);
      } else {
        text = Formatter.formatFileSize(this.activity.context, imageInfo.size5) + " -> "
            + Formatter.formatFileSize(this.activity.context, imageInfo.shrunkSize);
      }
      holder.sizeView.setText(text);

      ImageView thumbnail = holder.thumbnail;
      String tagid = (String) thumbnail.getTag();
      // Reload only when the tag differs from path2, ignoring case; an empty tag always loads.
      if (TextUtils.isEmpty(tagid) || !tagid.equalsIgnoreCase(imageInfo.path2)) {
        this.activity.imageLoader.loadThumbnail(thumbnail, imageInfo.path2);
        thumbnail.setTag(imageInfo.path2);
      }
    }

    // Empty cells clear the image, the tag and both listeners, so a tap does nothing and the next
    // picture bound here loads fresh.
    if (TextUtils.isEmpty(imageInfo.path2)) {
      holder.checkIcon.setVisibility(View.GONE);
      holder.thumbnail.setImageDrawable(null);
      holder.thumbnail.setTag("");
      holder.thumbnail.setOnClickListener(null);
      holder.checkIcon.setOnClickListener(null);
    } else {
      holder.checkIcon.setVisibility(View.VISIBLE);
      // The open listener reads the thumbnail's tag, which holds path2 after the load above.
      holder.thumbnail.setOnClickListener(new SlimViewOpenListener(this));
      // SlimCheckListener reads the ImageInfo from this tag and redraws through this holder's
      // check icon.
      holder.checkIcon.setTag(imageInfo);
      holder.checkIcon.setOnClickListener(new SlimCheckListener(this, holder));
    }

    return row;
  }

}
