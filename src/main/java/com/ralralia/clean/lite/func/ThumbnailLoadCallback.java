/*
 * Applies a loaded drawable only if the view's tag still equals the requested path, so a view
 * rebound to another picture while loading keeps its new image.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.func.dialog.ImageCallback;

class ThumbnailLoadCallback implements ImageCallback {
  final AppPickAdapter loader;
  final android.widget.ImageView view;

  ThumbnailLoadCallback(AppPickAdapter loader, android.widget.ImageView view) {
    this.loader = loader;
    this.view = view;
  }

  @Override
  public void onLoaded(android.graphics.drawable.Drawable drawable, String path) {
    if (path.equals(this.view.getTag())) {
      this.view.setImageDrawable(drawable);
    }
  }
}
