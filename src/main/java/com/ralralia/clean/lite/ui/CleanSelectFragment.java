/*
 * Lists components grouped by name or by app label, lets the user check items, and runs batched
 * toggle commands for them. Arguments read in onCreate choose the scan type and which of four
 * group lists to show. initViews builds the list and starts a ReceiverScanner task, whose onResult
 * fills the adapter or shows the empty view. The two buttons gather the checked children and,
 * through DialogHelper2, send commands only for those whose enabled flag needs changing.
 */
package com.ralralia.clean.lite.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.ralralia.clean.lite.R;
import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.func.dialog.DialogHelper2;
import com.ralralia.clean.lite.func.appscan.ChildItem;
import com.ralralia.clean.lite.func.appscan.ParentItem;
import com.ralralia.clean.lite.func.scan.ReceiverScanner;
import com.ralralia.clean.lite.func.scan.TaskListener;

import java.util.ArrayList;
import java.util.List;

public class CleanSelectFragment extends BaseLazyFragment implements
		View.OnClickListener, ExpandableListView.OnChildClickListener,
		TaskListener {

	private IphoneTreeView listView;
	GroupAdapter adapter;
	/**
	 * Set after a successful load, even when no groups were found.
	 */
	private boolean dataLoaded = false;
	/**
	 * Always 1 or 2 after onCreate.
	 */
	private int type;
	DialogHelper2 actionManager;
	private ReceiverScanner dataLoader;
	private Button primaryButton;
	private Button secondaryButton;
	private View listContainer;
	private View emptyView;
	private View loadingView;
	/**
	 * Together with hideDiyAction, chooses which of the scanner's four group lists selectGroups
	 * returns.
	 */
	boolean showActions;
	private boolean hideDiyAction;

	/**
	 * Only children whose enabled flag (selected) differs from check get a command, each ending in ";" so all
	 * run as one batch. For example, with check=false and enabled flags true, false, true, only
	 * the first and third are sent. If none differ, nothing runs. The callback gets the full item
	 * count, not the number of commands.
	 */
	private void applyAction(final List<ChildItem> items, final boolean check) {
		StringBuilder cmds = new StringBuilder();
		int size = items.size();
		for (int i = 0; i < size; i++) {
			final ChildItem child = items.get(i);
			if (child != null && check != child.selected) {
				String command = actionManager.buildPmCommand(child.label,
						child.path, child.selected) + ";";
				cmds.append(command);
			}
		}
		String action = cmds.toString();
		if (!TextUtils.isEmpty(action)) {
			actionManager.runTask(action, new BatchToggleCallback(this, size,
					items, check));
		}
	}

	/**
	 * Runs once per view creation from initViews, not lazily; results come back through onResult.
	 */
	private void startLoading() {
		dataLoader = new ReceiverScanner(getActivity(), type);
		dataLoader.setListener(this);
		dataLoader.execute();
	}

	/**
	 * Walks every group and returns the checked children in group order, then child order; the
	 * list is empty if the adapter has no groups.
	 */
	private List<ChildItem> collectSelected() {
		List<ChildItem> selected = new ArrayList<ChildItem>();

		List<ParentItem> nameGroups = adapter.getGroups();
		if (nameGroups != null) {
			for (int ii = 0; ii < nameGroups.size(); ii++) {
				List<ChildItem> cls = nameGroups.get(ii).getChildren();
				for (int i = 0; i < cls.size(); i++) {
					if (cls.get(i).isChecked()) {
						selected.add(cls.get(i));
					}
				}
			}
		}
		return selected;
	}

	/**
	 * With check=false, only checked items whose enabled flag is true get a command. For example,
	 * checked items with flags true and false send one command, for the first item.
	 */
	private void runActionOnSelected() {
		if (adapter != null) {
			List<ChildItem> selected = collectSelected();
			if (selected.size() == 0) {
				Toast.makeText(getActivity(), R.string.pleaseSelect, Toast.LENGTH_LONG)
						.show();
			} else {
				applyAction(selected, false);
			}
		}
	}

	/**
	 * With check=true, only checked items whose enabled flag is false get a command.
	 */
	private void runInverseActionOnSelected() {
		if (adapter != null) {
			List<ChildItem> selected = collectSelected();
			if (selected.size() == 0) {
				Toast.makeText(getActivity(), R.string.pleaseSelect, Toast.LENGTH_LONG)
						.show();
			} else {
				applyAction(selected, true);
			}
		}
	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * showActions picks name groups over app-label groups. hideDiyAction picks the resolved name
	 * groups or getAppLabelGroups over the raw name groups or getAppLabelGroup. For example,
	 * showActions=false with hideDiyAction=true returns getAppLabelGroups. Needs dataLoader, so it
	 * must run after initViews.
	 */
	private List<ParentItem> selectGroups() {
		if (showActions) {
			return hideDiyAction ? dataLoader.getResolvedNameGroups()
					: dataLoader.getRawNameGroups();
		}
		return hideDiyAction ? dataLoader.getAppLabelGroups()
				: dataLoader.getAppLabelGroup();
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, boolean savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_clean_select, container, false);
		return rootView;
	}

	@Override
	protected void onFirstShow() {
		// Does no work here; loading already began in initViews.
		super.onFirstShow();

	}

	@Override
	public void onStart2(AsyncTask task) {

	}

	@Override
	protected void initViews(View rootView) {
		listView = (IphoneTreeView) rootView.findViewById(R.id.list_view);
		loadingView = rootView.findViewById(R.id.loading_view);

		View headerView = getActivity()
				.getLayoutInflater().inflate(R.layout.clean_select_header, listView, false);
		listView.setHeaderView(headerView);
		listView.setGroupIndicator(null);

		adapter = new GroupAdapter(this, listView);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);

		actionManager = new DialogHelper2(getActivity());

		secondaryButton = (Button) rootView.findViewById(R.id.secondary_button);
		primaryButton = (Button) rootView.findViewById(R.id.primary_button);

		secondaryButton.setOnClickListener(this);
		primaryButton.setOnClickListener(this);

		listContainer = rootView.findViewById(R.id.list_container);
		emptyView = rootView.findViewById(R.id.empty_view);

		startLoading();
	}

	@Override
	public void onResult(Boolean success) {
		// On success, a null or empty group list shows emptyView and hides the list; otherwise the
		// list is shown and filled. On failure only the list container is hidden.
		loadingView.setVisibility(View.GONE);
		if (success) {
			List<ParentItem> nameGroups = selectGroups();
			if (nameGroups == null || nameGroups.isEmpty()) {
				emptyView.setVisibility(View.VISIBLE);
				listContainer.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			} else {
				listContainer.setVisibility(View.VISIBLE);
				listView.setVisibility(View.VISIBLE);
				adapter.setGroups(nameGroups);
				refreshAdapter();
			}
			dataLoaded = true;
		} else {
			listContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Must be called after initViews, which creates adapter and dataLoader.
	 */
	public void setShowActions(boolean show) {
		showActions = show;
		adapter.setGroups(selectGroups());
		refreshAdapter();
	}

	@Override
	public void onProgress(Integer... progress) {

	}

	@Override
	public void onCancel() {

	}

	public void setHideDiyAction(boolean hideDiyAction) {
		// Same precondition as setShowActions; the adapter is refilled at once, even if the load
		// has not finished.
		this.hideDiyAction = hideDiyAction;
		adapter.setGroups(selectGroups());
		refreshAdapter();
	}

	public boolean isDataLoaded() {
		return this.dataLoaded;
	}

	/**
	 * True collapses every group, false expands them.
	 */
	public void setAllCollapsed(boolean collapsed) {
		listView.setAllGroupsExpanded(!collapsed);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id) {
		// Returning true consumes the click, and the detail dialog's callback receives the tapped
		// item.
		ChildItem childItem = (ChildItem) adapter.getChild(groupPosition,
				childPosition);

		ChildClickCallback callback = new ChildClickCallback(this, childItem);
		actionManager.showAppDetailDialog(childItem, callback);
		return true;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// The primary button runs the inverse action (check=true) and the secondary button the
		// direct one (check=false).
		if (R.id.primary_button == id) {
			runInverseActionOnSelected();
		} else if (R.id.secondary_button == id) {
			runActionOnSelected();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must be non-null; a missing boolean defaults to false.
		int type = getArguments().getInt("type");
		boolean showActions = getArguments().getBoolean("is_show_actions");
		boolean hideDiyAction = getArguments().getBoolean("is_hide_diy_action");

		// Any other type, including a missing value read as 0, falls back to 1.
		if (type != 1 && type != 2) {
			type = 1;
		}

		this.type = type;
		this.showActions = showActions;
		this.hideDiyAction = hideDiyAction;
	}

}
