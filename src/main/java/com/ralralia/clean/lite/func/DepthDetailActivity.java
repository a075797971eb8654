/*
 * Lists every file of one big-file or APK group picked on the deep-clean screen and deletes
 * selected ones from disk. The group arrives through the application object, which is read once in
 * onCreate and then cleared. Rows are built once from that group; the list only changes after that
 * through deleteSelected, from the right action button, or deleteEntry. Delete dialogs are set to
 * call back through a DepthDetailListener that holds this activity.
 */
package com.ralralia.clean.lite.func;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import com.ralralia.clean.lite.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class DepthDetailActivity extends BaseActivity implements
        TrashItemListener, ScanResultListener {
    private DialogHelper dialogHelper;
    private Context context;

    private ListView listView;
    private TextView titleView;
    private String title;

    private CleanScanPage cleanManager;

    /**
     * The group handed over by the deep-clean screen; null when none was set, and then the list
     * stays empty.
     */
    private CacheGroup detailGroup;

    private List<TrashItem> items;
    private TrashListAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        context = this;
        setContentView(R.layout.activity_deepdetail);
        setTopBarId(R.id.top_bar);
        // Built before initViews, which passes it to the list adapter.
        cleanManager = new CleanScanPage(this, 1);
        cleanManager.register();
        cleanManager.setListener(this);
        initViews();
        dialogHelper = new DialogHelper();
        dialogHelper.setUseCallback(true);
        dialogHelper.setCallback(new DepthDetailListener(this));

        // Cleared right after reading, so the group reaches only one detail screen.
        detailGroup = BaseApplication.getInstance().getDetailGroup();
        BaseApplication.getInstance().setDetailGroup(null);
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        populateItems();
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        

        listView = (ListView) findViewById(R.id.clean_list);
        items = new ArrayList<TrashItem>();
        itemAdapter = new TrashListAdapter(context, items, this, cleanManager);
        listView.setAdapter(itemAdapter);

    }

    /**
     * The first node's category sets the row type for the whole group; unlike the deep-clean
     * screen there is no five-row cap, and the icon key comes from each node's label.
     */
    private void populateItems() {
        
        if (detailGroup == null) {
            return;
        }
        if (detailGroup.getItems() == null || detailGroup.getItems().size() <= 0) {
            return;
        }
        
        CacheNode node = detailGroup.getItems().get(0);
        CleanCategory cleanCategory = ((CleanItem) node.getItem())
                .getCategory();

        if (CleanCategory.BIGFILE.equals(cleanCategory)) {

            for (CacheNode n : detailGroup.getItems()) {
                TrashItem entry = new TrashItem(ItemType.bigfile);
                CleanItem cleanItem = (CleanItem) n.getItem();
                entry.label = cleanItem.getName2();
                entry.iconKey = n.getLabel();
                entry.source = CleanCategory.BIGFILE;
                entry.info = (CleanItem) n.getItem();
                entry.detail = DepthCleanActivity.formatSize(cleanItem.getSize());
                items.add(entry);
            }

        } else if (CleanCategory.APKFILE.equals(cleanCategory)) {

            for (CacheNode n : detailGroup.getItems()) {
                TrashItem entry = new TrashItem(ItemType.apk);
                CleanItem cleanItem = (CleanItem) n.getItem();
                entry.label = cleanItem.getName2();
                entry.iconKey = n.getLabel();
                entry.source = CleanCategory.APKFILE;
                entry.info = (CleanItem) n.getItem();
                entry.detail = DepthCleanActivity.formatSize(cleanItem.getSize());
                items.add(entry);
            }
        }
        itemAdapter.notifyDataSetChanged();

    }

    @Override
    public void openCategory(TrashItem item) {

    }

    @Override
    public void onScanResult(LabeledPath result) {
        Log.d("demo2", "d onNotify:" + result);
    }

    @Override
    public void onStatus(String line) {
        Log.d("demo2", "d onData:" + line);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onItemOpen(TrashItem item) {
    }

    @Override
    public void onItemAction(TrashItem item) {
        if (CleanCategory.BIGFILE.equals(item.source)) {
            BigFileItem entry = (BigFileItem) item.info;
            dialogHelper.showDialog(this, cleanManager, entry,
                    getString(R.string.depth_detail_packagename), entry.getFolder(),
                    false, item.previewed);
        } else if (CleanCategory.APKFILE.equals(item.source)) {
            ApkItem entry = (ApkItem) item.info;
            dialogHelper.showDialog(this, cleanManager, entry,
                    getString(R.string.depth_detail_title), entry.getIconName(),
                    false, item.previewed);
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
        case R.id.button_rightaction:
            deleteSelected();
            break;
        }
    }

    
    /**
     * Walks the list backwards so that remove(i) never shifts a row that has not yet been visited.
     * The path is the icon name for an APK and the folder for a big file; rows of another category
     * are skipped.
     */
    private void deleteSelected() {
        for (int i = items.size() - 1; i >= 0; i--) {
            CleanItem info = items.get(i).info;
            if (info.isSelected()) {
                String deletePath = "";
                if (info.getCategory() == CleanCategory.APKFILE) {
                    ApkItem entry = (ApkItem) info;
                    deletePath = entry.getIconName();
                } else if (info.getCategory() == CleanCategory.BIGFILE) {
                    BigFileItem entry = (BigFileItem) info;
                    deletePath = entry.getFolder();
                }else {
                    continue;
                }
                // A row with an empty path stays in the list and no file is deleted.
                if (!TextUtils.isEmpty(deletePath)) {
                    FileUtils.deleteFile(deletePath);
                    items.remove(i);
                }
            }
        }
        itemAdapter.notifyDataSetChanged();
    }
    
    /**
     * Deletes the one row whose item is the same object as the argument, compared by reference,
     * using the same path rules as deleteSelected.
     */
    void deleteEntry(CleanItem requested) {
        for (int i = items.size() - 1; i >= 0; i--) {
            CleanItem info = items.get(i).info;
            if (info == requested) {
                String deletePath = "";
                if (info.getCategory() == CleanCategory.APKFILE) {
                    ApkItem entry = (ApkItem) info;
                    deletePath = entry.getIconName();
                } else if (info.getCategory() == CleanCategory.BIGFILE) {
                    BigFileItem entry = (BigFileItem) info;
                    deletePath = entry.getFolder();
                }
                if (!TextUtils.isEmpty(deletePath)) {
                    FileUtils.deleteFile(deletePath);
                    items.remove(i);
                }
            }
        }
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRestart() {
        // Registers again because onStop releases the manager.
        cleanManager.registerAndRestart();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        
        cleanManager.release();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    

}
