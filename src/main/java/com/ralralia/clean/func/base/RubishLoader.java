package com.ralralia.clean.func.base;

import android.os.AsyncTask;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.CacheInformation;
import com.ralralia.clean.func.RubishActivity;
import com.ralralia.clean.func.RubishAdapter;
import com.ralralia.clean.mgr.JunkManager;
import com.torrorex.dragexlist.widget.IphoneTreeView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Finds the rubbish files of the external storage and hands them, grouped by kind (file
 * extension, or "thumbnails"), to the screen's tree.
 */
public class RubishLoader extends AsyncTask<Void, Void, LinkedHashMap<String, ArrayList<CacheInformation>>> {
	private final RubishActivity activity;

	public RubishLoader(RubishActivity activity) {
		this.activity = activity;
	}

	@Override
	protected LinkedHashMap<String, ArrayList<CacheInformation>> doInBackground(Void... params) {
		JunkManager manager = new JunkManager(activity, null, null);
		manager.startScan();
		LinkedHashMap<String, ArrayList<CacheInformation>> groups = new LinkedHashMap<String, ArrayList<CacheInformation>>();
		for (Object o : manager.getJunkList()) {
			CacheInformation info = (CacheInformation) o;
			String kind = kindOf(info.getPath());
			ArrayList<CacheInformation> group = groups.get(kind);
			if (group == null) {
				group = new ArrayList<CacheInformation>();
				groups.put(kind, group);
			}
			group.add(info);
		}
		return groups;
	}

	@Override
	protected void onPostExecute(LinkedHashMap<String, ArrayList<CacheInformation>> groups) {
		IphoneTreeView treeView = (IphoneTreeView) activity.findViewById(R.id.lv_rubish);
		RubishAdapter adapter = (RubishAdapter) treeView.getExpandableListAdapter();
		adapter.setGroups(groups);
	}

	private static String kindOf(String path) {
		if (path.contains("/.thumbnails/")) {
			return "thumbnails";
		}
		int dot = path.lastIndexOf('.');
		return dot <= path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
	}
}
