package com.ralralia.clean.ui;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;

import com.ralralia.clean.R;
import com.ralralia.clean.mgr.CleanManager;
import com.ralralia.clean.ui.adapter.ProcessListAdapter;

/**
 * Process screen messages: the list and figures were (re)loaded, or apps were ended.
 */
class ProcessHandler extends Handler {
	static final int MSG_LOADED = 1;
	static final int MSG_CLEANED = 2;

	final ProcessActivity activity;

	ProcessHandler(ProcessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		CleanManager manager = activity.processManager;
		if (manager == null) {
			return;
		}
		switch (msg.what) {
		case MSG_LOADED:
			activity.processInfos = manager.getProcessList();
			activity.processAdapter = new ProcessListAdapter(activity, activity.processInfos);
			activity.processListView.setAdapter(activity.processAdapter);
			activity.memoryBarLayout.setVisibility(View.VISIBLE);
			activity.scanButton.setText(activity.getString(R.string.btn_clean));
			activity.scanFinished = true;
			showFigures(manager);
			break;
		case MSG_CLEANED:
			if (activity.processAdapter != null) {
				activity.processAdapter.notifyDataSetChanged();
			}
			showFigures(manager);
			break;
		default:
			break;
		}
	}

	private void showFigures(CleanManager manager) {
		activity.totalMemText.setText(Formatter.formatFileSize(activity, manager.getTotalMemory()));
		activity.countText.setText(String.valueOf(manager.getProcessList().size()));
		// updateMemoryBar divides by the total
		if (manager.getTotalMemory() > 0) {
			activity.updateMemoryBar(manager.getTotalMemory(), manager.getAvailableMemory(), manager.getUsedMemory());
		}
	}
}
