package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.ImageView;

import com.ralralia.clean.lite.func.appscan.ImageInfo;

/**
 * Flips the Boolean kept in the group check icon's tag, treating a missing tag as false. It then
 * applies the new value to the whole group named by the picture's source through setPicChecked,
 * which redraws the grid.
 */
class PicTagClickListener implements View.OnClickListener {
  final SimilarPicAdapter adapter;
  final ImageInfo pic;

  PicTagClickListener(SimilarPicAdapter adapter, ImageInfo pic) {
    this.adapter = adapter;
    this.pic = pic;
  }

  @Override
  public void onClick(View v) {
    ImageView icon = (ImageView) v;
    Boolean checked = (Boolean) icon.getTag();
    if (checked != null && checked.booleanValue()) {
      icon.setTag(Boolean.valueOf(false));
    } else {
      icon.setTag(Boolean.valueOf(true));
    }

    this.adapter.setPicChecked(this.pic.source, ((Boolean) icon.getTag()).booleanValue());
  }
}
