/*
 * Runs a deep-clean scan through a CleanScanPage and shows its outcome in two lists: a progress
 * summary while the scan runs, and a result list afterwards. Scan callbacks drive the screen:
 * progress 0 shows the summary list, progress 100 shows the result list, finish labels mark
 * categories done, and status updates redraw the total. The total size is drawn with digit images
 * plus a unit label. Opening a big-file or APK section hands its group to DepthDetailActivity
 * through the application object before that activity starts.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.adapter.ItemType;
import com.ralralia.clean.lite.func.adapter.TrashItem;
import com.ralralia.clean.lite.func.adapter.TrashItemListener;
import com.ralralia.clean.lite.func.adapter.TrashListAdapter;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.appscan.BigFileItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.CleanCategory;
import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.func.dialog.DialogHelper;
import com.ralralia.clean.lite.func.scan.CleanScanPage;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.func.scan.TaskQueue;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DepthCleanActivity extends BaseActivity implements
        TrashItemListener, ScanResultListener {
    /**
     * Digit image views for the total size; the number shows as up to three whole digits, then a
     * decimal sign and one tenths digit.
     */
    private ImageView hundredsDigit;
    private ImageView tensDigit;
    private ImageView onesDigit;
    private ImageView fractionSign;
    private ImageView fractionDigit;
    private TextView unitLabel;
    private DialogHelper deleteHelper;
    LayoutInflater inflater;
    Context context;
    /**
     * Per-category done flags, set from the finish labels in onScanResult and read through
     * summaryAdapter's refresh.
     */
    DepthCleanOptions finishFlags;

    private ListView itemList;
    boolean scanning = false;
    private ListView summaryList;
    private DepthCleanAdapter summaryAdapter;
    /**
     * Holds the same task queue that the summary adapter shows; rebuildList reads its groups.
     */
    private TaskQueue scanResults;
    private Button actionButton;
    private List<TrashItem> items;
    private TrashListAdapter itemAdapter;
    /**
     * Set false once a scan reaches 100, and then onResume clears selections and rebuilds the
     * result list.
     */
    private boolean upToDate = true;
    /**
     * Last total passed to showTotalSize, so onResume can skip redrawing when the size has not
     * changed.
     */
    private long totalSize = 0;

    private CleanScanPage cleanManager;
    /**
     * Last value from onProgress; onPause only applies scan type items when it is 100.
     */
    private int scanProgress;

    /**
     * True after the scan button is pressed, which stops onPause from applying scan type items.
     */
    private boolean scanRequested;

    /**
     * Set by rebuildList to the scanned group whose first node is a big file or an APK; onItemOpen
     * hands it on to the detail screen.
     */
    CacheGroup bigFileGroup = null;
    CacheGroup apkFileGroup = null;
    /**
     * Indexed by a digit value 0 to 9 to get that digit's image.
     */
    public static int[] digitIcons = new int[] { R.drawable.icon_num_0,
            R.drawable.icon_num_1, R.drawable.icon_num_2,
            R.drawable.icon_num_3, R.drawable.icon_num_4,
            R.drawable.icon_num_5, R.drawable.icon_num_6,
            R.drawable.icon_num_7, R.drawable.icon_num_8,
            R.drawable.icon_num_9 };
    public static int bytesPerGb = 1024 * 1024 * 1024;
    public static int bytesPerMb = 1024 * 1024;
    public static int bytesPerKb = 1024;

    /**
     * Picks the largest unit the size fills at least once and formats it with two decimals; for
     * example 1536 gives "1.50KB", 3145728 gives "3.00MB", and 500 gives "500B" with no decimals.
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String ret;

        if (size / bytesPerGb >= 1) {
            ret = df.format(((double) size) / bytesPerGb) + "GB";
        } else if (size / bytesPerMb >= 1) {
            ret = df.format(((double) size) / bytesPerMb) + "MB";
        } else if (size / bytesPerKb >= 1) {
            ret = df.format(((double) size) / bytesPerKb) + "KB";
        } else {
            ret = size + "B";
        }
        return ret;
    }

    /**
     * Needs context and cleanManager already set, because both adapters get them at construction.
     */
    private void initViews() {
        hundredsDigit = (ImageView) findViewById(R.id.hundreds_digit);
        tensDigit = (ImageView) findViewById(R.id.tens_digit);
        onesDigit = (ImageView) findViewById(R.id.ones_digit);
        fractionSign = (ImageView) findViewById(R.id.fraction_sign);
        fractionDigit = (ImageView) findViewById(R.id.fraction_digit);
        unitLabel = (TextView) findViewById(R.id.text_unit);
        unitLabel.setVisibility(View.VISIBLE);

        itemList = (ListView) findViewById(R.id.clean_list);
        items = new ArrayList<TrashItem>();
        itemAdapter = new TrashListAdapter(context, items, this, cleanManager);
        itemList.setAdapter(itemAdapter);

        summaryList = (ListView) findViewById(R.id.summary_list);
        summaryAdapter = new DepthCleanAdapter(this,
                cleanManager.getTaskQueue());

        summaryList.setAdapter(summaryAdapter);

    }

    /**
     * Builds the result rows from scratch: two fixed entry rows for similar and slim pictures,
     * then one section each for big files and APK files when the scan has them.
     */
    private void rebuildList() {
        items.clear();
        bigFileGroup = null;
        apkFileGroup = null;

        TrashItem similarPicItem = new TrashItem(ItemType.enter);
        similarPicItem.iconRes = R.drawable.icon_depth_item_1;
        similarPicItem.label = getString(R.string.running_similarPic);
        
        TrashItem slimPicItem = new TrashItem(ItemType.enter);
        
        slimPicItem.label = getString(R.string.running_slim_pic);
        slimPicItem.iconRes = R.drawable.icon_depth_item_0;
        items.add(similarPicItem);
        items.add(slimPicItem);
        

        // With no scan queue only the two fixed rows are shown.
        if (scanResults == null) {
            return;
        }
        try {
            // A group's category is taken from its first node; empty groups are skipped, and when
            // two groups share a category the later one is used.
            for (CacheGroup group : scanResults.getItems()) {
                if (group.getItems() == null || group.getItems().size() == 0) {
                    continue;
                }
                CacheNode node = group.getItems().get(0);
                CleanCategory cleanCategory = ((CleanItem) node.getItem())
                        .getCategory();

                if (CleanCategory.BIGFILE.equals(cleanCategory)) {
                    bigFileGroup = group;

                } else if (CleanCategory.APKFILE.equals(cleanCategory)) {
                    apkFileGroup = group;
                }
            }
            // A section is a title row, at most five file rows, then an end row; the full group is
            // reached through the end row via onItemOpen.
            if (bigFileGroup != null) {
                TrashItem title = new TrashItem(ItemType.title);
                title.source = CleanCategory.BIGFILE;
                title.label = bigFileGroup.getName();
                TrashItem end = new TrashItem(ItemType.end);
                end.source = CleanCategory.BIGFILE;
                items.add(title);
                int count = 0;
                for (CacheNode node : bigFileGroup.getItems()) {
                    int i = count++;
                    // The index starts at 0, so the break comes on the sixth node and five rows
                    // are added.
                    if (i > 4) {
                        break;
                    }

                    final TrashItem entry = new TrashItem(ItemType.bigfile);
                    entry.info = (CleanItem) node.getItem();
                    entry.label = entry.info.getName2();
                    entry.iconKey = entry.info.getPath();
                    entry.source = CleanCategory.BIGFILE;
                    // The detail text is the size in formatSize form, for example "1.50KB".
                    entry.detail = formatSize(entry.info.getSize());

                    items.add(entry);

                }

                items.add(end);
            }
            if (apkFileGroup != null) {
                TrashItem title = new TrashItem(ItemType.title);
                title.source = CleanCategory.APKFILE;
                title.label = apkFileGroup.getName();
                TrashItem end = new TrashItem(ItemType.end);
                end.source = CleanCategory.APKFILE;
                items.add(title);
                // Same five-row cap as the big-file section.
                int count = 0;
                for (CacheNode node : apkFileGroup.getItems()) {
                    int i = count++;
                    if (i > 4) {
                        break;
                    }

                    final TrashItem entry = new TrashItem(ItemType.apk);
                    entry.info = (CleanItem) node.getItem();
                    entry.label = entry.info.getName2();
                    entry.iconKey = entry.info.getPath();
                    entry.source = CleanCategory.BIGFILE;
                    entry.detail = formatSize(entry.info.getSize());

                    items.add(entry);

                }

                items.add(end);
            }
        } catch (ClassCastException castex) {
        } catch (Exception ex) {
        }
    }

    /**
     * Splits the total into whole digits and one tenths digit of the largest unit it exceeds and
     * shows them as images; the value is also saved in the totalSize field.
     */
    public void showTotalSize(long totalSize) {
        int hundreds = 0;
        int tens = 0;
        int ones = 0;
        int fraction = 0;
        String unit = "";

        this.totalSize = totalSize;
        // Zero or a negative total shows a single 0 with the K unit.
        if (totalSize < 1) {
            hundreds = 0;
            tens = 0;
            ones = 0;
            fraction = 0;

            hundredsDigit.setVisibility(View.GONE);
            tensDigit.setVisibility(View.GONE);
            onesDigit.setVisibility(View.VISIBLE);
            onesDigit.setImageResource(digitIcons[ones]);
            fractionSign.setVisibility(View.GONE);
            fractionDigit.setVisibility(View.GONE);
            unit = getString(R.string.traffic_magnitude_K);

            unitLabel.setText(unit);

        } else {
            // Example: 1572864 bytes is above 1024*1024, so the remainder 524288 gives fraction
            // 524288*10/1048576 = 5 and the whole part 1; the screen shows 1.5 with the M unit.
            if (totalSize > 1024 * 1024 * 1024L) {
                int remainder = (int) (totalSize % (1024 * 1024 * 1024));
                fraction = (int) (remainder * 10L / (1024 * 1024 * 1024L));
                totalSize /= (1024 * 1024 * 1024L);
                unit = getString(R.string.traffic_magnitude_G);
            } else if (totalSize > 1024 * 1024L) {
                int remainder = (int) (totalSize % (1024 * 1024L));
                fraction = (int) (remainder * 10L / (1024 * 1024L));
                unit = getString(R.string.traffic_magnitude_M);
                totalSize /= (1024 * 1024L);
            } else if (totalSize > 1024L) {
                fraction = (int) (totalSize % 1024L * 10L / 1024L);
                unit = getString(R.string.traffic_magnitude_K);
                totalSize /= 1024L;

            }
            unitLabel.setText(unit);

            // Splits the whole part into digits; 123 gives hundreds 1, tens 2 and ones 3.
            hundreds = (int) (totalSize / 100L);
            tens = (int) ((totalSize % 100L) / 10L);
            ones = (int) ((totalSize % 100L) % 10L);

            // the remainder, scaled to tenths of the unit, is shown as the decimal digit
            try {
                // Keeps only the leading digit of the fraction, which the integer division above
                // already holds to 0 to 9.
                fraction = Integer.parseInt(String.valueOf(fraction)
                        .substring(0, 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Digits are capped at 9 so digitIcons is never indexed past its end; a whole part of
            // 1000 or more shows 9 in the hundreds place.
            if (hundreds > 9) {
                hundreds = 9;
            }
            if (tens > 9) {
                tens = 9;
            }
            if (ones > 9) {
                ones = 9;
            }

            unitLabel.setVisibility(View.VISIBLE);

            // Leading zero digits are hidden, so 12 shows as two images and 5 as one.
            if (hundreds > 0) {
                hundredsDigit.setVisibility(View.VISIBLE);
                tensDigit.setVisibility(View.VISIBLE);
                onesDigit.setVisibility(View.VISIBLE);

                hundredsDigit.setImageResource(digitIcons[hundreds]);
                tensDigit.setImageResource(digitIcons[tens]);
                onesDigit.setImageResource(digitIcons[ones]);
            } else if (tens > 0) {
                hundredsDigit.setVisibility(View.GONE);
                tensDigit.setVisibility(View.VISIBLE);
                onesDigit.setVisibility(View.VISIBLE);

                tensDigit.setImageResource(digitIcons[tens]);
                onesDigit.setImageResource(digitIcons[ones]);
            } else if (ones > 0) {
                hundredsDigit.setVisibility(View.GONE);
                tensDigit.setVisibility(View.GONE);
                onesDigit.setVisibility(View.VISIBLE);

                onesDigit.setImageResource(digitIcons[ones]);
            }

            // A tenths digit of 0 hides the decimal sign as well, so 2.0 shows as 2.
            if (fraction > 0) {
                fractionSign.setVisibility(View.VISIBLE);
                fractionDigit.setVisibility(View.VISIBLE);

                fractionDigit.setImageResource(digitIcons[fraction]);
            } else {
                fractionSign.setVisibility(View.GONE);
                fractionDigit.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // cleanManager is created and registered before initViews, since the adapters built there
        // take it.
        super.onCreate(savedInstanceState);

        context = this;
        setContentView(R.layout.activity_deepclean);
        setTopBarId(R.id.top_bar);
        inflater = LayoutInflater.from(context);
        cleanManager = new CleanScanPage(this, 1);
        cleanManager.register();
        cleanManager.setListener(this);
        initViews();
        finishFlags = new DepthCleanOptions(this);
        scanResults = cleanManager.getTaskQueue();
        deleteHelper = new DialogHelper();

        // Every new screen starts from a reset scan, with the button in its "scan" state.
        cleanManager.resetScan();
        scanRequested = false;
        actionButton = (Button) findViewById(R.id.button_rightaction);
        actionButton.setTag("scan");

    }

    @Override
    protected void onPause() {
        // Only after a finished scan that was not ended by the scan button.
        if ((scanProgress == 100) && (!scanRequested)) {
            cleanManager.applyScanTypeItems();
        }

        super.onPause();
    }

    @Override
    protected void onRestart() {
        // Registers again because onStop releases the manager.
        cleanManager.registerAndRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        // Taken after a scan has finished, so selections are cleared and the rows come from the
        // latest results.
        if (!upToDate) {
            cleanManager.clearSelections();
            upToDate = false;
            rebuildList();
            itemAdapter.notifyDataSetChanged();
        }
        // The selected size is computed again on each resume, since a detail or picture screen may
        // have changed the selection.
        cleanManager.computeSelectedSize();
        long newTotal = cleanManager.getTotalSize();
        if (newTotal != totalSize) {
            showTotalSize(newTotal);
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        cleanManager.release();
        super.onStop();
    }

    @Override
    public void openCategory(TrashItem item) {

        if (getString(R.string.running_slim_pic).equals(
                item.label)) {
            cleanManager.sendSlimImages();
            Intent intent = new Intent(context,
                    SlimPicActivity.class);
            intent.putExtra("cached", "true");
            startActivity(intent);
        } else {
            cleanManager.sendSimilarImages();
            Intent intent = new Intent(context,
                    SimilarPicActivity.class);
            intent.putExtra("cached", "true");
            startActivity(intent);
        }

    }

    /**
     * The result label says what happened: "delone" rebuilds the rows and redraws the total, and
     * each "...finish" label sets one category's done flag and refreshes the summary list. Case is
     * ignored, and any other label is dropped.
     */
    @Override
    public void onScanResult(LabeledPath result) {
        String notification = result.getLabel();

        if (notification.equalsIgnoreCase("delone")) {
            rebuildList();
            itemAdapter.notifyDataSetChanged();
            long total = cleanManager.getTotalSize();
            showTotalSize(total);
        } else if (notification.equalsIgnoreCase("appfinish")) {
            finishFlags.showHistory = true;
            summaryAdapter.notifyDataSetChanged();
        } else if (notification.equalsIgnoreCase("sysfinish")) {
            finishFlags.showCache = true;
            summaryAdapter.notifyDataSetChanged();
        } else if (notification.equalsIgnoreCase("softfinish")) {
            finishFlags.showTemp = true;
            summaryAdapter.notifyDataSetChanged();
        } else if (notification.equalsIgnoreCase("advfinish")) {
            finishFlags.showResidual = true;
            summaryAdapter.notifyDataSetChanged();
        } else if (notification.equalsIgnoreCase("leftfinish")) {
            finishFlags.showAds = true;
            summaryAdapter.notifyDataSetChanged();
        } else if (notification.equalsIgnoreCase("diskfinish")) {
            finishFlags.showLog = true;
            summaryAdapter.notifyDataSetChanged();
        } else if (notification.equalsIgnoreCase("similarfinish")) {
            finishFlags.showThumbnail = true;
            summaryAdapter.notifyDataSetChanged();
        }else if(notification.equalsIgnoreCase("slimfinish")) {
            finishFlags.showClipboard = true;
            summaryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatus(String line) {

        cleanManager.computeSelectedSize();
        long total = cleanManager.getTotalSize();
        showTotalSize(total);
    }

    @Override
    public void onProgress(int progress) {
        scanProgress = progress;
        // Progress 0 swaps to the summary list; 100 swaps back to the result list, rebuilds it and
        // turns the button into the clean action.
        if (progress == 0) {
            scanning = true;
            summaryList.setVisibility(View.VISIBLE);
            itemList.setVisibility(View.INVISIBLE);
        } else if (progress == 100) {
            cleanManager.computeSelectedSize();
            long total = cleanManager.getTotalSize();
            showTotalSize(total);
            upToDate = false;
            summaryList.setVisibility(View.INVISIBLE);
            itemList.setVisibility(View.VISIBLE);

            rebuildList();
            itemAdapter.notifyDataSetChanged();
            actionButton.setTag("clean");
            actionButton.setText(R.string.clean_click);
            actionButton.setBackgroundResource(R.drawable.btn_tran_rounded_bg);

        }

    }

    @Override
    public void onItemOpen(TrashItem item) {

        // The detail screen gets the whole group, not only the five rows shown, through the
        // application object; the intent carries only the title.
        if (CleanCategory.BIGFILE.equals(item.source)) {
            Intent intent = new Intent(DepthCleanActivity.this,
                    DepthDetailActivity.class);
            intent.putExtra("title",
                    getString(R.string.depth_detail_packagename));
            BaseApplication.getInstance().setDetailGroup(bigFileGroup);
            startActivity(intent);
        } else if (CleanCategory.APKFILE.equals(item.source)) {
            Intent intent = new Intent(DepthCleanActivity.this,
                    DepthDetailActivity.class);
            intent.putExtra("title", getString(R.string.depth_detail_title));
            BaseApplication.getInstance().setDetailGroup(apkFileGroup);
            startActivity(intent);

        }

    }

    @Override
    public void onItemAction(TrashItem item) {

        CleanItem info = item.info;
        // The file to act on is the folder path for a big file and the icon name for an APK; the
        // dialog gets it with the item's previewed state.
        if (info instanceof BigFileItem) {
            BigFileItem entry = (BigFileItem) item.info;
            deleteHelper.showDialog(this, cleanManager, entry,
                    getString(R.string.depth_detail_packagename),
                    entry.getFolder(), false, item.previewed);
        } else if (info instanceof ApkItem) {
            ApkItem entry = (ApkItem) item.info;
            deleteHelper.showDialog(this, cleanManager, entry,
                    getString(R.string.depth_detail_title),
                    entry.getIconName(), false, item.previewed);
        }
    }

    public void onClickEvent(View v) {
        switch (v.getId()) {
        case R.id.button_back:
            finish();
            break;
        case R.id.title:
            finish();
            break;
        // The button's tag is a two-state switch: "scan" ends the scan and turns it into "clean",
        // and "clean" needs at least one selected cache before the rows are rebuilt.
        case R.id.button_rightaction:
            if ("scan".equals(v.getTag())) {
                scanRequested = true;
                cleanManager.finishAndNotify();
                actionButton.setTag("clean");
                actionButton.setText(R.string.clean_click);
                actionButton
                        .setBackgroundResource(R.drawable.btn_tran_rounded_bg);
                long total = cleanManager.getTotalSize();
                showTotalSize(total);
            } else if ("clean".equals(v.getTag())) {
                if (!cleanManager.hasSelectedCache()) {
                    Toast.makeText(this, getString(R.string.rundeep_tip_next),
                            Toast.LENGTH_SHORT).show();
                    break;
                }else {
                    rebuildList();
                    itemAdapter.notifyDataSetChanged();
                }       
                
            }

            break;
        }
    }

}
