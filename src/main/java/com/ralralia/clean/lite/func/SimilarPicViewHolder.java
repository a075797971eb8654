/*
 * Caches the child views of one similar-picture cell; the adapter stores it in the row tag and
 * fills the fields once per inflated row.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SimilarPicViewHolder {
  final SimilarPicAdapter adapter;
  ImageView thumbnail;
  ImageView checkIcon;
  RelativeLayout container;
  TextView nameView;
  TextView sizeView;
  RelativeLayout sizeBar;
  View background;
  ImageView removeIcon;

  SimilarPicViewHolder(SimilarPicAdapter adapter) {
    this.adapter = adapter;
  }
}
