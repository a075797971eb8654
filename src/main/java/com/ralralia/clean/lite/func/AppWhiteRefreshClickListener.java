package com.ralralia.clean.lite.func;

import android.view.View;

/**
 * Refresh clicks call handleBack, the same action as the confirm button.
 */
class AppWhiteRefreshClickListener implements View.OnClickListener{

    final AppWhiteActivity activity;

    AppWhiteRefreshClickListener(AppWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleBack();
    }

}
