/*
 * Click listener that calls hide() on the service's floatView, whichever view was clicked.
 */
package com.ralralia.clean.desk;

import android.view.View;

class FloatServiceClickListener implements View.OnClickListener {

    final FloatService service;

    FloatServiceClickListener(FloatService floatservice) {
        service = floatservice;
    }

    @Override
    public void onClick(View view) {
        service.floatView.hide();
    }
}
