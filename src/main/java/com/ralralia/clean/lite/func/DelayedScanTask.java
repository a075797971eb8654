/*
 * Polls the slim-picture activity's progress every 300 ms on its handler while loading is set,
 * refreshing the clean button size and the progress bar. Once loading clears, it hides the bar and
 * stops reposting itself.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

class DelayedScanTask implements Runnable {
  final SlimPicActivity activity;

  DelayedScanTask(SlimPicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    int currentMax;
    int currentProgress;

    if (this.activity.loading) {
      this.activity.updateCleanBtnSize();
      currentMax = this.activity.slimManager.getProgressTotal();
      currentProgress = this.activity.slimManager.getProgress();
      // The max is changed only for a positive total that differs, so a zero total before the
      // count is known never resets the bar.
      if (currentMax > 0 && this.activity.progressBar.getMax() != currentMax) {
        this.activity.progressBar.setMax(currentMax);
      }

      if (currentProgress > 0) {
        this.activity.progressBar.setProgress(currentProgress);
      }
    }
    if (this.activity.loading) {
      this.activity.handler.postDelayed(this, 300);
    } else {
      this.activity.progressBar.setVisibility(View.GONE);
    }
  }
}
