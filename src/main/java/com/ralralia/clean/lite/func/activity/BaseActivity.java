/*
 * Base activity that reapplies the stored appearance each time it becomes visible. onStart runs a
 * style pass over the view tree when the stored skin name has changed, then recolors a fixed set
 * of title and tab views with the stored theme color. It then sets or clears a translucent status
 * bar and moves the top bar down by the status bar height. Subclasses customise it through empty
 * hooks and setTopBarId. Back key presses go to handleBack, and pause and resume are reported to
 * two analytics agents.
 */
package com.ralralia.clean.lite.func.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.ui.activity.MainActivity;
import com.ralralia.clean.statistics.ToolAgent;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class BaseActivity extends Activity {
    /**
     * Skin name last applied by applyCurrentSkin, compared case-insensitively with the stored name
     * so that an unchanged skin is not restyled.
     */
    protected String skinName = "";

    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels with this context's resources. Any failure, such as a missing class or field or a
     * parse error, is printed and yields 0, so callers then set no top margin.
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

    public String loadString(int res) {
        return getString(res);
    }

    /**
     * Views missing from the current layout are skipped, so layouts that contain only some of the
     * themed ids still work.
     */
    private void setViewBackground(int viewId, int color) {
        View v = findViewById(viewId);
        if (v != null) {
            v.setBackgroundColor(color);
        }
    }

    /**
     * Value returned by getStatusColor; it starts as theme color 0 and is replaced only when
     * loadThemeColor finds a stored index.
     */
    private int statusColor = UiHelper.getThemeColor(0);

    private void applyThemeColor(int color) {
        setViewBackground(R.id.title_layout, color);
        setViewBackground(R.id.title_layout3, color);
        setViewBackground(R.id.title_layout2, color);
        setViewBackground(R.id.tab_bar, color);
        setViewBackground(R.id.recmend, color);
    }

    /**
     * A stored index of -1 means no theme was chosen; nothing is then recolored and statusColor
     * keeps its previous value. The hook runs after the default views are painted, so subclasses
     * can color extra views with the same color.
     */
    protected void loadThemeColor() {
        int index =  Prefs.getThemeIndex();
        if(index != -1){
            int color = UiHelper.getThemeColor(index);
            applyThemeColor(color);
            onColorChanged(color);
            statusColor = color;
        }
    }

    /**
     * Called with each newly applied theme color; empty here.
     */
    protected void onColorChanged(int color) {

    }

    /**
     * Style hooks that applyStyleRecursively calls for each leaf view; they are empty here, so a
     * skin change has no visible effect unless a subclass overrides them.
     */
    protected void applyViewStyle(View view) {

    }

    protected void applyButtonStyle(Button view) {

    }

    protected void applyTextStyle(TextView view) {

    }

    /**
     * Id of the view that gets the status bar top margin; defaults to the title layout.
     */
    private int topBarId = R.id.title_layout;

    /**
     * The new id is used only if this is called before onStart runs setTranslucentStatusBar.
     */
    protected void setTopBarId(int id) {
        topBarId = id;
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS and matches the top bar's top margin to it: the
     * status bar height when translucent and 0 when opaque, so the bar never sits under the status
     * bar. Below KitKat neither branch runs. Only RelativeLayout and LinearLayout params are
     * changed; with any other params the margin stays as it was, though requestLayout still runs.
     */
    @SuppressLint("InlinedApi")
    public void setTranslucentStatusBar(boolean bTran) {
        if (bTran && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);

            View topbar = findViewById(topBarId);
            if (null != topbar) {
                ViewGroup.LayoutParams params = topbar.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin = getStatusBarHeight(this);
                } else if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).topMargin = getStatusBarHeight(this);
                }
                topbar.requestLayout();
            }

        } else if (!bTran && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Opaque status bar
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);

            View topbar = findViewById(topBarId);
            if (null != topbar) {
                ViewGroup.LayoutParams params = topbar.getLayoutParams();
                if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).topMargin = 0;
                } else if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).topMargin = 0;
                }
                topbar.requestLayout();
            }
        }
    }

    /**
     * Default back handling finishes the activity and reports the key as consumed; subclasses
     * override this to intercept back.
     */
    protected boolean handleBack() {
        finish();
        return true;
    }

    /**
     * Depth-first walk. Groups are only descended into and are never styled themselves. Button is
     * tested before TextView because Button extends TextView; with the checks reversed, buttons
     * would reach applyTextStyle.
     */
    protected void applyStyleRecursively(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            int i;
            for (i = 0; i < count; i++) {
                applyStyleRecursively(parent.getChildAt(i));
            }
        } else if (view instanceof Button) {
            applyButtonStyle((Button) view);
        } else if (view instanceof TextView) {
            applyTextStyle((TextView) view);
        } else {
            applyViewStyle(view);
        }
    }

    // activity event
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseApplication.getInstance().markScanFinished();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key never reaches the default Activity handling; whatever handleBack
            // returns is the result.
            return handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        // Agents are told of the pause before super.onPause, while onResume tells them after
        // super.onResume.
        MobclickAgent.onPause(this);
        ToolAgent.onPause(this);
        super.onPause();
    }

    protected void onRestart() {
        super.onRestart();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        ToolAgent.onResume(this);
    }

    protected void onStart() {
        super.onStart();
        // The skin pass, theme colors and status bar run in that order on every start, so
        // preference changes made on another screen show when the user returns here.
        applyCurrentSkin();
        loadThemeColor();

        setTranslucentStatusBar(Prefs.isTranslucentStatusBar());

    }

    protected void onStop() {
        super.onStop();
    }


    /**
     * Starts from the window's decor view so every view in the window gets the style hooks.
     * skinName is updated only after the pass, so later calls skip until the stored name changes
     * again.
     */
    protected void applyCurrentSkin() {
        String sn = Prefs.getSkinName();

        if (!skinName.equalsIgnoreCase(sn)) {

            View root = getWindow().getDecorView();
            if (root != null)
                applyStyleRecursively(root);

            skinName = sn;
        }
    }

    /**
     * 跳转到首页
     */
    protected void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities above
        // it; this activity is then finished as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        System.gc();
        finish();
    }

    /**
     * 获取应用版本名
     */
    public String getAppVersion() {
        // Fallback returned when the package lookup fails.
        String version = "1.0.0.0"; // 版本

        PackageManager packageManager = getPackageManager();
        try {
            // Only versionName of the returned package info is used.
            version = packageManager.getPackageInfo(
                    getPackageName(), 4197).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Returns the applied theme color, or theme color 0 if none was ever loaded.
     */
    public int getStatusColor() {
        return statusColor;
    }
}
