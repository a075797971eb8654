/*
 * Backs a two-level expandable list of ChildGroup sections, each holding PackageItem rows with an
 * icon, name, status text and a padlock toggle. LoadTask hands finished groups to setGroups, and
 * CacheFragment supplies the inflater, command runner and handler. A padlock click goes through
 * ToggleClickListener to runToggleCommands, which joins the item's component commands and runs
 * them. refreshItem re-reads component states from the PackageManager and updates the item and its
 * padlock. Icons load through the shared ImageLoader and are matched back to rows by a "pkg:" tag.
 */
package com.ralralia.clean.lite.ui;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.GroupTreeAdapter;
import com.ralralia.clean.lite.func.appscan.ChildGroup;
import com.ralralia.clean.lite.func.appscan.ItemKey;
import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class AppListAdapter2 extends GroupTreeAdapter {

    /**
     * The inflater, scanner and handler read from it are set by the fragment; inflater stays null
     * until createContentView runs.
     */
    final CacheFragment fragment;
    /**
     * Owned list of sections; setGroups replaces its contents, and every position lookup indexes
     * into it.
     */
    private List<ChildGroup> groups = new ArrayList<ChildGroup>();
    private ImageLoader iconLoader = ImageLoader.getInstance();



    public AppListAdapter2(CacheFragment fragment, IphoneTreeView treeView) {
        super(null, treeView);
        this.fragment = fragment;
    }

    /**
     * Builds one command per component, joins them with ';' and runs the string through
     * scanner.runTask with a ClearTaskListener for this row. Without keys the item itself is the
     * component, with its label as class name. With keys, only keys whose enabled flag equals
     * item.isRunning() are included: running=true with keys enabled [true,false,true] yields two
     * commands. An empty string runs nothing, and any exception is printed and swallowed.
     */
    void runToggleCommands(PackageItem item, ItemViewHolder holder) {
        String command = "";
        try {
            StringBuilder sb = new StringBuilder();
            if (item.getKeys() == null) {
                sb.append(fragment.scanner.buildPmCommand(item.getPackageName(), item.getLabel(), item.getSortName(), item.isRunning()) + ";");
            } else {
                for (ItemKey cn : item.getKeys()) {
                    if (item.isRunning() == cn.enabled) {
                        sb.append(fragment.scanner.buildPmCommand(cn.packageName, cn.className, item.getSortName(), item
                                .isRunning())
                                + ";");
                    }
                }
            }
            command = sb.toString();
            if (!TextUtils.isEmpty(command)) {
                fragment.scanner.runTask(command, fragment.handler, new ClearTaskListener(this, item, holder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCheckIcon(boolean running, ItemViewHolder holder) {
        if (running) {
            holder.checkIcon.setImageResource(R.drawable.btn_padlock_02);
        } else {
            holder.checkIcon.setImageResource(R.drawable.btn_padlock_01);
        }
    }

    private boolean isComponentEnabled(String packageName, String clsName) {
        boolean enabled = true;
        ComponentName cn = new ComponentName(packageName, clsName);
        int state = fragment.getActivity().getPackageManager().getComponentEnabledSetting(cn);
        // PackageManager states 0 (default) and 1 (enabled) count as enabled, and 2 and above are
        // the disabled states, so a component left at default is treated as enabled.
        if (state > 1) { // disabled
            enabled = false;
        }
        return enabled;
    }

    /**
     * Draws the pinned header with the same holder fields as group rows, creating and tagging the
     * holder on first use; unlike getGroupView, its divider is always hidden.
     */
    @Override
    public void configureHeader(View row, int groupPosition, int childPosition, int alpha) {
        if (row != null) {
            ChildViewHolder holder = (ChildViewHolder) row.getTag();
            if (holder == null) {
                holder = new ChildViewHolder(this);
                holder.titleView = (TextView) row.findViewById(R.id.tv_title);
                holder.subtitleView = (TextView) row.findViewById(R.id.threat_summary);
                holder.divider = row.findViewById(R.id.divider);
                row.setTag(holder);
            }
            ChildGroup group = getGroupItem(groupPosition);
            holder.titleView.setText(group.title);
            holder.subtitleView.setText(String.valueOf(group.getChildCount()));
            holder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads PackageManager state and syncs the item to it. A keyed item counts as running when
     * any key is enabled, so keys [false,true] give running=true. The padlock is redrawn only on a
     * real change; otherwise, if needToast is set, the no-change toast is shown. A null item does
     * nothing.
     */
    protected void refreshItem(PackageItem item, ItemViewHolder holder, boolean needToast) {
        if (item == null) {
            return;
        }
        if (item.getKeys() == null) {
            boolean oldState = item.isRunning();
            boolean newState = isComponentEnabled(item.getPackageName(), item.getLabel());
            if (oldState != newState) {
                item.setRunning(newState);
                setCheckIcon(item.isRunning(), holder);
            } else if (needToast) {
                Toast.makeText(fragment.getActivity(), R.string.clean_data_nochang, Toast.LENGTH_SHORT).show();
            }
        } else {
            boolean state = false;
            boolean changed = false;
            for (ItemKey cn : item.getKeys()) {
                boolean oldState = cn.enabled;
                boolean newState = isComponentEnabled(cn.packageName, cn.className);
                if (oldState != newState) {
                    cn.enabled = newState;
                    changed = true;
                }
                state = state || cn.enabled;
            }
            item.setRunning(state);
            if (changed) {
                setCheckIcon(item.isRunning(), holder);
            } else if (needToast) {
                Toast.makeText(fragment.getActivity(), R.string.clean_data_nochang, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the list's elements into the owned list and refreshes the view. A null list throws
     * after clear(); the exception is caught, leaving the adapter empty and unnotified.
     */
    public void setGroups(List<ChildGroup> list) {
        try {
            groups.clear();
            groups.addAll(list);
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No bounds check here, unlike getChildrenCount, so the index must be valid.
     */
    public ChildGroup getGroupItem(int position) {
        return groups.get(position);
    }

    public PackageItem getChildItem(int groupPosition, int childPosition) {
        ChildGroup group = this.groups.get(groupPosition);
        return group.getChild(childPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * Reuses the recycled row's ItemViewHolder or inflates clean_grid_item2 and tags a new one,
     * then binds the item at this position. New padlock and row listeners are set on each bind so
     * they capture the current item.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View row, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (row == null) {
            holder = new ItemViewHolder(this);
            row = fragment.inflater.inflate(R.layout.clean_grid_item2, parent, false);
            holder.iconView = (ImageView) row.findViewById(R.id.package_icon);
            holder.titleView = (TextView) row.findViewById(R.id.package_label);
            holder.sizeView = (TextView) row.findViewById(R.id.pkg_size);
            holder.checkIcon = (ImageView) row.findViewById(R.id.check_image);
            row.setTag(holder);
        } else {
            holder = (ItemViewHolder) row.getTag();
        }
        PackageItem item = getChildItem(groupPosition, childPosition);
        if (item != null) {
            String key = "pkg:" + item.getPackageName();
            // The tag is set before display so AppIconCallback2 can tell whether this row still
            // wants the icon; whatever display returns is shown at once, and the callback may
            // replace it later.
            holder.iconView.setTag(key);
            Drawable drawable = iconLoader.display(key, new AppIconCallback2(this, holder));
            holder.iconView.setImageDrawable(drawable);
            holder.titleView.setText(item.getSortName());
            // Ranks 1, 2 and 3 map to the dangerous, warning and safe labels; other ranks set no
            // text, and a stopped item overrides any of them with the stop label.
            if (item.getRank() == 1) {
                holder.sizeView.setText(R.string.memory_clean_level_dangerous);
            } else if (item.getRank() == 2) {
                holder.sizeView.setText(R.string.memory_clean_level_warning);
            } else if (item.getRank() == 3) {
                holder.sizeView.setText(R.string.memory_clean_level_safe);
            }
            if (!item.isRunning()) {
                holder.sizeView.setText(R.string.memory_clean_item_stop);
            }
            setCheckIcon(item.isRunning(), holder);
            holder.checkIcon.setOnClickListener(new ToggleClickListener(this, item, holder));
            row.setOnClickListener(new ItemActionListener(this, item, holder));
        }

        return row;
    }

    /**
     * Out-of-range positions report zero children instead of throwing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= 0 && groupPosition < this.groups.size()) {
            return this.groups.get(groupPosition).getChildCount();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        ChildViewHolder holder = null;
        if (convertView == null) {
            view = fragment.inflater.inflate(R.layout.clean_group_row, parent, false);
            holder = new ChildViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.threat_summary);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        ChildGroup group = getGroupItem(groupPosition);
        holder.titleView.setText(group.title);
        holder.subtitleView.setText(String.valueOf(group.getChildCount()));
        // Only the first group hides its divider, so no line appears above the top section.
        holder.divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        return view;
    }

}
