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
                // Each button flips its flag and passes the new value to the matching mode setter.
                activity.pendingUpdate = !activity.pendingUpdate;
                activity.setSecondaryMode(activity.pendingUpdate);
                break;
            case R.id.menu_menu_package_name:
                activity.selected = !activity.selected;
                activity.resetMode(activity.selected);
                break;
            case R.id.menu_menu_package_last_time:
                activity.showAll = !activity.showAll;
                activity.setTranslucentStatusBar(activity.showAll);
                break;
            default:
                break;
        }
        // The menu is closed after every click, including ids with no case.
        if (activity.moreMenu != null) {
            activity.moreMenu.dismiss();
        }
    }
}
