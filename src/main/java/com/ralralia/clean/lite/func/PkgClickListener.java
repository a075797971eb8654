/*
 * Handles the sort buttons and the dismiss button of PkgActivity's popup menu.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.R;

/** 活动按钮单击事件处理 */
public class PkgClickListener implements View.OnClickListener {
    final PkgActivity activity;

    protected PkgClickListener(PkgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_dismiss:
                activity.moreMenu.dismiss();
                break;
            case R.id.menu_menu_package_size:
                // Each button flips its flag, then applies the matching sort.
                activity.sizeSortToggle = !activity.sizeSortToggle;
                activity.sortBySize();
                break;
            case R.id.menu_menu_package_name:
                activity.nameSortToggle = !activity.nameSortToggle;
                activity.sortByName();
                break;
            case R.id.menu_menu_package_last_time:
                activity.lastTimeToggle = !activity.lastTimeToggle;
                activity.sortByLastTime();
                break;
            default:
                break;
        }
        // Every click ends by closing the popup when one exists, so picking a sort also closes the
        // menu. For popup_dismiss this runs after the direct dismiss.
        if (activity.moreMenu != null) {
            activity.moreMenu.dismiss();
        }
    }
}
