/*
 * Forwards every click on the view it is attached to to AppWhiteActivity.toggleMode, passing along
 * no view data.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

class AppWhiteActionClickListener implements View.OnClickListener{

    final AppWhiteActivity activity;

    AppWhiteActionClickListener(AppWhiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleMode();
    }

}
