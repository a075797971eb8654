package com.ralralia.clean.lite.func.adapter;

/**
 * Row click callbacks. onItemOpen serves both title and end rows; onItemAction serves both APK and
 * big-file rows.
 */
public interface TrashItemListener
{

	public abstract void openCategory(TrashItem item);

    public abstract void onItemOpen(TrashItem item);
    
    public abstract void onItemAction(TrashItem item);
}
