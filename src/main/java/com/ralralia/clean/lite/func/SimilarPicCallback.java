package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.func.dialog.ConfirmCallback;

/**
 * Accepting stops the scan, deletes the selected pictures and refreshes the grid and the size
 * label. Rejecting does nothing.
 */
class SimilarPicCallback implements ConfirmCallback {
  final SimilarPicActivity activity;

  SimilarPicCallback(SimilarPicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAccept() {
    this.activity.setScanning(false);
    this.activity.updateGrid(false);
    this.activity.updateSizeLabel();
  }

  @Override
  public void onReject() {
  }
}
