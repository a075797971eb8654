/*
 * Confirm dialog callback: accepting calls rescanList on the activity; rejecting does nothing.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.func.dialog.ConfirmCallback;

class SlimPicCallback implements ConfirmCallback {
  final SlimPicActivity activity;

  SlimPicCallback(SlimPicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAccept() {
    this.activity.rescanList();
  }

  @Override
  public void onReject() {
  }
}
