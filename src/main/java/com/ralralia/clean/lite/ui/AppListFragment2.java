/*
 * Shows a searchable, selectable package list backed by a PackageListPage of kind "sd", created in
 * onCreate with this fragment as its listener. onStart registers the data manager and onStop
 * releases it, and the first display restarts the scan. The listener callbacks refresh the
 * adapter, swap the empty layout for the loading or content layout, and update the action button
 * text and the summary. A row click toggles that item's selection, and the action button passes
 * the selection to the data manager or shows a hint toast when nothing is selected.
 */
package com.ralralia.clean.lite.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.PackageListPage;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.Prefs;

public class AppListFragment2 extends BaseLazyFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        ScanResultListener {

    public static final String TAG = AppListFragment2.class.getSimpleName();

    /**
     * Shared with AppListAdapter, which reads its rows from it by position; it stays null until
     * onCreate runs.
     */
    PackageListPage dataManager;

    private ListView appList;
    private Button actionButton;
    private AppListAdapter adapter;
    private TextView sizeText;
    private CheckBox selectAllBox;
    private LayoutAnimationController listAnimation;
    private RelativeLayout emptyLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout loadingLayout;

    private RelativeLayout searchLayout;
    private RelativeLayout searchActiveLayout;
    EditText searchInput;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, boolean installed) {
        return inflater.inflate(R.layout.app_list2_page, container, false);
    }

    /**
     * Fills the summary_pkgs format with the count and a readable size, so 12 apps and 5,242,880
     * bytes give 12 and about 5 MB; the exact text depends on the platform's size units.
     */
    protected String formatSummary(int appCount, long size) {
        String appSize = Formatter.formatFileSize(getActivity(), size);
        return String.format(getString(R.string.summary_pkgs), appCount,
                appSize);
    }

    /**
     * Starts a fresh scan on first display, and its results come back through the
     * ScanResultListener callbacks below.
     */
    @Override
    protected void onFirstShow() {
        dataManager.restartScan();
    }

    @Override
    protected void initViews(View contentView) {
        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.empty_layout);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.content_layout);
        loadingLayout = (RelativeLayout) contentView.findViewById(R.id.loading_layout);
        appList = (ListView) contentView.findViewById(R.id.apps_list);
        sizeText = (TextView) contentView.findViewById(R.id.summary);
        selectAllBox = (CheckBox) contentView.findViewById(R.id.select_all);
        actionButton = (Button) contentView.findViewById(R.id.uninstall);
        actionButton.setOnClickListener(this);

        adapter = new AppListAdapter(this, getActivity(), dataManager);
        appList.setAdapter(adapter);
        appList.setOnItemClickListener(this);
        appList.setLayoutAnimation(listAnimation);

        contentView.findViewById(R.id.search_btn).setOnClickListener(this);
        contentView.findViewById(R.id.clear_btn).setOnClickListener(this);
        searchInput = (EditText) contentView.findViewById(R.id.search_edit);
        searchInput.addTextChangedListener(new AppSearchWatcher(this));

        searchLayout = (RelativeLayout) contentView.findViewById(R.id.search_layout);
        searchActiveLayout = (RelativeLayout) contentView.findViewById(R.id.search_active_layout);
    }

    /**
     * Every result refreshes the list. A result labeled "none" (compared ignoring case) while the
     * empty layout is visible swaps that layout for the loading layout. The first selected item,
     * scanning from position 0, sets the action button text: dev_now for version code 0 and pin
     * otherwise. With no selected item, the text is left as it was.
     */
    @Override
    public void onScanResult(LabeledPath path) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (path.getLabel().equalsIgnoreCase("none") && emptyLayout.getVisibility() == View.VISIBLE){
            emptyLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        }
        int len = dataManager.getCount();
        for (int i = 0; i < len; i++) {
            PackageItem item = dataManager.getItemAt(i);
            if (item.isSelected()) {
                if (item.getVersionCode() == 0) {
                    actionButton.setText(R.string.action_uninstall_dev_now);
                } else {
                    actionButton.setText(R.string.action_uninstall_pin);
                }
                break;
            }
        }
    }

    /**
     * Any status hides a visible empty layout, shows the content layout and then refreshes the
     * list; the message text itself is not read.
     */
    @Override
    public void onStatus(String msg) {
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only exactly 100 percent refreshes the list and writes the count and total bytes into the
     * summary, and all other percentages are ignored.
     */
    @Override
    public void onProgress(int percent) {
        if (percent == 100) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            int appCount = dataManager.getCount();
            long totalBytes = dataManager.getTotalBytes();
            String appSize = formatSummary(appCount, totalBytes);
            sizeText.setText(appSize);
        }

    }

    /**
     * The kind is persisted and applied only when dataManager exists, so a call made before
     * onCreate just stores the field.
     */
    public void setSortKind(int sortKind) {
        this.sortKind = sortKind;
        if (dataManager != null) {
            Prefs.putInt("pkg_sortkind", this.sortKind);
            dataManager.sortList(this.sortKind);
        }
    }

    /**
     * Holds 1 until setSortKind replaces it.
     */
    private int sortKind = 1;

    /**
     * Showing the page again clears the current selection through the data manager.
     */
    @Override
    protected void onReshow() {
        if (dataManager != null) {
            dataManager.clearSelectedSd();
        }
    }

    @Override
    public void onHide() {
    }

    /**
     * Paired with stopScan through onStart and onStop, so the data manager is registered only
     * while the fragment is started.
     */
    public void startScan() {
        dataManager.register();

    }

    public void stopScan() {
        dataManager.release();
    }

    public boolean selectAll = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(TAG, "onAttach");
    }

    /**
     * Obtained in onCreate, and onClick checks it for null before showing or hiding the keyboard.
     */
    private InputMethodManager inputManager;

    /**
     * The search button hides the idle search bar, shows the active one, focuses the input and
     * forces the soft keyboard up. Clear reverses this, hides the keyboard, empties the text and
     * resets the data manager's filter to the empty string. The action button opens the settings
     * of the selected items when any are selected, and otherwise shows select_app_hint.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.search_btn) {
            searchLayout.setVisibility(View.GONE);
            searchActiveLayout.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            if (inputManager != null) {
                inputManager.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
            }
        } else if (view.getId() == R.id.clear_btn) {
            searchLayout.setVisibility(View.VISIBLE);
            searchActiveLayout.setVisibility(View.GONE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
            searchInput.setText("");
            dataManager.setFilter("");
        } else if (view.getId() == R.id.uninstall) {
            if (dataManager.hasSelection()) {
                dataManager.showSelectedSdSettings();
            } else {
                Toast.makeText(getActivity(), R.string.select_app_hint, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Everything else depends on this object: initViews gives it to the adapter, and the
        // lifecycle methods register and release it.
        dataManager = new PackageListPage(getActivity(), "sd");
        dataManager.setListener(this);

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pkg_in);
        // Rows play pkg_in in list order, each starting half an animation duration after the row
        // before it.
        listAnimation = new LayoutAnimationController(animation);
        listAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listAnimation.setDelay(0.5f);

        inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The item is recovered from the statusIcon tag set in AppListAdapter.getView. The button text
     * is chosen from the state before the toggle. An already selected item, which is about to be
     * deselected, shows the plain uninstall label. An unselected item shows dev_now for version
     * code 0 and pin otherwise.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        AppViewHolder vh = (AppViewHolder) view.getTag();
        PackageItem item = (PackageItem) vh.statusIcon.getTag();
        if (item.isSelected()) {
            actionButton.setText(R.string.action_uninstall);
        } else {
            if (item.getVersionCode() == 0) {
                actionButton.setText(R.string.action_uninstall_dev_now);
            } else {
                actionButton.setText(R.string.action_uninstall_pin);
            }
        }
        dataManager.toggleSingleSelect(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        startScan();
    }

    /**
     * Releasing happens before super.onStop, mirroring onStart, where registering happens after
     * super.onStart.
     */
    @Override
    public void onStop() {
        stopScan();
        super.onStop();
    }

}
