/*
 * Toggles the selected flag of the FileItem stored in a clicked checkbox's tag, then redraws the
 * list so the row shows the new state.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

class FileCheckListener implements View.OnClickListener {

	final FileBrowseAdapter adapter;

	FileCheckListener(FileBrowseAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		FileItem info = (FileItem) v.getTag();
		info.selected = !info.selected;
		this.adapter.notifyDataSetChanged();
	}
}
