package com.ralralia.clean.lite.func;

import android.view.View;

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
		case 2131493533:
			this.activity.dismissPopup();
			break;
		case 2131493537:
			this.activity.toggleShowActions();
			break;
		case 2131493539:
			this.activity.toggleHideDiy();
			break;
		case 2131493541:
			this.activity.toggleCollapse();
		}

		this.activity.dismissPopup();
	}
}
