package com.torrorex.dragexlist.widget;

import android.view.View;

/**
 *  Expandable list adapter that keeps tree state information.
 */
public interface TreeStateAdapter
{
	/**
	 * Group state that indicates that it is currently expanded in the UI.
	 */
	public final static int STATE_EXPANDED = 1;

	/**
	 * Group state that indicates that it is not expanded in the UI.
	 */
	public final static int STATE_COLLAPSED = 0 ;
	

	/**
	 * Types for the stateful expandable list view header
	 */
	public final static int NONE = 0;

	/**
	 * STICKY is 1 and PUSH is 2. IphoneTreeView starts with -1, so any of these types counts as a
	 * change.
	 */
	public final static int PUSH = 2;
	
	public final static int STICKY = 1;
	
	/**
	 * Configure a stateful header for the expandable list view
	 *
	 * @param headerView     Header view created based on group view type
	 * @param group          group position shown in the header
	 * @param child          child position shown in the header
	 * @param alpha alpha of the view to fade the header when a new one is pushed up
	 */
	public void configureHeader(View headerView, int group, int child, int alpha);
	/**
	 * Method required to return the header state based on a group and child position
	 *
	 * @param group group position
	 * @param child child position
	 * @return NONE  - no header should be displayed
	 * PUSH  - push type header is selected
	 * STICKY - sticky type header is selected
	 */
	public int getHeaderType(int group, int child);
	
	
	/**
	 * IphoneTreeView writes this after every expand or collapse it makes. On a tap, any value
	 * other than STATE_EXPANDED counts as collapsed and leads to an expand.
	 */
	public void setGroupState(int groupPosition,  int  state);
    
    public int getGroupState(int groupPosition);
       
    /**
     * Called when the header is tapped in its rightmost 100px.
     */
    public void clearGroupState(int groupPosition);

}
