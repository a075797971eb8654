/*
 * Routes taps on the popup's dismiss button and three setting toggles to the matching
 * ActionActivity method, then closes the popup.
 */
package com.ralralia.clean.lite.func;

import android.view.View;

import com.ralralia.clean.lite.R;

public class ActionClickListener2 implements View.OnClickListener
{
	final ActionActivity activity;

	protected ActionClickListener2(ActionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.popup_dismiss:
			this.activity.dismissPopup();
			break;
		case R.id.setting_show_action:
			this.activity.toggleShowActions();
			break;
		case R.id.setting_hide_diy_action:
			this.activity.toggleHideDiy();
			break;
		case R.id.setting_collapse_all:
			this.activity.toggleCollapse();
		}

		// Runs for every id, so a dismiss tap calls dismissPopup twice, and an id with no case
		// still closes the popup.
		this.activity.dismissPopup();
	}
}
