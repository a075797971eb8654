/*
 * Adapter for a language list. Each LocaleItem row shows its display and English names, or a
 * device-language string for the "device" entry. The row whose display name equals selectedName is
 * shown in blue with its icon visible. Rows reuse their child views through an ItemViewHolder
 * stored as the view tag.
 */
package com.ralralia.clean.lite.func.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.util.LocaleItem;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    private List<LocaleItem> items;
    private LayoutInflater inflater;
    private String selectedName;
    private Context context;

    public DeviceAdapter(Context context, List<LocaleItem> items, String selectedName) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.selectedName = selectedName;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LocaleItem localeItem = items.get(i);
        String displayName = localeItem.getDisplayName();
        ItemViewHolder h;

        // A recycled view already carries its holder in the tag, so the id lookups happen only
        // once per inflated row.
        if (view == null) {
            view = this.inflater.inflate(R.layout.language_item, viewGroup, false);

            h = new ItemViewHolder();
            h.label = (TextView) view.findViewById(R.id.language);
            h.icon = (ImageView) view.findViewById(R.id.selected_language_icon);

            view.setTag(h);
        } else {
            h = (ItemViewHolder) view.getTag();
        }

        // for device language
        if ("device".equals(displayName)) {
            h.label.setText(R.string.device_language);
        } else {
            // For example, display name "Deutsch" with English name "German" gives "Deutsch |
            // German".
            String name = displayName + " | " + localeItem.getEnglishName();
            h.label.setText(name);
        }

        // The icon and color are reset before the selection check because a recycled row may still
        // show the previous row's selection.
        h.icon.setVisibility(View.GONE);
        h.label.setTextColor(context.getResources().getColor(R.color.black));
        if (displayName.equals(selectedName)) {
            h.icon.setVisibility(View.VISIBLE);
            h.label.setTextColor(context.getResources().getColor(R.color.blue));
        }

        return view;
    }

}
