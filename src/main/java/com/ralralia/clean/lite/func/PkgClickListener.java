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
            case 2131493533:
                activity.moreMenu.dismiss();
                break;
            case R.id.button_update:
                // Each button flips its flag and passes the new value to the matching mode setter.
                activity.pendingUpdate = !activity.pendingUpdate;
                activity.setSecondaryMode(activity.pendingUpdate);
                break;
            case R.id.button_selectall:
                activity.selected = !activity.selected;
                activity.setSelectMode(activity.selected);
                break;
            case R.id.button_displayall:
                activity.showAll = !activity.showAll;
                activity.setDisplayAllMode(activity.showAll);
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
