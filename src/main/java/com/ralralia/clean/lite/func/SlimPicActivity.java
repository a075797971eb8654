/*
 * Lists images from an ImageCache in a grid so the user can select and delete them. onCreate takes
 * one of two paths. When the intent's "cached" extra is "true", it restores items from the
 * application and jumps straight to the finished state through onProgress(100). Otherwise it
 * starts a fresh scan. The cache reports back through the ScanResultListener callbacks, and each
 * callback refreshes the SlimPicAdapter. Progress 100 switches the screen to either the empty text
 * or the grid with its bottom bar, and showCount draws the valid item count with digit images. The
 * lifecycle methods pause and resume the shared ImageLoader, save items on pause after a finished
 * scan, and release or re-register the cache on stop and restart.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bitmap.loader.ImageLoader;
import com.bitmap.loader.PauseOnScrollListener;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.dialog.BitmapUtils;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.func.scan.ImageCache;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.UiHelper;
import com.ralralia.clean.util.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class SlimPicActivity extends BaseActivity implements
            View.OnClickListener, ScanResultListener {
    /**
     * Shown by startScan and hidden once onProgress reports 100.
     */
    ProgressBar progressBar;

    /**
     * Set when the action button tagged "scan" is clicked; while it is true, onPause skips
     * saveItems.
     */
    private boolean scanning;
    private int thumbWidth;
    private int thumbHeight;
    private GridView gridView;
    SlimPicAdapter adapter;
    ImageCache slimManager;
    private DateFormat dateFormat;
    Context context;
    private Button actionButton;
    private TextView emptyText;
    private LinearLayout bottomBar;
    private ImageView selectAllView;
    private String emptyMessage = "";
    /**
     * SlimPicHandler bound to this activity; startScan posts DelayedScanTask through it.
     */
    Handler handler = new SlimPicHandler(this);
    /**
     * Mirrors the scan lock on slimManager; setLoading keeps the two in step.
     */
    boolean loading = false;
    ImageLoader imageLoader;
    private int unusedCounter = 0;
    private int unusedValue = 0;
    /**
     * Set by onProgress(100) and cleared in onPause; clicks on the select-all view are ignored
     * while it is false.
     */
    private boolean scanComplete = false;
    private DialogHelper2 confirmDialog;
    /**
     * True only when the launching intent carries "cached" equal to "true" in any letter case.
     * Items then come from the application's running items and are never saved on pause.
     */
    private boolean cachedMode = false;
    /**
     * Last value passed to onProgress; onPause saves items only when it is 100.
     */
    private int scanState = 0;

    private TextView decimalPoint;
    private ImageView hundredsDigit;
    private ImageView tensDigit;
    private ImageView onesDigit;
    private ImageView decimalDigit;
    private ImageView decimalVisible;

    /**
     * Changes the field and the cache lock together, so the two flags cannot disagree.
     */
    private void setLoading(boolean flag) {
        loading = flag;
        slimManager.setScanLocked(flag);
    }

    /**
     * Called from onResume. It is skipped when there is no adapter or the grid is empty; otherwise
     * the cache recomputes its sizes.
     */
    private void refreshDeleteButton(){
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        slimManager.refreshSizes();
    }

    /**
     * Applies the selection in the cache and swaps the drawable between selected and deselected
     * text. onClick flips the view's tag so that the next tap does the opposite.
     */
    private void setAllSelected(boolean flag) {
        slimManager.selectAll(flag);
        int imgId = flag ? R.drawable.text_selected : R.drawable.text_deselected;
        selectAllView.setImageResource(imgId);
    }

    /**
     * Shows the number of valid items as digit images through showCount.
     */
    final void updateCleanBtnSize() {
        int num = slimManager.countValidItems();
        showCount(num);
    }

    /**
     * An empty grid does nothing. With no selection, a toast is shown. Otherwise deletion waits
     * for the confirm dialog's SlimPicCallback.
     */
    private void deleteSelected() {
        if (adapter.getCount() <= 0) {
            return;
        }

        if (!slimManager.hasSelection()) {
            Toast.makeText(context, R.string.pic_tip_select_empty, Toast.LENGTH_SHORT).show();
        } else {
            String tip = getString(R.string.pic_tip_confirm_text);
            confirmDialog.showLoadingDialog(context, tip, new SlimPicCallback(this));
        }
    }

    /**
     * Guarded by busy, and busy is cleared again on every path out. An empty adapter shows the
     * empty state directly. Otherwise the cache regroups its items, the empty state is shown if
     * regrouping returns false, and the grid is refreshed either way.
     */
    private void restoreList() {

        if(busy){
            return;
        }

        busy = true;

        int count = adapter.getCount();
        if (count <= 0) {
            showEmptyState();
            busy = false;
            return;
        }

        boolean ret = slimManager.regroupItems();
        if (!ret) {
            showEmptyState();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        busy = false;
    }

    /**
     * Guard shared by restoreList and rescanList: while it is true, both return at once.
     */
    boolean    busy = false;

    /**
     * Set busy before starting SlimPicScanThread so a second call during the rescan returns early.
     */
    final void rescanList() {

        if(busy){
            return;
        }

        busy = true;
        int count = adapter.getCount();
        if (count <= 0) {
            showEmptyState();
            return;
        }

        new SlimPicScanThread(this).start();
    }

    /**
     * Hides the grid and the bottom bar and puts the pic_empty_tips text in their place.
     */
    private void showEmptyState() {
        gridView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        emptyText.setText(R.string.pic_empty_tips);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * The data lives in slimManager, so this callback only redraws the grid.
     */
    @Override
    public void onScanResult(LabeledPath lPath) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * As with onScanResult, only the adapter is refreshed.
     */
    @Override
    public void onStatus(String path) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any value other than 100, including 0, only refreshes the grid. At 100 the progress bar goes
     * away and the screen settles. With no images it shows the pic_empty text. With images it
     * shows the grid and bar and switches the action button to delete mode, with tag "del" and the
     * clean label. onCreate also calls this with 100 directly for restored items.
     */
    @Override
    public void onProgress(int total) {
        scanState = total;
        if (total != 0) {
            if (total == 100) {
                progressBar.setVisibility(View.GONE);
                scanComplete = true;
                int loadedNum = slimManager.getImageCount();
                if (loadedNum < 1) {
                    gridView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    emptyMessage = getString(R.string.pic_empty);
                    // The count display is refreshed even when the grid is empty.
                    updateCleanBtnSize();
                    emptyText.setText(R.string.pic_empty);
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    updateCleanBtnSize();
                    gridView.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    actionButton.setTag("del");
                    actionButton.setText(R.string.clean);
                }
            }
        }

        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Locks the cache, starts the slim scan and shows the progress bar, then runs DelayedScanTask
     * 300 ms later on the handler.
     */
    public void startScan() {
        setLoading(true);
        slimManager.startSlimScan();
        progressBar.setVisibility(View.VISIBLE);
        handler.postDelayed(new DelayedScanTask(this), 300L);
    }

    /**
     * 以数字图片显示数量
     *
     * @param count 数字
     */
    public void showCount(int count) {
        // Count 0 or less shows a single "0" digit and no decimal. Below 1000, up to three integer
        // digits are shown. From 1000 up, the value is shown in thousands with one decimal: 1234
        // gives tenths = 234 / 100 = 2 and count = 1, so "1.2" is shown.
        int hundreds = 0; // 百
        int tens = 0; // 十
        int ones = 0; // 个
        int tenths = 0; // 十分位
        if (count < 1) {
            hundredsDigit.setVisibility(View.GONE);
            tensDigit.setVisibility(View.GONE);
            onesDigit.setVisibility(View.VISIBLE);
            onesDigit.setImageResource(ResActivity.digitImages[ones]);

            // 小数点
            decimalVisible.setVisibility(View.GONE);
            decimalDigit.setVisibility(View.GONE);

        } else {
            if (count < 1000) {
                decimalPoint.setVisibility(View.GONE);
                tenths = 0;
            } else {
                decimalPoint.setVisibility(View.VISIBLE);
                tenths = (count % 1000) / 100; // 十分位
                count = count / 1000; // 去除小数点后面的数字
            }

            hundreds = count / 100; // 百
            tens = (count % 100) / 10; // 十
            ones = (count % 100) % 10; // 个

            // Scaling to thousands can leave more than three integer digits, so hundreds is capped
            // at 9. For example, 1,234,567 becomes 1234 with tenths 5, hundreds 12 is capped to 9,
            // and the display reads "934.5". Tens and ones are always below 10 already.
            if (hundreds > 9) {
                hundreds = 9;
            }
            if (tens > 9) {
                tens = 9;
            }
            if (ones > 9) {
                ones = 9;
            }

            // Leading zeros are hidden: 10 shows "10" and 7 shows "7". The branch for count >= 1
            // always has a nonzero digit.
            if (hundreds > 0) {
                hundredsDigit.setVisibility(View.VISIBLE);
                tensDigit.setVisibility(View.VISIBLE);
                onesDigit.setVisibility(View.VISIBLE);
                hundredsDigit.setImageResource(ResActivity.digitImages[hundreds]);
                tensDigit.setImageResource(ResActivity.digitImages[tens]);
                onesDigit.setImageResource(ResActivity.digitImages[ones]);
            } else if (tens > 0) {
                hundredsDigit.setVisibility(View.GONE);
                tensDigit.setVisibility(View.VISIBLE);
                onesDigit.setVisibility(View.VISIBLE);
                tensDigit.setImageResource(ResActivity.digitImages[tens]);
                onesDigit.setImageResource(ResActivity.digitImages[ones]);
            } else if (ones > 0) {
                hundredsDigit.setVisibility(View.GONE);
                tensDigit.setVisibility(View.GONE);
                onesDigit.setVisibility(View.VISIBLE);
                onesDigit.setImageResource(ResActivity.digitImages[ones]);
            }

            if (tenths > 0) {
                decimalVisible.setVisibility(View.VISIBLE);
                decimalDigit.setVisibility(View.VISIBLE);
                decimalDigit.setImageResource(ResActivity.digitImages[tenths]);
            } else {
                decimalVisible.setVisibility(View.GONE);
                decimalDigit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The action button's tag works as a small state machine. "scan" marks scanning, unlocks the
     * cache and moves the button to "del", and "del" runs deleteSelected. Back and exit both
     * finish the screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_button) {
            Object obj = view.getTag();
            if ("scan".equals(obj)) {
                scanning = true;
                setLoading(false);
                view.setTag("del");
                actionButton.setText(R.string.battery_clean);
            } else {
                if ("del".equals(obj)) {
                    deleteSelected();
                }
            }
        } else if (view.getId() == R.id.back_bt
                || view.getId() == R.id.menu_exit) {
            finish();
        } else if (view.getId() == R.id.text_action && scanComplete) {
            Object obj = view.getTag();
            if ("sel".equals(obj)) {
                setAllSelected(true);
                view.setTag("unsel"); // 已全部选中,则清除全部选择
            } else if ("unsel".equals(obj)) {
                setAllSelected(false);
                view.setTag("sel");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_manage_list);

        context = this;

        Intent intent = getIntent();
        // Any other value of the extra, or no extra at all, leaves cachedMode false.
        if (intent != null) {
            String cachedValue = intent.getStringExtra("cached");
            if (!TextUtils.isEmpty(cachedValue) && cachedValue.equalsIgnoreCase("true")) {
                cachedMode = true;
            }
        }

        BaseApplication app = BaseApplication.getInstance();
        // Three thumbnails fit across the shorter screen side after a 16dp allowance. For example,
        // if 16dp is 48px, a 1080px side gives (1080-48)/3 = 344px wide, and the height adds
        // another 30dp.
        int minWidth = Math.min(app.getScreenWidth(), app.getScreenHeight());
        thumbWidth = minWidth - DensityUtil.dpToPx(this, 16.0F);
        thumbWidth /= 3;
        thumbHeight = thumbWidth + DensityUtil.dpToPx(this, 30.0F);
        gridView = (GridView) findViewById(R.id.grid_pictures);

        actionButton = (Button) findViewById(R.id.action_button);
        actionButton.setTag("scan");
        actionButton.setOnClickListener(this);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        findViewById(R.id.back_bt).setOnClickListener(this);
        findViewById(R.id.menu_exit).setOnClickListener(this);

        bottomBar = (LinearLayout) findViewById(R.id.action_bar);

        emptyText = (TextView) findViewById(R.id.empty_text);

        selectAllView = (ImageView) findViewById(R.id.text_action);
        selectAllView.setTag("sel");
        selectAllView.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.scan_progress);

        View topBar = findViewById(R.id.top_bar);
        topBar.setBackgroundColor(UiHelper.getCurrentThemeColor());

        confirmDialog = new DialogHelper2(this);

        hundredsDigit = (ImageView) findViewById(R.id.digit1);
        tensDigit = (ImageView) findViewById(R.id.digit2);
        onesDigit = (ImageView) findViewById(R.id.digit3);
        decimalVisible = (ImageView) findViewById(R.id.decimal_point_sign);
        decimalDigit = (ImageView) findViewById(R.id.digit4);
        decimalPoint = (TextView) findViewById(R.id.decimal_point);

        // The listener is set before register() is called, so scan events come back to this
        // activity.
        slimManager = new ImageCache(this, "slim");
        slimManager.setListener(this);
        slimManager.register();

        adapter = new SlimPicAdapter(this);

        gridView.setAdapter(this.adapter);
        imageLoader = BitmapUtils.getImageLoader(BaseApplication.getContext());
        gridView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
                false, true));

        // Cached mode fills the cache from the application's running items instead of scanning.
        if (cachedMode) {
            slimManager.restoreItems(BaseApplication.getInstance().getRunningItems());
        }

        // If the cache already holds images, restoreList regroups them and onProgress(100) shows
        // the finished state without a scan. Otherwise cachedMode is cleared so that the new
        // scan's results can be saved on pause.
        int count = slimManager.getImageCount();
        if (count > 0) {
            restoreList();
            onProgress(100);
        } else {
            cachedMode = false;
            scanning = false;
            startScan();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Once cleared here, select-all stays disabled until onProgress(100) runs again.
        scanComplete = false;
        imageLoader.pause();
        // Items are saved only after a completed scan that was not interrupted through the "scan"
        // button, and only outside cached mode.
        if (scanState == 100 && !scanning) {
            if (!cachedMode) {
                slimManager.saveItems();
            }
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Re-registers the cache that onStop released.
        slimManager.registerAndRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        imageLoader.resume();
        refreshDeleteButton();
        super.onResume();
    }

    @Override
    protected void onStop() {
        slimManager.release();
        super.onStop();
    }

}
