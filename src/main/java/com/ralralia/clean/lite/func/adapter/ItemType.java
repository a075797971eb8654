/*
 * Row kinds that TrashListAdapter.getView switches on to choose a binder.
 */
package com.ralralia.clean.lite.func.adapter;

public enum ItemType {
	enter, title, end, bigfile, apk;
}
