/*
 * Binds the scan result tree to an IphoneTreeView, with CacheGroup entries as groups and CacheNode
 * entries wrapping a CleanItem as children. Both row kinds reuse views through holders kept in
 * view tags. Every bind attaches new listeners that carry the group position or the item, so a
 * click acts on what the row shows at that moment. The listeners reach back through the activity
 * field to the scan manager and helpers to toggle whitelist and group state or to open dialogs.
 * configureHeader repeats the group binding for the header view that the tree view passes in.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.GroupTreeAdapter;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.appscan.ApkItem2;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.func.appscan.SoftCacheItem;
import com.ralralia.clean.lite.func.appscan.SpecCacheItem;
import com.ralralia.clean.lite.func.appscan.SysCacheItem;
import com.ralralia.clean.lite.func.scan.TaskQueue;
import com.ralralia.clean.lite.util.UiHelper;

public class ResGroupAdapter extends GroupTreeAdapter {

	final ResActivity activity;

	public ResGroupAdapter(ResActivity context, TaskQueue dataSource,
			IphoneTreeView listView) {
		super(dataSource, listView);
		activity = context;
	}

	/**
	 * Looks up each group view once. getGroupView then stores the returned holder in the row's
	 * tag, and configureHeader reads the same fields back from the header's tag.
	 */
	public GroupViewHolder2 createGroupHolder(View v) {
		GroupViewHolder2 result = new GroupViewHolder2(this);

		result.layout = (RelativeLayout) v.findViewById(R.id.row_title_custom);
		result.title = (TextView) v.findViewById(R.id.title);
		result.icon = (ImageView) v.findViewById(R.id.group_arrow);
		result.sizeText = (TextView) v.findViewById(R.id.row_size);
		result.actionIcon = (ImageView) v.findViewById(R.id.group_action);

		return result;
	}

	@Override
	public void configureHeader(View header, int groupPosition, int alpha,
			int titleVisibility) {
		RelativeLayout lnHead = (RelativeLayout) header
				.findViewById(R.id.head_layout);
		// A new listener that does nothing is set on every configure call. Only the action icon
		// below changes any state.
		lnHead.setOnClickListener(new GroupEmptyClickListener(this));

		// The header must already carry a GroupViewHolder2 in its tag, because nothing here
		// creates one.
		GroupViewHolder2 holder = (GroupViewHolder2) header.getTag();
		CacheGroup aGroup = (CacheGroup) getGroup(groupPosition);
		if (aGroup != null) {
			holder.title.setText(aGroup.getName());

			long size = aGroup.getSize();
			// Sizes below 1 byte show the calculating text until scanProgress reaches 100, and
			// "0KB" after that. For example, size 0 at progress 40 shows the calculating text,
			// while size 2048 is formatted by Formatter as about 2 KB.
			if (size < 1) {
				if (activity.scanProgress != 100) {
					holder.sizeText.setText(R.string.sv_result_calculating);
				} else {
					holder.sizeText.setText("0KB");
				}
			} else {
				holder.sizeText.setText(Formatter.formatFileSize(
						activity, size));
			}

			RelativeLayout.LayoutParams params;
			params = (RelativeLayout.LayoutParams) holder.actionIcon.getLayoutParams();
			// Set to a 48 dp square, converted to pixels, on every call, which overrides whatever
			// size the layout gives.
			params.width = UiHelper.dpToPx(activity, 48.0F);
			params.height = UiHelper.dpToPx(activity, 48.0F);

			holder.actionIcon.setLayoutParams(params);

			// GroupIconClickListener reads this position tag back to find the group.
			holder.actionIcon.setTag(Integer.valueOf(groupPosition));

			holder.actionIcon.setOnClickListener(new GroupIconClickListener(
					this));
		}
	}

	@Override
	public void clearGroupState(int groupPosition) {
		CacheGroup aGroup = activity.scanManager
				.getGroupAt(groupPosition);
		if (aGroup != null) {
			activity.scanManager.toggleGroupState(aGroup);
		}
	}

	@Override
	public void setGroupState(int groupPosition, int state) {
		// Adds no behaviour to GroupTreeAdapter's own handling.
		super.setGroupState(groupPosition, state);

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Inflated against the parent but not attached to it, so the row gets layout params from
		// the parent while the list still adds the view itself.
		if (convertView == null) {
			final ChildViewHolder3 holder = new ChildViewHolder3(this);
			convertView = activity.inflater.inflate(
					R.layout.res_list_row_custom, parent, false);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.action_delete);
			holder.icon = (ImageView) convertView.findViewById(R.id.row_icon);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.title2);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.row_title);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.row_text);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.row_check);

			holder.primaryText = (TextView) convertView
					.findViewById(R.id.action_primary);
			holder.secondaryText = (TextView) convertView
					.findViewById(R.id.action_secodary);

			holder.leftView = convertView.findViewById(R.id.action_primary_l);
			holder.rightView = convertView
					.findViewById(R.id.list_action_secondary);

			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		}

		ChildViewHolder3 childHolder = (ChildViewHolder3) convertView.getTag();
		CacheNode aNode = (CacheNode) getChild(groupPosition, childPosition);
		// True only for the last child of the group, for example childPosition 4 when the group
		// has 5 children. Only that row shows the divider.
		final boolean isLastInList = (getChildrenCount(groupPosition) - 1 == childPosition);

		childHolder.divider.setVisibility(isLastInList ? View.VISIBLE
				: View.GONE);
		// When the node or its item is missing, the recycled row keeps its previous content and
		// only the divider is updated.
		if (aNode != null) {
			CleanItem aCleanItem = (CleanItem) aNode.getItem();
			if (aCleanItem != null) {
				childHolder.titleText.setText(aCleanItem.getName2());

				long size = aCleanItem.getSize();
				childHolder.sizeText.setText(Formatter.formatFileSize(
						activity, size));

				// Every row starts with the checkbox shown and the delete button hidden, and the
				// system cache case swaps the two. The reset is needed because recycled rows may
				// have come from another category.
				childHolder.deleteButton.setVisibility(View.GONE);
				childHolder.checkBox.setVisibility(View.VISIBLE);
				if (aCleanItem.isSelected()) {
					childHolder.checkBox.setChecked(true);
				} else {
					childHolder.checkBox.setChecked(false);
				}

				// onActionClick and updateActionText read the item from this holder tag.
				childHolder.setTag(aCleanItem);

				// Hidden by default. Only the soft and special cache cases show it again, and they
				// also replace the title with the cache label.
				childHolder.subtitleText.setVisibility(View.GONE);
				switch (aCleanItem.getCategory()) {

				case SYSCACHE:
					SysCacheItem sysItem = (SysCacheItem) aCleanItem;
					sysItem.getDataSize();
					childHolder.checkBox.setVisibility(View.GONE);
					childHolder.deleteButton.setVisibility(View.VISIBLE);
					// SysCacheClickListener reads the item back from the button's tag.
					childHolder.deleteButton.setTag(sysItem);
					childHolder.deleteButton
							.setOnClickListener(new SysCacheClickListener(this));
					break;
				case APKFILE:
					ApkItem apkFile = (ApkItem) aCleanItem;
					break;
				case ADVDIR:
					ApkItem2 item2 = (ApkItem2) aCleanItem;

					break;
				case LEFTDIR:
					ApkItem2 item_Debris = (ApkItem2) aCleanItem;

					break;
				case SOFTCACHE:
					SoftCacheItem item = (SoftCacheItem) aCleanItem;
					childHolder.titleText.setText(item.getCacheLabel());
					childHolder.subtitleText
							.setText(item.getCacheNote());
					childHolder.subtitleText.setVisibility(View.VISIBLE);
					break;

				case SPECCACHE:
					SpecCacheItem specItem = (SpecCacheItem) aCleanItem;
					childHolder.titleText.setText(specItem.getCacheLabel());
					childHolder.subtitleText.setText(specItem.getCacheTag());
					childHolder.subtitleText.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}

				// ChildClickListener reads the item back from the checkbox's tag. It toggles the
				// item's whitelist state, then toggles the group at the position bound here using
				// the item's new selection.
				childHolder.checkBox.setTag(aCleanItem);
				childHolder.checkBox.setOnClickListener(new ChildClickListener(
						this, groupPosition));

				ImageView imageView = childHolder.icon;
				// The node label is both the loader key and the icon's tag, and IconLoadCallback3
				// compares them before it applies a late result. A drawable that is returned right
				// away is applied now. A null result leaves the earlier background in place until
				// the callback arrives.
				String path = aNode.getLabel();
				imageView.setTag(path);
				if (path != null) {
					Drawable iconDrawable = manager.display(path,
							new IconLoadCallback3(this, imageView));
					if (iconDrawable != null) {
						imageView.setBackgroundDrawable(iconDrawable);
					}
				} else {
					// Without a label, the row shows the platform default app icon as its image.
					imageView
							.setImageResource(android.R.drawable.sym_def_app_icon);
				}
				childHolder.setTag(aCleanItem);
				// The labels are refreshed after resetViews so that they match the item's current
				// selection.
				childHolder.resetViews();
				childHolder.updateActionText();
				// The listener is bound to this holder, so it acts on whatever item the holder has
				// tagged when the click happens.
				childHolder.getRightView().setOnClickListener(
						new ChildActionClickListener(this, childHolder));

			}
		}
		return convertView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder2 holder;
		if (convertView == null) {
			convertView = activity.inflater.inflate(
					R.layout.res_list_row_custom_group, null);
			holder = createGroupHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder2) convertView.getTag();
		}

		CacheGroup aGroup = (CacheGroup) getGroup(groupPosition);

		if (aGroup != null) {
			holder.title.setText(aGroup.getName());

			long size = aGroup.getSize();
			if (size < 1) {
				if (activity.scanProgress != 100) {
					holder.sizeText.setText(R.string.sv_result_calculating);
				} else {
					holder.sizeText.setText("0KB");
				}

			} else {
				holder.sizeText.setText(Formatter.formatFileSize(
						activity, size));
			}

			holder.layout.setVisibility(View.VISIBLE);
			holder.sizeText.setVisibility(View.VISIBLE);
			// The arrow points up when the group is expanded and down when it is collapsed.
			if (isExpanded) {
				holder.icon.setImageResource(R.drawable.arrow_up);
			} else {
				holder.icon.setImageResource(R.drawable.arrow_down);
			}

			RelativeLayout.LayoutParams params;
			params = (RelativeLayout.LayoutParams) holder.actionIcon.getLayoutParams();
			params.width = UiHelper.dpToPx(activity, 48.0F);
			params.height = UiHelper.dpToPx(activity, 48.0F);
			holder.actionIcon.setLayoutParams(params);

			// State 1 shows btn_delay_scan_in, state 0 shows btn_delay_scan_ing, and any other
			// value shows btn_cached_scan.
			if (aGroup.getState() == 1) {
				holder.actionIcon.setImageResource(R.drawable.btn_delay_scan_in);
			} else if (aGroup.getState() == 0) {
				holder.actionIcon
						.setImageResource(R.drawable.btn_delay_scan_ing);
			} else {
				holder.actionIcon.setImageResource(R.drawable.btn_cached_scan);
			}

			// This uses the same position-tag scheme as the header, and GroupActionClickListener
			// reads the tag back.
			holder.actionIcon.setTag(Integer.valueOf(groupPosition));
			holder.actionIcon.setOnClickListener(new GroupActionClickListener(
					this));
		}

		return convertView;
	}
}
