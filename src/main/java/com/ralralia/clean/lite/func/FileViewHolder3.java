/*
 * Holds the child views of one file list row, kept in the row tag so a recycled row skips
 * findViewById.
 */
package com.ralralia.clean.lite.func;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder3 {
  final FileListAdapter2 adapter;
  ImageView thumbnail;
  CheckBox checkBox;
  TextView nameView;
  TextView dateView;
  TextView sizeView;

  FileViewHolder3(FileListAdapter2 adapter) {
    this.adapter = adapter;
  }
}
