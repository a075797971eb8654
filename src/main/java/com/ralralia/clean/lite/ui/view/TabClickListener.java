/*
 * Click handler bound to one tab index, fixed when it is created; a click moves the strip's
 * ViewPager to that page.
 */
package com.ralralia.clean.lite.ui.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int index;

    TabClickListener(final PagerSlidingTabStrip strip, final int index) {
        this.strip = strip;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(index);
    }
}
