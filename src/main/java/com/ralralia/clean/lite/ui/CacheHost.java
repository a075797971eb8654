package com.ralralia.clean.lite.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.func.scan.ApkCleanTask;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.Prefs;

/**
 * Page of the APK files on the storage, in ApkCleanTask's "installed" and "not installed" groups.
 * A row's checkbox marks the file, a row click opens its action dialog (install, delete).
 * The scan runs between onStart and onStop, like the other pages of the app manager.
 */
public class CacheHost extends BaseLazyFragment implements ScanResultListener {

    ApkCleanTask fileList;
    DialogHelper2 actionHandler;
    private IphoneTreeView listView;
    private FileListAdapter adapter;
    private TextView summaryText;
    /**
     * Stored in createContentView because initViews needs it for the pinned header.
     */
    private LayoutInflater inflater;
    private boolean checked;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, boolean installed) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.clean_apk_page, container, false);
    }

    /**
     * fileList must already exist from onCreate to provide the adapter's groups.
     */
    @Override
    protected void initViews(View contentView) {
        listView = (IphoneTreeView) contentView.findViewById(R.id.apk_list);
        listView.setHeaderView(inflater.inflate(R.layout.clean_list_group, listView, false));
        listView.setGroupIndicator(null);
        adapter = new FileListAdapter(this, fileList.getTaskQueue(), listView);
        listView.setAdapter(adapter);
        listView.expandAll();
        summaryText = (TextView) contentView.findViewById(R.id.summary);
    }

    /**
     * The first show starts the scan of the primary storage and, when it is another folder, the
     * card.
     */
    @Override
    protected void onFirstShow() {
        fileList.startScan();
    }

    /**
     * A file that names no version could not be read as a package and is of no use; a file whose
     * package is installed only repeats what is installed. Both count as trash.
     */
    boolean isTrashFile(String suffix, String hint) {
        if (TextUtils.isEmpty(suffix)) {
            return true;
        }
        if (TextUtils.isEmpty(hint)) {
            return false;
        }
        try {
            getActivity().getPackageManager().getPackageInfo(hint, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Stores the kind as the app manager's sort preference, which ApkCleanTask reads back to sort
     * both groups.
     */
    public void setSortKind(int sortKind) {
        Prefs.putInt("pkg_sortkind", sortKind);
        if (fileList != null) {
            fileList.loadSortKind();
        }
        refresh();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        listView.expandAll();
        // The summary is left as it is while detached, since getString needs an attached fragment.
        if (isAdded()) {
            String size = Formatter.formatFileSize(getActivity(), fileList.computeTotalSize());
            summaryText.setText(String.format(getString(R.string.summary_pkgs), fileList.getCount(), size));
        }
    }

    @Override
    public void onScanResult(LabeledPath labeledPath) {
        refresh();
    }

    /**
     * Progress 100 comes when the scan's files are sorted; the first one runs the install check,
     * which moves each file to its group (the check's own sort reports 100 again).
     */
    @Override
    public void onProgress(int p) {
        if (p == 100 && !checked) {
            checked = true;
            fileList.rebuildList();
        }
        refresh();
    }

    @Override
    public void onStatus(String status) {
        refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileList = new ApkCleanTask(getActivity(), "apk");
        fileList.setListener(this);
        actionHandler = new DialogHelper2(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        fileList.register();
    }

    @Override
    public void onStop() {
        fileList.release();
        super.onStop();
    }
}
