/*
 * Shows a two-page cleanup screen. A ViewPager holds a cache page and a junk page, and both pages
 * are inflated from the same layout. onResume starts a cache scan thread while no CacheContent
 * exists. Turning to page 1 starts a junk scan thread, but only until a JunkManager exists. The
 * running threads and the pending timeout task live in fields, so repeated start calls are ignored
 * until onStop interrupts and clears them. Listener, thread and handler helpers receive the
 * activity and reach back through its package-private members and the static call methods. Those
 * callbacks later fill in the count and size summaries.
 */
package com.ralralia.clean.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.Gravity;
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

public class JunkActivity extends BaseActivity implements android.view.View.OnClickListener {

    /**
     * Every scan field starts empty. uiHandler is created here, so it binds to the Looper of the
     * thread that constructs the activity, and tasks posted to it run there.
     */
    public JunkActivity() {
        junkScanDone = false;
        cacheContent = null;
        junkManager = null;
        cachePages = new ArrayList();
        junkPages = new ArrayList();
        scanHandler = null;
        uiHandler = new Handler();
        cacheScanThread = null;
        junkScanThread = null;
        junkTimeoutTask = null;
    }

    /**
     * A true flag starts the junk scan and a false flag stops it. Both go through the single
     * manager held in junkManager.
     */
    private void controlJunkScan(boolean flag) {
        // The JunkManager is created on first use and kept, so later calls start or stop the same
        // instance. Once it exists, turning to page 1 no longer starts a junk scan.
        if (junkManager == null) {
            // The CacheScanCallback receives the scan results for this activity, and the third
            // argument is passed as null.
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

    /**
     * Every view must be looked up before listeners and adapters are attached. The page views are
     * found inside their own inflated trees rather than through the activity.
     */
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
        // scaleImage must already be assigned here. With index 0 only the scale type changes, so
        // no scan starts during setup.
        updatePageScale(0);
        // Both header buttons share one listener class, which is told page 0 or page 1.
        cleanButton.setOnClickListener(new PageButtonListener(this, 0));
        nextButton.setOnClickListener(new PageButtonListener(this, 1));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        LayoutInflater layoutinflater = LayoutInflater.from(this);
        // Inflating with a null root leaves the pages unattached. Their children share the same
        // ids, so each is looked up through cachePage or junkPage; a lookup through the activity's
        // own findViewById would not find them.
        cachePage = layoutinflater.inflate(R.layout.junk_page, null);
        junkPage = layoutinflater.inflate(R.layout.junk_page, null);
        cacheList = (ListView) cachePage.findViewById(R.id.junk_list);
        cacheCleanButton = (Button) cachePage.findViewById(R.id.junk_button);
        cacheStatus = (TextView) cachePage.findViewById(R.id.scan_status);
        cacheProgress = (ProgressBar) cachePage.findViewById(R.id.scan_progress);
        cacheLayout = (LinearLayout) cachePage.findViewById(R.id.junk_layout);
        cachePageSizeText = (TextView) cachePage.findViewById(R.id.junk_size_text);
        // The cache page's button gets JunkButtonListener, while the junk page's button gets
        // JunkScanButtonListener.
        cacheCleanButton.setOnClickListener(new JunkButtonListener(this));
        junkList = (ListView) junkPage.findViewById(R.id.junk_list);
        junkCleanButton = (Button) junkPage.findViewById(R.id.junk_button);
        junkStatus = (TextView) junkPage.findViewById(R.id.scan_status);
        junkProgress = (ProgressBar) junkPage.findViewById(R.id.scan_progress);
        junkCleanButton.setOnClickListener(new JunkScanButtonListener(this));
        junkList.setOnItemClickListener(new CacheItemClickListener(this));
        // List order fixes the page indexes: the cache page is index 0 and the junk page is index
        // 1. These match the cases in updatePageScale.
        ArrayList arraylist = new ArrayList();
        arraylist.add(cachePage);
        arraylist.add(junkPage);
        viewPager.setAdapter(new ViewListPagerAdapter(arraylist));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        scanButton.setOnClickListener(new ScanButtonListener(this));
    }

    /**
     * A new CacheContent replaces any earlier one. Once this field is set, onResume stops starting
     * cache scans.
     */
    final void startCacheLoader() {
        cacheContent = new CacheContent(this, new CacheProgressListener(this), new CacheResultListener(this), new CacheSizeListener(this));
        cacheContent.loadInstalledApps();
    }

    /**
     * A true flag starts the thread with no timeout. A false flag also posts a CacheTimeoutTask,
     * unless one is already pending.
     */
    final void startJunkScan(boolean flag) {
        // Ignored while a junk scan thread is set. onStop clears the field, so a new scan can
        // start after the screen comes back.
        if (junkScanThread != null) {
            return;
        }
        junkStatus.setText("");
        junkProgress.setProgress(0);
        // Left and vertically centred while scanning. The summary switches to centred.
        junkStatus.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        junkScanDone = false;
        if (junkManager != null) {
            // A junk scan still running is told to stop before the new one starts.
            junkManager.setScanEnabled(false);
        }
        junkScanThread = new CacheScanThread(this, flag);
        junkScanThread.start();
        // Example: calling startJunkScan(false) with no task pending posts CacheTimeoutTask to
        // uiHandler to run 300 ms later. A second call made while the thread field is set returns
        // at the guard above and posts nothing.
        if (!flag && junkTimeoutTask == null) {
            junkTimeoutTask = new CacheTimeoutTask(this);
            uiHandler.postDelayed(junkTimeoutTask, 300L);
            return;
        } else {
            return;
        }
    }

    final void startCacheScan() {
        // Same guard as startJunkScan: one cache scan thread until onStop clears it.
        if (cacheScanThread != null) {
            return;
        }
        cacheStatus.setText("");
        cacheProgress.setProgress(0);
        cacheStatus.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The done flag is reset before the thread starts, so no stale finished state is seen
        // while the new scan runs.
        cacheScanDone = false;
        cacheScanThread = new ProcessScanThread(this);
        cacheScanThread.start();
    }

    /**
     * cacheContent must be non-null. The integer count fills the first placeholder of the string
     * resource and the formatted byte size fills the second. Formatter turns the raw byte count
     * into a readable size string.
     */
    final void updateCacheSummary() {
        String txt = getString(R.string.junk_cache_summary);
        String sizeText = Formatter.formatFileSize(this, cacheContent.getOccupiedSize());
        txt = String.format(txt, new Object[] {
                            Integer.valueOf(cacheContent.getCacheCount()), sizeText
                        });
        cacheStatus.setText(txt);
        // Centring marks the finished summary, and the progress bar drops back to 0.
        cacheStatus.setGravity(Gravity.CENTER);
        cacheProgress.setProgress(0);
    }

    /**
     * junkManager must be non-null. The count is boxed as a Long here, unlike the Integer used in
     * the cache summary.
     */
    final void updateJunkSummary() {
        String txt = getString(R.string.junk_files_summary);
        String sizeText = Formatter.formatFileSize(this, junkManager.getTotalSize());
        txt = String.format(txt, new Object[] {
                            Long.valueOf(junkManager.getCount()), sizeText
                        });
        junkStatus.setText(txt);
        junkStatus.setGravity(Gravity.CENTER);
        junkProgress.setProgress(0);
    }

    /**
     * Index 0 pins the image to the start and index 1 pins it to the end. Any other index changes
     * nothing.
     */
    private void updatePageScale(int i) {
        switch (i) {
            case 0:
                scaleImage.setScaleType(android.widget.ImageView.ScaleType.FIT_START);
                break;
            case 1:
                scaleImage.setScaleType(android.widget.ImageView.ScaleType.FIT_END);
                if (junkManager == null) {
                    // With flag true the junk scan starts without a timeout task.
                    startJunkScan(true);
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

    /**
     * This method stays empty, because every clickable view wired in initViews gets its own
     * listener object.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * The layout must be set before initViews runs findViewById. The scan handler is created after
     * the views exist.
     */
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
        // A scan starts only while no CacheContent exists. Coming back to the screen after loading
        // therefore does not rescan.
        if (cacheContent == null) {
            startCacheScan();
        }
    }

    /**
     * Interrupting a thread stops it only if its code checks for interruption. Clearing the fields
     * is what lets startCacheScan and startJunkScan run again later. Removing the pending timeout
     * keeps it from firing after the screen is gone.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (cacheScanThread != null) {
                if (cacheScanThread.isAlive()) {
                    cacheScanThread.interrupt();
                }
                cacheScanThread = null;
            }
            if (junkScanThread != null) {
                if (junkScanThread.isAlive()) {
                    junkScanThread.interrupt();
                }
                junkScanThread = null;
            }
            if (junkTimeoutTask != null) {
                uiHandler.removeCallbacks(junkTimeoutTask);
                junkTimeoutTask = null;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    ListView junkList;
    ProgressBar junkProgress;
    private TextView cacheSizeLabel;
    private TextView cacheSizeText;
    TextView junkStatus;
    /**
     * This field is non-null from the time the task is posted until onStop removes it.
     */
    CacheTimeoutTask junkTimeoutTask;
    private View cachePage;
    CacheContent cacheContent;
    private Button cleanButton;
    private Button nextButton;
    private ImageView nextImage;
    Button cacheCleanButton;
    LinearLayout cacheLayout;
    ListView cacheList;
    Button junkCleanButton;
    JunkManager junkManager;
    private View junkPage;
    TextView cachePageSizeText;
    ProgressBar cacheProgress;
    TextView cacheStatus;
    private TextView junkTitle;
    ArrayList cachePages;
    ArrayList junkPages;
    private ImageView previousImage;
    Handler scanHandler;
    private Button scanButton;
    private ImageView scaleImage;
    Handler uiHandler;
    CacheListAdapter cacheAdapter;
    /**
     * Holds a ProcessScanThread. It is set when startCacheScan runs and is cleared only in onStop.
     */
    ProcessScanThread cacheScanThread;
    CacheScanThread junkScanThread;
    ViewPager viewPager;
    CachePagerAdapter pagerAdapter;
    /**
     * This flag is set to false when each cache scan starts.
     */
    private boolean cacheScanDone;
    private boolean junkScanDone;
}
