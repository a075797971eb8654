/*
 * Click listener that holds a tab index fixed at construction; each click sets the strip's pager
 * to that index.
 */
package com.ralralia.clean.lite.ui.view;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int index;

    TabItemClickListener(final PagerSlidingTabStrip strip, final int index) {
        this.strip = strip;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(index);
    }
}
