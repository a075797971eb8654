/*
 * Extends ExpandableListView to draw a group header pinned over the top of the list and to toggle
 * groups when clicked. onMeasure sizes the header view. onLayout and onScroll turn the first
 * visible row into a packed group and child position and pass it to updateHeader, which asks the
 * TreeStateAdapter how to show the header, lays it out and sets headerVisible. dispatchDraw then
 * paints the header over the rows. onGroupClick and header taps in onTouchEvent keep each group's
 * expanded state in the adapter in step with the list. setAdapter casts to TreeStateAdapter, and
 * setHeaderView must be called before any header can appear.
 */
package com.torrorex.widget.dragexlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.torrorex.dragexlist.widget.TreeStateAdapter;

public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {
	private View headerView;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;
	/**
	 * Starts at -1, so the first header type seen in onLayout counts as a change unless the
	 * adapter itself returns -1.
	 */
	private int lastHeaderState = -1;
	private TreeStateAdapter adapter;


	private int touchStartX; // Touch event's x coordinate value.
	private int touchStartY; // Touch event's y coordinate value.
	private boolean intercepting = false; // Set once a horizontal drag has been detected.

	public IphoneTreeView(Context context) {
		super(context);
		initListeners();
	}

	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}
	
	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	/**
	 * Does nothing while there is no header view, no adapter or no groups; otherwise NONE hides
	 * the header, STICKY pins it fully opaque at the top, and PUSH slides it up.
	 */
	public void updateHeader(int groupPos, int childPos) {
		if (headerView != null && adapter != null 
				&& ((ExpandableListAdapter) adapter).getGroupCount() != 0) {
			switch (adapter.getHeaderType(groupPos, childPos)) {
			case TreeStateAdapter.NONE:
				headerVisible = false;
				break;
			case TreeStateAdapter.STICKY:
				adapter.configureHeader(headerView, groupPos, childPos, 255);
				// Lays out again only when the header has moved, so repeated scroll callbacks cost
				// nothing.
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				break;
			case TreeStateAdapter.PUSH:
				// The next group pushes the pinned header up and fades it out
				View firstView = getChildAt(0);
				int bottom = firstView.getBottom();
				int itemHeight = headerView.getHeight();
				int y;
				int alpha;
				// Example: itemHeight 60 and bottom 45 give y = -15 and alpha = 255*45/60 = 191,
				// so the header sits 15px above the top, about three-quarters opaque.
				if (bottom < itemHeight) {
					y = bottom - itemHeight;
					alpha = 255 * (itemHeight + y) / itemHeight;
				} else {
					y = 0;
					alpha = 255;
				}
				adapter.configureHeader(headerView, groupPos, childPos,
						alpha);
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerWidth, y + headerHeight);
				}
				headerVisible = true;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The header is drawn after the rows so that it covers them.
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true skips the default toggle; the adapter state is updated first, and an
		// expanded group is also selected so it scrolls to the top.
		if (adapter.getGroupState(groupPosition) != TreeStateAdapter.STATE_EXPANDED) {
			adapter.setGroupState(groupPosition, TreeStateAdapter.STATE_EXPANDED);
			parent.expandGroup(groupPosition);
			parent.setSelectedGroup(groupPosition);
			
		} else if (adapter.getGroupState(groupPosition) == TreeStateAdapter.STATE_EXPANDED) {
			adapter.setGroupState(groupPosition, TreeStateAdapter.STATE_COLLAPSED);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Raw screen coordinates are used so that list scrolling does not change the measured drag
		// distance.
		int x = (int) ev.getRawX();
		int y = (int) ev.getRawY();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			Log.d("Christmas", "ChristmasDrag");
			touchStartX = x;
			touchStartY = y;
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// A move is treated as horizontal only when dx exceeds dy and dx is over 50px; for
			// example, dx 80 and dy 20 set intercepting, and every later move returns false until
			// ACTION_UP clears it.
			if (!intercepting && (((Math.abs(x - touchStartX) - Math.abs(y - touchStartY)) <= 0)
					|| Math.abs(x - touchStartX) <= 50)) {
				intercepting = false;
				break;
			}
			// A horizontal drag is left to the children
			intercepting = true;
			return false;
		}

		case MotionEvent.ACTION_UP: {
			intercepting = false;
			break;
		}

		default:
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		long pos = getExpandableListPosition(getFirstVisiblePosition());
		int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
		int childPosition = ExpandableListView.getPackedPositionChild(pos);
		// Without an adapter, state equals lastHeaderState, so no relayout happens.
		int state = adapter != null ? adapter.getHeaderType(groupPosition, childPosition) : lastHeaderState;
		if (headerView != null && adapter != null
				&& state != lastHeaderState) {
			lastHeaderState = state;
			// When the header type changes, the header is moved back to the top so that no PUSH
			// offset remains.
			headerView.layout(0, 0, headerWidth, headerHeight);
		}
		updateHeader(groupPosition, childPosition);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is not an added child, so it must be measured here by hand to get a size
			// for layout and hit tests.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		long pos = getExpandableListPosition(firstVisibleItem);
		int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
		int childPos = ExpandableListView.getPackedPositionChild(pos);
		updateHeader(groupPosition, childPos);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x;
		float y;
		if (headerVisible) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				// A press inside the header rectangle is consumed so the list does not act on it.
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				x = event.getX();
				y = event.getY();
				float offsetX = Math.abs(x - downX);
				float offsetY = Math.abs(y - downY);
				// A release counts as a header tap only when it lands inside the header and moved
				// no more than the header's size from the press.
				if (x <= headerWidth && y <= headerHeight && offsetX <= headerWidth && 
						offsetY <= headerHeight) {
					if (headerView != null) {
						toggleGroupAtFirstVisible();
					}
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
	private float downX;
	private float downY;
	/** 头部点击收起和展开组*/
	private void toggleGroupAtFirstVisible() {
		// Toggles the group shown by the first visible row, the same group the header shows;
		// unlike onGroupClick, this changes the list before the adapter state.
		int pos = getFirstVisiblePosition();
		long packedPos = getExpandableListPosition(pos);
		int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);
		if (adapter.getGroupState(groupPos) == TreeStateAdapter.STATE_EXPANDED) {
			collapseGroup(groupPos);
			adapter.setGroupState(groupPos, TreeStateAdapter.STATE_COLLAPSED);
		} else {
			expandGroup(groupPos);
			adapter.setGroupState(groupPos, TreeStateAdapter.STATE_EXPANDED);
		}
		setSelectedGroup(groupPos);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = (TreeStateAdapter) adapter;
	}

	public void setHeaderView(View view) {
		headerView = view;
		if (headerView != null) {
			headerView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setFadingEdgeLength(0);
		}
		// Asks for a new layout so that onMeasure measures the new header.
		requestLayout();
	}
}
