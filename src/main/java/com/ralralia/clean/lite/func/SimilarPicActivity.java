/*
 * Finds groups of similar pictures with an ImageCache scanner, shows them in a grid and deletes
 * the chosen ones. The activity registers as the scanner's listener, so onScanResult, onStatus and
 * onProgress drive the grid, the empty state and the size label. A progress of 100 ends the scan
 * and turns the scan button into a delete button through its "scan" and "del" tags. When the
 * intent's "cached" extra is "true", items are restored from the application instead of rescanned.
 * Lifecycle methods pause the loader, save finished results, release the scanner on stop and
 * register it again on restart.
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

public class SimilarPicActivity extends BaseActivity implements View.OnClickListener, ScanResultListener
{
    private GridView gridView;
    private Button scanButton;

    private LinearLayout bottomBar;
    private ImageView hundredsDigit;
    private ImageView tensDigit;
    private ImageView onesDigit;
    private ImageView decimalPoint;
    private ImageView decimalDigit;

    private TextView statusText;

    private TextView unitText;

    private int cellWidth;
    private int cellHeight;

    Context context;
    ProgressBar progressBar;
    ImageCache scanner;
    private SimilarPicAdapter adapter;

    private long cachedSize = 0; 

    Handler handler = new Handler();

    private DialogHelper2 dialogHelper;
    
    private boolean scanStarted;
    boolean busy = false;

    /**
     * Keeps busy and the scanner's scan lock in step; onStop clears both if a scan is still
     * running.
     */
    void setScanning(boolean v)
    {
        busy = v;
        scanner.setScanLocked(busy);
    }

    private void refreshIfNeeded()
    {
        // With nothing in the grid there is nothing to regroup, so the refresh is skipped.
        if (adapter == null || adapter.getCount() == 0)
            return;
        updateGrid(true);
        updateSizeLabel();
    }

    /**
     * Guards updateGrid so that a nested call returns at once while one is running.
     */
    boolean isRefreshing = false;
    /**
     * Starts true and is cleared by onPause and by a progress of 100; onResume refreshes the grid
     * only while it is false.
     */
    private boolean needsRefresh = true;

    private boolean fromCache = false;

    void updateGrid(boolean resort)
    {
        // The flag is reset at the end of the method, so any later call can run again.
        if (isRefreshing)
            return;
        isRefreshing = true;
        if (adapter.getCount() <= 0)
        {
            showEmptyState();
        } else
        {
            // A false result from deleteSelectedAndRegroup means nothing is left to show, so the
            // empty state replaces the grid.
            if (!scanner.deleteSelectedAndRegroup(resort))
                showEmptyState();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        isRefreshing = false;
    }

    /**
     * Shows the scanner's total size by calling {@link #showSize(long)}, or zero while the grid is hidden.
     */
    final void updateSizeLabel()
    {
        long imageSize = 0;
        // When the grid is hidden the label reads zero; when the scanner gives no size, or throws
        // a NullPointerException, the label keeps its previous value.
        if (gridView.getVisibility() == View.GONE)
        {
            showSize(0);
        } else
        {
            try
            {
                imageSize = scanner.getTotalSize();
            } catch (NullPointerException ex)
            {
            }
            if (imageSize >= 1)
                showSize(imageSize);
        }

    }

    private void showEmptyState()
    {
        gridView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        statusText.setText(R.string.no_pic);
        showSize(0);
        statusText.setVisibility(View.VISIBLE);
    }

    public void showSize(long input)
    {
        // Values below 1 show a single 0 with the kilobyte unit.
        if (input < 1)
        {
            hundredsDigit.setVisibility(View.GONE);
            tensDigit.setVisibility(View.GONE);
            onesDigit.setVisibility(View.VISIBLE);
            onesDigit.setImageResource(ResActivity.digitImages[0]);
            decimalPoint.setVisibility(View.GONE);
            decimalDigit.setVisibility(View.GONE);

            String unit = this.getString(R.string.unit_kb);
            unitText.setText(unit);
        } else
        {
            String unit = "";
            int fraction = 0;
            // The thresholds are strict, so exactly 1024 bytes or less takes none of these
            // branches and keeps an empty unit.
            if (input > 1073741824L)
            { // more than a gig
                // The digit after the point is the tenths of the remainder over the unit.
                // For 1536 bytes the remainder is 512 and the quotient is 1, so the label reads
                // 1.5.
                fraction = (int)((input % 1073741824L) * 10 / 1073741824L);
                input /= 1073741824L;
                unit = this.getString(R.string.unit_gb);
            } else if (input > (long)1048576L)
            { // more than a meg
                fraction = (int)((input % 1048576L) * 10 / 1048576L);
                unit = this.getString(R.string.unit_mb);
                input /= 1048576L;
            } else if (input > (long)1024L)
            { // more than one k
                // For 5000 bytes the remainder 904 times 10 over 1024 gives 8 and the quotient
                // gives 4, so the label reads 4.8.
                fraction = (int)((input % 1024L) * 10 / 1024L);
                unit = this.getString(R.string.unit_kb);
                input /= 1024L;
            }
            unitText.setText(unit);

            // The whole part is split into three digits: 123 gives 1, 2, 3. Any value of 1000 or
            // more is capped to 9 in the hundreds place.
            int hundreds = (int)(input / 100);
            int tens = (int)((input % 100) / 10);
            int ones = (int)((input % 100) % 10);
            int tenths = 0;
            try
            {
                // fraction is 0 to 9, so its first character is the tenths digit itself.
                tenths = Integer.parseInt(String.valueOf(fraction).substring(0, 1));
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            if (hundreds > 9)
                hundreds = 9;
            if (tens > 9)
                tens = 9;
            if (ones > 9)
                ones = 9;
            unitText.setVisibility(View.VISIBLE);

            if (hundreds > 0)
            {
                hundredsDigit.setVisibility(View.VISIBLE);
                hundredsDigit.setImageResource(ResActivity.digitImages[hundreds]);
            } else
            {
                hundredsDigit.setVisibility(View.GONE);
            }

            if (tens > 0)
            {
                tensDigit.setVisibility(View.VISIBLE);
                tensDigit.setImageResource(ResActivity.digitImages[tens]);
            } else
            {
                // A zero tens digit is still shown when a hundreds digit exists, so 105 reads 105,
                // not 15.
                if (hundreds > 0)
                {
                    tensDigit.setVisibility(View.VISIBLE);
                    tensDigit.setImageResource(ResActivity.digitImages[0]);
                } else
                {
                    tensDigit.setVisibility(View.GONE);
                }
            }

            onesDigit.setVisibility(View.VISIBLE);
            onesDigit.setImageResource(ResActivity.digitImages[0]);
            if (ones > 0)
                onesDigit.setImageResource(ResActivity.digitImages[ones]);

            if (tenths > 0)
            {
                decimalPoint.setVisibility(View.VISIBLE);
                decimalDigit.setVisibility(View.VISIBLE);
                decimalDigit.setImageResource(ResActivity.digitImages[tenths]);
            } else
            {
                decimalPoint.setVisibility(View.GONE);
                decimalDigit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScanResult(LabeledPath item)
    {
        // An item labelled "imagescan", in any case, reveals the grid and hides the status text.
        if (item.getLabel().equalsIgnoreCase("imagescan"))
        {
            gridView.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onStatus(String path)
    {
        // Once the scanner has images, the grid replaces the status text and the size label is
        // updated as the scan runs.
        if (scanner.getImageCount() > 0)
        {
            if (statusText.getVisibility() == View.VISIBLE)
            {
                gridView.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
            }
            updateSizeLabel();
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private int scanProgress = 0;

    @Override
    public void onProgress(int progress)
    {
        scanProgress = progress;
        // Only 100 changes the screen: it hides the progress bar, unlocks the scanner and shows
        // either the empty state or the grid with the delete button. Other values only refresh the
        // adapter.
        if (progress != 0)
        {
            if (progress == 100)
            {
                progressBar.setVisibility(View.GONE);
                needsRefresh = false;
                setScanning(false);
                if (scanner.getImageCount() == 0)
                {
                    updateSizeLabel();
                    gridView.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    showSize(0);
                    statusText.setText(R.string.no_pic);
                    statusText.setVisibility(View.VISIBLE);
                } else
                {
                    gridView.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.GONE);
                    scanButton.setTag("del");
                    scanButton.setText(R.string.onekey_del);
                    updateSizeLabel();
                }
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void startScan()
    {
        setScanning(true);
        progressBar.setVisibility(View.VISIBLE);
        scanner.startSimilarScan();
        // SimilarPicProgressTask is posted to the main handler 300 ms after the scan starts.
        handler.postDelayed(new SimilarPicProgressTask(this), 300);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btn_scan) {
            // Tag "scan" marks the scan as started, unlocks the scanner and turns the button into
            // a delete button; tag "del" opens a loading dialog whose callback is a
            // SimilarPicCallback.
            if ("scan".equals(v.getTag())) {
                scanStarted = true;
                setScanning(false);
                v.setTag("del");
                scanButton.setText(R.string.onekey_del);
            } else if ("del".equals(v.getTag())) {
                dialogHelper.showLoadingDialog(context, getString(R.string.del_tip), new SimilarPicCallback(
                        this));
            }
        } else if(v.getId() == R.id.header || v.getId() == R.id.header_center_tv){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_pic);
        Intent intent = getIntent();
        if (null != intent)
        {
            String s = intent.getStringExtra("cached");
            // Only the text "true", in any case, loads from the cache.
            if (!TextUtils.isEmpty(s) && s.equalsIgnoreCase("true"))
                fromCache = true;
        }
        context = this;
        BaseApplication app = BaseApplication.getInstance();
        // Cells are a third of the shorter screen side: on a 1080 by 1920 screen that is 360 px
        // wide, and the height adds 18 dp for the label.
        cellWidth = (Math.min(app.getScreenWidth(), app.getScreenHeight()) / 3);
        cellHeight = cellWidth + DensityUtil.dpToPx(this, 18.0F);

        gridView = (GridView)findViewById(R.id.image_grid);
        scanButton = (Button)findViewById(R.id.btn_scan);
        scanButton.setTag("scan");
        scanButton.setOnClickListener(this);
        scanner = new ImageCache(this, "similar");
        scanner.setListener(this);
        scanner.register();
        adapter = new SimilarPicAdapter(this);
        gridView.setAdapter(adapter);
        sdf = new SimpleDateFormat("yyyy-M-d");
        findViewById(R.id.header).setOnClickListener(this);
        findViewById(R.id.header_center_tv).setOnClickListener(this);

        bottomBar = (LinearLayout)findViewById(R.id.bottom_bar);

        statusText = (TextView)findViewById(R.id.status_text_view);
        hundredsDigit = (ImageView)findViewById(R.id.hundreds_digit);
        tensDigit = (ImageView)findViewById(R.id.tens_digit);
        onesDigit = (ImageView)findViewById(R.id.ones_digit);
        decimalPoint = (ImageView)findViewById(R.id.decimal_point);
        decimalDigit = (ImageView)findViewById(R.id.decimal_digit);

        unitText = (TextView)findViewById(R.id.unit_text);
        unitText.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
       
        findViewById(R.id.title_bar).setBackgroundColor(UiHelper.getCurrentThemeColor());

        dialogHelper = new DialogHelper2(this);
        loader = BitmapUtils.getImageLoader(BaseApplication.getContext());
        
        gridView.setOnScrollListener(new PauseOnScrollListener(loader, false, true));
        // Restored items count toward getImageCount, so cached results skip the scan and are shown
        // at once through onProgress(100).
        if (fromCache)
            scanner.restoreItems(BaseApplication.getInstance().getRunningItems());
            
        if (scanner.getImageCount() > 0)
        {
            updateGrid(true);
            onProgress(100);
        } else
        {
            // No images means a fresh scan, so the cache flag and the started flag are cleared
            // first.
            fromCache = false;
            scanStarted = false;
            startScan();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
       
    }

    @Override
    protected void onPause()
    {
        needsRefresh = false;
       
        loader.pause();
        // Results are saved only when the scan reached 100, the scan button's "scan" branch has
        // not run, and the items were not restored from the cache.
        if (scanProgress == 100 && !scanStarted && !fromCache)
        {
            scanner.saveItems();
        }
        super.onPause();
    }

    @Override
    protected void onRestart()
    {
    
        // Registers the scanner again, since onStop releases it.
        scanner.registerAndRestart();
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        if (!needsRefresh)
        {
            refreshIfNeeded();
            needsRefresh = false;
        }
           
        loader.resume();
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        
        if (adapter != null)
            adapter.runGc();
            
        if (busy)
            setScanning(false);
        scanner.release();
        super.onStop();
    }

    ImageLoader loader;
    
    private DateFormat sdf;
}
