/*
 * Shows stored items of one kind, named by the "kind" intent extra, as grouped rows the user can
 * mark and delete. onCreate reads the kind, starts LoadItemsTask to fill groups, and builds the
 * tree view and its adapter. Each row's checked flag and ProtectLevel type change together,
 * through toggleItem for one row or the header checkbox for all rows. The dirty flag records
 * whether any mark was changed: if so, deleteRecords removes only the marked rows; otherwise it
 * deletes everything matching its broad condition. The clipboard kind instead empties the system
 * clipboard through confirmClear and clearAll, and leaving sets a result with the kind and a
 * deletion count.
 */
package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.ProtectLevel;
import com.ralralia.clean.lite.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AutoCleanListActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    static final String TAG = AutoCleanListActivity.class.getSimpleName();
    String kind;
    IphoneTreeView treeView;
    CleanListAdapter adapter;
    ClipboardManager clipboardManager;
    Context context;

    /**
     * One entry per displayed group; clearAll and confirmClear assume the first group exists.
     */
    List<CategoryGroup> groups;
    /**
     * Running count of marked rows, raised or lowered only when a row's mark actually changes.
     */
    int checkedCount;

    /**
     * Stays false until the user changes any mark, and decides which branch deleteRecords takes.
     */
    private boolean dirty;

    int[] groupLabelIds = new int[]{
            R.string.auto_manage_comment_group_label1, R.string.auto_manage_comment_group_label2,
            R.string.auto_manage_comment_group_label3
    };

    int[] singleLabelIds = new int[]{
        R.string.auto_manage_comment_group_label4
    };

    /**
     * Sent back to the caller as the "deleteNum" extra.
     */
    int deletedCount;

    // Deletes only the checked rows once the selection was changed, otherwise everything matching allWhere
    final void deleteRecords(Uri uri, String where, String allWhere) {
        try {
            boolean deletedAny = false;
            if (dirty) {
                // Each marked row is deleted by its own call, with the row id as the only
                // selection argument for where.
                ContentResolver cr = context.getContentResolver();
                for (CategoryGroup group : groups) {
                    Iterator<CleanItem> itr = group.items.iterator();
                    while (itr.hasNext()) {
                        CleanItem item = itr.next();
                        if (item.checked) {
                            deletedAny = true;
                            cr.delete(uri, where,
                                    new String[]{
                                            String.valueOf(item.rowId)
                                    });

                            // Removing through the iterator keeps the in-memory group in step with
                            // the provider while the loop is still walking it.
                            itr.remove();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }


            } else {
                // With the selection untouched, one delete with allWhere and no arguments runs,
                // and then every group is emptied.
                context.getContentResolver().delete(uri, allWhere, null);
                deletedAny = true;
                for (CategoryGroup group : groups) {
                    group.items.clear();
                }

                adapter.notifyDataSetChanged();
            }

            // False is reached only when marks were changed and none is left set, for example when
            // the user checked and then unchecked everything.
            if (!deletedAny) {
                Toast.makeText(this, this.getString(R.string.auto_manage_comment_group_delete_no_condition), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            // A failing delete ends the loop; rows deleted before it stay removed from both the
            // provider and the list.
            e.printStackTrace();
        }
    }

    /**
     * Flips a row between LOCK (marked) and WHITE (unmarked) and keeps checkedCount in step. A row
     * of any other type keeps its state but still sets dirty.
     */
    void toggleItem(CleanItem item) {
        if (ProtectLevel.WHITE == item.type) {
            item.type = ProtectLevel.LOCK; // 白名单->黑名单
            item.checked = true;
            checkedCount++;
        } else if (ProtectLevel.LOCK == item.type) {
            item.type = ProtectLevel.WHITE; // 黑名单->白名单
            item.checked = false;
            checkedCount--;
        }

        dirty = true;
    }

    /**
     * Opens the url with whatever activity handles ACTION_VIEW; a null url is ignored, and a
     * failure to start, such as no matching activity, is swallowed.
     */
    void openUrl(String url) {
        if (url != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
            }
        }
    }

    private void setupViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_menu).setOnClickListener(this);

        findViewById(R.id.btn_action).setOnClickListener(this);

        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_check);
        checkBox.setOnCheckedChangeListener(this);

        findViewById(R.id.layout_title_bg).setBackgroundColor(UiHelper.getCurrentThemeColor());
        treeView = (IphoneTreeView) findViewById(R.id.list);

        LayoutInflater layoutInflater = getLayoutInflater();

        // The group layout becomes the pinned header of the tree view, and the default group
        // indicator is turned off.
        View view = layoutInflater.inflate(R.layout.history_group, treeView, false);
        treeView.setHeaderView(view);
        treeView.setGroupIndicator(null);

        adapter = new CleanListAdapter(this);
        treeView.setAdapter(adapter);

        TextView textView = (TextView) findViewById(R.id.btn_menu);
        String title = "";

        // The first four kinds match ignoring case, and the two chrome kinds match only exactly;
        // an unknown kind leaves the title empty.
        if (kind.equalsIgnoreCase("browse")) {
            title = context.getResources().getString(R.string.auto_manage_item_broswer_history);
        } else if (kind.equalsIgnoreCase("search")) {
            title = context.getResources().getString(R.string.auto_manage_item_search);
        } else if (kind.equalsIgnoreCase("bookmark")) {
            title = context.getResources().getString(R.string.Advanced_clean_broswer_bookmark);
        } else if (kind.equalsIgnoreCase("clipboard")) {
            title = context.getResources().getString(R.string.auto_manage_item_clipboard);
        } else if (kind.equals("chrome search")) {
            title = context.getResources().getString(R.string.auto_manage_item_chrome_search);
        } else if (kind.equals("chrome browse")) {
            title = context.getResources().getString(R.string.auto_manage_item_chrome_browse);
        }

        textView.setText(title);
    }

    @SuppressLint("NewApi")
    private void clearAll() {
        try {
            clipboardManager.setText(null);
            groups.get(0).items.clear();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void confirmClear() {
        try {
            // Only the first row of the first group is checked; an empty group throws, which is
            // caught and printed without any toast.
            if (groups.get(0).items.get(0).checked) {
                clearAll();
            } else {
                Toast.makeText(this, this.getString(R.string.auto_manage_comment_group_delete_no_condition), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent data = getIntent();
        kind = data.getStringExtra("kind");
        // Without a kind, onCreate stops right after the super call, so no layout, groups or views
        // are set up.
        if (TextUtils.isEmpty(kind)) {
            return;
        }

        context = this;
        setContentView(R.layout.activity_clean_list);

        // Only the clipboard kind fetches the clipboard service, which clearAll depends on.
        if (kind.equals("clipboard")) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        dirty = false;
        groups = new ArrayList<CategoryGroup>();
        new LoadItemsTask(this).execute();
        setupViews();
    }

    /**
     * Sets result code 1 with the kind and deletedCount; both exit paths call it before finishing
     * so the caller receives it.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("kind", kind);
        Log.i(TAG, "goback delNum:" + checkedCount + ",deleteNum:" + deletedCount);
        intent.putExtra("deleteNum", deletedCount);
        setResult(1, intent);
    }

    @Override
    public void onBackPressed() {
        returnResult();
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        for (CategoryGroup group : groups) {
            for (CleanItem item : group.items) {
                if (item.checked != isChecked) {
                    dirty = true;
                    item.checked = isChecked;
                    if (item.checked) {
                        checkedCount++;
                        item.type = ProtectLevel.LOCK;
                    } else {
                        checkedCount--;
                        item.type = ProtectLevel.WHITE;
                    }
                }
            }
        }

        Log.i(TAG, "onCheckedChanged delNum:" + checkedCount + ",deleteNum:" + deletedCount);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_menu:
                returnResult();
                finish();
                break;
            case R.id.btn_action:
                // The Handler is created on the main thread, so the cleaning runs there after this
                // click callback returns.
                new Handler().post(new CleanRunnable(this));
                break;
            default:
                break;
        }

    }
}
