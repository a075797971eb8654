/*
 * Lists folder names in the picker's single-choice list, changing each row so long names wrap over
 * several lines instead of being cut off with an ellipsis.
 */
package com.ralralia.clean.lite.func.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class FolderAdapter extends ArrayAdapter<String> {

    final FolderPickerDialog picker;

    FolderAdapter(FolderPickerDialog picker, Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
        this.picker = picker;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // get the original text view.
        View view = super.getView(position, convertView, parent);
        // Only a TextView row is adjusted; any other view is returned unchanged.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Lets the row grow to fit wrapped text, and clearing ellipsize turns off truncation.
            textView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setEllipsize(null);
        }
        return view;
    }
}
