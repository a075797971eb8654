/*
 * Lists packages from a PackageListPage of kind "user". Its header row opens SysPkgActivity with
 * the "sys" group, and a select-all box, search, uninstall and backup complete the page. onStart
 * registers the data manager, onStop releases it, and the first display starts the scan. The
 * listener callbacks do nothing while the fragment is hidden from the user; otherwise they refresh
 * the adapter, the summary and the empty or content layouts. Backup results are counted down so
 * that one completion dialog closes a batch, and the search query decides whether the header row
 * stays.
 */
package com.ralralia.clean.lite.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.ralralia.clean.lite.cache.CacheScanner;
import com.ralralia.clean.lite.func.SysPkgActivity;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.func.scan.LabeledPath;
import com.ralralia.clean.lite.func.scan.PackageListPage;
import com.ralralia.clean.lite.func.scan.ScanResultListener;
import com.ralralia.clean.lite.util.Prefs;

import java.util.List;

public class SystemAppFragment extends BaseLazyFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        ScanResultListener {

    public static final String TAG = SystemAppFragment.class.getSimpleName();

    /**
     * Created in onCreate; the adapter, the click handlers and the summaries all read from it.
     */
    PackageListPage dataManager;
    private ListView appList;
    private Button backupButton;
    private Button actionButton;
    private CheckBox selectAllBox;
    private SystemAppAdapter adapter;
    private TextView sizeText;
    private LayoutAnimationController listAnimation;
    private RelativeLayout emptyLayout;
    private RelativeLayout contentLayout;

    private RelativeLayout searchLayout;
    private RelativeLayout searchActiveLayout;
    EditText searchInput;

    /**
     * Added in initViews; onStatus removes it for a non-empty query and adds it back for an empty
     * one, recording the current state in headerAdded.
     */
    private View headerView;

    private InputMethodManager inputManager;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, boolean installed) {
        return inflater.inflate(R.layout.system_app_list_page, container, false);
    }

    /**
     * Uses one group's item count and the summed sizes of its items, so three nodes of 1,000,
     * 2,000 and 500 bytes give 3 and a 3,500-byte size text.
     */
    protected String formatSummary(CacheGroup cg) {
        long cacheSize = sumSize(cg.getItems());
        String cacheSizeText = Formatter.formatFileSize(getActivity(), cacheSize);
        return String.format(getString(R.string.summary_pkgs), cg.getItemCount(), cacheSizeText);
    }

    /**
     * A null list gives 0, and every node must wrap a PackageItem, otherwise the cast throws.
     */
    private long sumSize(List<CacheNode> items) {
        long result = 0;
        if (items != null) {
            for (CacheNode node : items) {
                PackageItem item = (PackageItem) node.getItem();
                result += item.getTotalSize();
            }
        }
        return result;
    }

    @Override
    protected void onFirstShow() {
        dataManager.startScan();
    }

    /**
     * The header is added before setAdapter, since older ListView versions reject addHeaderView
     * once an adapter is set. headerAdded records the header so onStatus does not add it twice.
     */
    @Override
    protected void initViews(View contentView) {
        emptyLayout = (RelativeLayout) contentView.findViewById(R.id.empty_layout);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.content_layout);

        searchLayout = (RelativeLayout) contentView.findViewById(R.id.search_layout);
        searchActiveLayout = (RelativeLayout) contentView.findViewById(R.id.search_active_layout);
        appList = (ListView) contentView.findViewById(R.id.apps_list);
        sizeText = (TextView) contentView.findViewById(R.id.summary);
        backupButton = (Button) contentView.findViewById(R.id.backup);
        actionButton = (Button) contentView.findViewById(R.id.uninstall);
        selectAllBox = (CheckBox) contentView.findViewById(R.id.select_all);

        contentView.findViewById(R.id.search_btn).setOnClickListener(this);
        contentView.findViewById(R.id.clear_btn).setOnClickListener(this);
        searchInput = (EditText) contentView.findViewById(R.id.search_edit);
        searchInput.addTextChangedListener(new SystemSearchWatcher(this));

        headerView = getLayoutInflater(savedState).inflate(
                R.layout.system_app_list_head, null);
        headerView.findViewById(R.id.go_to_advance).setOnClickListener(this);
        appList.addHeaderView(headerView);
        headerAdded = true;

        adapter = new SystemAppAdapter(this, getActivity(), dataManager);
        appList.setAdapter(adapter);
        appList.setOnItemClickListener(this);
        actionButton.setOnClickListener(this);
        backupButton.setOnClickListener(this);

        selectAllBox.setOnClickListener(this);
    }

    /**
     * Null skips the header handling in onStatus; an empty string keeps the header, and any other
     * text removes it.
     */
    String query;

    /**
     * Ignored while the fragment is hidden from the user. A checked select-all box is rechecked
     * against allSelected, so it clears once any item is deselected; an unchecked box is left
     * alone. "sysstd" and "pkg" results rewrite the summary, and "sysstd" also sets selectAll.
     * "backup" results count down or report the backups. Every path that does not return early
     * ends by refreshing the adapter.
     */
    @Override
	public void onScanResult(LabeledPath path) {
		if (!getUserVisibleHint()) {
			return;
		}
		if (selectAllBox.isChecked()) {
			if (dataManager.allSelected()) {
				selectAllBox.setChecked(true);
			} else {
				selectAllBox.setChecked(false);
			}
		}
		if (path.getLabel().equalsIgnoreCase("sysstd")) {
			sizeText.setText(buildSummary());
			selectAll = true;
		} else if (path.getLabel().equalsIgnoreCase("backup")) {
			// An unknown path ends handling here, leaving the counter unchanged and the list
			// unrefreshed.
			PackageItem item = dataManager.findPackage(path.getPath());
			if (item == null) {
				return;
			}
			// In a batch, only the last result reports. backupTotal 3 counts 3 to 2, 2 to 1 and 1
			// to 0, and only the third shows backup_msg_done with "3". A single backup reports the
			// package name and its APK path at once. Neither report appears while a button dialog
			// is already showing.
			if (backupTotal > 1) {
				--this.pendingBackupCount;
				// all backups finished
				if (this.pendingBackupCount == 0 && !dialogHelper.isButtonDialogShowing()) {
					this.showBackupResult(R.string.backup_msg_done, "" +
							backupTotal, "/ralralia_cleaner_backup/");
				}

			} else if (!dialogHelper.isButtonDialogShowing()) {
				this.showBackupResult(R.string.backup_msg, item.getSortName(),
						"/ralralia_cleaner_backup/" + item.getPackageName()
								+ ".APK");
			}
			// The backup directory is rescanned after every backup result, not only after the
			// last.
			CacheScanner.getInstance().scanBackupDir();
		} else if (path.getLabel().equalsIgnoreCase("pkg")) {
			sizeText.setText(buildSummary());
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

    /**
     * The backup click sets both from countSelectedUser before any backup results arrive.
     */
    int pendingBackupCount = 0;
    /**
     * Size of the current batch, used in the finished message and to tell a single backup (1) from
     * a batch.
     */
    int backupTotal = 0;

    /**
     * Closes the wait dialog opened by the backup click before showing the formatted result in a
     * button dialog.
     */
    private void showBackupResult(int format, String name, String path) {
        String text = String.format(getString(format), name, path);
        dialogHelper.dismissTextDialog();
        dialogHelper.showButtonDialog(getResources().getString(R.string.dialog_title), text);
    }

    /**
     * Ignored while hidden. After the refresh, a non-null query manages the header: an empty query
     * adds the header back if it is missing, and any other text removes it. The content layout
     * replaces the empty layout only once the data manager holds more than 3 items, so 4 or more
     * are needed. The summary is rebuilt on every status.
     */
    @Override
    public void onStatus(String msg) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (query != null) {
                if ("".equals(query)) {
                    if (headerAdded == false) {
                        try {
                            appList.addHeaderView(headerView);
                            headerAdded = true;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    appList.removeHeaderView(headerView);
                    headerAdded = false;
                }
            }

        }
        if (emptyLayout.getVisibility() == View.VISIBLE && dataManager.getCount() > 3) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        sizeText.setText(buildSummary());
    }

    /**
     * Acts only at 100 percent while visible. The summary here counts the "user" group through
     * formatSummary. The layout animation is attached only when the content first replaces the
     * empty layout.
     */
    @Override
	public void onProgress(int percent) {
		if (!getUserVisibleHint()) {
			return;
		}
		if (percent == 100) {
			CacheGroup cg = dataManager.getListByName("user");
			String status = formatSummary(cg);
			sizeText.setText(status);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			if (emptyLayout.getVisibility() == View.VISIBLE) {
				emptyLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				appList.setLayoutAnimation(listAnimation);
			}

		}

	}

    /**
     * Unlike AppListFragment2, the kind is persisted even while dataManager is still null; only
     * the sort waits for it.
     */
    public void setSortKind(int sortKind) {
        this.sortKind = sortKind;
        Prefs.putInt("pkg_sortkind", this.sortKind);
        if (dataManager != null) {
            dataManager.sortList(this.sortKind);
        }
    }

    /**
     * Holds 0 until setSortKind replaces it.
     */
    private int sortKind;

    @Override
    protected void onReshow() {
        // Showing the page again re-sorts all lists, just as hiding it does.
        onHide();
    }

    @Override
    public void onHide() {
        if (dataManager != null) {
            dataManager.sortAllLists();
        }
    }

    private boolean headerAdded = false;

    public void startScan() {
        dataManager.register();

    }

    public void stopScan() {
        dataManager.release();
    }

    /**
     * Returns an empty string while the fragment is not added, because getActivity and getString
     * need an attached fragment. Otherwise it reports the data manager's count and its computed
     * total size.
     */
    protected String buildSummary() {
        String ret = "";
        if (isAdded()) {
            long cacheSize = dataManager.computeTotalSize();
            String cacheSizeText = Formatter.formatFileSize(getActivity(), cacheSize);
            int count = dataManager.getCount();
            ret = String.format(getString(R.string.summary_pkgs), count, cacheSizeText);
        }
        return ret;
    }

    boolean initialized = false;

    /**
     * Set to true when a "sysstd" result arrives.
     */
    public boolean selectAll = false;

    /**
     * Uninstall and backup act only when hasChecked reports a selection, and otherwise toast
     * no_selected_hint. Backup sets both counters from countSelectedUser, then shows the wait
     * dialog and starts the backups. The header button sends each "sys" item under "pkg0", "pkg1"
     * and so on, with the count under "size", so three items give size 3 and keys pkg0 to pkg2.
     * Search and clear swap the bars and the keyboard, and clear also empties the text. Select-all
     * passes the box's new state to setSelected.
     */
    @Override
	public void onClick(View view) {
		if (view.getId() == R.id.uninstall) {
			if (this.dataManager.hasChecked()) {
				this.dataManager.uninstallSelectedUser();
			} else {
				String err = getString(R.string.no_selected_hint);
				Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
			}
		} else if (view.getId() == R.id.backup) {
			try {

				if (this.dataManager.hasChecked()) {
					// The counters are set before backupSelectedUser starts producing "backup"
					// results, which count them down.
					backupTotal = pendingBackupCount = this.dataManager
							.countSelectedUser();
					dialogHelper.showTextDialog(getResources().getString(
							R.string.dialog_title), null);
					this.dataManager.backupSelectedUser();
				} else {
					String err = getString(R.string.no_selected_hint);
					Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT)
							.show();
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}

		} else if (view.getId() == R.id.go_to_advance) {
			Intent intent = new Intent();
			intent.putExtra("kind", "sys");
			CacheGroup cg = dataManager.getListByName("sys");
			int len = cg.getItemCount();
			intent.putExtra("size", len);
			for (int i = 0; i < len; i++) {
				CacheNode cn = cg.getItem(i);
				PackageItem item = (PackageItem) cn.getItem();
				intent.putExtra("pkg" + i, item);
			}
			intent.setClass(getActivity(), SysPkgActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.search_btn) {
			searchLayout.setVisibility(View.GONE);
			searchActiveLayout.setVisibility(View.VISIBLE);
			searchInput.requestFocus();
			if (inputManager != null) {
				inputManager.showSoftInput(searchInput,
						InputMethodManager.SHOW_FORCED);
			}
		} else if (view.getId() == R.id.clear_btn) {
			searchLayout.setVisibility(View.VISIBLE);
			searchActiveLayout.setVisibility(View.GONE);
			if (inputManager != null) {
				inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(),
						0);
			}
			searchInput.setText("");
		} else if (view.getId() == R.id.select_all) {
			if (selectAllBox.isChecked()) {
				dataManager.setSelected(true);
			} else {
				dataManager.setSelected(false);
			}
		}
	}

    /**
     * Created in onCreate; it shows the wait, result and per-item action dialogs, and its showing
     * state stops backup results from stacking dialogs.
     */
    DialogHelper2 dialogHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // Set up like AppListFragment2, except for the "user" kind, the dialog helper and a
        // shorter row stagger of 0.3 of the animation duration.
        dataManager = new PackageListPage(getActivity(), "user");
        dataManager.setListener(this);
        dialogHelper = new DialogHelper2(getActivity());
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.pkg_in);
        listAnimation = new LayoutAnimationController(animation);
        listAnimation.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listAnimation.setDelay(0.3f);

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
     * A view without a SystemAppViewHolder tag, such as the header row, returns early. Otherwise
     * the item is read from the checkbox tag that SystemAppAdapter set and passed, with the data
     * manager, to the action dialog.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SystemAppViewHolder vh = (SystemAppViewHolder) view.getTag();
        if (vh == null) {
            return;
        }
        PackageItem item = (PackageItem) vh.checkBox.getTag();
        dialogHelper.showActionDialog(dataManager, item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        startScan();

    }

    /**
     * The data manager is released before super.onStop, matching the registration in onStart.
     */
    @Override
    public void onStop() {
        stopScan();
        super.onStop();
    }

}
