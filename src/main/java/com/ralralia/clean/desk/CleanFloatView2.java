/*
 * Shows a full-screen floating panel with a free-memory readout, quick toggles for Wi-Fi, mobile
 * data, ringer mode and brightness, shortcuts to camera, clock, calculator, recorder and this
 * app's screens, and a one-tap memory clean. initViews binds the layout, reads current system
 * states and applies the theme colour; a receiver registered while attached keeps the toggle rows
 * in step with system changes. Adding the panel starts a presenter scan whose results reach
 * onScanResult. Tapping the circle button has tickHandler stop the scan, and a "killed" result
 * with a nonzero count starts the shrink animation and a delayed hide.
 */
package com.ralralia.clean.desk;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.dragexlist.animation.PowerInterpolator;
import com.torrorex.dragexlist.animation.ShrinkAnimation;
import com.ralralia.clean.desk.base.BaseFloatView;
import com.ralralia.clean.desk.base.FloatAction;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.scan.FloatPresenter;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.ui.widget.CircleButton;
import com.ralralia.clean.lite.ui.widget.CircleView;
import com.ralralia.clean.lite.util.AppLauncher;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageMeter;
import com.ralralia.clean.lite.util.SystemStatusUtils;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.statistics.ToolApp;

import java.lang.reflect.Method;

/**
 * Acts as the click listener for every bound button and row and as the presenter's scan listener;
 * the package-private fields below are read and written by FloatHandler, CircleAnimationCallback
 * and DelayedCleanThread.
 */
public class CleanFloatView2 extends BaseFloatView implements View.OnClickListener, ScanResultListener {
    private RelativeLayout panelBg;
    private RelativeLayout iconBg;
    private View settingsView;
    private View closeView;
    private View pkgView;
    private View resView;
    private TextView memText;
    private Button gprsButton;
    private TextView gprsText;
    private Button brightnessButton;
    private TextView brightnessText;
    private Button wifiButton;
    private TextView wifiText;
    private Button ringButton;
    private TextView ringText;
    private Button recorderButton;
    private TextView recorderText;
    private Button calcButton;
    private TextView calcText;
    private Button clockButton;
    private TextView clockText;
    private Button cameraButton;
    private TextView cameraText;
    private int bodyHeight;
    private ImageView guideIcon;
    private WifiManager wifiManager;
    private AudioManager audioManager;
    private View rootView;
    private View fadeView;
    /**
     * Text colours for rows shown as on or off, loaded from resources in initViews before
     * initStatus first uses them.
     */
    private int colorOn;
    private int colorOff;
    private View gprsRow;
    private View wifiRow;
    private View ringRow;
    private View recorderRow;
    private View cameraRow;
    private View calcRow;
    private View clockRow;
    private View brightnessRow;
    private Context hostContext;
    /**
     * Non-null only while registered; both register and unregister check it, so neither runs twice
     * in a row.
     */
    private BroadcastReceiver networkReceiver;
    /**
     * Scan engine, package-private because DelayedCleanThread and FloatHandler reach it through
     * this view.
     */
    FloatPresenter presenter;
    private View gprsRowBg;
    private View wifiRowBg;
    private View ringRowBg;
    private View recorderRowBg;
    private View cameraRowBg;
    private View calcRowBg;
    private View clockRowBg;
    private View brightnessRowBg;
    CircleView circleView;
    CircleButton circleButton;
    /**
     * A tap on the circle button starts the clean only while both flags are false; FloatHandler
     * resets scanDone with message 1 and reads scanning for message 5.
     */
    boolean scanning = false;
    boolean scanDone = false;
    /**
     * Free memory as degrees of a full circle, set by FloatHandler when the clean result arrives;
     * 40% free gives 360 × 40 / 100 = 144.
     */
    int sweepAngle;
    /**
     * Created with no looper argument, so it runs messages on the thread that constructs this
     * view; message codes are handled in FloatHandler.
     */
    Handler tickHandler = new FloatHandler(this);
    int tickCount;
    /**
     * Kill count and freed bytes copied from the presenter on a "killed" result and read by
     * getCleanInfo.
     */
    int junkCount = 0;
    long junkSize = 0;
    private Animation rotateInAnim;
    private Animation rotateOutAnim;
    /**
     * Plays on circleContainer; its callback swaps the idle circle for the done circle partway
     * through.
     */
    ShrinkAnimation shrinkAnimation;
    /**
     * The container and its two state views are reached by CircleAnimationCallback for the pivot
     * and the visibility swap.
     */
    View circleContainer;
    View circleIdle;
    View circleDone;

    /**
     * Registers this view as the presenter's listener so scan results arrive in onScanResult.
     */
    public CleanFloatView2(Context context) {
        super(context);
        hostContext = context;
        presenter = new FloatPresenter(context);
        presenter.setListener(this);
        ToolApp.startup(3);
    }

    /**
     * These three helpers open activities of this app by full class name through openInternal,
     * which calls hide() before launching.
     */
    private void openSettings() {
        openInternal("com.ralralia.clean.lite.func.SettingActivity");
    }

    private void openResActivity() {
        openInternal("com.ralralia.clean.lite.func.ResActivity");
    }

    private void openGuide() {
        openInternal("com.ralralia.clean.lite.ui.activity.GuideActivity");
    }

    /**
     * On uses the current theme colour, but only when a stored theme index other than -1 exists;
     * otherwise the row background is left as it was. Off sets the off colour resource in every
     * case.
     */
    private void setRowColor(View row, boolean on) {
        if (on) {
            if (Prefs.getThemeIndex() != -1) {
                row.setBackgroundColor(UiHelper.getCurrentThemeColor());
            }
        } else {
            row.setBackgroundColor(getResources().getColor(R.color.bg_func_row_off));
        }
    }

    /**
     * Calls hide() first, then starts the explicit component. FLAG_ACTIVITY_NEW_TASK is required
     * when the starting context is not an Activity. Any launch exception, such as a missing class,
     * is swallowed, so the panel ends hidden with nothing opened.
     */
    private void startComponent(String packageName, String className) {
        hide();
        try {
            ComponentName cn = new ComponentName(packageName, className);
            Intent intent = new Intent();
            intent.setComponent(cn);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Pairs this app's own package name with the given class; ComponentName needs the fully
     * qualified class name, not a short one.
     */
    private void openInternal(String className) {
        String packageName = context.getPackageName();
        startComponent(packageName, className);
    }

    /**
     * Clearing the field lets registerNetworkReceiver create a fresh receiver on the next attach.
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Only acts when a stored theme index other than -1 exists: the panel gets a rounded
     * background with 10-pixel corner radii, the icon gets a filled circle in the theme colour,
     * and all eight row backgrounds are tinted.
     */
    private void applyTheme() {
        if (Prefs.getThemeIndex() != -1) {
            int color = UiHelper.getCurrentThemeColor();
            Drawable panelBackground = new ShapeDrawable(new RoundRectShape(new float[] { 10, 10, 10, 10, 10, 10, 10, 10 }, null, null));
            ((ShapeDrawable)panelBackground).getPaint().setColor(color);
            panelBg.setBackground(panelBackground);

            // The decoded resource only supplies the size; a blank ARGB_8888 bitmap of the same
            // size is painted instead.
            Bitmap colorBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.log_rb);
            Bitmap colorBitmap2 = Bitmap.createBitmap(colorBitmap.getWidth(), colorBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(colorBitmap2);
            Paint paint = new Paint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            // Centred circle with radius half the height; for a 100 × 80 bitmap that is centre
            // (50, 40) and radius 40.
            canvas.drawCircle(colorBitmap2.getWidth() / 2, colorBitmap2.getHeight() / 2, colorBitmap2.getHeight() / 2, paint);
            Drawable iconBackground = new BitmapDrawable(colorBitmap2);
            iconBg.setBackground(iconBackground);

            brightnessRowBg.setBackgroundColor(color);
            wifiRowBg.setBackgroundColor(color);
            ringRowBg.setBackgroundColor(color);
            gprsRowBg.setBackgroundColor(color);
            recorderRowBg.setBackgroundColor(color);
            cameraRowBg.setBackgroundColor(color);
            calcRowBg.setBackgroundColor(color);
            clockRowBg.setBackgroundColor(color);
        }
    }

    /**
     * Services must be fetched before the Wi-Fi and ringer updates, which read wifiManager and
     * audioManager.
     */
    private void initStatus() {
        initSystemServices();
        updateWifiState();
        updateGprsState();
        updateRingerState();
        updateBrightnessIcon();
    }

    /**
     * Fills the readyToClean format with the kill count and a readable size from
     * Formatter.formatFileSize, so that string needs an integer argument followed by a string
     * argument.
     */
    private String getCleanInfo() {
        int killed = junkCount;
        long freed = junkSize;
        String fmtStr = context.getString(R.string.readyToClean);
        String memSize = Formatter.formatFileSize(context, freed);
        String info = String.format(fmtStr, killed, memSize);
        return info;
    }

    /**
     * Manual mode maps to three bands: above 200 is high, 121 to 200 is mid, and 120 or below is
     * low; any other mode shows the auto icon. A level of 130 shows the mid icon.
     */
    private void updateBrightnessIcon() {
        int brightnessDrawable = R.drawable.icon_fb_bright_auto;
        int brightnessMode = SystemStatusUtils.getScreenBrightnessMode(context);
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            int val = SystemStatusUtils.getScreenBrightness(context);
            if (val > 200) {
                brightnessDrawable = R.drawable.icon_fb_bright_hi;
            } else if (val > 120) {
                brightnessDrawable = R.drawable.icon_fb_bright_mid;
            } else {
                brightnessDrawable = R.drawable.icon_fb_bright_low;
            }
        } else {
            brightnessDrawable = R.drawable.icon_fb_bright_auto;
        }
        brightnessButton.setBackgroundResource(brightnessDrawable);
    }

    /**
     * Reflects the flag read by reflection; when that lookup throws, the row shows as off.
     */
    final void updateGprsState() {
        if (isMobileDataEnabled()) {
            setRowColor(gprsRowBg, true);
            gprsButton.setBackgroundResource(R.drawable.icon_fb_2g_hi);
            gprsText.setTextColor(colorOn);
        } else {
            setRowColor(gprsRowBg, false);
            gprsButton.setBackgroundResource(R.drawable.icon_fb_2g_off);
            gprsText.setTextColor(colorOff);
        }
    }

    /**
     * Listens for Wi-Fi state, ringer mode and connectivity broadcasts. The null check stops a
     * second attach from registering a second receiver. The receiver holds this view, so it is
     * unregistered on detach.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateReceiver(this, context);
            IntentFilter filter = new IntentFilter();
            filter.setPriority(Integer.MAX_VALUE);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Only normal mode counts as on; vibrate and silent both show the off icon and colour.
     */
    final void updateRingerState() {
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                setRowColor(ringRowBg, true);
                ringButton.setBackgroundResource(R.drawable.icon_fb_ring_hi);
                ringText.setTextColor(colorOn);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                setRowColor(ringRowBg, false);
                ringButton.setBackgroundResource(R.drawable.icon_fb_ring_off);
                ringText.setTextColor(colorOff);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                setRowColor(ringRowBg, false);
                ringButton.setBackgroundResource(R.drawable.icon_fb_ring_off);
                ringText.setTextColor(colorOff);
                break;
        }
    }

    /**
     * Enabling counts as on and disabling as off, so the row flips as soon as a change starts. The
     * unknown state also disables the button, though the row keeps its click listener.
     */
    final void updateWifiState() {
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLED:
            case WifiManager.WIFI_STATE_ENABLING:
                setRowColor(wifiRowBg, true);
                wifiButton.setBackgroundResource(R.drawable.icon_fb_wifi_hi);
                wifiText.setTextColor(colorOn);
                wifiButton.setEnabled(true);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_DISABLING:
                setRowColor(wifiRowBg, false);
                wifiButton.setBackgroundResource(R.drawable.icon_fb_wifi_off);
                wifiText.setTextColor(colorOff);
                wifiButton.setEnabled(true);
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                setRowColor(wifiRowBg, false);
                wifiButton.setBackgroundResource(R.drawable.icon_fb_wifi_off);
                wifiText.setTextColor(colorOff);
                wifiButton.setEnabled(false);
                break;
        }
    }

    /**
     * Calls ConnectivityManager's getMobileDataEnabled by reflection. getDeclaredMethod searches
     * only the runtime class itself, not its superclasses, and any exception leaves the result
     * false.
     */
    private boolean isMobileDataEnabled() {
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class<?> cmClass = cm.getClass();
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            mobileDataEnabled = (Boolean)method.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }

    private void initSystemServices() {
        wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Also reached through message 3 in FloatHandler.
     */
    final void beginScan() {
        presenter.startScan();
    }

    /**
     * Each app shortcut calls hide() before handing the launch to AppLauncher.
     */
    private void openClock() {
        hide();
        AppLauncher.openClock(context, true);
    }

    private void openCalculator() {
        hide();
        AppLauncher.openCalculator(context, true);
    }

    private void openCamera() {
        hide();
        AppLauncher.openCamera(context, true);
    }

    private void openSoundRecorder() {
        hide();
        AppLauncher.openSoundRecorder(context, true);
    }

    /**
     * Cycles auto -> 25 (low) -> 125 (mid) -> 250 (high) -> auto. Each value written falls in the
     * next band: 25 <= 120, 125 is in 121..200, and 250 > 200.
     */
    private void toggleBrightness() {
        int brightnessButtonDrawable;
        int brightnessMode = SystemStatusUtils.getScreenBrightnessMode(context);
        // From automatic mode the mode is switched to manual before the low level is written, so
        // the next tap reads a manual level and moves on to mid.
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            SystemStatusUtils.setScreenBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            SystemStatusUtils.setScreenBrightness(context, 10 + 15);
            brightnessButtonDrawable = R.drawable.icon_fb_bright_low;
        } else {
            int val = SystemStatusUtils.getScreenBrightness(context);
            if (val > 200) {
                // From the high band the level is left as it is; only the mode returns to
                // automatic.
                SystemStatusUtils.setScreenBrightnessMode(context, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                brightnessButtonDrawable = R.drawable.icon_fb_bright_auto;
            } else if (val > 120) {
                SystemStatusUtils.setScreenBrightness(context, 250);
                brightnessButtonDrawable = R.drawable.icon_fb_bright_hi;
            } else {
                SystemStatusUtils.setScreenBrightness(context, 125);
                brightnessButtonDrawable = R.drawable.icon_fb_bright_mid;
            }
        }
        brightnessButton.setBackgroundResource(brightnessButtonDrawable);
    }

    /**
     * Silent and vibrate both return to normal. From normal, the target depends on whether the
     * phone vibrates when ringing.
     */
    private void toggleRinger() {
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Above API 15 the VIBRATE_WHEN_RINGING system setting chooses the mode: 1, which
                // is also the default when the setting is missing, gives vibrate, and any other
                // value gives silent. Older levels use the ringer vibrate setting.
                if (Build.VERSION.SDK_INT > 15) {
                    if (Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1) == 1) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    } else {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    }
                } else {
                    // turning between silent and vibrate
                    switch (audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER)) {
                        case AudioManager.VIBRATE_SETTING_OFF:
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                            break;
                        case AudioManager.VIBRATE_SETTING_ON:
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                            break;
                        // Only-when-silent vibration also leads to vibrate mode.
                        case AudioManager.VIBRATE_SETTING_ONLY_SILENT:
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Performs the same reflective lookup as isMobileDataEnabled; the mobile-data click uses it to
     * pick the opposite state.
     */
    private boolean isGprsEnabled() {
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class<?> cmClass = cm.getClass();
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            mobileDataEnabled = (Boolean)method.invoke(cm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mobileDataEnabled;
    }

    /**
     * Only the settled enabled and disabled states are toggled. Taps while enabling, disabling or
     * unknown do nothing, and the row is repainted by the Wi-Fi broadcast, not here.
     */
    private void toggleWifi() {
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLED:
                wifiManager.setWifiEnabled(false);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                wifiManager.setWifiEnabled(true);
                break;
        }
    }

    private void openPkgActivity() {
        openInternal("com.ralralia.clean.lite.func.PkgActivity");
    }

    @Override
    protected void initLayoutParams() {
        // TYPE_PHONE places the panel above apps. FLAG_ALT_FOCUSABLE_IM is the only flag, so the
        // window stays focusable and gets key events such as Back in dispatchKeyEvent.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.x = 0;
        layoutParams.y = 300;
    }

    @Override
    protected void notifyFloatAction(FloatAction act) {
        if (act == FloatAction.FLOAT_ADD) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.4f, 1f);
            fadeIn.setDuration(1000);
            fadeView.startAnimation(fadeIn);
            beginScan();
            presenter.register();
            presenter.startScan();
        } else if (act == FloatAction.FLOAT_HIDE) {
            presenter.release();
        }
        super.notifyFloatAction(act);
    }

    /**
     * Status and progress updates are ignored; only results change the panel.
     */
    @Override
    public void onStatus(String status) {
    }

    @Override
    public void onProgress(int progress) {
    }

    /**
     * Results are told apart by label, ignoring case: "mem" refreshes the free-memory text, for
     * example " 37%", and "killed" stores the clean totals.
     */
    @Override
    public void onScanResult(LabeledPath result) {
        if (result.getLabel().equalsIgnoreCase("mem")) {
            StorageMeter meter = presenter.getMemoryInfo();
            memText.setText(" " + meter.getFreePercent() + "%");
        } else if (result.getLabel().equalsIgnoreCase("killed")) {
            junkSize = presenter.getFreedMemory();
            junkCount = presenter.getKilledCount();
            // With nothing killed no message is sent, so the shrink animation and auto-hide do not
            // start; otherwise message 1 starts them.
            if (junkCount == 0) {
                if (presenter.getProcessCount() == 0) {
                }
            } else {
                tickHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Inflates the layout into this view, then gives each button and its row the same listener so
     * that either one triggers the same action in onClick.
     */
    @Override
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.float_clean_container, this);
        rootView = findViewById(R.id.panel_body);
        fadeView = findViewById(R.id.panel_frame);
        bodyHeight = rootView.getLayoutParams().height;

        guideIcon = (ImageView)v.findViewById(R.id.guide_btn);
        closeView = v.findViewById(R.id.pkg_close_btn);
        pkgView = v.findViewById(R.id.pkg_btn);
        settingsView = v.findViewById(R.id.set_btn);

        guideIcon.setOnClickListener(this);
        pkgView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        settingsView.setOnClickListener(this);

        resView = v.findViewById(R.id.res_btn);
        resView.setOnClickListener(this);

        panelBg = (RelativeLayout)findViewById(R.id.panel_bg);
        panelBg.setOnClickListener(this);
        iconBg = (RelativeLayout)findViewById(R.id.log_bg);
        iconBg.setOnClickListener(this);
        memText = (TextView)v.findViewById(R.id.mem_textview);

        wifiButton = (Button)findViewById(R.id.wifi_button);
        wifiText = (TextView)findViewById(R.id.wifi_text);
        wifiRow = findViewById(R.id.wifi_row);
        wifiButton.setOnClickListener(this);
        wifiRow.setOnClickListener(this);

        gprsButton = (Button)findViewById(R.id.gprs_btn);
        gprsText = (TextView)findViewById(R.id.gprs_text);
        gprsRow = findViewById(R.id.gprs_row);
        gprsButton.setOnClickListener(this);
        gprsRow.setOnClickListener(this);

        brightnessButton = (Button)findViewById(R.id.bright_btn);
        brightnessText = (TextView)findViewById(R.id.bright_text);
        brightnessRow = findViewById(R.id.bright_row);
        brightnessButton.setOnClickListener(this);
        brightnessRow.setOnClickListener(this);

        ringButton = (Button)findViewById(R.id.ring_btn);
        ringText = (TextView)findViewById(R.id.ring_text);
        ringRow = findViewById(R.id.ring_row);
        ringButton.setOnClickListener(this);
        ringRow.setOnClickListener(this);

        recorderButton = (Button)findViewById(R.id.reco_btn);
        recorderText = (TextView)findViewById(R.id.reco_text);
        recorderRow = findViewById(R.id.reco_row);
        recorderButton.setOnClickListener(this);
        recorderRow.setOnClickListener(this);

        calcButton = (Button)findViewById(R.id.calc_btn);
        calcText = (TextView)findViewById(R.id.calc_text);
        calcRow = findViewById(R.id.calc_row);
        calcButton.setOnClickListener(this);
        calcRow.setOnClickListener(this);

        clockButton = (Button)findViewById(R.id.clock_btn);
        clockText = (TextView)findViewById(R.id.clock_text);
        clockRow = findViewById(R.id.clock_row);
        clockButton.setOnClickListener(this);
        clockRow.setOnClickListener(this);

        cameraButton = (Button)findViewById(R.id.cam_btn);
        cameraText = (TextView)findViewById(R.id.cam_text);
        cameraRow = findViewById(R.id.cam_row);
        cameraButton.setOnClickListener(this);
        cameraRow.setOnClickListener(this);

        // Loaded before initStatus at the end of this method paints the rows.
        colorOn = getResources().getColor(R.color.on_text_color);
        colorOff = getResources().getColor(R.color.off_text_color);

        // Create animations
        this.rotateInAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_in);
        this.rotateInAnim.setInterpolator(new PowerInterpolator(2));
        this.rotateOutAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_out);
        this.rotateOutAnim.setInterpolator(new PowerInterpolator(0.5));

        // Create circle
        this.circleView = (CircleView)findViewById(R.id.circle_rotate);
        // The circle starts its rotate-in as soon as the view is built.
        circleView.startAnimation(rotateInAnim);

        this.circleButton = (CircleButton)findViewById(R.id.circle_btn);
        circleButton.setOnClickListener(this);
        // The "acc" tag marks the button as ready to start a clean; onClick and FloatHandler
        // change it later.
        circleButton.setTag("acc");

        // Runs 500 ms linearly and keeps its end state because of fill-after; the callback
        // supplies the container centre as the pivot.
        this.shrinkAnimation = new ShrinkAnimation(new CircleAnimationCallback(this));
        this.shrinkAnimation.setDuration(500);
        this.shrinkAnimation.setFillAfter(true);
        this.shrinkAnimation.setInterpolator(new LinearInterpolator());

        this.circleContainer = findViewById(R.id.circle_group);
        this.circleIdle = findViewById(R.id.circle_idle);
        this.circleDone = findViewById(R.id.circle_done);

        brightnessRowBg = findViewById(R.id.bright_row_bg);
        wifiRowBg = findViewById(R.id.wifi_row_bg);
        ringRowBg = findViewById(R.id.ring_row_bg);
        gprsRowBg = findViewById(R.id.gprs_row_bg);
        recorderRowBg = findViewById(R.id.reco_row_bg);
        cameraRowBg = findViewById(R.id.cam_row_bg);
        calcRowBg = findViewById(R.id.calc_row_bg);
        clockRowBg = findViewById(R.id.clock_row_bg);

        // Status runs before the theme, so the theme tints override the row colours that
        // initStatus set until the next state update.
        this.initStatus();
        this.applyTheme();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key action is not checked, so Back is consumed and hide() runs for both the press
        // and the release; other keys use the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.hide();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration exceptions are swallowed so attaching still completes.
        try {
            registerNetworkReceiver();
        } catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View clickView) {
        // A button and its row share one case, so either starts the same action. The close button
        // opens the resource activity, and the guide and res buttons both open the guide.
        int clickViewId = clickView.getId();
        switch (clickViewId) {
            case R.id.pkg_close_btn:
                openResActivity();
                break;
            case R.id.guide_btn:
            case R.id.res_btn:
                openGuide();
                break;
            case R.id.set_btn:
                openSettings();
                break;
            case R.id.pkg_btn:
                openPkgActivity();
                break;
            case R.id.bright_btn:
            case R.id.bright_row:
                toggleBrightness();
                break;
            case R.id.ring_btn:
            case R.id.ring_row:
                toggleRinger();
                break;
            case R.id.wifi_button:
            case R.id.wifi_row:
                toggleWifi();
                break;
            case R.id.gprs_btn:
            case R.id.gprs_row:
                // The row is repainted at once from the requested state, before any connectivity
                // broadcast arrives.
                boolean isEnable = isGprsEnabled();
                setGprs(!isEnable);
                break;
            case R.id.cam_btn:
            case R.id.cam_row:
                openCamera();
                break;
            case R.id.clock_btn:
            case R.id.clock_row:
                openClock();
                break;
            case R.id.calc_btn:
            case R.id.calc_row:
                openCalculator();
                break;
            case R.id.reco_btn:
            case R.id.reco_row:
                openSoundRecorder();
                break;
            // The tag decides the action: "acc" starts the clean once, "fin" hides the panel, and
            // "none", set while the clean runs, ignores taps.
            case R.id.circle_btn:
                if ("acc".equals(clickView.getTag())) {
                    if (!scanning && !scanDone) {
                        // Message 0 stops the scan after one second on a worker thread; switching
                        // the tag right after keeps further taps from sending it again.
                        this.tickHandler.sendEmptyMessage(0);
                        // Reverse rotate to clear animation
                        circleButton.setTag("none");
                        circleView.clearAnimation();
                        circleView.startAnimation(rotateOutAnim);
                    }
                } else if ("fin".equals(clickView.getTag())) {
                    // Finished
                    this.hide();
                }
                break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering before super stops broadcasts from reaching this view after detach;
        // exceptions are swallowed.
        try {
            unregisterNetworkReceiver();
        } catch (Exception ex) {
        }
        super.onDetachedFromWindow();
    }

    /**
     * Paints the row from the requested value first, then calls setMobileDataEnabled by
     * reflection. If that call throws, the row keeps showing the requested state until a
     * connectivity broadcast repaints it from the real flag.
     */
    public void setGprs(boolean enable) {
        if (enable) {
            setRowColor(gprsRowBg, true);
            gprsButton.setBackgroundResource(R.drawable.icon_fb_2g_hi);
            gprsText.setTextColor(colorOn);
        } else {
            setRowColor(gprsRowBg, false);
            gprsButton.setBackgroundResource(R.drawable.icon_fb_2g_off);
            gprsText.setTextColor(colorOff);
        }
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class<?> cmClass = cm.getClass();
            Method method = cmClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
