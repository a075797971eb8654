/*
 * Receives the item FileActionDialog shows when DialogHelper's callback mode is on.
 */
package com.ralralia.clean.lite.func.dialog;

import com.ralralia.clean.lite.func.appscan.CleanItem;

public interface ItemCallback {
	void onItemChosen(CleanItem item);
}
