package com.ralralia.clean.lite.func;

import android.view.View;

/**
 * Confirm clicks call handleBack, the same action as refresh.
 */
class AppWhiteConfirmClickListener implements View.OnClickListener{

    final AppWhiteActivity activity;

    AppWhiteConfirmClickListener(AppWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleBack();
    }

}
