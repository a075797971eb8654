/*
 * Carries a package, a target group code and an add or remove action from PackageListPage to its
 * main-thread handler, which changes that group.
 */
package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.appscan.PackageItem;
import com.ralralia.clean.lite.func.model.BaseModel;

public class PackageSelectAction extends BaseModel {

	final PackageListPage owner;
	Integer listType;

	Integer action;
	private PackageItem item;

	public PackageSelectAction(PackageListPage own, Integer act, Integer list,
			PackageItem pi) {
		owner = own;
		action = act; // 0 remove, 1 add
		listType = list;
		item = pi;
	}

	public PackageItem getItem() {
		return item;
	}

}
