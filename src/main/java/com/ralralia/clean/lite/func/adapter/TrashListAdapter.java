/*
 * Adapts a list of TrashItem rows to the shared trash_group_item layout, which holds four
 * sections: entry, title, end and line. getView inflates that layout only for a view with nothing
 * to recycle, keeps its child views in a RowViewHolder tag, and picks a binder from the item's
 * type. Each binder sets the visibility of all four sections, since a reused view may still show
 * another kind of row. Clicks reach the TrashItemListener through small listener classes,
 * status-image clicks reach the CleanScanPage, and APK and big-file icons come from the
 * ImageLoader under a key stored as the arrow image's tag.
 */
package com.ralralia.clean.lite.func.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.FileUtils;
import com.ralralia.clean.lite.func.appscan.BigFileItem;
import com.ralralia.clean.lite.func.dialog.ImageLoader;
import com.ralralia.clean.lite.func.scan.CleanScanPage;

import java.util.List;

public class TrashListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * The list passed in, kept by reference; getCount and getItemAt read it directly.
     */
    private List<TrashItem> items;

    /**
     * Read by the Enter, Title, End, Apk and BigFile click listeners to report row clicks.
     */
    TrashItemListener listener;

    /**
     * Shared ImageLoader; display takes a key and a callback and returns a drawable or null.
     */
    protected ImageLoader iconCache;

    /**
     * Its toggleWhitelist is what the check listeners call when a row's status image is clicked.
     */
    CleanScanPage selectionManager;

    public TrashListAdapter(Context context, List<TrashItem> list, TrashItemListener listener,
			CleanScanPage selectionManager) {
		this.items = list;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		iconCache = ImageLoader.getInstance();
		this.selectionManager = selectionManager;
	}

    /**
     * Entry row: icon and label; a click forwards to openCategory.
     */
    private void bindEnter(RowViewHolder row, TrashItem item) {
    	row.rootView.setVisibility(View.VISIBLE);
    	row.checkView.setVisibility(View.GONE);
    	row.arrowView.setVisibility(View.GONE);
    	row.lineView.setVisibility(View.GONE);

    	row.iconImage.setImageResource(item.iconRes);
    	row.titleText.setText(item.label);

    	row.rootView.setOnClickListener(new EnterClickListener(this, item));
    }

    /**
     * Title row: label and summary; a click toggles the item through onItemOpen.
     */
    private void bindTitle(RowViewHolder row, TrashItem item) {
    	row.rootView.setVisibility(View.GONE);
    	row.checkView.setVisibility(View.VISIBLE);
    	row.arrowView.setVisibility(View.GONE);
    	row.lineView.setVisibility(View.GONE);

    	row.subtitleText.setText(item.label);
    	row.sizeText.setText(item.summary);
    	row.checkView.setOnClickListener(new TitleClickListener(this, item));
    }

    /**
     * End row: only the arrow section shows, and its click also goes to onItemOpen.
     */
    private void bindEnd(RowViewHolder row, TrashItem item) {
    	row.rootView.setVisibility(View.GONE);
    	row.checkView.setVisibility(View.GONE);
    	row.arrowView.setVisibility(View.VISIBLE);
    	row.lineView.setVisibility(View.GONE);
    	row.arrowView.setOnClickListener(new EndClickListener(this, item));
    }

    /**
     * APK row: shows the line section with label, detail and a check image from info.isSelected,
     * so info must not be null. The icon is looked up by iconKey.
     */
    private void bindApk(RowViewHolder row, TrashItem item) {
		row.rootView.setVisibility(View.GONE);
		row.checkView.setVisibility(View.GONE);
		row.arrowView.setVisibility(View.GONE);
		row.lineView.setVisibility(View.VISIBLE);
		row.timeText.setVisibility(View.VISIBLE);

		row.countText.setText(item.label);
		row.timeText.setText(item.detail);
		row.statusImage.setImageResource(item.info.isSelected() ? R.drawable.img_checked
				: R.drawable.img_unchecked);
		row.statusImage.setOnClickListener(new ApkCheckListener(this, item, row));
		String tag = item.iconKey;
		// Set even when null: a late ApkIconCallback for this view's previous key then fails its
		// equalsIgnoreCase match and leaves the image alone.
		row.arrowImage.setTag(tag);
		if (tag != null) {
			Drawable icon = iconCache.display(tag,	new ApkIconCallback(this,
			row));
			// Only a non-null drawable is set here; otherwise the image is left for the
			// ApkIconCallback.
			if (icon != null) {
				row.arrowImage.setImageDrawable(icon);
			}
		} else {
			row.arrowImage.setImageResource(android.R.drawable.sym_def_app_icon);
		}
		row.lineView.setOnClickListener(new ApkClickListener(this, item));
	}

    /**
     * Big-file row: like the APK row, but info must be a BigFileItem, because its getFolder path
     * decides whether an image or video preview key replaces iconKey.
     */
    private void bindBigFile(RowViewHolder row, TrashItem item) {
		row.rootView.setVisibility(View.GONE);
		row.checkView.setVisibility(View.GONE);
		row.arrowView.setVisibility(View.GONE);
		row.lineView.setVisibility(View.VISIBLE);
		row.timeText.setVisibility(View.VISIBLE);

		// This resource image remains only when a key exists and display returns null; a null key
		// replaces it with the default app icon below.
		row.arrowImage.setImageResource(item.iconRes);
		row.countText.setText(item.label);
		row.timeText.setText(item.detail);
		row.statusImage.setImageResource(item.info.isSelected() ? R.drawable.img_checked
				: R.drawable.img_unchecked);
		row.statusImage.setOnClickListener(new BigFileCheckListener(this, item, row));

		String tag = item.iconKey;
		String path = ((BigFileItem) item.info).getFolder();
		// Example: if FileUtils.isImageFile accepts "/sdcard/a.jpg", the key becomes
		// "image:/sdcard/a.jpg" and previewed is set; a path that is neither image nor video keeps
		// iconKey.
		if (!TextUtils.isEmpty(path)) {
			if (FileUtils.isImageFile(path)) {
				tag = "image:" + path;
				item.previewed = true;
			} else if (FileUtils.isVideoFile(path)) {
				tag = "video:" + path;
				item.previewed = true;
			}
		}
		// Tagged before the lookup, null included, so BigFileIconCallback only applies a drawable
		// for this row's current key.
		row.arrowImage.setTag(tag);
		if (tag != null) {
			Drawable icon = iconCache.display(tag,	new BigFileIconCallback(this,
			row));
			if (icon != null) {
				row.arrowImage.setImageDrawable(icon);
			}
		} else {
			row.arrowImage.setImageResource(android.R.drawable.sym_def_app_icon);
		}
		row.lineView.setOnClickListener(new BigFileClickListener(this, item));
	}

    public TrashItem getItemAt(int index) {
        // Like List.get, throws IndexOutOfBoundsException outside 0 to getCount() - 1.
        return (TrashItem)items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if rows shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View rowView
            = view;
        RowViewHolder row;
        // With nothing to recycle, inflate and look up every child once and store the holder as
        // the view's tag; otherwise reuse the holder from the tag.
        if(rowView == null) {
            rowView = inflater.inflate(R.layout.trash_group_item, null);
            row = new RowViewHolder(this);
            row.rootView = rowView.findViewById(R.id.root_entry);
            row.checkView = rowView.findViewById(R.id.root_title);
            row.arrowView = rowView.findViewById(R.id.root_end);
            row.lineView = rowView.findViewById(R.id.root_line);

            row.iconImage = (ImageView)rowView.findViewById(R.id.item_icon);
            row.arrowImage = (ImageView)rowView.findViewById(R.id.item_arrow);
            row.statusImage = (ImageView)rowView.findViewById(R.id.item_status);

            row.titleText = (TextView)rowView.findViewById(R.id.item_title);
            row.subtitleText = (TextView)rowView.findViewById(R.id.item_subtitle);
            row.sizeText = (TextView)rowView.findViewById(R.id.item_size);
            row.countText = (TextView)rowView.findViewById(R.id.item_count);
            row.timeText = (TextView)rowView.findViewById(R.id.item_time);
            rowView.setTag(row);
        } else {
            row = (RowViewHolder)rowView.getTag();
        }
        TrashItem item = getItemAt(i);
        switch(item.type) {
            // All five ItemType values have their own case, so this default only repeats the
            // end-row binding.
            default:
                bindEnd(row, item);
                break;

            case enter:
                bindEnter(row, item);
                break;

            case title:
                bindTitle(row, item);
                break;

            case end:
                bindEnd(row, item);
                break;
            case apk:
            	bindApk(row, item);
            	break;
            case bigfile:
            	bindBigFile(row, item);
            	break;
        }
        return rowView;
    }
}
