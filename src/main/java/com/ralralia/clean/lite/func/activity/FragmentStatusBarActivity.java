/*
 * Fragment-capable activity that reads the translucent status bar preference on each start. When
 * the preference is set on KitKat or later, it makes the status bar translucent and sets the top
 * bar's top margin to the status bar height. It never clears the flag or resets the margin when
 * the preference is off.
 */
package com.ralralia.clean.lite.func.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.Prefs;

import java.lang.reflect.Field;

public class FragmentStatusBarActivity extends FragmentActivity {

    /**
     * Same reflective lookup as in BaseActivity; returns 0 if any step fails.
     */
    public static int getStatusBarHeight(Context context) {
        int px = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int id = Integer.parseInt(field.get(obj).toString());
            px = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return px;
    }

    @SuppressLint("InlinedApi")
    private void setTranslucentStatusBar(boolean bTran) {
        if (bTran && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);

            View topbar = findViewById(topBarId);
            if (null != topbar) {
                // The top bar must sit in a RelativeLayout, because its params are cast directly.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topbar
                        .getLayoutParams();
                params.topMargin = getStatusBarHeight(this);
                topbar.requestLayout();
            }

        }
    }

    private int topBarId = R.id.title_layout;

    /**
     * Takes effect only if called before onStart.
     */
    protected void setTopBarId(int id) {
        topBarId = id;
    }

    @Override
    protected void onStart() {
        super.onStart();

        setTranslucentStatusBar(Prefs.isTranslucentStatusBar());
    }

}
