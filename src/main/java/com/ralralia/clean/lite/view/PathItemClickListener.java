/*
 * Opens CatalogueActivity for the tapped folder, passing the record's full getPackageName value,
 * not the shortened row text, under the AppOtherInfoPath extra. It reads dialog.adapter, which
 * fillData sets before installing this listener, and position indexes the same list.
 */
package com.ralralia.clean.lite.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PathItemClickListener implements AdapterView.OnItemClickListener{

    PathItemClickListener(AppDetailDialog dialog) {
        this.dialog = dialog;
    }

    final AppDetailDialog dialog;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(dialog.context,
				com.ralralia.clean.lite.func.CatalogueActivity.class);
		intent.putExtra("AppOtherInfoPath",
                dialog.adapter.paths.get(position).getPackageName());
		dialog.context.startActivity(intent);
	}

}
