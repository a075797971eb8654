package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.ImageInfo;

/**
 * Flips marked on the tagged picture and redraws only this cell's icon. Pictures already shrunk
 * keep their fixed icon.
 */
class SlimCheckListener implements View.OnClickListener {
  final SlimPicAdapter adapter;
  final SlimViewHolder holder;

  SlimCheckListener(SlimPicAdapter adapter, SlimViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    ImageInfo pic = (ImageInfo) v.getTag();
    if (pic != null) {
      pic.marked = !pic.marked;
      this.adapter.setPicIcon(pic, this.holder.checkIcon);
    }
  }
}
