/*
 * Backs an expandable list of CacheGroup sections whose children are CacheNode entries wrapping
 * ApkItem files. Each child row shows name, suffix, formatted size and check state, and shows the
 * info panel only when the host's isTrashFile accepts the suffix and hint. Row and checkbox clicks
 * go to CheckClickListener and DeleteClickListener, which act on the host's fileList. Icons come
 * from the inherited manager, keyed by "apk:" plus the icon name, and are set as the icon view's
 * background.
 */
package com.ralralia.clean.lite.ui;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrorex.dragexlist.widget.IphoneTreeView;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.activity.GroupTreeAdapter;
import com.ralralia.clean.lite.func.appscan.ApkItem;
import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CacheNode;
import com.ralralia.clean.lite.func.scan.TaskQueue;

public class FileListAdapter extends GroupTreeAdapter {
    /**
     * The host provides the activity, resources, strings, trash classification and the file list
     * that the click listeners act on.
     */
    final CacheHost fragment;
    LayoutInflater inflater;

    public FileListAdapter(CacheHost fragment, TaskQueue cleaner, IphoneTreeView treeView) {
        super(cleaner, treeView);
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
    }

    /**
     * Fills the pinned header for the given group with its name and item count; a null group
     * leaves the header untouched.
     */
    @Override
    public void configureHeader(View view, int groupPosition, int headerType, int headerState) {
        CacheGroup group = (CacheGroup) this.getGroup(groupPosition);
        if (null == group) {
            return;
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(group.getName());
        tv.setTextColor(fragment.getResources().getColor(R.color.clean_group_hint_color));
        ((TextView) view.findViewById(R.id.tv_summary)).setText(group.getItemCount() + "");
        tv.setTextColor(fragment.getResources().getColor(R.color.clean_group_color));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        FileViewHolder hold;
        if (view == null) {
            hold = new FileViewHolder(fragment);
            view = inflater.inflate(R.layout.clean_apk_item, null);
            hold.iconView = (ImageView) view.findViewById(R.id.app_icon);
            hold.nameView = (TextView) view.findViewById(R.id.app_name);
            hold.labelView = (TextView) view.findViewById(R.id.file_suffix);
            hold.sizeView = (TextView) view.findViewById(R.id.file_size2);
            hold.detailLayout = (LinearLayout) view.findViewById(R.id.info_panel);
            hold.checkBox = (CheckBox) view.findViewById(R.id.item_select);
            hold.primaryText = (TextView) view.findViewById(R.id.txt_primary);
            hold.secondaryText = (TextView) view.findViewById(R.id.txt_second);
            hold.leftView = view.findViewById(R.id.left);
            hold.rightView = view.findViewById(R.id.right);
            view.setTag(hold);
        } else {
            hold = (FileViewHolder) view.getTag();
        }

        // A missing node or item returns the row without rebinding it.
        CacheNode cacheNode = ((CacheNode) this.getChild(groupPosition, childPosition));
        if (null == cacheNode) {
            return view;
        }
        ApkItem apk = (ApkItem) cacheNode.getItem();
        if (null == apk) {
            return view;
        }
        String title = apk.getDisplayName();
        hold.nameView.setText(title);
        String suffix = apk.getSuffix();
        String tag = apk.getHint();
        boolean isTrash = fragment.isTrashFile(suffix, tag);
        hold.detailLayout.setVisibility(isTrash ? View.VISIBLE : View.GONE);
        // A null or empty suffix is shown as the file_other string, while isTrashFile above still
        // received the raw value.
        if(null == suffix || suffix.length() < 1){
            suffix = fragment.getString(R.string.file_other);
        }
        hold.labelView.setText(suffix);
        // formatFileSize renders the byte count from getSize2 in a locale-aware unit such as KB or
        // MB.
        String size = Formatter.formatFileSize(this.fragment.getActivity(), apk.getSize2());
        hold.sizeView.setText(size);
        // checkbox
        if (apk.isChecked()) {
            hold.checkBox.setChecked(true);
        } else {
            hold.checkBox.setChecked(false);
        }
        // The checkbox carries the item for DeleteClickListener and CheckClickListener; both
        // listeners are created anew on each bind.
        hold.setTag(apk);
        hold.checkBox.setTag(apk);
        hold.checkBox.setOnClickListener(new DeleteClickListener(this));
        view.setOnClickListener(new CheckClickListener(this));

        ImageView iconView = hold.iconView;
        String key = "apk:" + apk.getIconName();
        // Tagging before display lets IconLoadCallback2 discard an icon that arrives after the row
        // was rebound; a null return keeps the current background until the callback fires.
        iconView.setTag(key);
        Drawable drawable = manager.display(key, new IconLoadCallback2(this, iconView));
        if (drawable != null) {
            iconView.setBackgroundDrawable(drawable);
        }

        hold.setTag(apk);
        return view;
    }

    /**
     * Inflates clean_list_group when no recycled view is given and shows the open or closed arrow
     * to match isExpanded.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.clean_list_group, null);
        }
        CacheGroup group = (CacheGroup) this.getGroup(groupPosition);

        if (null != group) {
            TextView tv = (TextView) view.findViewById(R.id.tv_title);
            tv.setText(group.getName());
            tv = (TextView) view.findViewById(R.id.tv_summary);
            tv.setText(group.getItemCount() + "");
            ImageView iconView = (ImageView) view.findViewById(R.id.iv_img);
            if (isExpanded) {
                iconView.setImageResource(R.drawable.arrow_open);
            } else {
                iconView.setImageResource(R.drawable.arrow_close);
            }
        }

        return view;
    }

}
