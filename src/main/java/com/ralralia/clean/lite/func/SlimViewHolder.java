/*
 * Caches the child views of one slimming grid cell; SlimPicAdapter keeps it in the row tag, and
 * SlimCheckListener uses its checkIcon to redraw.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SlimViewHolder {
  final SlimPicAdapter adapter;
  ImageView thumbnail;
  ImageView checkIcon;
  RelativeLayout container;
  TextView nameView;
  TextView sizeView;
  RelativeLayout sizeBar;
  View background;

  SlimViewHolder(SlimPicAdapter adapter) {
    this.adapter = adapter;
  }
}
