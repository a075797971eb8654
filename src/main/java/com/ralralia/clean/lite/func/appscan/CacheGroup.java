/*
 * Groups cache entries under one name. Each BaseItem added is wrapped in a CacheNode that points
 * back to the group, and that node is kept both in an insertion-ordered list and in a map keyed by
 * the item's name. The group also holds a size total that callers maintain, a tri-state check
 * state derived by refreshState, and expanded, selected and hidden flags that the visible and
 * finished aliases reuse. Lookups by index, putEntry, removeEntry, clear, getItemCount and
 * refreshState take a private lock; addEntry, addItems, getEntry and setAllChecked do not.
 */
package com.ralralia.clean.lite.func.appscan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CacheGroup {
	
    private String name;
    private List<CacheNode> items;
    /**
     * Maps an item name to its node. addEntry, removeEntry and clear keep it in step with items,
     * but addItems adds to the list only.
     */
    private HashMap<String, CacheNode> itemIndex;
    /**
     * Check state: 1 means all selected, 0 mixed, -1 none. It starts at -1.
     */
    private int state;
    private long size;
    private boolean expanded;
    private boolean selected;
	private Object lock;
	private int type;
	private int priority;
	private boolean hidden;
	
	public CacheGroup()
	{
		expanded = false;
		state = -1;
		selected = false;
		hidden = false;
		items = new ArrayList<CacheNode>();
		itemIndex = new HashMap<String, CacheNode>();
		lock = new Object();
	}
	
	public CacheGroup(String name, int type, int priority)
	{
		expanded = false;
		state = -1;
		selected = false;
		hidden = false;
		items = new ArrayList<CacheNode>();
		itemIndex = new HashMap<String, CacheNode>();
		
		this.name = name;
		this.type = type;
		this.priority = priority;
		this.lock = new Object();
	}

	public CacheNode getItem(int index)
	{
		synchronized (lock)
		{
			if ((index < 0) || (index >= items.size())) return null;
			return this.items.get(index);
		}
	}

	/**
	 * Does not lock by itself; putEntry calls it while holding the lock. A second entry with the
	 * same name replaces the map slot, while both nodes stay in the list.
	 */
	public CacheNode addEntry(BaseItem entry)
	{
		CacheNode obj = new CacheNode();
		obj.setGroup(this);
		obj.setItem(entry);
		items.add(obj);
		itemIndex.put(entry.getName(), obj);
		return obj;
	}
	
	public CacheNode getEntry(String key)
	{
		return itemIndex.get(key);
	}
	
	/**
	 * Looks up the node by the item's name, not by key, and marks only a newly created item as
	 * expanded. Key and size are written outside the lock on every call. Example: putEntry("a",
	 * 10, x) followed by putEntry("b", 20, x) leaves one node with key "b" and size 20.
	 */
	public CacheNode putEntry(String key, long size, BaseItem entry)
	{
		CacheNode obj;
		synchronized (lock)
		{
			obj = itemIndex.get(entry.getName());
			if (obj == null)
			{
				obj = addEntry(entry);
				entry.setExpanded(true);
			}
		}
		obj.setKey(key);
		obj.setSize(size);
		return obj;
	}
	
	public String getName()
	{
		return this.name;
	}

	/**
	 * The group size is separate from node sizes: putEntry does not add to it, so callers keep it
	 * up to date with setSize, addSize and subtractSize.
	 */
	public void setSize(long size)
	{
		this.size = size;
	}

	public void addItems(List<CacheNode> items)
	{
		this.items.addAll(items);
	}

	/**
	 * Changes only item selection. The state keeps its old value until refreshState runs.
	 */
	public void setAllChecked(boolean checked)
	{
		for (int i=0; i<items.size(); i++)
		{
			CacheNode pi = items.get(i);
			BaseItem entry = pi.getItem();
			if (entry == null) continue;
			entry.setSelected(checked);
		}
	}
	
	public void setState(int state)
	{
		this.state = state;
	}

	public void addSize(long size)
	{
		this.size += size;
	}
	
	public void setExpanded(boolean expanded)
	{
		this.expanded = expanded;
	}
	
	public boolean isExpanded()
	{
		return this.expanded;
	}

	public int getState()
	{
		return this.state;
	}

	/**
	 * Removes the node from the map by name, then from the list by identity, so only that node
	 * goes. The group size is not reduced.
	 */
	public boolean removeEntry(String key)
	{
		synchronized (lock)
		{
			CacheNode node = itemIndex.get(key);
			if (node != null)
			{
				itemIndex.remove(key);
				int i = 0;
				while (i<items.size())
				{
					if (items.get(i) == node)
					{
						items.remove(i);
						break;
					}
					i++;
				}
				return true;
			}
			return false;
		}
	}

	public List<CacheNode> getItems()
	{
		return this.items;
	}
	
	public long getSize() {
		return size;
	}

	public void subtractSize(long size) {
		this.size -= size;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getItemCount()
	{
		synchronized (lock)
		{
			return items.size();
		}
	}
	
	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}
	
	public boolean isHidden()
	{
		return this.hidden;
	}
	
	public void clear()
	{
		synchronized (lock)
		{
			itemIndex.clear();
			items.clear();
		}
		size = 0;
	}
	
	// Names the clean page uses for the members above.
	public String getKey()
	{
		return getName();
	}

	public int getCount()
	{
		return getItemCount();
	}

	public List<CacheNode> getNodes()
	{
		return getItems();
	}

	public CacheNode addEntry(String key, long size, BaseItem entry)
	{
		return putEntry(key, size, entry);
	}

	public int getCheckState()
	{
		return getState();
	}

	public void setCheckState(int state)
	{
		setState(state);
	}

	public void setChecked(boolean checked)
	{
		setAllChecked(checked);
	}

	public void refresh()
	{
		refreshState();
	}

	/**
	 * A group is shown while it is in the task queue, which marks it expanded.
	 */
	public boolean isVisible()
	{
		return isExpanded();
	}

	/**
	 * The task queue counts a selected group as done.
	 */
	public boolean isFinished()
	{
		return isSelected();
	}

	public void setFinished(boolean finished)
	{
		setSelected(finished);
	}

	// State: 1 = all entries selected, -1 = none selected, 0 = mixed.
	public void refreshState()
	{
		synchronized (lock)
		{
	        // Nodes with no item are skipped. With no items at all, both flags stay true and the
	        // state becomes 1. Example: one selected and one unselected entry clear both flags and
	        // give 0.
	        boolean chk = true;
	        boolean unchk = true;
	        for (int i=0; i<items.size(); i++)
	        {
	        	CacheNode pi = items.get(i);
	        	BaseItem entry = pi.getItem();
	        	if (entry == null) continue;
	        	if (entry.isSelected()) unchk = false;
	        	else chk = false;
	        }
	        if (chk) setState(1);
	        else if (unchk) setState(-1);
	        else setState(0);
		}
	}
}
