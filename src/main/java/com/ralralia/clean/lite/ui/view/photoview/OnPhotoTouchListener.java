package com.ralralia.clean.lite.ui.view.photoview;

/**
 * Told by PhotoView each time a finger goes down on it.
 */
public interface OnPhotoTouchListener {

  void onPhotoTouch();

}
