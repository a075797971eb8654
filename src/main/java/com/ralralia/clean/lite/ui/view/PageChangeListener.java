/*
 * Passes ViewPager page events on to a PagerSlidingTabStrip. It writes the strip's current
 * position, offset and selected position, scrolls or restyles its tab row, and then forwards each
 * event to the strip's pageListener when one is set.
 */
package com.ralralia.clean.lite.ui.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    PageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling stops, the tab row snaps to the current page with no extra offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.pageListener != null) {
            strip.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        // The pixel offset is the fraction of the current tab's width: an offset of 0.5 over a
        // 120px tab scrolls 60px further. A tab child must exist at position.
        strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

        // Requests a redraw so the strip is painted again with the new position and offset.
        strip.invalidate();

        if (strip.pageListener != null) {
            strip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        strip.selectedPosition = position;
        strip.updateTabStyles();

        if (strip.pageListener != null) {
            strip.pageListener.onPageSelected(position);
        }
    }

}
