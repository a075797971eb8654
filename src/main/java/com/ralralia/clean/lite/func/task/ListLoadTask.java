/*
 * Has PackageMemoryManager fill two parallel lists with the selected package names and labels,
 * then emits one ListItemEvent per index, pairing names[i] with labels[i]. Labels is read at every
 * index of names, so it must be at least as long. Returns 0 without calling super.doAction.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.cache.PackageMemoryManager;
import com.ralralia.clean.lite.func.model.ListItemEvent;

import java.util.ArrayList;
import java.util.List;

public class ListLoadTask extends ActionTask {

	public ListLoadTask(String tid) {
		super(tid);
	}

	@Override
	protected Integer doAction() {

		List<String> names = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		PackageMemoryManager.getInstance().collectSelected(names, labels);
		for( int i = 0 ; i < names.size(); i++){
			String name = names.get(i);
			String label = labels.get(i);
			notifyEvent( new ListItemEvent(name, label) );
		}
		return 0;
	}
}
