/*
 * Screen that lists system apps. onCreate makes an empty list shared with SystemAppAdapter, starts
 * a spinning loading icon and launches an AppLoadThread with this activity. The package-private
 * fields let that thread, SystemAppHelper and AppItemClickListener reach the list, adapter and
 * loading views. openAppDetails opens the system's app-details settings page for one package.
 */
package com.ralralia.clean.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralralia.clean.R;
import com.ralralia.clean.mgr.AppManager;
import com.ralralia.clean.ui.adapter.SystemAppAdapter;

import java.util.ArrayList;

public class SystemAppActivity extends Activity {

    private ListView listView;
    ArrayList apps;
    SystemAppAdapter adapter;
    RelativeLayout loadingLayout;
    ImageView loadingIcon;
    AppManager appManager;
    SystemAppHelper helper;


    final void openAppDetails(String app) {
        // Uri.fromParts builds "package:<name>", the form this settings action expects;
        // com.example.app becomes package:com.example.app.
        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app, null)));
    }

    /**
     * Only the back button is handled; any other id does nothing.
     */
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_app_manager);

        // This same list instance goes to the adapter, so items added to it later appear once the
        // adapter is notified.
        apps = new ArrayList();

        listView = (ListView) findViewById(R.id.lv_app_list);
        adapter = new SystemAppAdapter(this, apps);

        helper = new SystemAppHelper(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppItemClickListener(this));
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading_layout);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading_icon);

        // A linear interpolator keeps the spin at constant speed, with no easing at each turn.
        Animation roundAnimation = AnimationUtils.loadAnimation(this, R.anim.round_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        roundAnimation.setInterpolator(lin);
        loadingIcon.startAnimation(roundAnimation);
        AppLoadThread loadThread = new AppLoadThread(this);
        loadThread.start();

    }


}
