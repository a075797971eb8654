/*
 * Lists the activity's language entries and reuses views through TranslateItemViewHolder. Each row
 * shows the entry's resource-id string as its name. Its detail is either the stored translation
 * or, when there is none, a "new" marker in a different color.
 */
package com.ralralia.clean.lite.func;

import com.ralralia.clean.lite.R;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralralia.clean.util.LanguageEntry;

class TranslateListAdapter extends BaseAdapter {
	
	final TranslateActivity activity;
	
	private LayoutInflater inflater;
	
	public TranslateListAdapter(TranslateActivity activity){
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TranslateItemViewHolder holder = null;
		if (convertView == null) {
			holder = new TranslateItemViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_translate_item, null);
			holder.nameView = (TextView)convertView.findViewById(R.id.tl_item_name);
			holder.detailView = (TextView)convertView.findViewById(R.id.tl_item_detail);
			convertView.setTag(holder);
		}else{
			holder = (TranslateItemViewHolder)convertView.getTag();
		}
		
		LanguageEntry entry = (LanguageEntry)activity.items.get(position);
		// A missing string or color resource stops filling the row, leaving the remaining fields
		// of a reused view as they were.
		try{
			holder.nameView.setText(entry.getResid());
			// A null translation and an empty one both count as untranslated.
			if(entry.getTranslation() == null || entry.getTranslation().isEmpty()){
				holder.detailView.setTextColor(activity.getResources().getColor(R.color.kill_default_color));
				holder.detailView.setText(R.string.translate_new);
			}else{
				holder.detailView.setTextColor(activity.getResources().getColor(R.color.middle_scren_color));
				holder.detailView.setText(entry.getTranslation());
			}
		}catch(Resources.NotFoundException ex){
			
		}
		return convertView;
	}
}
