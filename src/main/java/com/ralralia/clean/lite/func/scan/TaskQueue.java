/*
 * Ordered list of CacheGroup entries whose expanded flag marks membership: addTask and enqueue set
 * it when adding, remove clears it, and enqueue skips groups already marked. Changes and full
 * scans take the lock, while getItem, size and getItems read the list without it.
 */
package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.appscan.CacheGroup;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {

	protected ArrayList<CacheGroup> items;

	private Object lock = new Object();

	public CacheGroup getItem(int position) {

		if (position < 0 || position >= items.size()) {
			return null;
		}
		return items.get(position);

	}

	/**
	 * Builds a group with id and type 0 without adding it to the queue.
	 */
	public CacheGroup createTask(String name) {
		return new CacheGroup(name, 0, 0);
	}

	public CacheGroup addTask(String name, int id, int type) {

		CacheGroup group = new CacheGroup(name, id, type);
		synchronized (lock) {

			group.setExpanded(true);
			items.add(group);
		}
		return group;
	}

	public List<CacheGroup> getItems() {
		return items;
	}

	public void enqueue(CacheGroup group) {
		if (group.isExpanded()) {
			return;
		}

		synchronized (lock) {
			items.add(group);
			group.setExpanded(true);
		}
	}

	public int size() {
		return items.size();
	}

	public void remove(CacheGroup item) {

		synchronized (lock) {
			items.remove(item);
			item.setExpanded(false);
		}
	}

	public TaskQueue() {
		items = new ArrayList<CacheGroup>();
	}

	/**
	 * Empties and resets every group but keeps all of them in the queue.
	 */
	public void clearAll() {
		int len = 0;
		synchronized (lock) {

			len = items.size();

			for (int i = len - 1; i >= 0; i--) {
				CacheGroup group = items.get(i);
				group.clear();
				group.setHidden(false);
				group.setSelected(false);
			}
		}
	}

	/**
	 * True on an empty queue; otherwise true only when every group is selected.
	 */
	public boolean isAllDone() {
		synchronized (lock) {
			for (int i = items.size() - 1; i >= 0; i--) {
				CacheGroup group = items.get(i);
				if (!group.isSelected()) {
					return false;
				}
			}
			return true;
		}
	}
}
