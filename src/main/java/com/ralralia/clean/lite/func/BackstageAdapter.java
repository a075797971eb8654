package com.ralralia.clean.lite.func;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.func.appscan.AppEntry;
import com.ralralia.clean.lite.func.dialog.ImageLoader;

import java.util.List;

/**
 * Rows for one list of apps, each showing running, stopped and service counts.
 */
public class BackstageAdapter extends BaseAdapter {
	final BackstageServiceActivity activity;
	private LayoutInflater inflater;
	private List<AppEntry> items;
	private ImageLoader iconLoader;

	public BackstageAdapter(BackstageServiceActivity activity, List list) {
		super();
		this.activity = activity;
		this.items = list;
		this.inflater = LayoutInflater.from(this.activity.context);
		this.iconLoader = ImageLoader.getInstance();
	}

	public List<AppEntry> getItems() {
		return this.items;
	}

	/**
	 * Only swaps the reference; callers must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<AppEntry> list) {
		this.items = list;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int paramInt) {
		// The id is the position, so ids change when the list is replaced.
		return paramInt;
	}

	@SuppressLint ( "InflateParams" )
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BackstageViewHolder holder;

		if (convertView == null) {
			holder = new BackstageViewHolder(this);
			convertView = this.inflater.inflate(R.layout.task_manager_item, null);
			holder.titleView = ((TextView) convertView.findViewById(R.id.right_app_titile));
			holder.firstCountView = ((TextView) convertView.findViewById(R.id.foreground1));
			holder.secondCountView = ((TextView) convertView.findViewById(R.id.background1));
			holder.thirdCountView = ((TextView) convertView.findViewById(R.id.service1));
			holder.iconView = ((ImageView) convertView.findViewById(R.id.left_app));

			convertView.setTag(holder);
		} else {
			holder = (BackstageViewHolder) convertView.getTag();
		}

		// The bound entry is kept on the holder so code holding the row can reach it through
		// getItem.
		holder.item = items.get(position);
		holder.titleView.setText("" + holder.item.getLabel());

		int count1 = holder.item.getRunning();
		int count2 = holder.item.getStopped();
		int count3 = holder.item.getServices().size();

		// Zero counts are hidden with INVISIBLE rather than GONE, so the row keeps its layout
		// space.
		if (count1 > 0) {
			holder.firstCountView.setVisibility(View.VISIBLE);
			holder.firstCountView.setText("" + count1);
		} else {
			holder.firstCountView.setVisibility(View.INVISIBLE);
		}

		if (count2 > 0) {
			holder.secondCountView.setVisibility(View.VISIBLE);
			holder.secondCountView.setText("" + count2);
		} else {
			holder.secondCountView.setVisibility(View.INVISIBLE);
		}

		if (count3 > 0) {
			holder.thirdCountView.setVisibility(View.VISIBLE);
			holder.thirdCountView.setText("" + count3);
		} else {
			holder.thirdCountView.setVisibility(View.INVISIBLE);
		}

		ImageView viewIcon = holder.iconView;
		// The tag names the package this row shows; BackstageIconCallback compares against it.
		String tag = "pkg:" + holder.item.getAppInfo().packageName;

		viewIcon.setTag(tag);
		Drawable drawable = iconLoader.display(tag, new BackstageIconCallback(this, viewIcon));
		// Whatever display returns at once is shown now; a later load replaces it only if the tag
		// still matches.
		viewIcon.setImageDrawable(drawable);

		return convertView;
	}

}
