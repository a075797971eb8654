/*
 * Main-thread handler for message 1000, which the slimming thread sends when it is done. It shows
 * the finish toast and redraws the grid so shrunk pictures show their done icon and new sizes.
 * Other messages are ignored.
 */
package com.ralralia.clean.lite.func;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ralralia.clean.lite.R;

class SlimPicHandler extends Handler {
  final SlimPicActivity activity;

  SlimPicHandler(SlimPicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1000) {
      Toast.makeText(this.activity.context, R.string.slim_finish, Toast.LENGTH_SHORT).show();
      this.activity.adapter.notifyDataSetChanged();
    }
  }
}
