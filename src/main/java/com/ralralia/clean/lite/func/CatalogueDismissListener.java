package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

class CatalogueDismissListener implements PopupWindow.OnDismissListener
{
	final CatalogueActivity activity;

	CatalogueDismissListener(CatalogueActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDismiss()
	{
		Drawable drawable = this.activity.getResources()
				.getDrawable(2130837967);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		this.activity.moreMenuButton.setCompoundDrawables(null,
				drawable, null, null);
	}
}
