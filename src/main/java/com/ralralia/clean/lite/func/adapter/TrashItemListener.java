package com.ralralia.clean.lite.func.adapter;

/**
 * Row click callbacks. onToggle serves both title and end rows; onOpen serves both APK and
 * big-file rows.
 */
public interface TrashItemListener
{

	public abstract void onEnter(TrashItem item);

    public abstract void onToggle(TrashItem item);
    
    public abstract void onOpen(TrashItem item);
}
