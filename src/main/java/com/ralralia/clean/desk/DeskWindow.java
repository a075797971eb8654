package com.ralralia.clean.desk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralralia.clean.ui.DeskActivity;

/**
 * The desk service's floating button: a tap opens the desk screen.
 */
class DeskWindow extends FloatWindow {

    DeskWindow(final Context context) {
        super(context);
        setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DeskActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }
}
