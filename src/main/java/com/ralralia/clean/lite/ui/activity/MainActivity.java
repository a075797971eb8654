/*
 * Runs the main screen of a device-cleaning app. It shows a memory score, disk usage, CPU
 * temperature and a boost button, plus a popup menu of extra actions. A GuidePresenter does the
 * scanning and reports back through onScanResult with labelled results, which this class turns
 * into view updates, stored disk figures, badge changes and view-state switches. onCreate builds
 * the presenter and the views, onStart registers a battery receiver and posts a CPU-temperature
 * runnable, onResume starts memory and disk scans, and onStop releases the presenter and undoes
 * what onStart set up. Pressing Back twice in a row leaves the app, and onDestroy then ends the
 * process.
 */
package com.ralralia.clean.lite.ui.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.dragexlist.animation.PowerInterpolator;
import com.torrorex.dragexlist.animation.ShrinkAnimation;
import com.ralralia.clean.desk.FloatService;
import com.ralralia.clean.desk.UpdateInfo;
import com.ralralia.clean.desk.UpdateManager;
import com.ralralia.clean.feedback.FeedbackAgentEx;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.AboutActivity;
import com.ralralia.clean.lite.func.CpuMonitorActivity;
import com.ralralia.clean.lite.func.DiskActivity;
import com.ralralia.clean.lite.func.PkgActivity;
import com.ralralia.clean.lite.func.PriActivity;
import com.ralralia.clean.lite.func.ProcessActivity;
import com.ralralia.clean.lite.func.ResActivity;
import com.ralralia.clean.lite.func.SettingActivity;
import com.ralralia.clean.lite.func.WebViewActivity;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.func.scan.GuidePresenter;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.ui.widget.CircleButton;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.NetworkUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageMeter;
import com.ralralia.clean.lite.util.StorageUtils;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.statistics.utils.DateUtils;
import com.ralralia.clean.util.UpdateChecker;

import java.util.Random;

public class MainActivity extends BaseActivity implements View.OnClickListener, ScanResultListener {

    private CircleButton boostButton;
    private View spinView;
    private Animation scanAnimation;
    private Animation boostAnimation;
    private TextView tipText;
    private TextView percentText;
    private TextView processLabel;
    private TextView cacheLabel;
    private TextView memLabel;
    TextView cpuTempText;
    private TextView ramLabel;
    private TextView diskLabel;
    private TextView tensDigitView;
    private TextView onesDigitView;
    private PopupWindow menuPopup;
    private ImageView menuIcon;
    private View badgeView;
    private Random random;
    private String[] tips;
    private TextView cpuLabel;
    private TextView storageLabel;
    private TextView batteryLabel;
    private TextView scoreLabel;
    private TextView sizeLabel;
    private View boostingPanel;
    private View resultPanel;
    View slideView;
    RelativeLayout rootLayout;
    private StorageMeter memInfo;
    /**
     * Last free-memory percentage seen. It starts at 0, so the first "mem" result with any
     * non-zero value counts as a change and starts a countdown.
     */
    int lastMemLevel = 0;
    /**
     * Target state handed to the shrink animation; animateToState writes it before the animation
     * starts.
     */
    MainState state;
    /**
     * Reloaded from Prefs on each updateBadgeVisibility call. showMenu also reads it to show the
     * feedback dot.
     */
    private boolean hasWarning = false;
    /**
     * Set from the presenter in onCreate and later by the "hasnewver" and "hasnonever" results. It
     * drives both the main badge and the update dot in the menu.
     */
    private boolean hasNewVersion = false;
    int onesDigit;

    int tensDigit;
    int batteryLevel;
    int batteryTemperature;
    String batteryStatusText;
    String batteryHealthText;
    /**
     * Set by the first Back press. While it is true, the next Back press confirms exit.
     */
    boolean exitPending = false;
    /**
     * Once true, onDestroy ends the whole process instead of only finishing the activity.
     */
    private boolean exitConfirmed = false;
    /**
     * Created in initViews. checkUpdate and onKeyDown post to it, so both depend on initViews
     * having run.
     */
    private Handler uiHandler;
    DialogHelper2 updater;
    /**
     * Scan presenter that drives every onScanResult callback. onResume starts it, onRestart
     * restarts it and onStop releases it.
     */
    GuidePresenter cleaner;
    MainMessageHandler actionHelper;
    /**
     * Created when the field is initialised, so it is bound to the looper of the thread that
     * builds the activity. onStart posts the CPU-temperature runnable to it and onStop removes it.
     */
    Handler mainHandler = new Handler();
    private Runnable cpuTempUpdater = new CpuTempUpdater(this);
    Handler callbackHandler = new Handler(new TemperatureTextCallback(this));

    /**
     * Non-null only between onStart and onStop. The null check in onStart stops a second
     * registration.
     */
    private BroadcastReceiver batteryReceiver = null;
    public int batteryVoltage;

    private FeedbackAgentEx feedbackAgent;

    /**
     * Returns dividend / divisor truncated to a whole number, e.g. divide(4, 10) is 2. A zero
     * divisor is caught and yields 0 instead of throwing.
     */
    final long divide(int divisor, int dividend) {
        long value = 0;
        try {
            value = dividend / divisor;
        }
        catch (ArithmeticException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Forwards all six figures to the size dialog unchanged. An absent volume arrives as -1 for
     * both its total and its used value.
     */
    private void updateDiskStats(long sysTotal, long sysUsed, long sdTotal, long sdUsed, long extTotal, long extUsed) {
        updater.showSizeDialog(sysTotal, sysUsed, sdTotal, sdUsed, extTotal, extUsed);
    }

    /**
     * Saves the new state before starting the 500 ms shrink on the slide view, so the callback
     * sees the target state. fillAfter keeps the last frame, and the gear's spin animation is
     * cleared first so it does not keep running under the shrink.
     */
    void animateToState(MainState mainState) {
        this.state = mainState;
        ShrinkAnimation animation = new ShrinkAnimation(new DragCallback(this));
        animation.setDuration(500L);
        animation.setFillAfter(true);
        animation.setInterpolator(new LinearInterpolator());
        spinView.clearAnimation();
        slideView.startAnimation(animation);
    }

    /**
     * Starts the given activity with an explicit intent and no extras.
     */
    private void launchActivity(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    /**
     * Shows the wait dialog only when the first-run value in Prefs is 0. Any other value skips it,
     * so the dialog appears while that value stays 0. It uses updater, so it must run after
     * initViews.
     */
    private void showInitialDialog() {
        int skipVal = Prefs.getFirstRunState();
        if (skipVal != 0) {
            return;
        }
        updater.showWaitDialog(this);
    }

    // Shows the value, limited to 1..99, as two digits
    void showScoreDigits(int percentage) {
        int clamped = percentage <= 99 ? percentage : 99;
        clamped = clamped < 1 ? 1 : clamped;
        int tens = clamped / 10;
        int ones = clamped % 10;
        tensDigitView.setText("" + tens);
        onesDigitView.setText("" + ones);
    }

    /**
     * BOOSTING speeds up the gear and disables the button. RESULT swaps in the result panel. Every
     * other state, including the INIT that onResume passes, falls to the last branch, which does
     * the same as NORMAL: it restores the scan spin, re-enables the button, hides the tip and then
     * lets showRandomTip show it again if its conditions hold.
     */
    void updateViewForState(MainState mainState) {
        if (mainState == MainState.BOOSTING) {
            boostingPanel.setVisibility(View.VISIBLE);
            resultPanel.setVisibility(View.INVISIBLE);
            tipText.setVisibility(View.VISIBLE);
            spinView.clearAnimation();
            spinView.startAnimation(boostAnimation);
            boostButton.setClick(false);
        } else if (mainState == MainState.RESULT) {
            boostButton.setClick(false);
            boostingPanel.setVisibility(View.INVISIBLE);
            resultPanel.setVisibility(View.VISIBLE);
        } else if (mainState == MainState.NORMAL) {
            boostingPanel.setVisibility(View.VISIBLE);
            resultPanel.setVisibility(View.INVISIBLE);
            tipText.setVisibility(View.INVISIBLE);
            spinView.clearAnimation();
            spinView.startAnimation(scanAnimation);
            boostButton.setClick(true);
            showRandomTip();
        } else {
            boostingPanel.setVisibility(View.VISIBLE);
            resultPanel.setVisibility(View.INVISIBLE);
            tipText.setVisibility(View.INVISIBLE);
            spinView.clearAnimation();
            spinView.startAnimation(scanAnimation);
            boostButton.setClick(true);
            showRandomTip();
        }
    }

    /**
     * The badge shows when a feedback reply is pending or a newer version is known. It hides only
     * when both are false.
     */
    final void updateBadgeVisibility() {
        hasWarning = Prefs.hasFeedbackReply();
        badgeView.setVisibility(hasWarning || hasNewVersion ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * onCreate calls this before initViews, so the saved language is applied before any resources
     * are loaded there.
     */
    private void applyLanguage() {
        String language = Prefs.getLanguage();
        LocaleUtils.setLanguage(this, language);
    }

    /**
     * Looks up every view, wires click handlers and makes the labels bold. It then loads the two
     * gear animations: the scan spin uses a power-2.0 interpolator and the boost spin uses 0.5.
     * The scan spin starts at once. uiHandler and updater are created here as well, so any code
     * that uses them must run after this.
     */
    private void initViews() {
        scoreLabel = (TextView) findViewById(R.id.tvRate);
        cpuLabel = (TextView) findViewById(R.id.tvcpu);
        batteryLabel = (TextView) findViewById(R.id.tvbattery);
        storageLabel = (TextView) findViewById(R.id.tvstorage);
        badgeView = findViewById(R.id.vwWarning);
        tipText = (TextView) findViewById(R.id.tvmsg);
        tensDigitView = (TextView) findViewById(R.id.tvRate1);
        onesDigitView = (TextView) findViewById(R.id.tvRate2);
        sizeLabel = (TextView) findViewById(R.id.title_txt_s);
        processLabel = (TextView) findViewById(R.id.title_txt_p);
        cacheLabel = (TextView) findViewById(R.id.title_txt_c);
        memLabel = (TextView) findViewById(R.id.title_txt_m);
        ramLabel = (TextView) findViewById(R.id.title_txt2_s);
        diskLabel = (TextView) findViewById(R.id.tv_disk);
        boostButton = (CircleButton) findViewById(R.id.fakeButton);
        spinView = findViewById(R.id.ivgear);
        slideView = findViewById(R.id.ivpiepanel);
        boostingPanel = findViewById(R.id.llanimation);
        resultPanel = findViewById(R.id.llresult);
        rootLayout = (RelativeLayout) findViewById(R.id.rlprincipal);
        findViewById(R.id.ll_left).setOnClickListener(this);
        findViewById(R.id.ll_right).setOnClickListener(this);
        percentText = (TextView) findViewById(R.id.tvPercent);
        percentText.setOnClickListener(this);
        cpuTempText = (TextView) findViewById(R.id.tvcputemp);
        cpuTempText.setOnClickListener(this);
        boostButton.setOnClickListener(this);
        diskLabel.getPaint().setFakeBoldText(true);
        scoreLabel.getPaint().setFakeBoldText(true);
        cpuLabel.getPaint().setFakeBoldText(true);
        batteryLabel.getPaint().setFakeBoldText(true);
        storageLabel.getPaint().setFakeBoldText(true);
        sizeLabel.getPaint().setFakeBoldText(true);
        processLabel.getPaint().setFakeBoldText(true);
        cacheLabel.getPaint().setFakeBoldText(true);
        memLabel.getPaint().setFakeBoldText(true);
        ramLabel.getPaint().setFakeBoldText(true);
        tensDigitView.getPaint().setFakeBoldText(true);
        onesDigitView.getPaint().setFakeBoldText(true);
        scanAnimation = AnimationUtils.loadAnimation(this, R.anim.clockwise_scan);
        scanAnimation.setInterpolator(new PowerInterpolator(2.0D));
        scanAnimation.setAnimationListener(new AnimationLogListener(this));
        boostAnimation = AnimationUtils.loadAnimation(this, R.anim.clockwise_boost);
        boostAnimation.setInterpolator(new PowerInterpolator(0.5D));
        spinView.startAnimation(scanAnimation);
        menuIcon = (ImageView) findViewById(R.id.ib_menu);
        menuIcon.setOnClickListener(this);
        uiHandler = new UpdateMessageHandler(this);
        updater = new DialogHelper2(this);
        logScreenInfo();
        showRandomTip();
    }

    /**
     * Each call starts a new CountdownThread with the given percentage, and no reference to it is
     * kept.
     */
    private void runMemTask(int memPercent) {
        CountdownThread task = new CountdownThread(this, memPercent);
        task.start();
    }

    /**
     * Returns early unless the device is Chinese and DateUtils.isBetweenCeremony() is true. The
     * tips array and the Random are reloaded on every call. nextInt picks an index from 0 to
     * length - 1, so a five-tip array yields an index from 0 to 4.
     */
    private void showRandomTip() {
        boolean isChinese = LocaleUtils.isDeviceChinese();
        if (!isChinese) {
            return;
        }
        random = new Random();
        tips = getResources().getStringArray(R.array.tips);
        boolean withinFestival = DateUtils.isBetweenCeremony();
        if (!withinFestival || tips == null || tips.length <= 0) {
            return;
        }
        int randomIndex = random.nextInt(tips.length);
        tipText.setText(tips[randomIndex]);
        tipText.setVisibility(View.VISIBLE);
    }

    /**
     * Collects display metrics into text, logs it under "demo1" and writes it into an info view
     * that is already set to GONE. The view's tag, or the word "null" if it has none, heads the
     * text. The dip values are pixels divided by density, so 1080 px at density 3.0 gives 360.0.
     */
    private void logScreenInfo() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int pX = metrics.widthPixels;
        int pY = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;
        float dX = metrics.xdpi;
        float dY = metrics.ydpi;
        TextView tv = (TextView) findViewById(R.id.title_txt_info);
        tv.setVisibility(View.GONE);
        StringBuffer sb = new StringBuffer();
        if (tv.getTag() != null) {
            sb.append(tv.getTag().toString() + "\n");
        }
        else {
            sb.append("null" + "\n");
        }
        sb.append("pX:" + pX + "\n");
        sb.append("pY:" + pY + "\n");
        sb.append("density:" + density + "\n");
        sb.append("densityDpi:" + densityDpi + "\n");
        sb.append("dX:" + dX + "\n");
        sb.append("dY:" + dY + "\n");
        sb.append("dipX:" + pX / density + "\n");
        sb.append("dipY:" + pY / density + "\n");
        Log.d("demo1", sb.toString());
        tv.setText(sb.toString());
    }

    /**
     * Sums the data volume, plus the SD and extra volumes when they report a size and external
     * storage is not emulated. This avoids counting emulated external storage a second time on top
     * of the data volume.
     */
    private void updatePerDiskUsage() {
        long totalSpace = 0;
        long freeSpace = 0;
        if (cleaner.getDataTotal() > 0) {
            totalSpace += cleaner.getDataTotal();
            freeSpace += cleaner.getDataUsed();
        }
        if (cleaner.getSdTotal() > 0 && !cleaner.isExternalEmulated()) {
            totalSpace += cleaner.getSdTotal();
            freeSpace += cleaner.getSdUsed();
        }
        if (cleaner.getExtTotal() > 0 && !cleaner.isExternalEmulated()) {
            totalSpace += cleaner.getExtTotal();
            freeSpace += cleaner.getExtUsed();
        }
        int percentage = 0;
        if (totalSpace > 0) {
            // The sums above add up free space in freeSpace, so this gives the used share. For
            // example, 100 GB total with 30 GB free gives 100 - 30 = 70%. A result of 0 or below,
            // when free is at least the total, is shown as 5%.
            percentage = 100 - (int) (freeSpace * 100 / totalSpace);
            percentage = percentage <= 0 ? 5 : percentage;
            percentText.setText(percentage + "%");
        }
        else {
            percentText.setText("");
        }
    }

    /**
     * Saves the time of this refresh, then works out each volume's used bytes as total minus the
     * presenter's figure. For example, a total of 64 GB with a figure of 24 GB gives 40 GB. Prefs
     * keys are written only for volumes that report a size, so a missing volume keeps its old
     * stored values while -1 is sent to the dialog. Unlike the SD check, the extra volume is
     * recorded even when external storage is emulated.
     */
    private void updateDiskInfo() {
        Prefs.putLong("disk_time", System.currentTimeMillis());
        long systemTotal = -1;
        long systemUsed = -1;
        if (cleaner.getDataTotal() > 0) {
            systemTotal = cleaner.getDataTotal();
            systemUsed = systemTotal - cleaner.getDataUsed();
            Prefs.putLong("sys_used", systemUsed);
            Prefs.putLong("sys_total", systemTotal);
        }
        long sdTotal = -1;
        long sdUsed = -1;
        if (cleaner.getSdTotal() > 0 && !cleaner.isExternalEmulated()) {
            sdTotal = cleaner.getSdTotal();
            sdUsed = sdTotal - cleaner.getSdUsed();
            Prefs.putLong("sd_used", sdUsed);
            Prefs.putLong("sd_total", sdTotal);
        }
        long extTotal = -1;
        long extUsed = -1;
        if (cleaner.getExtTotal() > 0) {
            extTotal = cleaner.getExtTotal();
            extUsed = extTotal - cleaner.getExtUsed();
            Prefs.putLong("ext_used", extUsed);
            Prefs.putLong("ext_total", extTotal);
        }
        updateDiskStats(systemTotal, systemUsed, sdTotal, sdUsed, extTotal, extUsed);
    }

    final void onStatsRefresh() {
    }

    /**
     * Closes the popup if it is showing, otherwise builds and shows a new one.
     */
    private void toggleMenu() {
        boolean isShowing = menuPopup != null && menuPopup.isShowing();
        if (isShowing) {
            hideMenu();
            return;
        }
        showMenu();
    }

    /**
     * Inflates a new menu on each call, wires every entry back to onClick and tints the item
     * backgrounds with the current theme colour. The "hot" dots mirror hasWarning and
     * hasNewVersion as they were when the menu was opened. The popup is focusable and fills the
     * screen. A background drawable is set, even one made from a null bitmap, so the popup can
     * react to outside touches.
     */
    private void showMenu() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.menu1, null);
        menuView.findViewById(R.id.id_close).setOnClickListener(this);
        menuView.findViewById(R.id.tvStart).setOnClickListener(this);
        menuView.findViewById(R.id.id_share).setOnClickListener(this);
        menuView.findViewById(R.id.tvAbout).setOnClickListener(this);
        menuView.findViewById(R.id.tvSetting).setOnClickListener(this);
        menuView.findViewById(R.id.tvFeedback).setOnClickListener(this);
        menuView.findViewById(R.id.tvUpdate).setOnClickListener(this);
        menuView.findViewById(R.id.id_app_record).setOnClickListener(this);
        int themeColor = UiHelper.getThemeColor(Prefs.getThemeIndex());
        menuView.findViewById(R.id.id_menu_bg).setBackgroundColor(themeColor);
        menuView.findViewById(R.id.id_item_update).setBackgroundColor(themeColor);
        menuView.findViewById(R.id.id_item_policy).setBackgroundColor(themeColor);
        menuView.findViewById(R.id.id_item_back).setBackgroundColor(themeColor);
        menuView.findViewById(R.id.id_item_share).setBackgroundColor(themeColor);
        menuView.findViewById(R.id.id_item_app_1).setBackgroundColor(themeColor);
        menuView.findViewById(R.id.id_item_app_2).setBackgroundColor(themeColor);
        menuView.findViewById(R.id.id_item_feedback_hot).setVisibility(hasWarning ? View.VISIBLE : View.INVISIBLE);
        menuView.findViewById(R.id.id_item_update_hot).setVisibility(hasNewVersion ? View.VISIBLE : View.INVISIBLE);
        menuPopup = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        menuPopup.setFocusable(true);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        menuPopup.setAnimationStyle(R.style.PopupBottomContextMenuStyle);
        menuPopup.showAtLocation(rootLayout, 13, 0, 0);
    }

    /**
     * Does nothing when no popup exists or it is already hidden, so callers can call it without
     * checking first.
     */
    private void hideMenu() {
        if (menuPopup == null || !menuPopup.isShowing()) {
            return;
        }
        menuPopup.dismiss();
    }

    /**
     * Opens the presenter-side dialog with a listener built on this activity.
     */
    private void showThemePicker() {
        updater.showScanDialog(new BackgroundColorListener(this));
    }

    /**
     * Builds a query from the UI language, the version name and the channel from the manifest
     * metadata, then opens it in WebViewActivity. If the metadata lookup throws, the inner catch
     * keeps the fixed default channel. Any other failure is caught and logged, and nothing is
     * opened.
     */
    private void openRecommendList() {
        try {
            String lang = getResources().getConfiguration().locale.getLanguage();
            String partnerId = "GOOGLE";
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            try {
                partnerId = appInfo.metaData.getString("UMENG_CHANNEL");
            }
            catch (Exception e) {
            }
            String versionName = UpdateChecker.getVersionName(this);
            StringBuffer urlBuilder = new StringBuffer("http://www.vendor.example/api/recommendList.php");
            urlBuilder.append("?");
            urlBuilder.append("l=").append(lang).append("&");
            urlBuilder.append("fr=").append("VelneNia").append("&");
            urlBuilder.append("t=").append("1").append("&");
            urlBuilder.append("v=").append(versionName).append("&");
            urlBuilder.append("c=").append(partnerId);
            Intent webIntent = new Intent(this, WebViewActivity.class);
            webIntent.putExtra("url", urlBuilder.toString());
            startActivity(webIntent);
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the rating URL with ACTION_VIEW. If nothing can handle it, the throwable is swallowed
     * and nothing is shown.
     */
    private void openRating() {
        String marketUrl = getString(R.string.url_rating);
        Intent rateIntent = new Intent();
        rateIntent.setData(Uri.parse(marketUrl));
        rateIntent.setAction("android.intent.action.VIEW");
        try {
            startActivity(rateIntent);
        }
        catch (Exception | Error e) {
        }
    }

    /**
     * Sends a plain-text share with a subject, a body and a file stream, through a chooser titled
     * with the activity title.
     */
    private void shareApp() {
        String storagePath = StorageUtils.getBestStoragePath();
        String backupDir = storagePath + "/vendor_cleaner_backup";
        // The attached stream points at
        // <storage>/vendor_cleaner_backup/com.ralralia.clean.lite.apk.
        String apkPath = backupDir + "/" + "com.ralralia.clean.lite" + ".apk";
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + apkPath));
        String title = getResources().getString(R.string.application_title);
        String content = getResources().getString(R.string.application_email);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(shareIntent, getTitle()));
    }

    private void openSettings() {
        launchActivity(SettingActivity.class);
    }

    /**
     * Clears the reply flag after opening feedback, so the next updateBadgeVisibility hides the
     * badge unless a new version is pending.
     */
    private void openFeedback() {
        feedbackAgent.startFeedbackActivity();
        Prefs.setFeedbackReply(false);
    }

    /**
     * Shows a long toast when no network is available. Otherwise it shows a dialog and starts
     * UpdateChecker with uiHandler, so its replies come back as messages on that handler.
     */
    private void checkUpdate() {
        boolean isWifiOnly = false;
        boolean isConnected = NetworkUtils.isNetworkAvailable(isWifiOnly);
        if (!isConnected) {
            String message = getResources().getString(R.string.hint_no_available_network);
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        else {
            updater.showEmptyTextDialog();
            UpdateChecker checker = new UpdateChecker(this, uiHandler);
            checker.startCheck(this, false);
        }
    }

    private void openAbout() {
        launchActivity(AboutActivity.class);
    }

    @Override
    protected void onColorChanged(int newColor) {
        super.onColorChanged(newColor);
        if (rootLayout == null) {
            return;
        }
        rootLayout.setBackgroundColor(newColor);
    }

    @Override
    protected void applyButtonStyle(Button btn) {
    }

    @Override
    protected void applyTextStyle(TextView tv) {
        int viewId = tv.getId();
        switch (viewId) {
            case R.id.title_txt_mem2:
                tv.setText(loadString(R.string.load_main_title));
                break;
            case R.id.tvbattery:
                tv.setText(loadString(R.string.load_main_battery));
                break;
            case R.id.tvcpu:
                tv.setText(loadString(R.string.load_main_cpu));
                break;
            case R.id.tvstorage:
                tv.setText(loadString(R.string.load_main_disk));
                break;
            case R.id.tvRate:
                tv.setText(loadString(R.string.load_main_score));
                break;
            case R.id.title_txt_c:
                tv.setText(loadString(R.string.load_main_mem_use));
                break;
            case R.id.title_txt_m:
                tv.setText(loadString(R.string.load_main_mem_free));
                break;
            case R.id.title_txt2_s:
                tv.setText(loadString(R.string.load_main_pie_total));
                break;
            case R.id.btPause:
                tv.setText(loadString(R.string.load_main_boost_btn));
                break;
            case R.id.tvboostspeed:
                tv.setText(loadString(R.string.load_main_boost_pie));
                break;
        }
    }

    @Override
    public void onScanResult(LabeledPath path) {
        String label = path.getLabel();
        // A "mem" result starts a countdown only when the free percentage has changed. For
        // example, a change from 40 to 42 starts it, while a repeat of 42 does not.
        if (label.equalsIgnoreCase("mem")) {
            memInfo = cleaner.getMemoryInfo();
            if (memInfo != null) {
                int freePercent = memInfo.getFreePercent();
                if (freePercent != lastMemLevel) {
                    runMemTask(freePercent);
                    lastMemLevel = freePercent;
                }
            }
            onStatsRefresh();
        }
        else if (label.equalsIgnoreCase("mem2")) {
            memInfo = cleaner.getMemoryInfo();
            if (memInfo != null) {
                int freePercent = memInfo.getFreePercent();
                if (freePercent != lastMemLevel) {
                    lastMemLevel = freePercent;
                }
            }
            onStatsRefresh();
            showScoreDigits(lastMemLevel);
            NotifyThread task = new NotifyThread(this, lastMemLevel);
            task.start();
        }
        else if (label.equalsIgnoreCase("pkglable")) {
            String pkgName = path.getPath();
            memInfo = cleaner.getMemoryInfo();
            if (memInfo != null) {
                int freePercent = memInfo.getFreePercent();
                showScoreDigits(freePercent);
            }
            String message = getString(R.string.label_optimize) + ":" + pkgName;
            tipText.setText(message);
        }
        else if (label.equalsIgnoreCase("killall")) {
            String template = loadString(R.string.load_main_boot_ok);
            int killCount = cleaner.getKillType();
            String freedSize = Formatter.formatFileSize(this, cleaner.getKillTime());
            String resultText = String.format(template, killCount, freedSize);
            if (killCount < 1) {
                resultText = getString(R.string.already_clean);
            }
            tipText.setText(resultText);
            animateToState(MainState.RESULT);
            cleaner.startGuide();
        }
        else if (label.equalsIgnoreCase("share")) {
            shareApp();
        }
        else if (label.equalsIgnoreCase("disk")) {
            updateDiskInfo();
        }
        else if (label.equalsIgnoreCase("perdisk")) {
            updatePerDiskUsage();
        }
        else if (label.equalsIgnoreCase("cputemp")) {
            String tempText = path.getPath();
            cpuTempText.setText(tempText);
        }
        else if (label.equalsIgnoreCase("cputemp2")) {
            String tempText = path.getPath();
            cpuTempText.setText(tempText);
        }
        else if (label.equals("hasnonever")) {
            hasNewVersion = false;
            updateBadgeVisibility();
        }
        else if (label.equals("hasnewver")) {
            hasNewVersion = true;
            updateBadgeVisibility();
        }
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.ll_left:
            case R.id.tvPercent:
                launchActivity(DiskActivity.class);
                break;
            case R.id.ll_right:
            case R.id.tvcputemp:
                Intent intent = new Intent(this, CpuMonitorActivity.class);
                startActivity(intent);
                break;
            case R.id.fakeButton:
                updateViewForState(MainState.BOOSTING);
                cleaner.refreshGuide();
                break;
            case R.id.ib_menu:
                toggleMenu();
                break;
            case R.id.id_close:
                menuPopup.dismiss();
                break;
            case R.id.tvStart:
                hideMenu();
                checkUpdate();
                break;
            case R.id.tvAbout:
                hideMenu();
                openAbout();
                break;
            case R.id.tvFeedback:
                hideMenu();
                openFeedback();
                break;
            case R.id.tvSetting:
                hideMenu();
                openSettings();
                break;
            // This entry opens the dialog from showThemePicker, not a share.
            case R.id.id_share:
                hideMenu();
                showThemePicker();
                break;
            case R.id.tvUpdate:
                hideMenu();
                openRating();
                break;
            case R.id.id_app_record:
                Log.d("demo3", "id_app_record");
                hideMenu();
                openRecommendList();
                break;
        }
    }

    /**
     * Has the public View-argument signature that layout onClick attributes use. It handles ids
     * that initViews does not wire.
     */
    public void onClickEvent(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.llright:
                launchActivity(ProcessActivity.class);
                break;
            case R.id.rlmainmemory:
                launchActivity(ResActivity.class);
                break;
            case R.id.rlmainpackage:
                launchActivity(PkgActivity.class);
                break;
            case R.id.rlmainpriority:
                launchActivity(PriActivity.class);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cleaner = new GuidePresenter(this);
        cleaner.initDevice();
        cleaner.setListener(this);
        actionHelper = new MainMessageHandler(this);
        applyLanguage();
        initViews();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
        // The presenter listens for results only after initViews, since scan results write
        // straight into the views found there; onResume starts the scans.
        cleaner.register();
        hasNewVersion = cleaner.hasNewVersion();
        showInitialDialog();
        try {
            Intent floatIntent = new Intent(this, FloatService.class);
            startService(floatIntent);
        }
        catch (Exception | Error e) {
        }
        feedbackAgent = new FeedbackAgentEx(this);
        try {
            feedbackAgent.getDefaultConversation().sync(new FeedbackSyncCallback(this));
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        setTopBarId(R.id.id_main_view);
        findViewById(R.id.layout_title).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitConfirmed) {
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press only arms exit, shows a hint and consumes the key. A second press
        // while exitPending is still set confirms exit and falls through to the default Back
        // handling, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitPending) {
                exitConfirmed = true;
            }
            else {
                exitPending = true;
                String closeMessage = getResources().getString(R.string.msg_close_program);
                Toast.makeText(this, closeMessage, Toast.LENGTH_SHORT).show();
                uiHandler.postDelayed(new ResetFlagTask(this), 3000L);
                return true;
            }
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            launchActivity(SettingActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Hides the popup so it is not left attached when the activity leaves the foreground.
        hideMenu();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Re-registers and restarts the presenter before the framework's onRestart, balancing the
        // release done in onStop.
        cleaner.registerAndRestart();
        System.gc();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        cleaner.startMemAndDisk();
        updateBadgeVisibility();
        updateViewForState(MainState.INIT);
        applyCurrentSkin();
        String updateInfo = Prefs.getPendingUpdate();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int notifyId = Prefs.getNotificationId();
        manager.cancel(notifyId);
        Prefs.setNotificationShown(false);
        if (!TextUtils.isEmpty(updateInfo)) {
            UpdateInfo info = UpdateManager.parseUpdateInfo(updateInfo);
            if (info != null) {
                UpdateChecker checker = new UpdateChecker(this);
                checker.showUpdateDialog(info.version, info.size, info.intro, info.url);
                Prefs.setPendingUpdate("");
            }
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver listens for battery-change broadcasts. The temperature runnable is posted
        // on each start and removed in onStop.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(this);
            IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            registerReceiver(batteryReceiver, filter);
        }
        mainHandler.post(cpuTempUpdater);
    }

    @Override
    protected void onStop() {
        // Releases the presenter and undoes everything onStart set up. The receiver is set back to
        // null so the next onStart registers it again.
        cleaner.release();
        mainHandler.removeCallbacks(cpuTempUpdater);
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        super.onStop();
    }

    /*
     * Touch anywhere to close menu.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Setting the popup to null here makes the next toggleMenu build a fresh menu.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        return super.onTouchEvent(event);
    }

}
