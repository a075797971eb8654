package com.ralralia.clean.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.mgr.CacheContent;
import com.ralralia.clean.mgr.JunkManager;
import com.ralralia.clean.ui.adapter.CacheListAdapter;
import com.ralralia.clean.ui.adapter.CachePagerAdapter;
import com.ralralia.clean.ui.adapter.ViewListPagerAdapter;

import java.util.ArrayList;

/**
 * Screen with two pager pages, one for cache results and one for junk results. Each scan runs on
 * its own thread, and at most one thread of each kind is set at a time.
 */
public class JunkActivity extends BaseActivity implements android.view.View.OnClickListener {

    public JunkActivity() {
        cacheScanDone = false;
        cacheContent = null;
        junkManager = null;
        cachePages = new ArrayList();
        junkPages = new ArrayList();
        scanHandler = null;
        // Only the Handler is built here. Views stay null until onCreate runs initViews.
        uiHandler = new Handler();
        junkScanThread = null;
        cacheScanThread = null;
        cacheTimeoutTask = null;
    }

    private void controlJunkScan(boolean flag) {
        // The JunkManager is created on first use and kept, so later calls start or stop the same
        // instance. Once it exists, turning to page 1 no longer starts a cache scan.
        if (junkManager == null) {
            junkManager = new JunkManager(this, new CacheScanCallback(this), null);
        }
        if (flag) {
            junkManager.startScan();
            return;
        } else {
            junkManager.stopScan();
            return;
        }
    }

    // Entry point for the helper classes that start or stop the junk scan
    static void callControlJunkScan(JunkActivity activity, boolean flag) {
        activity.controlJunkScan(flag);
    }

    private void initHandler() {
        scanHandler = new CacheHandler(this);
    }

    private void initViews() {
        junkTitle = (TextView) findViewById(R.id.junk_title);
        scanButton = (Button) findViewById(R.id.scan_button);
        cleanButton = (Button) findViewById(R.id.clean_button);
        nextButton = (Button) findViewById(R.id.next_button);
        previousImage = (ImageView) findViewById(R.id.previous_image);
        nextImage = (ImageView) findViewById(R.id.next_image);
        scaleImage = (ImageView) findViewById(R.id.scale_image);
        cacheSizeText = (TextView) findViewById(R.id.cache_size_text);
        cacheSizeLabel = (TextView) findViewById(R.id.cache_size_label);
        // Needs scaleImage assigned above. Page 0 only sets the scale type and never starts a
        // scan.
        updatePageScale(0);
        cleanButton.setOnClickListener(new PageButtonListener(this, 0));
        nextButton.setOnClickListener(new PageButtonListener(this, 1));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        getLayoutInflater();
        LayoutInflater layoutinflater = LayoutInflater.from(this);
        // Both pages come from the same layout, so the same ids are looked up in each inflated
        // view.
        cachePage = layoutinflater.inflate(R.layout.junk_page, null);
        junkPage = layoutinflater.inflate(R.layout.junk_page, null);
        junkList = (ListView) cachePage.findViewById(R.id.junk_list);
        junkButton = (Button) cachePage.findViewById(R.id.junk_button);
        junkStatus = (TextView) cachePage.findViewById(R.id.scan_status);
        junkProgress = (ProgressBar) cachePage.findViewById(R.id.scan_progress);
        junkLayout = (LinearLayout) cachePage.findViewById(R.id.junk_layout);
        junkSizeText = (TextView) cachePage.findViewById(R.id.junk_size_text);
        junkButton.setOnClickListener(new JunkButtonListener(this));
        cacheList = (ListView) junkPage.findViewById(R.id.junk_list);
        junkScanButton = (Button) junkPage.findViewById(R.id.junk_button);
        cacheStatus = (TextView) junkPage.findViewById(R.id.scan_status);
        cacheProgress = (ProgressBar) junkPage.findViewById(R.id.scan_progress);
        junkScanButton.setOnClickListener(new JunkScanButtonListener(this));
        cacheList.setOnItemClickListener(new CacheItemClickListener(this));
        ArrayList arraylist = new ArrayList();
        arraylist.add(cachePage);
        arraylist.add(junkPage);
        // Order in this list is the page index passed to updatePageScale: cachePage is 0 and
        // junkPage is 1.
        viewPager.setAdapter(new ViewListPagerAdapter(arraylist));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        scanButton.setOnClickListener(new ScanButtonListener(this));
    }

    final void startCacheLoader() {
        // Builds a new CacheContent each call, replacing any earlier one. onResume starts the
        // process scan only while this is null.
        cacheContent = new CacheContent(this, new CacheProgressListener(this), new CacheResultListener(this), new CacheSizeListener(this));
        cacheContent.loadInstalledApps();
    }

    final void startCacheScan(boolean flag) {
        // Ignored while a cache scan thread is set. onStop clears the field, so a new scan can
        // start after the screen comes back.
        if (cacheScanThread != null) {
            return;
        }
        cacheStatus.setText("");
        cacheProgress.setProgress(0);
        // Gravity 19 (left, vertically centred) while scanning. The summary switches to 17
        // (centred).
        cacheStatus.setGravity(19);
        cacheScanDone = false;
        if (junkManager != null) {
            // Junk scanning is turned off for the duration of the cache scan.
            junkManager.setScanEnabled(false);
        }
        cacheScanThread = new CacheScanThread(this, flag);
        cacheScanThread.start();
        // Only a scan started with flag false gets a timeout, posted 300 ms later. It is not
        // reposted while one is pending, and onStop removes it.
        if (!flag && cacheTimeoutTask == null) {
            cacheTimeoutTask = new CacheTimeoutTask(this);
            uiHandler.postDelayed(cacheTimeoutTask, 300L);
            return;
        } else {
            return;
        }
    }

    final void startJunkScan() {
        // Same guard as startCacheScan: one process scan thread until onStop clears it.
        if (junkScanThread != null) {
            return;
        }
        junkStatus.setText("");
        junkProgress.setProgress(0);
        junkStatus.setGravity(19);
        junkScanDone = false;
        junkScanThread = new ProcessScanThread(this);
        junkScanThread.start();
    }

    final void updateCacheSummary() {
        // Needs startCacheLoader to have run, since cacheContent is read unguarded. The format
        // takes the count as an Integer, then the formatted size.
        String txt = getString(R.string.junk_cache_summary);
        String sizeText = Formatter.formatFileSize(this, cacheContent.getOccupiedSize());
        txt = String.format(txt, new Object[] {
                            Integer.valueOf(cacheContent.getCacheCount()), sizeText
                        });
        junkStatus.setText(txt);
        junkStatus.setGravity(17);
        junkProgress.setProgress(0);
    }

    final void updateJunkSummary() {
        // Needs junkManager to exist. The count goes in as a Long, so the format's first argument
        // must accept a long.
        String txt = getString(R.string.junk_files_summary);
        String sizeText = Formatter.formatFileSize(this, junkManager.getTotalSize());
        txt = String.format(txt, new Object[] {
                            Long.valueOf(junkManager.getCount()), sizeText
                        });
        cacheStatus.setText(txt);
        cacheStatus.setGravity(17);
        cacheProgress.setProgress(0);
    }

    private void updatePageScale(int i) {
        // 0 and 1 are pager positions. Any other value is ignored.
        switch (i) {
            case 0:
                scaleImage.setScaleType(android.widget.ImageView.ScaleType.FIT_START);
                break;
            case 1:
                scaleImage.setScaleType(android.widget.ImageView.ScaleType.FIT_END);
                if (junkManager == null) {
                    // With flag true the cache scan starts without a timeout task.
                    startCacheScan(true);
                }
                break;
            default:
                break;
        }
    }

    // Entry point for the page change listener
    static void callUpdatePageScale(JunkActivity activity, int i) {
        activity.updatePageScale(i);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_junk);
        initViews();
        initHandler();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cacheContent == null) {
            startJunkScan();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both threads and the pending timeout are cleared so the start methods' guards allow a
        // fresh scan later. interrupt() only requests a stop. Exceptions are printed and
        // swallowed, so onStop always completes.
        try {
            if (junkScanThread != null) {
                if (junkScanThread.isAlive()) {
                    junkScanThread.interrupt();
                }
                junkScanThread = null;
            }
            if (cacheScanThread != null) {
                if (cacheScanThread.isAlive()) {
                    cacheScanThread.interrupt();
                }
                cacheScanThread = null;
            }
            if (cacheTimeoutTask != null) {
                uiHandler.removeCallbacks(cacheTimeoutTask);
                cacheTimeoutTask = null;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    ListView cacheList;
    ProgressBar cacheProgress;
    private TextView cacheSizeLabel;
    private TextView cacheSizeText;
    TextView cacheStatus;
    CacheTimeoutTask cacheTimeoutTask;
    private View cachePage;
    CacheContent cacheContent;
    private Button cleanButton;
    private Button nextButton;
    private ImageView nextImage;
    Button junkButton;
    LinearLayout junkLayout;
    ListView junkList;
    Button junkScanButton;
    JunkManager junkManager;
    private View junkPage;
    TextView junkSizeText;
    ProgressBar junkProgress;
    TextView junkStatus;
    private TextView junkTitle;
    ArrayList cachePages;
    ArrayList junkPages;
    private ImageView previousImage;
    Handler scanHandler;
    private Button scanButton;
    private ImageView scaleImage;
    Handler uiHandler;
    CacheListAdapter cacheAdapter;
    ProcessScanThread junkScanThread;
    CacheScanThread cacheScanThread;
    ViewPager viewPager;
    CachePagerAdapter pagerAdapter;
    private boolean junkScanDone;
    private boolean cacheScanDone;
}
