/*
 * Runs a quick-settings desk screen that shows and toggles Wi-Fi, mobile data, airplane mode,
 * Bluetooth, GPS, ringer, vibrate, auto-rotate and a service, next to a memory and process
 * summary. Each toggle method changes a system setting or manager, and a matching update method
 * repaints that button with a drawable and with activeColor or inactiveColor. refreshAllStates
 * runs initSystemServices and then the update methods, so the manager fields are assigned there
 * first. Clicks all go through onClick, which dispatches on the view id and catches any exception.
 * Memory figures and the process grid come from a CleanManager created by initCleaner, and
 * refreshSummary redraws the labels after a single kill or a full clean.
 */
package com.ralralia.clean.ui;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrilin.health.heart.HeartRateMonitor;
import com.ralralia.clean.MainActivity;
import com.ralralia.clean.R;
import com.ralralia.clean.biz.ProcessInformation;
import com.ralralia.clean.desk.FloatWindow;
import com.ralralia.clean.desk.Ledser;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.mgr.CleanManager;
import com.ralralia.clean.util.ServiceUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The activity is its own click listener for every control and its own item listener for the
 * process grid; bindViews wires both, so onClick and onItemClick tell sources apart only by view
 * id.
 */
public class DeskActivity extends BaseActivity implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{
    /**
     * Static, so it is shared by every instance in the process: it is true only until the first
     * onStart clears it and finishes that instance, and onCreate reads it to hide floatContainer
     * on that first run.
     */
    private static boolean firstRun = true;
    private WifiManager wifiManager;
    private AudioManager audioManager;
    private LocationManager locationManager;
    private Button wifiButton;
    private TextView wifiLabel;
    private Button mobileDataButton;
    private TextView mobileDataLabel;
    private Button airplaneButton;
    private TextView airplaneLabel;
    private Button bluetoothButton;
    private TextView bluetoothLabel;
    private Button gpsButton;
    private TextView gpsLabel;
    private Button ringerButton;
    private TextView ringerLabel;
    private Button vibrateButton;
    private TextView vibrateLabel;
    private Button heartButton;
    private TextView heartLabel;
    Button rotationButton;
    TextView rotationLabel;
    private Button serviceButton;
    private TextView serviceLabel;
    private TextView mainLabel;
    private TextView headerLabel;
    private TextView usageLabel;
    private TextView processCountLabel;
    private TextView cleanLabel;
    private ImageView shakeIcon;
    private ImageView toggleIcon;
    private LinearLayout optionsPanel;
    private LinearLayout detailPanel;
    private LinearLayout summaryPanel;
    private LinearLayout toggleBar;
    private FrameLayout floatContainer;
    private View closeView;
    GridView processGrid;
    /**
     * Scan state: cleanManager stays null until initCleaner runs, and processList holds
     * ProcessInformation entries that onItemClick indexes by grid position.
     */
    CleanManager cleanManager = null;
    ArrayList processList = null;
    ProcessListAdapter processAdapter = null;
    /**
     * Unregistered in onStop or onDestroy, whichever runs first, and set to null there so the
     * other callback skips a second unregister.
     */
    private BroadcastReceiver stateReceiver = new StateChangeReceiver(this, this);
    private boolean idleFlag = false;
    private boolean receiverRegistered = false;
    /**
     * Registered on the auto-rotate setting by registerReceivers and removed only in onDestroy.
     */
    private RotationObserver rotationObserver = null;
    Vibrator vibrator = null;
    /**
     * Held only while the screen is shown: every path that leaves the activity (navigation,
     * onPause, onStop, onDestroy) dismisses it and sets it to null, and onResume creates a new one
     * when it is null.
     */
    private FloatWindow floatWindow = null;
    /**
     * Text colours for the on and off look of each switch label, read from resources in onCreate;
     * every update method picks one of these two.
     */
    int activeColor;
    int inactiveColor;
    Handler updateHandler;

    /**
     * Steps the ringer through a cycle: silent goes to normal with vibrate-while-ringing on,
     * vibrate goes to normal with it off, and normal goes to vibrate or silent depending on the
     * vibrate preference. Example: on API 16 and above with vibrate_when_ringing at 1, or missing
     * since the default read is 1, a normal ringer becomes vibrate; with 0 it becomes silent.
     */
    private void cycleRingerMode()
    {
        switch (this.audioManager.getRingerMode())
        {
        case AudioManager.RINGER_MODE_SILENT:
            // enableVibrateWhenRinging already sets the ringer to normal, so the next call repeats
            // that same mode.
            this.enableVibrateWhenRinging(this.audioManager);
            this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            break;
        case AudioManager.RINGER_MODE_VIBRATE:
            this.disableVibrateWhenRinging(this.audioManager);
            this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            break;
        case AudioManager.RINGER_MODE_NORMAL:
            if (Build.VERSION.SDK_INT > 15)
            {
                // The stored preference, not the AudioManager setting, decides the next mode from
                // API 16 on.
                if (Settings.System.getInt(this.getContentResolver(), "vibrate_when_ringing", 1) == 1)
                {
                    this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                }
                else
                {
                    this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                }
            }
            else
            {
                // Below API 16 the per-ringer vibrate setting decides: off leads to silent, while
                // on and only-silent both lead to vibrate.
                switch (this.audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER))
                {
                case AudioManager.VIBRATE_SETTING_OFF:
                    this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    return;
                case AudioManager.VIBRATE_SETTING_ON:
                case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
                    this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    return;
                default:
                    return;
                }
            }
        default:
        }
    }

    /**
     * Flips the system auto-rotate flag: 1 becomes 0, and any other value, including a missing
     * setting read as 0, becomes 1. The button is not repainted here; updateRotationState does
     * that.
     */
    private void toggleAutoRotate()
    {
        int rotation = Settings.System.getInt(this.getContentResolver(), "accelerometer_rotation", 0);

        if (rotation == 1)
        {
            rotation = 0;
        }

        else
        {
            rotation = 1;
        }

        Settings.System.putInt(this.getContentResolver(), "accelerometer_rotation", rotation);
    }

    /**
     * In silent or vibrate mode it swaps the ringer between those two. In normal mode the ringer
     * stays normal and only vibrate-while-ringing is flipped, with the vibrate button repainted
     * directly in the same step.
     */
    private void toggleVibrate()
    {
        switch (this.audioManager.getRingerMode())
        {
        case AudioManager.RINGER_MODE_SILENT:
            this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            break;
        case AudioManager.RINGER_MODE_VIBRATE:
            this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            break;
        case AudioManager.RINGER_MODE_NORMAL:
            if (Build.VERSION.SDK_INT > 15)
            {
                // A missing setting reads as 1, so it counts as on and this click turns it off.
                if (Settings.System.getInt(this.getContentResolver(), "vibrate_when_ringing", 1) != 1)
                {
                    this.enableVibrateWhenRinging(this.audioManager);
                    this.vibrateButton.setBackgroundResource(R.drawable.file_icon_theme);
                    this.vibrateLabel.setTextColor(this.activeColor);
                }
                else
                {
                    this.disableVibrateWhenRinging(this.audioManager);
                    this.vibrateButton.setBackgroundResource(R.drawable.file_icon_rar);
                    this.vibrateLabel.setTextColor(this.inactiveColor);
                }
            }
            else
            {
                switch (this.audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER))
                {
                case AudioManager.VIBRATE_SETTING_OFF:
                    this.enableVibrateWhenRinging(this.audioManager);
                    this.vibrateButton.setBackgroundResource(R.drawable.file_icon_theme);
                    this.vibrateLabel.setTextColor(this.activeColor);
                    return;
                // On and only-silent are both treated as on, so either one is turned off.
                case AudioManager.VIBRATE_SETTING_ON:
                    this.disableVibrateWhenRinging(this.audioManager);
                    this.vibrateButton.setBackgroundResource(R.drawable.file_icon_rar);
                    this.vibrateLabel.setTextColor(this.inactiveColor);
                    return;
                case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
                    this.disableVibrateWhenRinging(this.audioManager);
                    this.vibrateButton.setBackgroundResource(R.drawable.file_icon_rar);
                    this.vibrateLabel.setTextColor(this.inactiveColor);
                    return;
                default:
                    return;
                }
            }
        default:
        }
    }

    /**
     * Dismisses the float window before leaving so it does not outlive this activity, then starts
     * ShakeActivity and finishes. NEW_TASK starts it in its own task and NO_HISTORY keeps it off
     * the back stack once the user leaves it.
     */
    final void openShake()
    {
        if (this.floatWindow != null)
        {
            this.floatWindow.dismiss();
            this.floatWindow = null;
        }

        Intent popShake = new Intent(this.getApplicationContext(), ShakeActivity.class);
        popShake.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        this.startActivity(popShake);
        this.finish();
    }

    /**
     * Redraws the usage and process-count labels, each only once its data source is non-null. Used
     * percentage is 100 minus the available share in integer division: with 1,024 available out of
     * 4,096 the share is 25 and the label shows 75; a total of 0 or less shows 0 instead of
     * dividing by zero.
     */
    final void refreshSummary()
    {
        int percent;

        if (this.cleanManager != null)
        {
            long avail = this.cleanManager.getAvailableMemory();
            long total = this.cleanManager.getTotalMemory();

            if (total > 0L)
            {
                // The multiply happens before the divide and in long arithmetic, so the share
                // keeps whole-number precision without int overflow.
                percent = (int) (avail * 100L / total);
                percent = 100 - percent;
            }
            else
            {
                percent = 0;
            }

            String format = this.getString(R.string.desk_memory_usage);
            format = String.format(format, Integer.toString(percent));
            // The resource string is formatted with the number and then parsed as HTML, so it may
            // carry markup.
            this.usageLabel.setText(Html.fromHtml(format));
        }

        if (this.processList != null)
        {
            int count = this.processList.size();
            String format = this.getString(R.string.desk_process_count);
            format = String.format(format, Integer.toString(count));
            this.processCountLabel.setText(Html.fromHtml(format));

            // An empty list replaces the clean prompt with the nothing-to-clean text; a non-empty
            // list leaves cleanLabel's text as it was.
            if (count == 0)
            {
                this.cleanLabel.setText(this.getString(R.string.desk_nothing_to_clean));
            }
        }
    }

    /**
     * Puts the ringer in normal mode and turns vibrate-while-ringing on. From API 16 it writes the
     * vibrate_when_ringing system setting as well as the AudioManager vibrate setting; below that
     * only the AudioManager setting is written.
     */
    private void enableVibrateWhenRinging(AudioManager audioManager)
    {
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        if (Build.VERSION.SDK_INT > 15)
        {
            Settings.System.putInt(this.getContentResolver(), "vibrate_when_ringing", 1);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        }
        else
        {
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        }
    }

    /**
     * Repaints the mobile-data button for the requested state, then asks ConnectivityManager to
     * apply it. Because the button is repainted first, it shows the requested state even when the
     * reflective call throws, until updateMobileDataState reads the real value again.
     */
    private void setMobileData(boolean enabled)
    {
        if (enabled)
        {
            this.mobileDataButton.setBackgroundResource(R.drawable.facebook_icon);
            this.mobileDataLabel.setTextColor(this.activeColor);
        }

        else
        {
            this.mobileDataButton.setBackgroundResource(R.drawable.error_logo);
            this.mobileDataLabel.setTextColor(this.inactiveColor);
        }

        ConnectivityManager conManager = (ConnectivityManager) this.getSystemService("connectivity");
        Method mobileDataSetter;

        // The mobile data switch is a hidden API, so it is reached through reflection
        try
        {
            // getDeclaredMethod finds the method only on the manager's own runtime class; a
            // missing method, a refused call or any other failure is printed and otherwise
            // ignored.
            mobileDataSetter = conManager.getClass().getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            mobileDataSetter.invoke(conManager, enabled);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view and registers this activity as listener, so it must run after
     * setContentView. StateRefreshThread is started only after every view field has been assigned.
     */
    private void bindViews()
    {
        headerLabel = (TextView) findViewById(R.id.headerLabel);
        usageLabel = (TextView) findViewById(R.id.rightLabel);
        processCountLabel = (TextView) findViewById(R.id.processCountLabel);
        processCountLabel.setOnClickListener(this);
        summaryPanel = (LinearLayout) findViewById(R.id.summaryPanel);
        detailPanel = (LinearLayout) findViewById(R.id.detailPanel);
        optionsPanel = (LinearLayout) findViewById(R.id.optionsPanel);
        toggleBar = (LinearLayout) findViewById(R.id.toggleBar);
        processGrid = (GridView) findViewById(R.id.processGrid);
        cleanLabel = (TextView) findViewById(R.id.cleanLabel);
        closeView = findViewById(R.id.closeView);
        mainLabel = (TextView) findViewById(R.id.mainLabel);
        mainLabel.setOnClickListener(this);
        closeView.setOnClickListener(this);
        optionsPanel.setOnClickListener(this);
        toggleBar.setOnClickListener(this);
        cleanLabel.setOnClickListener(this);
        processGrid.setOnItemClickListener(this);
        toggleIcon = (ImageView) findViewById(R.id.toggleIcon);
        toggleIcon.setOnClickListener(this);
        serviceButton = (Button) findViewById(R.id.serviceButton);
        serviceLabel = (TextView) findViewById(R.id.serviceLabel);
        serviceButton.setOnClickListener(this);
        heartButton = (Button) findViewById(R.id.heartButton);
        heartLabel = (TextView) findViewById(R.id.heartLabel);
        heartButton.setOnClickListener(this);
        wifiButton = (Button) findViewById(R.id.wifiButton);
        wifiLabel = (TextView) findViewById(R.id.wifiLabel);
        wifiButton.setOnClickListener(this);
        mobileDataButton = (Button) findViewById(R.id.mobileDataButton);
        mobileDataLabel = (TextView) findViewById(R.id.mobileDataLabel);
        mobileDataButton.setOnClickListener(this);
        bluetoothButton = (Button) findViewById(R.id.bluetoothButton);
        bluetoothLabel = (TextView) findViewById(R.id.bluetoothLabel);
        bluetoothButton.setOnClickListener(this);
        ringerButton = (Button) findViewById(R.id.ringerButton);
        ringerLabel = (TextView) findViewById(R.id.ringerLabel);
        ringerButton.setOnClickListener(this);
        rotationButton = (Button) findViewById(R.id.rotationButton);
        rotationLabel = (TextView) findViewById(R.id.rotationLabel);
        rotationButton.setOnClickListener(this);
        vibrateButton = (Button) findViewById(R.id.vibrateButton);
        vibrateLabel = (TextView) findViewById(R.id.vibrateLabel);
        vibrateButton.setOnClickListener(this);
        airplaneButton = (Button) findViewById(R.id.airplaneButton);
        airplaneLabel = (TextView) findViewById(R.id.airplaneLabel);
        airplaneButton.setOnClickListener(this);
        gpsButton = (Button) findViewById(R.id.gpsButton);
        gpsLabel = (TextView) findViewById(R.id.gpsLabel);
        gpsButton.setOnClickListener(this);
        shakeIcon = (ImageView) findViewById(R.id.shakeIcon);
        shakeIcon.setOnClickListener(this);
        new StateRefreshThread(this).start();
    }

    /**
     * Mirror of enableVibrateWhenRinging. It leaves the ringer in normal mode but turns
     * vibrate-while-ringing off, using the same API split at level 16.
     */
    private void disableVibrateWhenRinging(AudioManager audioManager)
    {
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        if (Build.VERSION.SDK_INT > 15)
        {
            Settings.System.putInt(this.getContentResolver(), "vibrate_when_ringing", 0);
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        }
        else
        {
            audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        }
    }

    /**
     * Keeps exactly one of the detail and summary panels shown: if the detail panel is gone it is
     * shown with an up arrow, otherwise it is hidden with a down arrow. A detail panel left
     * INVISIBLE counts as shown, so the next call hides it.
     */
    private void togglePanel()
    {
        if (detailPanel.getVisibility() == View.GONE)
        {
            toggleIcon.setImageResource(R.drawable.header_arrow_up);
            detailPanel.setVisibility(View.VISIBLE);
            summaryPanel.setVisibility(View.GONE);
        }
        else
        {
            toggleIcon.setImageResource(R.drawable.header_arrow_down);
            detailPanel.setVisibility(View.GONE);
            summaryPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same leave pattern as openMain: dismiss and clear the float window, start the
     * HeartRateMonitor screen, then finish.
     */
    private void openHeartRate()
    {
        if (this.floatWindow != null)
        {
            this.floatWindow.dismiss();
            this.floatWindow = null;
        }

        Intent heartRateMonitor = new Intent(this.getApplicationContext(), HeartRateMonitor.class);
        startActivity(heartRateMonitor);
        finish();
    }

    /**
     * Dismisses the float window before the activity goes, opens MainActivity, and finishes so
     * this desk screen is not left behind it.
     */
    private void openMain()
    {
        if (this.floatWindow != null)
        {
            this.floatWindow.dismiss();
            this.floatWindow = null;
        }

        Intent homeIntent = new Intent(this.getApplicationContext(), MainActivity.class);
        startActivity(homeIntent);
        finish();
    }

    /**
     * Starts the Ledser service if ServiceUtils reports it is not running under its class name,
     * and stops it otherwise. The background is set at once to the drawable updateServiceButton
     * uses for the new state: base_list_selector2 for running, base_list_selector for stopped.
     */
    private void toggleService()
    {
        Intent music = new Intent(this, Ledser.class);
        boolean isRunning = ServiceUtils.isServiceRunning(this, Ledser.class.getName());

        if (isRunning)
        {
            stopService(music);
            this.serviceButton.setBackgroundResource(R.drawable.base_list_selector);
        }
        else
        {
            startService(music);

            this.serviceButton.setBackgroundResource(R.drawable.base_list_selector2);
        }
    }

    /**
     * Reads the mobile data flag through ConnectivityManager's getMobileDataEnabled by reflection;
     * if the method cannot be found or invoked, the error is printed and false is returned.
     */
    private boolean queryMobileData()
    {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService("connectivity");
        boolean enabled = false;
        Method methodGetter;

        try
        {
            methodGetter = conManager.getClass().getDeclaredMethod("getMobileDataEnabled");
            // invoke returns an Object, which is cast to Boolean and unboxed.
            enabled = (Boolean) methodGetter.invoke(conManager);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return enabled;
    }

    /**
     * Acts only on settled states: disabled turns Wi-Fi on and enabled turns it off, while
     * enabling, disabling and unknown are ignored, so a click during a transition does nothing. It
     * needs wifiManager from initSystemServices.
     */
    private void toggleWifi()
    {
        switch (this.wifiManager.getWifiState())
        {
        case WifiManager.WIFI_STATE_DISABLED:
            this.wifiManager.setWifiEnabled(true);
            break;
        case WifiManager.WIFI_STATE_ENABLED:
            this.wifiManager.setWifiEnabled(false);
            break;
        default:
        }
    }

    /**
     * Creates the CleanManager with scan and clean listeners that point back at this activity,
     * then starts a scan; refreshSummary and the clean click both check for the null cleanManager
     * that exists before this runs.
     */
    final void initCleaner()
    {
        this.cleanManager = new CleanManager(this, new ScanListener(this), new CleanListener(this));
        this.cleanManager.scan();
    }

    /**
     * The same reflective read as queryMobileData, used by updateMobileDataState; any failure
     * yields false, so the button then shows off.
     */
    private boolean isMobileDataEnabled()
    {
        ConnectivityManager conManager = (ConnectivityManager) getSystemService("connectivity");
        boolean enabled = false;
        Method methodGetter;

        try
        {
            methodGetter = conManager.getClass().getDeclaredMethod("getMobileDataEnabled");
            enabled = (Boolean) methodGetter.invoke(conManager);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return enabled;
    }

    /**
     * Re-fetches the system managers first, because the update calls below read wifiManager,
     * audioManager or locationManager and those fields are assigned only in initSystemServices.
     * The vibrate button has no separate call here because updateRingerState repaints it as well.
     */
    final void refreshAllStates()
    {
        this.initSystemServices();
        this.updateWifiState();
        this.updateMobileDataState();
        this.updateRingerState();
        this.updateRotationState();
        this.updateGpsState();
        this.updateAirplaneState();
        this.updateBluetoothState();
        this.updateServiceButton();
    }

    private void updateServiceButton()
    {
        boolean isRunning = ServiceUtils.isServiceRunning(this, Ledser.class.getName());

        if (isRunning)
        {
            this.serviceButton.setBackgroundResource(R.drawable.base_list_selector2);
        }
        else
        {
            this.serviceButton.setBackgroundResource(R.drawable.base_list_selector);
        }
    }

    /**
     * Does nothing when there is no Bluetooth adapter. Off and on enable the button and pick the
     * matching drawable and colour; turning on only disables the button and keeps the old look,
     * and turning off matches no case, so the button keeps whatever state it had.
     */
    final void updateBluetoothState()
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null)
        {
            switch (bluetoothAdapter.getState())
            {
            case BluetoothAdapter.STATE_OFF:
                this.bluetoothButton.setEnabled(true);
                this.bluetoothButton.setBackgroundResource(R.drawable.air_scanoff);
                this.bluetoothLabel.setTextColor(this.inactiveColor);
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                this.bluetoothButton.setEnabled(false);
                break;
            case BluetoothAdapter.STATE_ON:
                this.bluetoothButton.setEnabled(true);
                this.bluetoothButton.setBackgroundResource(R.drawable.air_scanon);
                this.bluetoothLabel.setTextColor(this.activeColor);
            }
        }
    }

    /**
     * A missing airplane_mode_on reads as 0 here, so the button shows off; the mobile-data click
     * reads the same setting with a default of 1 instead.
     */
    final void updateAirplaneState()
    {
        int airplaneEnabled = Settings.System.getInt(this.getContentResolver(), "airplane_mode_on", 0);

        if (airplaneEnabled == 0)
        {
            this.airplaneButton.setBackgroundResource(R.drawable.air_planeoff);
            this.airplaneLabel.setTextColor(this.inactiveColor);
        }
        else
        {
            this.airplaneButton.setBackgroundResource(R.drawable.air_planeon);
            this.airplaneLabel.setTextColor(this.activeColor);
        }
    }

    private void updateMobileDataState()
    {
        boolean isEnabled = this.isMobileDataEnabled();

        if (isEnabled)
        {
            this.mobileDataButton.setBackgroundResource(R.drawable.facebook_icon);
            this.mobileDataLabel.setTextColor(this.activeColor);
        }
        else
        {
            this.mobileDataButton.setBackgroundResource(R.drawable.error_logo);
            this.mobileDataLabel.setTextColor(this.inactiveColor);
        }
    }

    /**
     * Active when the gps location provider is enabled. The GPS button itself only opens the
     * location settings screen.
     */
    private void updateGpsState()
    {
        boolean isEnabled = this.isGpsEnabled();

        if (isEnabled)
        {
            this.gpsButton.setBackgroundResource(R.drawable.fast_clean_fresh_white);
            this.gpsLabel.setTextColor(this.activeColor);
        }
        else
        {
            this.gpsButton.setBackgroundResource(R.drawable.fan);
            this.gpsLabel.setTextColor(this.inactiveColor);
        }
    }

    /**
     * Needs locationManager, which initSystemServices assigns.
     */
    private boolean isGpsEnabled()
    {
        return this.locationManager.isProviderEnabled("gps");
    }

    /**
     * From API 16 a vibrate_when_ringing of 1, or a missing setting, shows the button active.
     * Below 16 any setting other than off (0) shows it active.
     */
    private void updateVibrateState()
    {
        if (Build.VERSION.SDK_INT > 15)
        {
            if (Settings.System.getInt(this.getContentResolver(), "vibrate_when_ringing", 1) != 1)
            {
                this.vibrateButton.setBackgroundResource(R.drawable.file_icon_rar);
                this.vibrateLabel.setTextColor(this.inactiveColor);
            }
            else
            {
                this.vibrateButton.setBackgroundResource(R.drawable.file_icon_theme);
                this.vibrateLabel.setTextColor(this.activeColor);
            }
        }
        else
        {
            switch (this.audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER))
            {
            case AudioManager.VIBRATE_SETTING_OFF:
                this.vibrateButton.setBackgroundResource(R.drawable.file_icon_rar);
                this.vibrateLabel.setTextColor(this.inactiveColor);
                break;
            case AudioManager.VIBRATE_SETTING_ON:
                this.vibrateButton.setBackgroundResource(R.drawable.file_icon_theme);
                this.vibrateLabel.setTextColor(this.activeColor);
                break;
            case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
                this.vibrateButton.setBackgroundResource(R.drawable.file_icon_theme);
                this.vibrateLabel.setTextColor(this.activeColor);
            }
        }
    }

    /**
     * Repaints the ringer button and also the vibrate button, because the two depend on each
     * other. Silent and vibrate both show the ringer as off. In vibrate mode the vibrate button is
     * forced active whatever the stored preference, while silent and normal modes defer to
     * updateVibrateState.
     */
    final void updateRingerState()
    {
        switch (this.audioManager.getRingerMode())
        {
        case AudioManager.RINGER_MODE_SILENT:
            this.ringerButton.setBackgroundResource(R.drawable.feedback);
            this.ringerLabel.setTextColor(this.inactiveColor);
            this.updateVibrateState();
            break;
        case AudioManager.RINGER_MODE_VIBRATE:
            this.ringerButton.setBackgroundResource(R.drawable.feedback);
            this.ringerLabel.setTextColor(this.inactiveColor);
            this.vibrateButton.setBackgroundResource(R.drawable.file_icon_theme);
            this.vibrateLabel.setTextColor(this.activeColor);
            break;
        case AudioManager.RINGER_MODE_NORMAL:
            this.ringerButton.setBackgroundResource(R.drawable.feedback_corner_bg);
            this.ringerLabel.setTextColor(this.activeColor);
            this.updateVibrateState();
        }
    }

    /**
     * Shows auto-rotate as off for 0 and on for 1; a missing setting reads as 0, and any other
     * value leaves the button unchanged.
     */
    void updateRotationState()
    {

        switch (Settings.System.getInt(this.getContentResolver(), "accelerometer_rotation", 0))
        {
        case 0:
            this.rotationButton.setBackgroundResource(R.drawable.file_icon_default);
            this.rotationLabel.setTextColor(this.inactiveColor);
            break;
        case 1:
            this.rotationButton.setBackgroundResource(R.drawable.file_icon_mid);
            this.rotationLabel.setTextColor(this.activeColor);
        }
    }

    /**
     * Fetches the Wi-Fi, audio and location managers by their service name strings. Toggles such
     * as toggleWifi and cycleRingerMode, and isGpsEnabled, use these fields and throw until this
     * has run; onClick catches and prints such failures.
     */
    private void initSystemServices()
    {
        this.wifiManager = (WifiManager) getSystemService("wifi");
        this.audioManager = (AudioManager) getSystemService("audio");
        this.locationManager = (LocationManager) getSystemService("location");
        this.locationManager.isProviderEnabled("gps");
    }

    /**
     * Transitional states are drawn as the state being reached: disabling looks off and enabling
     * looks on. Unknown looks off and also disables the button, so it cannot be clicked until a
     * known state is drawn.
     */
    final void updateWifiState()
    {
        switch (this.wifiManager.getWifiState())
        {
        case WifiManager.WIFI_STATE_DISABLING:
        case WifiManager.WIFI_STATE_DISABLED:
            this.wifiButton.setBackgroundResource(R.drawable.file_icon_txt);
            this.wifiLabel.setTextColor(this.inactiveColor);
            this.wifiButton.setEnabled(true);
            break;
        case WifiManager.WIFI_STATE_ENABLING:
        case WifiManager.WIFI_STATE_ENABLED:
            this.wifiButton.setBackgroundResource(R.drawable.file_icon_video);
            this.wifiLabel.setTextColor(this.activeColor);
            this.wifiButton.setEnabled(true);
            break;
        case WifiManager.WIFI_STATE_UNKNOWN:
            this.wifiButton.setBackgroundResource(R.drawable.file_icon_txt);
            this.wifiLabel.setTextColor(this.inactiveColor);
            this.wifiButton.setEnabled(false);
        }
    }

    /**
     * Registers a content observer on the auto-rotate setting, including descendant URIs, and
     * stateReceiver for Wi-Fi, ringer, vibrate, GPS, airplane and Bluetooth changes. Any earlier
     * rotation observer is unregistered first, so a repeated call replaces it rather than adding a
     * second one. receiverRegistered becomes true only if every step before it succeeds; any
     * exception is printed.
     */
    final void registerReceivers()
    {
        try
        {
            if (this.rotationObserver != null)
            {
                this.getContentResolver().unregisterContentObserver(this.rotationObserver);
            }

            this.rotationObserver = new RotationObserver(this, this, new Handler());
            this.getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"),
                    true, this.rotationObserver);
            IntentFilter stateFilter = new IntentFilter();
            // The highest filter priority. It only affects ordered broadcasts.
            stateFilter.setPriority(Integer.MAX_VALUE);
            stateFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            stateFilter.addAction("android.media.RINGER_MODE_CHANGED");
            stateFilter.addAction("android.media.VIBRATE_SETTING_CHANGED");
            stateFilter.addAction("android.location.GPS_ENABLED_CHANGE");
            stateFilter.addAction("android.intent.action.AIRPLANE_MODE");
            stateFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            this.registerReceiver(this.stateReceiver, stateFilter);
            this.receiverRegistered = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Off or turning on calls enable, on calls disable, and turning off is ignored. A device
     * without an adapter makes this a no-op.
     */
    private void toggleBluetooth()
    {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter != null)
        {
            switch (bluetoothAdapter.getState())
            {
            case BluetoothAdapter.STATE_OFF:
                bluetoothAdapter.enable();
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                bluetoothAdapter.enable();
                break;
            case BluetoothAdapter.STATE_ON:
                bluetoothAdapter.disable();
            }
        }
    }

    /**
     * Only the branch for API 18 and above finishes this screen; the older branch writes the
     * setting, broadcasts and keeps the screen open.
     */
    @SuppressLint("InlinedApi")
    private void toggleAirplaneMode()
    {
        // Newer systems no longer let apps write the airplane setting, so open the settings screen instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            Intent airplaneIntent = new Intent("android.settings.WIRELESS_SETTINGS");
            this.startActivity(airplaneIntent);
            finish();
        }
        else
        {
            // The opposite of the current value is written.
            int currentValue = Settings.System.getInt(this.getContentResolver(), "airplane_mode_on", 1);
            Settings.System.putInt(this.getContentResolver(), "airplane_mode_on", currentValue == 0 ? 1 : 0);
            Intent airplaneIntent = new Intent("android.intent.action.AIRPLANE_MODE");
            // state matches the value just written: a stored 0 becomes 1 with state true, while a
            // stored 1, or a missing setting read as 1, becomes 0 with state false.
            airplaneIntent.putExtra("state", currentValue == 0);
            this.sendBroadcast(airplaneIntent);
        }
    }

    /**
     * Opens the location source settings screen and finishes; the GPS button uses this rather than
     * writing any setting.
     */
    private void openLocationSettings()
    {
        Intent locationIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        this.startActivity(locationIntent);
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // Any runtime failure in a branch, such as a manager field still null or a reflective call
        // failing, is printed by the catch below instead of ending the activity.
        try
        {
            long freed;
            int cleared;

            if (v.getId() == R.id.shakeIcon)
            {
                this.openShake();
            }

            else if (v.getId() == R.id.processCountLabel)
            {
                this.togglePanel();
            }

            else if (v.getId() == R.id.cleanLabel)
            {
                // Cleaning needs a CleanManager and at least one listed process; otherwise the
                // click only collapses back to the summary view.
                if (this.cleanManager != null && this.processList.size() > 0)
                {
                    MobclickAgent.onEvent(this, "oneclick");
                    // Count and size are read before cleanAll, so the toast reports the figures
                    // from before the clean.
                    cleared = this.cleanManager.getCleanableCount();
                    freed = this.cleanManager.getCleanableSize();
                    this.cleanManager.cleanAll();
                    this.processAdapter.notifyDataSetChanged();
                    this.refreshSummary();
                    Toast.makeText(this,
                            String.format(this.getString(R.string.desk_clean_result), cleared, Formatter.formatFileSize(this, freed)),
                            Toast.LENGTH_SHORT).show();
                }
                else
                {
                    this.toggleIcon.setImageResource(R.drawable.header_arrow_down);
                    this.detailPanel.setVisibility(View.GONE);
                    this.summaryPanel.setVisibility(View.VISIBLE);
                }
            }
            else if (v.getId() == R.id.closeView)
            {
                this.finish();
            }

            else if (v.getId() == R.id.optionsPanel)
            {
                // Clicks on the panel itself are consumed so they do not close the window
            }
            else if (v.getId() == R.id.wifiButton)
            {
                this.toggleWifi();
            }
            else if (v.getId() == R.id.mobileDataButton)
            {
                // A missing airplane setting reads as 1 here, so the toggle is refused as if
                // airplane mode were on.
                if (Settings.System.getInt(this.getContentResolver(), "airplane_mode_on", 1) == 1)
                {
                    Toast.makeText(this, this.getString(R.string.desk_airplane_on), Toast.LENGTH_SHORT).show();
                    return;
                }

                TelephonyManager telManager = (TelephonyManager) this.getSystemService("phone");

                // Only an absent SIM is refused; every other SIM state goes on to the toggle.
                if (telManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT)
                {
                    Toast.makeText(this, this.getString(R.string.desk_no_sim), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The new value is the inverse of the current reflective read; since a failed read
                // returns false, a failure leads to a request to switch data on.
                boolean mobileDataEnabled = this.queryMobileData();
                this.setMobileData(!mobileDataEnabled);
            }
            else if (v.getId() == R.id.gpsButton)
            {
                this.openLocationSettings();
            }
            else if (v.getId() == R.id.bluetoothButton)
            {
                this.toggleBluetooth();
            }
            else if (v.getId() == R.id.airplaneButton)
            {
                this.toggleAirplaneMode();
            }
            else if (v.getId() == R.id.vibrateButton)
            {
                this.toggleVibrate();
            }
            else if (v.getId() == R.id.ringerButton)
            {
                this.cycleRingerMode();
            }
            else if (v.getId() == R.id.rotationButton)
            {
                this.toggleAutoRotate();
            }
            else if (v.getId() == R.id.mainLabel)
            {
                this.openMain();
            }
            else if (v.getId() == R.id.toggleIcon)
            {
                this.togglePanel();
            }
            else if (v.getId() == R.id.toggleBar)
            {
                this.togglePanel();
            }
            else if (v.getId() == R.id.serviceButton)
            {
                this.toggleService();
            }
            else if (v.getId() == R.id.heartButton)
            {
                this.openHeartRate();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds views, reads the two label colours and creates the float window with its listener. On
     * the process's first run the float container is hidden, since onStart finishes that instance.
     * The ACTION_SPIN_RUNNING broadcast is sent on every create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_desk);
        floatContainer = (FrameLayout) findViewById(R.id.float_window_container);
        updateHandler = new UpdateHandler(this);
        // Both colours are read before bindViews, so they are set before StateRefreshThread
        // starts.
        this.activeColor = this.getResources().getColor(R.color.white);
        this.inactiveColor = this.getResources().getColor(R.color.usage_color);
        this.bindViews();

        if (firstRun)
        {
            this.floatContainer.setVisibility(View.GONE);
        }
        else
        {
            this.floatContainer.setVisibility(View.VISIBLE);
        }

        MobclickAgent.onEvent(this, "deskfloat");
        this.floatWindow = new FloatWindow(this);
        this.floatWindow.setListener(new FloatListener(this));

        try
        {
            // A failure here is printed and vibrator stays null.
            this.vibrator = (Vibrator) this.getSystemService("vibrator");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        Intent spinIntent = new Intent();
        spinIntent.setAction("ACTION_SPIN_RUNNING");
        this.sendBroadcast(spinIntent);

    }

    /**
     * Releases the rotation observer, float window and state receiver, each behind a null check
     * and cleared afterwards. onStop already unregisters and nulls stateReceiver, so that step
     * normally finds null here. Errors, such as unregistering a receiver that was never
     * registered, are printed and ignored.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        try
        {
            if (this.rotationObserver != null)
            {
                this.getContentResolver().unregisterContentObserver(this.rotationObserver);
                this.rotationObserver = null;
            }

            if (this.floatWindow != null)
            {
                this.floatWindow.dismiss();
                this.floatWindow = null;
            }

            if (this.stateReceiver != null)
            {
                this.unregisterReceiver(this.stateReceiver);
                this.stateReceiver = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Kills the single process at the clicked grid position by passing a one-element list to
     * killProcesses, then refreshes the grid and the summary. cleanManager is used directly, so
     * this relies on initCleaner having run before processList is filled.
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id)
    {
        if (this.processList != null)
        {
            ProcessInformation taskToClose = (ProcessInformation) this.processList.get(position);
            ArrayList list = new ArrayList();
            list.add(taskToClose);
            this.cleanManager.killProcesses(list);
            this.processAdapter.notifyDataSetChanged();
            this.refreshSummary();
        }

    }

    /**
     * Dismisses the float window whenever the activity leaves the foreground; onResume builds a
     * new one, so each resumed period gets a fresh window.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        if (this.floatWindow != null)
        {
            this.floatWindow.dismiss();
            this.floatWindow = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // After onCreate a window already exists, so a new one is built only after a pause, stop
        // or navigation has cleared it.
        if (this.floatWindow == null)
        {
            this.floatWindow = new FloatWindow(this);
            this.floatWindow.setListener(new FloatListener(this));
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The very first start only initialises the process and closes right away
        if (firstRun)
        {
            // Cleared before finishing so every later instance in the same process skips this
            // branch and shows its float container.
            firstRun = false;
            finish();
        }

    }

    /**
     * Stopping tears down the float window and the state receiver, while the rotation observer is
     * kept until onDestroy. An unregister error is printed and ignored.
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        try
        {
            if (this.floatWindow != null)
            {
                this.floatWindow.dismiss();
                this.floatWindow = null;
            }

            if (this.stateReceiver != null)
            {
                this.unregisterReceiver(this.stateReceiver);
                this.stateReceiver = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
