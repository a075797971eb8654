/*
 * Opens the tapped similar picture in PicViewActivity, passing its path as "curpath". Before
 * starting, it stores the scanner's whole item list in BaseApplication as the running items. A
 * picture with an empty path2 does nothing.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.func.appscan.ImageInfo;

class PicOpenListener implements View.OnClickListener {
  final SimilarPicAdapter adapter;
  final ImageInfo pic;

  PicOpenListener(SimilarPicAdapter adapter, ImageInfo pic) {
    this.adapter = adapter;
    this.pic = pic;
  }

  @Override
  public void onClick(View v) {
    if (!TextUtils.isEmpty(this.pic.path2)) {
      Intent intent = new Intent(this.adapter.activity.context, PicViewActivity.class);
      BaseApplication.getInstance().setRunningItems(this.adapter.activity.scanner.getItems());
      intent.putExtra("curpath", this.pic.path2);
      this.adapter.activity.startActivityForResult(intent, 0);
    }
  }
}
