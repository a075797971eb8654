/*
 * Expandable list that draws a pinned group header over its first rows and toggles a group when
 * that header is tapped. The header view is never added as a child. onMeasure measures it with the
 * list's own specs. onLayout and onScroll turn the first visible flat position into a group and
 * child and pass them to updateHeader, which asks the TreeStateAdapter for a header type, places
 * and configures the header, and sets headerVisible. dispatchDraw then paints the header over the
 * rows. Every expand or collapse made here is mirrored into the adapter with setGroupState, so the
 * adapter's state stays in step with the list.
 */
package com.torrorex.dragexlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class IphoneTreeView extends ExpandableListView  implements
        ExpandableListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener {
    /**
     * Drawn only through dispatchDraw and laid out by hand, using headerWidth and headerHeight
     * from onMeasure.
     */
    private View headerView;
    /**
     * The same object passed to setAdapter, seen through its TreeStateAdapter interface. It is
     * null until setAdapter is called.
     */
    private TreeStateAdapter treeAdapter;

    private int headerWidth;
    private int headerHeight;
    /**
     * Set only by updateHeader. Read by dispatchDraw to decide whether to paint the header, and by
     * onTouchEvent to pick a branch.
     */
    private boolean headerVisible;
    /**
     * Touch-down point in view coordinates, used to tell a header tap from a drag on ACTION_UP.
     */
    private float touchDownX, touchDownY;
    /**
     * Intercept-down point in raw screen coordinates, compared against later moves in
     * onInterceptTouchEvent.
     */
    private int interceptDownX, interceptDownY;
    /**
     * Starts at -1, which matches none of the header types 0 to 2. The first onLayout with an
     * adapter and a header therefore always lays the header out at the top.
     */
    private int lastHeaderState = -1;
    private boolean interceptMoving = false;

	/**
	 * No method in this class changes it, so header taps always toggle or clear.
	 */
	private boolean clickToToggle = true;

    public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerListeners();
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerListeners();
    }

    public IphoneTreeView(Context context) {
        super(context);
        registerListeners();
    }

    private void registerListeners() {
        setOnScrollListener(this);
        setOnGroupClickListener(this);
    }

    
   /**
    * Acts on the group of the first visible row, which is the group the header shows. treeAdapter
    * must be set.
    */
   private void clearFirstGroupState(){
	   long headerPos = getExpandableListPosition(getFirstVisiblePosition());
       int group = ExpandableListView.getPackedPositionGroup(headerPos);
       treeAdapter.clearGroupState(group);
   }
   
    
    /**
     * The decision reads the adapter's stored state, not the list's own expansion state. If the
     * two differ, a tap may call expandGroup on a group that is already open.
     */
    private void toggleFirstGroup() {
    	long headerPos = getExpandableListPosition(getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(headerPos);
        /*
         * If group is currently expanded, collapse it and update status
         */
        if (treeAdapter.getGroupState(group) == TreeStateAdapter.STATE_EXPANDED) {
           collapseGroup(group);
           treeAdapter.setGroupState(group, TreeStateAdapter.STATE_COLLAPSED);
        }
        /*
         * IF group is currently collapsed, expand it and update status
         */
        else {
            // The list is changed first and the adapter second, so the stored state always matches
            // the last action taken here.
            expandGroup(group);
            treeAdapter.setGroupState(group, TreeStateAdapter.STATE_EXPANDED);
        }
        
        //set the toggled group as selected
        setSelectedGroup(group);
    }
    
    /**
     * Expands all the groups available
     */
    public void expandAll() {
        setAllGroupsExpanded(true);
    }

    /**
     * Expands every group from the given position on
     */
    public void expandFromGroup(int group) {
        // The bound getCount() is re-read each pass. Any exception, such as a null treeAdapter, is
        // swallowed and simply ends the loop.
        try {
            for (int i = 0; i < getCount(); i++) {
                if (group <= i) {
                    expandGroup(i);
                    treeAdapter.setGroupState(i,
                            TreeStateAdapter.STATE_EXPANDED);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Convenience method for expanding/collapsing all groups
     *
     * @param expand true to expand, false to collapse
     */
    public void setAllGroupsExpanded(boolean expand) {
        // As in expandFromGroup, a failure part-way leaves the groups before it changed and the
        // rest untouched, with no error reported.
        try {
            if (expand) {
                for (int i = 0; i < getCount(); i++) {
                    expandGroup(i);
                    treeAdapter.setGroupState(i,
                            TreeStateAdapter.STATE_EXPANDED);
                }
            } else {
                for (int i = 0; i < getCount(); i++) {
                    collapseGroup(i);
                    treeAdapter.setGroupState(i,
                            TreeStateAdapter.STATE_COLLAPSED);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Update header view given this group and child position
     */
    public void updateHeader(int group, int child) {
        // The adapter is cast to ExpandableListAdapter to read its group count. An empty list
        // shows no header.
        if (headerView == null || treeAdapter == null || ((((ExpandableListAdapter) treeAdapter).getGroupCount() == 0))) {
            return;
        }
        int state = this.treeAdapter.getHeaderType(group, child);
        switch (state) {
            // A type outside NONE, STICKY and PUSH matches no case, so headerVisible keeps its
            // previous value.
            case TreeStateAdapter.NONE:
                headerVisible = false;
                break;
            case TreeStateAdapter.STICKY:
                // A header left offset by an earlier PUSH is re-measured with the specs saved in
                // onMeasure and moved back to the top.
                if (headerView.getTop() != 0) {
                    measureChild(headerView, lastWidthMeasureSpec, lastHeightMeasureSpec);
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                // reset sticky header details
                treeAdapter.configureHeader(headerView, group, child, 255);
                headerVisible = true;
                break;
            case TreeStateAdapter.PUSH:
                // The first visible row decides how far the next group pushes the header up.
                View view = getChildAt(0);
                if (view == null) {
                    break;
                }

                int bottom = view.getBottom();
                // The offset uses the drawn height, while the layout below uses the measured
                // headerHeight.
                int drawnHeaderHeight = headerView.getHeight();
                int y;
                int alpha;

                // Example: with a row bottom of 30 and a drawn header height of 60, y is -30 and
                // alpha is (60 - 30) * 255 / 60 = 127. The header slides half out and fades to
                // half opacity.
                if (bottom < drawnHeaderHeight) {
                    y = (bottom - drawnHeaderHeight);
                    alpha = (drawnHeaderHeight + y) * 255 / drawnHeaderHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }

                // The header is re-laid out only when its offset changes, avoiding a layout pass
                // on every scroll frame.
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, y + headerHeight);
                }
                treeAdapter.configureHeader(headerView, group, child, alpha);
                headerVisible = true;

                break;
        }
    }


    /**
     * To add a group header to the view. It is important that the header view has
     * some height defined, else the group header will be drawn but not visible.
     */
    public void setHeaderView(View headerView) {
        // Passing null removes the header. Fading edges are turned off only when a header is set.
        this.headerView = headerView;
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (this.headerView != null) {
            this.headerView.setLayoutParams(p);
            setFadingEdgeLength(0);
        }
        // Triggers onMeasure, which measures the new header and fills headerWidth and
        // headerHeight.
        requestLayout();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows so it covers them. Since it is not a child, nothing
        // else would draw it.
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without an adapter, the superclass layout is skipped. The header lookup below still
        // runs, with type falling back to 0.
        if (treeAdapter != null) {
            super.onLayout(changed, left, top, right, bottom);
        }

        // handle displaying header
        long headerPos = getExpandableListPosition(getFirstVisiblePosition());
        int group = ExpandableListView.getPackedPositionGroup(headerPos);
        int child = ExpandableListView.getPackedPositionChild(headerPos);
        int type = treeAdapter != null ? this.treeAdapter.getHeaderType(group, child) : 0;

        if ((headerView != null) && (treeAdapter != null)
                && (type != lastHeaderState)) {
            lastHeaderState = type;
            // Resets the header to the top whenever the header type changes, before updateHeader
            // applies any PUSH offset.
            headerView.layout(0, 0, headerWidth, headerHeight);
        }
        updateHeader(group, child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (treeAdapter != null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Without an adapter, the list takes the size the specs allow, with 0 as the fallback.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }

        if (headerView != null) {
            // The header is measured against the list's full specs, so its width follows the list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }

        // Saved for updateHeader, which re-measures the STICKY header outside a measure pass.
        this.lastWidthMeasureSpec = widthMeasureSpec;
        lastHeightMeasureSpec = heightMeasureSpec;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        try {
            // Converts the flat index into a packed group and child position. Any exception is
            // printed rather than thrown out of the scroll callback.
            long headerPos = getExpandableListPosition(firstVisibleItem);
            int group = ExpandableListView.getPackedPositionGroup(headerPos);
            int child = ExpandableListView.getPackedPositionChild(headerPos);
            updateHeader(group, child);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Updates the header for the first visible item, as onScroll does.
     */
    public void refreshHeader() {
        // Called after data or state changes that do not scroll the list, to bring the header in
        // line with the current first row.
        onScroll(this, getFirstVisiblePosition(), getChildCount(), getCount());
    }

    /**
     * Package-private, written only in onMeasure. They hold 0 until the first measure.
     */
    int lastWidthMeasureSpec;
    int lastHeightMeasureSpec;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


    @Override
    public boolean onGroupClick(ExpandableListView gView, View v, int groupPos, long id) {

        // Returning false leaves group taps on rows to the default expand and collapse handling.
        // Header taps go through onTouchEvent instead.
        return false;
    }
    
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // super.setAdapter runs first, so an adapter that does not implement TreeStateAdapter is
        // already installed when this cast throws.
        this.treeAdapter = (TreeStateAdapter) adapter;
    }
    
    /**
     * Both branches apply the same test to the header's measured area, whether or not the header
     * is visible. A down inside the area is consumed. An up inside it, while the header view
     * exists, toggles the first visible group if the up is left of headerWidth - 100, and
     * otherwise clears that group's state. Example with headerWidth 720: an up at x 500 toggles,
     * and an up at x 650 clears. Any exception or error is swallowed and the event is reported as
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	try {
	        if (this.headerVisible) {
	            switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    touchDownX = event.getX();
	                    touchDownY = event.getY();
	                    if (touchDownX <= headerWidth && touchDownY <= headerHeight) {
		                    return true;
	                    }
	                    break;
	
	                case MotionEvent.ACTION_UP:
	                    float curX = event.getX();
	                    float curY = event.getY();
	                    float deltaX = Math.abs(curX - touchDownX);
	                    float deltaY = Math.abs(curY - touchDownY);
	                    if (curX <= headerWidth && curY <= headerHeight && deltaX <= headerWidth && deltaY <= headerHeight) {
	                        if (headerView != null && clickToToggle) {
	                            if (curX < headerWidth - 100) {
	                                toggleFirstGroup();
	                            }else{
	                            	clearFirstGroupState();
	                            }
	                        }
		                    return true;
	                    }
	                    break;
	            }
	        } else {
	            switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    touchDownX = event.getX();
	                    touchDownY = event.getY();
	                    if (touchDownX <= headerWidth && touchDownY <= headerHeight) {
	                        return true;
	                    }
	                    break;
	                case MotionEvent.ACTION_UP:
	                    float curX = event.getX();
	                    float curY = event.getY();
	                    float deltaX = Math.abs(curX - touchDownX);
	                    float deltaY = Math.abs(curY - touchDownY);
	                    if (curX <= headerWidth && curY <= headerHeight
	                            && deltaX <= headerWidth
	                            && deltaY <= headerHeight) {
	                        if (headerView != null && clickToToggle) {
	                        	if (curX < headerWidth - 100) {
	                                toggleFirstGroup();
	                            }else{
	                            	clearFirstGroupState();
	                            }
	                        }
	                        return true;
	                    }
	
	                    break;
	            }
	        }
	        return super.onTouchEvent(event);
    	} catch (ArrayIndexOutOfBoundsException err) {
    	} catch (Exception err) {
    	} catch (Error err) {
    	}
    	// Reached only after a swallowed throwable. Returning true keeps the gesture with the
    	// list.
    	return true;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	// Stays false when an exception or error is swallowed, so a failure here never steals the
    	// gesture from children.
    	boolean intercepted = false;
    	try{
	    	int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
	    	switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
					// a mostly horizontal drag of more than 50px is left to the children
					if (interceptMoving
							|| (Math.abs(rawX - interceptDownX)
							- Math.abs(rawY - interceptDownY) > 0 && Math
							.abs(rawX - interceptDownX) > 50)) {
						interceptMoving = true;
						// Same hand-off rule as in ChristmasListView. Once set, the flag returns
						// false for every move until ACTION_UP.
						return false;
					}
					interceptMoving = false;
					break;
			case MotionEvent.ACTION_DOWN:
				    
					interceptDownX = rawX;
					interceptDownY = rawY;
					float curX = event.getX();
		            float curY = event.getY();
		            // A down on the header area is intercepted, so the whole tap reaches
		            // onTouchEvent and is not handled by the row underneath.
		            if (curX <= headerWidth && curY <= headerHeight) {
		            	return true;
		            }
				break;
			case MotionEvent.ACTION_UP:
				interceptMoving = false;
				break;
			default:
				// Cancel and pointer actions are never intercepted and skip the superclass.
				return false;
			}
	    	intercepted = super.onInterceptTouchEvent(event);
	    	
		}catch (Exception err) {
    	}catch (Error err) {
    	}
    	return intercepted;
    }
}
