/*
 * While busy is set, reposts itself every 300 ms to refresh the size label and copy the scanner's
 * progress into the bar. Once busy clears, the bar is hidden and polling ends.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

class SimilarPicProgressTask implements Runnable {
  final SimilarPicActivity activity;

  SimilarPicProgressTask(SimilarPicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    int currentMax;
    int progress;
    
    if (this.activity.busy) {
      this.activity.updateSizeLabel();

      currentMax = this.activity.scanner.getProgressTotal();
      progress = this.activity.scanner.getProgress();
      if (currentMax > 0 && this.activity.progressBar.getMax() != currentMax) {
        this.activity.progressBar.setMax(currentMax);
      }

      // A zero progress leaves the bar where it is.
      if (progress > 0) {
        this.activity.progressBar.setProgress(progress);
      }

    }
    if (this.activity.busy) {
      this.activity.handler.postDelayed(this, 300);
    } else {
      this.activity.progressBar.setVisibility(View.GONE);
    }
  }
}
