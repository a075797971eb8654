/*
 * Click handler for one row's check box that stores the new state at its position in the adapter's
 * checkStates and adds or removes that row's FileInfo in the activity's selectedFiles.
 */
package com.ralralia.clean.lite.func;

import android.view.View;
import android.widget.CheckBox;

class FileCheckListener2 implements View.OnClickListener {
  final FileListAdapter2 adapter;
  final int position;

  FileCheckListener2(FileListAdapter2 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    final CheckBox checkBox = (CheckBox) v;
    this.adapter.checkStates.set(this.position, checkBox.isChecked());
    if (checkBox.isChecked()) {
      this.adapter.activity.selectedFiles.add(this.adapter.items.get(this.position));
    } else {
      this.adapter.activity.selectedFiles.remove(this.adapter.items.get(this.position));
    }
  }
}
