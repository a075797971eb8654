/*
 * Moves a tapped app from the pick list into the game list. It removes the item from the adapter,
 * adds its package name to the activity's game names, hands it to the activity, saves the list
 * under the "game" key and then refreshes the view.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.util.Prefs;

class GameAddClickListener implements View.OnClickListener {

	final AppPickAdapter adapter;
	final PackageItem app;

	GameAddClickListener(AppPickAdapter adapter, PackageItem app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		// Remove from local app list.
		adapter.apps.remove(app);

		// Add to the game list.
		adapter.activity.gameNames.add(app.getPackageName());

		adapter.activity.submitGame(app.getSortName(), app.getPackageName());

		// Persist the game list.
		Prefs.saveList("game", adapter.activity.gameNames);

		// The refresh comes last so the row disappears only after the data has changed.
		adapter.notifyDataSetChanged();
	}
}
