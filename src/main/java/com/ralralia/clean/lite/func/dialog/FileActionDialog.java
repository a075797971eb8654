/*
 * Shows one scan item's path and offers two actions. The action button passes the item either to
 * the owner's callback or to the scan page's detail view. The path button either opens an image or
 * video directly or browses to it in FileBrowseActivity; useOpenHelper picks which, and fileOnly
 * decides whether the whole path or its parent folder is browsed.
 */
package com.ralralia.clean.lite.func.dialog;

import com.ralralia.clean.lite.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralralia.clean.lite.f.FileUtils;
import com.ralralia.clean.lite.func.FileBrowseActivity;
import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.func.scan.CleanScanPage;
import com.ralralia.clean.lite.util.StorageUtils;

public class FileActionDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private CleanScanPage task;
	private CleanItem item;
	private String title;
	private boolean useOpenHelper;
	private boolean fileOnly;
	private String path;
	final DialogHelper owner;

	public FileActionDialog(DialogHelper owner, Context context, CleanScanPage task,
			CleanItem item, String title, String path, boolean fileOnly,
			boolean useOpenHelper) {
		super(context, R.style.CustomDialog);
		this.owner = owner;
		this.task = task;
		this.item = item;
		this.context = context;
		this.title = title;
		this.path = path;
		this.fileOnly = fileOnly;
		this.useOpenHelper = useOpenHelper;
	}

	/**
	 * Both the item and the scan page must be set; otherwise the action does nothing.
	 */
	private void applyItem() {
		if (this.item != null && this.task != null) {
			this.task.openItemDetails(this.item);
		}
	}

	private void openPath() {
		// With the open helper only image and video files open; any other file type does nothing.
		if (this.useOpenHelper) {
			if (FileUtils.isImageFile(this.path)) {
				FileUtils.openImage(this.path, this.context);
			} else if (FileUtils.isVideoFile(this.path)) {
				FileUtils.openVideo(this.path, this.context);
			}
		} else {
			Intent intent = new Intent(this.context, FileBrowseActivity.class);
			String dir = this.path;
			// Example: path /a/b/c.txt gives folder /a/b and name c.txt. The path needs a '/'
			// here, because lastIndexOf returns -1 otherwise and substring throws.
			if (!this.fileOnly) {
				dir = this.path.substring(0, this.path.lastIndexOf('/'));
				intent.putExtra("name", this.path.substring(this.path.lastIndexOf('/') + 1));
			}

			// The context must be an Activity for the launch below; a negative request code means
			// no result comes back.
			intent.putExtra("path", dir);
			((Activity) this.context).startActivityForResult(intent, -1);
		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.disable_qq_button:
			// Callback mode needs both the flag and a callback; if either is missing, the item
			// goes to the scan page instead.
			if (this.owner.useCallback && this.owner.callback != null) {
				this.owner.callback.onItemChosen(this.item);
			} else {
				applyItem();
			}
			dismiss();
			break;
		case R.id.open_path_button:
			// The dialog closes before the file or the browser opens.
			dismiss();
			openPath();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_action_drawer);
		Button pathButton = (Button) findViewById(R.id.open_path_button);
		if (this.useOpenHelper) {
			pathButton.setText(R.string.menu_open);
		}
		pathButton.setOnClickListener(this);
		findViewById(R.id.disable_qq_button).setOnClickListener(this);
		((TextView) findViewById(R.id.dialog_title)).setText(this.title);
		TextView messageView = (TextView) findViewById(R.id.title_view);
		// Example: with primary storage /storage/emulated/0, the path
		// /storage/emulated/0/DCIM/x.jpg is shown as /DCIM/x.jpg after the inSDCard text; other
		// paths are shown in full.
		String internal = StorageUtils.getPrimaryStoragePath();
		String temp = this.path;
		if (this.path.startsWith(internal)) {
			temp = this.path.substring(internal.length());
		}
		messageView.setText(this.context.getResources().getText(
				R.string.inSDCard)
				+ temp);
	}
}
