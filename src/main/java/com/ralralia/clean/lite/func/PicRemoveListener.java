package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.ImageInfo;

/**
 * Flips the selection of the picture stored in the clicked view's tag in the scanner. An untagged view is
 * ignored.
 */
class PicRemoveListener implements View.OnClickListener {
  final SimilarPicAdapter adapter;

  PicRemoveListener(SimilarPicAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    ImageInfo pic = (ImageInfo) v.getTag();
    if (pic != null) {
      this.adapter.activity.scanner.toggleSelected(pic);
    }
  }
}
