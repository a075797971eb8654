package com.ralralia.clean.lite.func;

import android.text.TextUtils;

import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.dialog.BitmapUtils;

import java.io.File;

/**
 * Background pass that shrinks each marked picture and records its new size. It reports back
 * through handler message 1000.
 */
class SlimPicScanThread extends Thread {
  final SlimPicActivity activity;

  SlimPicScanThread(SlimPicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    for (int i = 0; i < this.activity.adapter.getCount(); i++) {
      ImageInfo item = this.activity.adapter.getPicAt(i);
      if (TextUtils.isEmpty(item.path2)) {
        continue;
      }

      // Only pictures with marked set and no recorded shrunkSize are processed. A shrunkSize above
      // zero marks one already shrunk, so a second run skips it.
      if (!item.marked || item.shrunkSize > 0) {
        continue;
      }

      // The file is rewritten by shrinkImage, and its length is read back afterwards.
      BitmapUtils.shrinkImage(item.path2, 720);
      long size = new File(item.path2).length();
      // The result is kept only if the file did not grow. shrunkSize then holds the new byte
      // count; for example, 2,000,000 shrunk to 600,000 stores 600000.
      if (size <= item.size5) {
        item.shrunk = true;
        item.shrunkSize = size;
      }
    }
    this.activity.busy = false;
    this.activity.handler.sendEmptyMessage(1000);
  }
}
