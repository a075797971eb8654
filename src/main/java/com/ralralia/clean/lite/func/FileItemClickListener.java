/*
 * Handles a tap on one file row. In selection mode it toggles the row's checkbox. Otherwise it
 * either opens the folder in the grid or hands the file to another app with a view intent chosen
 * by MIME type.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralralia.clean.lite.f.FileCategories;

class FileItemClickListener implements View.OnClickListener
{
	final FileListAdapter adapter;
	final FileViewHolder holder;
	final int position;

	FileItemClickListener(FileListAdapter adapter, FileViewHolder holder, int position)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// Toggling the checkbox fires CheckChangeListener, which records the new state in
		// checked[position].
		if (this.adapter.selectMode)
		{
			if (this.holder.checkBox.isChecked())
			{
				this.holder.checkBox.setChecked(false);
			}
			else
			{
				this.holder.checkBox.setChecked(true);
			}

			// This makes every checkbox the adapter has created visible again, not only the tapped
			// one.
			int size = this.adapter.checkBoxes.size();

			for (int i = 0; i < size; ++i)
			{
				this.adapter.checkBoxes.get(i)
						.setVisibility(View.VISIBLE);
			}
		}
		else if (this.adapter.files.size() > this.position)
		{
			if (this.adapter.files.get(this.position).isDirectory())
			{
				// The folder is entered by appending its name to currentPath, so /sdcard plus
				// Music becomes /sdcard/Music.
				this.adapter.activity.currentPath += "/"
						+ this.adapter.files.get(this.position)
								.getName();
				this.adapter.files = this.adapter.activity
						.loadDirectory(this.adapter.activity.currentPath);
				// A new adapter is required because checked is sized from the list once, at
				// construction.
				this.adapter.activity.fileAdapter = new FileListAdapter(
						this.adapter.activity, this.adapter.activity,
						this.adapter.files);
				this.adapter.activity.fileGrid
						.setAdapter(this.adapter.activity.fileAdapter);
				this.adapter.activity.pathText
						.setText(this.adapter.activity.currentPath);
				// The empty-folder label is shown only when the new listing has no entries.
				if (this.adapter.files.size() > 0)
				{
					this.adapter.activity.emptyText
							.setVisibility(View.INVISIBLE);
				}
				else
				{
					this.adapter.activity.emptyText
							.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				try
				{
					Intent intent = new Intent();
					// The new-task flag lets the viewer start as its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					String mimeType = FileCategories
							.getMimeType(this.adapter.files
									.get(this.position));
					intent.setDataAndType(
							Uri.fromFile(this.adapter.files
									.get(this.position)), mimeType);
					this.adapter.activity.startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

	}
}
