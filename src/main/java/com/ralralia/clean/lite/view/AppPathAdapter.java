/*
 * Lists the folder records found for one app, showing each path's last segment underlined next to
 * its formatted size. Rows are recycled: a row is inflated only when convertView is null, and its
 * ViewHolder is kept in the view tag for reuse.
 */
package com.ralralia.clean.lite.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.f.StoragePaths;
import com.ralralia.clean.lite.func.appscan.ProcessRecord;

import java.util.List;

class AppPathAdapter extends BaseAdapter {

    final AppDetailDialog dialog;

    List<ProcessRecord> paths;

    private Context context;

    /**
     * paths is a raw List stored as List<ProcessRecord>, so it must hold ProcessRecord items;
     * PathItemClickListener reads this same list by position.
     */
    public AppPathAdapter(AppDetailDialog dialog, Context context, List paths) {
        this.dialog = dialog;
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {

        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with attachToRoot false lets the ListView add the row itself while still
            // applying the parent's layout params.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_app_path_item, parent, false);
            holder = new ViewHolder(this);
            holder.pathView = (TextView) convertView
                    .findViewById(R.id.appPath);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.appSize);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Keeps the text from the last slash on, slash included: /storage/x/data/pkg gives /pkg. A
        // value with no slash makes lastIndexOf return -1 and substring throw.
        String pkgName = paths.get(position).getPackageName().substring(paths.get(position)
                .getPackageName().lastIndexOf("/"));
        holder.pathView.setText(pkgName);

        holder.sizeView.setText(StoragePaths.formatSize(paths.get(position).getMemory()));
        holder.pathView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        return convertView;
    }

}
