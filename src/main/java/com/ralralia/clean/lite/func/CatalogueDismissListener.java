/*
 * Puts the collapse icon back on top of the more-menu button when the popup menu closes.
 */
package com.ralralia.clean.lite.func;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.ralralia.clean.lite.R;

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
				.getDrawable(R.drawable.toolbar_menu_collapse);
		// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
		// its minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		this.activity.moreMenuButton.setCompoundDrawables(null,
				drawable, null, null);
	}
}
