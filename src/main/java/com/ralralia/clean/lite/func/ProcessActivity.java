/*
 * Lists running processes found by a ProcessCleaner, lets the user kill the selected ones, and
 * then shows a result panel. onCreate builds the cleaner, makes this activity its listener and
 * starts a scan. The cleaner reports back through onProgress, onScanResult and onStatus, which
 * refresh the count, memory text and action button, and attach the list adapter once enough items
 * exist. The action button's Integer tag chooses what a click does: with 0 it kills the selection
 * or shows the result, and with 1 it returns to the main screen. progressState records whether the
 * scan reached 100, which decides whether a restart rescans.
 */
package com.ralralia.clean.lite.func;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.dragexlist.animation.ShrinkAnimation;
import com.torrorex.dragexlist.widget.ChristmasListView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ProcessCleaner;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.DialogUtils;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageMeter;
import com.ralralia.clean.lite.util.UiHelper;

public class ProcessActivity extends BaseActivity implements View.OnClickListener,
        ScanResultListener {

    LayoutInflater inflater;

    private boolean openedWhitelist = false;

    /**
     * Starts at 0 so stopAnimation can be called on it before the first real percent arrives.
     */
    private PercentAnimThread percentThread = new PercentAnimThread(this, 0);
    private ChristmasListView listView;
    private Button actionButton;
    private TextView memoryText;
    private TextView sizeText;
    private TextView countText;

    /**
     * Indexed by a single decimal digit, 0 to 9, and used for both counter images.
     */
    private int[] digitImages = {
            R.drawable.mini_number_0, R.drawable.mini_number_1,
            R.drawable.mini_number_2, R.drawable.mini_number_3,
            R.drawable.mini_number_4, R.drawable.mini_number_5,
            R.drawable.mini_number_6, R.drawable.mini_number_7,
            R.drawable.mini_number_8, R.drawable.mini_number_9
    };
    private ImageView settingsIcon;
    private ImageView tensDigitView;
    private ImageView onesDigitView;

    private RelativeLayout scanLayout;
    private LinearLayout bottomBar;
    private ShrinkAnimation rotateAnimation;
    ImageView iconView;

    private TextView headlineText;
    private ProcessListAdapter listAdapter;
    /**
     * Free-memory percent last animated; a "mem" result restarts the animation only when the new
     * percent differs from this.
     */
    private int lastLevel = 0;
    int level = 0;
    ImageView rotatingIcon;

    /**
     * Lets attachAdapter set the adapter at most once by itself.
     */
    private boolean adapterPending = true;

    private ImageView infoIcon;

    private ImageView gameBoostBadge;

    /**
     * Holds 0 or 100 as set by onProgress; 100 means the scan has finished.
     */
    private int progressState = 0;
    ProcessCleaner cleaner;
    ProcessUpdateHandler counterHandler;
    DialogHelper2 dialogHelper;

    /**
     * Stops the running thread before replacing it, so only one animation thread drives the
     * display at a time.
     */
    private void startPercentAnim(int percent) {
        this.percentThread.stopAnimation();
        this.percentThread = new PercentAnimThread(this, percent);
        this.percentThread.start();
    }

    /**
     * Tag 0 makes the action button kill or finish instead of leaving; showResult switches it to
     * 1.
     */
    private void resetButtonTag() {
        this.actionButton.setTag(Integer.valueOf(0));
    }

    /**
     * Must run after the cleaner exists, because it reads the cleaner's count for the initial
     * text.
     */
    private void initViews() {
        this.inflater = LayoutInflater.from(this);

        this.bottomBar = (LinearLayout) findViewById(R.id.cleancompleteform);
        this.headlineText = (TextView) findViewById(R.id.tv_result_headline);
        this.sizeText = (TextView) findViewById(R.id.tv_cleansize);
        this.infoIcon = (ImageView) findViewById(R.id.iv_reboot);
        this.infoIcon.setOnClickListener(this);
        this.gameBoostBadge = (ImageView) findViewById(R.id.iv_fail);

        findViewById(R.id.toplayout).setBackgroundColor(
                UiHelper.getCurrentThemeColor());
        findViewById(R.id.tv_recycle).setOnClickListener(this);
        this.listView = (ChristmasListView) findViewById(R.id.applist);
        this.actionButton = (Button) findViewById(R.id.tv_cleansd);
        this.settingsIcon = (ImageView) findViewById(R.id.systemset);
        this.settingsIcon.setOnClickListener(this);
        this.tensDigitView = (ImageView) findViewById(R.id.expandableNumView);
        this.onesDigitView = (ImageView) findViewById(R.id.expandableNumView2);
        this.iconView = (ImageView) findViewById(R.id.cleancomplete);
        this.rotatingIcon = (ImageView) findViewById(R.id.cleanrefreshimg);
        this.countText = (TextView) findViewById(R.id.number_of_advanced_spirits);
        this.listAdapter = new ProcessListAdapter(this);
        Animation loadAnimation = AnimationUtils.loadAnimation(this,
                R.anim.clean_refresh);
        loadAnimation.setInterpolator(new LinearInterpolator());
        // Starts the looping refresh animation that onProgress clears when the scan reaches 100
        // with items.
        this.rotatingIcon.startAnimation(loadAnimation);
        this.countText.setText("" + this.cleaner.getCount());
        findViewById(R.id.ll_menu).setOnClickListener(this);
        findViewById(R.id.iv_homebtn).setOnClickListener(this);
        findViewById(R.id.iv_feeback).setOnClickListener(this);
        this.memoryText = (TextView) findViewById(R.id.usedpercent);
        this.scanLayout = (RelativeLayout) findViewById(R.id.sortingline);
        // Prepared here but only started on rotatingIcon at the end of a scan with items;
        // fillAfter keeps its final frame.
        this.rotateAnimation = new ShrinkAnimation(new ProcessImageDragCallback(this));
        this.rotateAnimation.setDuration(500);
        this.rotateAnimation.setFillAfter(true);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        // The badge stays visible until openGameBoost dismisses the hint in the preferences.
        if (Prefs.isGameBoostHintVisible()) {
            this.gameBoostBadge.setVisibility(View.VISIBLE);
        } else {
            this.gameBoostBadge.setVisibility(View.INVISIBLE);
        }
    }

    private void showProgress() {
    }

    // Shows the level as two digit images, kept between 5 and 99.
    final void updateCounter(int value) {

        this.level = value;

        if (this.level < 5) {
            this.level = 5;
        }
        if (this.level >= 100) {
            this.level = 99;
        }
        // For a value of 47, tens is 4 and ones is 7; a value of 3 is first raised to 5, giving
        // images 0 and 5.
        int tens = this.level / 10;
        int ones = this.level % 10;
        this.tensDigitView.setImageResource(this.digitImages[tens]);
        this.onesDigitView.setImageResource(this.digitImages[ones]);
    }

    private void hideProgress() {

    }

    /**
     * With freed memory above 0, it writes the formatted size into sizeText; otherwise it writes
     * the fallback headline. It then sets tag 1 so the next button click goes to the main screen,
     * shows the bottom bar and hides the scanning area.
     */
    private void showResult() {
        if (this.cleaner.getTotalMem() > 0) {
            this.sizeText.setText(String.format(
                    getString(R.string.result_cleanup_headline),
                    Formatter.formatFileSize(this,
                            this.cleaner.getTotalMem())));
        } else {
            this.headlineText.setText(R.string.result_cleanup_headline1);
        }

        this.actionButton.setTag(Integer.valueOf(1));
        this.actionButton.setText(getString(R.string.back));
        this.bottomBar.setVisibility(View.VISIBLE);
        this.bottomBar.setBackgroundColor(UiHelper.getCurrentThemeColor());
        this.scanLayout.setVisibility(View.GONE);
        animateIcon();
    }

    private void attachAdapter() {
        if (this.adapterPending) {
            this.adapterPending = false;
            this.listView.setAdapter(this.listAdapter);
        }
    }

    /**
     * Dismisses the hint in the preferences before launching, so later calls to initViews keep the
     * badge hidden.
     */
    private void openGameBoost() {
        Prefs.dismissGameBoostHint();
        this.gameBoostBadge.setVisibility(View.INVISIBLE);
        startActivity(new Intent(this, GameBoostActivity.class));
    }

    private void showSizeDialog() {
        if (LocaleUtils.isDeviceChinese()) {

        }
        // The plain dialog title is used unless some memory was freed, in which case the sublabel
        // carries the formatted size.
        String string = getString(R.string.dialogtitle);
        long totalMem = this.cleaner.getTotalMem();
        if (totalMem > 0) {
            string = String.format(getString(R.string.sublabel),
                    Formatter.formatFileSize(this, totalMem));
        }
        DialogUtils.showMessage(this, string, null);
    }

    /**
     * A missing or 0 tag with a selection kills the processes; the result appears later, when the
     * cleaner reports "killed". With no selection it resets the total and shows the result at
     * once.
     */
    private void onActionButtonClick() {
        Integer num = (Integer) this.actionButton.getTag();
        if (num != null && num.intValue() == 1) {
            goToMain();
        } else if (this.cleaner.getSelectedSize() > 0) {
            this.cleaner.killSelectedProcesses();
        } else {
            this.cleaner.resetTotal();
            showResult();
        }
    }

    private void animateIcon() {
        // A new animation is built on every call; it runs for 500 ms and fillAfter keeps the icon
        // in its end state.
        ShrinkAnimation shrinkAnimation = new ShrinkAnimation(new ProcessDragCallback(this));
        shrinkAnimation.setDuration(500);
        shrinkAnimation.setFillAfter(true);
        shrinkAnimation.setInterpolator(new LinearInterpolator());
        this.iconView.startAnimation(shrinkAnimation);
    }

    /**
     * Draws a circle of radius 58/2-1 = 28 centered at (29, 29) in the status color, leaving a
     * one-pixel margin inside the 58x58 bitmap, and then scales the cleanup icon over the whole
     * bitmap. The decoded source is recycled once drawn, because only the output bitmap is
     * returned.
     */
    final Bitmap createCircleIcon() {

        final int ih = 58;
        final int iw = 58;

        final int statusColor = getStatusColor();
        Bitmap output = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.result_cleanup_icon);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(statusColor);
        canvas.drawCircle(iw / 2, ih / 2, (iw / 2) - 1, paint);

        canvas.drawBitmap(b, null, new Rect(0, 0, iw, ih), paint);
        b.recycle();
        return output;

    }

    /**
     * Shows the selected size on the button while something is selected, and the default label
     * otherwise.
     */
    final void updateActionText() {
        // The selected size is a byte count, so it is formatted as a file size on the button.
        long selectedSize = this.cleaner.getSelectedSize();
        if (selectedSize > 0) {
            Object[] args = {Formatter.formatFileSize(this, selectedSize)};
            String string = getString(R.string.kbtncatagorysize);
            this.actionButton.setText(String.format(string, args));
        } else {
            this.actionButton.setText(getString(R.string.kbtn));
        }
    }

    /**
     * Labels are matched ignoring case. "lock" only refreshes the button, "mem" updates the
     * free-percent animation and the total-memory text, and "killed" refreshes memory and shows
     * the result. Every label then updates the count and the list.
     */
    @Override
    public void onScanResult(LabeledPath labeledPath) {
        String label = labeledPath.getLabel();

        if (label.equalsIgnoreCase("lock")) {
            updateActionText();
        } else if (label.equalsIgnoreCase("mem")) {

            StorageMeter info = this.cleaner.getMemInfo();
            // With no memory info, the percent animation is skipped but the total-memory text is
            // still written.
            if (info != null) {
                int level = info.getFreePercent();

                if (level != this.lastLevel) {
                    startPercentAnim(level);
                    this.lastLevel = level;
                }
            }

            String format = String.format(getString(R.string.descriptmemory),
                    Formatter.formatFileSize(this, cleaner.getAllMem()));
            this.memoryText.setText(format);

        } else if (label.equalsIgnoreCase("killed")) {
            this.cleaner.refreshMemory();
            showResult();
        }
        int count = this.cleaner.getCount();
        this.countText.setText("" + count);

        // With no adapter attached yet, the list is attached only once more than 4 items exist;
        // below that, only the unattached adapter is notified.
        if (this.listView.getAdapter() == null) {
            if (count > 4) {
                attachAdapter();
            } else {
                this.listAdapter.notifyDataSetChanged();
            }
        } else if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatus(String string) {
        if (this.listAdapter != null) {
            this.listAdapter.notifyDataSetChanged();
        }

        int count = this.cleaner.getCount();
        // Here the adapter is set directly once the count exceeds 5 and none is attached yet.
        if (count > 5 && this.listView.getAdapter() == null) {
            this.listView.setAdapter(this.listAdapter);
        }

        updateActionText();
        String format = String.format(getString(R.string.descriptmemory), Formatter.formatFileSize(this, this.cleaner.getAllMem()));
        this.memoryText.setText(format);

        this.countText.setText("" + count);

        // After a finished scan, an empty list means that everything was removed, so the result
        // panel replaces the list.
        if (this.progressState == 100 && count < 1) {
            showResult();
        }
    }

    @Override
    protected boolean handleBack() {
        this.cleaner.release();
        goToMain();
        return true;
    }

    @Override
    public void onProgress(int percent) {
        // Only 0 and 100 change state; other percents are ignored.
        if (percent == 0) {
            this.progressState = 0;
            showProgress();
        } else if (percent == 100) {
            this.progressState = 100;
            // With nothing found, the empty-result headline and back label are shown directly,
            // without the list.
            if (this.cleaner.getCount() == 0) {
                this.headlineText.setText(R.string.result_cleanup_headline1);
                this.actionButton.setText(getString(R.string.back));
                this.bottomBar.setVisibility(View.VISIBLE);
                this.bottomBar.setBackgroundColor(UiHelper.getCurrentThemeColor());
                this.scanLayout.setVisibility(View.GONE);
                animateIcon();
            } else {
                hideProgress();
                attachAdapter();
                this.actionButton.setEnabled(true);

                // Stops the looping refresh animation before starting the one-shot 500 ms
                // rotateAnimation on the same icon.
                this.rotatingIcon.clearAnimation();

                this.rotatingIcon.startAnimation(this.rotateAnimation);

                if (this.listView.getAdapter() == null) {
                    this.listView.setAdapter(this.listAdapter);
                }

                int count = this.cleaner.getCount();
                updateActionText();
                String format = String.format(getString(R.string.descriptmemory),
                        Formatter.formatFileSize(this, this.cleaner.getAllMem()));
                this.memoryText.setText(format);

                this.countText.setText("" + count);

                if (count < 1) {
                    showResult();
                }
            }
        }
    }

    /**
     * Runs from onCreate, and from onRestart while the scan is unfinished.
     */
    public void resetScan() {
        this.openedWhitelist = false;
        this.cleaner.startScan();
    }

    @Override
    public void onClick(View view) {
        // Menu and home go through handleBack, so the cleaner is released; iv_feeback calls
        // goToMain directly.
        switch (view.getId()) {
            case R.id.ll_menu:
            case R.id.iv_homebtn:
                handleBack();
                return;
            case R.id.systemset:
                this.openedWhitelist = true;
                Intent intent = new Intent();
                intent.setClass(this, AppWhiteActivity.class);
                // Request code 11 starts the whitelist screen for a result; openedWhitelist
                // records that it was opened.
                startActivityForResult(intent, 11);
                return;
            case R.id.tv_recycle:
                openGameBoost();
                return;
            case R.id.iv_reboot:
                showSizeDialog();
                return;
            case R.id.iv_feeback:
                goToMain();
                return;
            default:
                return;
        }
    }

    /**
     * Routes only the action button's id. Its public void method with a View parameter is the form
     * Android requires for a handler named in a layout's onClick attribute.
     */
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_cleansd:
                onActionButtonClick();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The cleaner is created, registered and given this listener before initViews reads its
        // count and before resetScan starts the scan that calls back.
        super.onCreate(bundle);
        setContentView(R.layout.process_view);
        this.cleaner = new ProcessCleaner(this);
        this.cleaner.register();
        this.cleaner.setListener(this);
        this.counterHandler = new ProcessUpdateHandler(this);
        this.dialogHelper = new DialogHelper2(this);
        initViews();
        resetScan();
        resetButtonTag();
        setTopBarId(R.id.cleansortdropheader);
    }

    @Override
    protected void onDestroy() {
        // Clears the cleaner's listener before dropping the reference.
        this.cleaner.setListener(null);
        this.cleaner = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Re-registers the cleaner released in onStop. It rescans only if the last scan never
        // reached 100, so a finished result stays on screen.
        this.openedWhitelist = false;
        resetButtonTag();
        this.cleaner.registerAndRestart();
        if (this.progressState != 100) {
            resetScan();
        }
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Reloads the whitelist on every resume, including the return from AppWhiteActivity.
        this.cleaner.reloadWhitelist();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Releases the cleaner; onRestart registers it again with registerAndRestart.
        this.cleaner.release();
        super.onStop();
    }
}
