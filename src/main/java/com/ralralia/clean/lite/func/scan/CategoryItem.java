/*
 * Event model pairing a position and title with a CacheGroup and either a CleanItem header or a
 * list of ImageInfo, depending on the constructor used.
 */
package com.ralralia.clean.lite.func.scan;

import com.ralralia.clean.lite.func.appscan.CacheGroup;
import com.ralralia.clean.lite.func.appscan.CleanItem;
import com.ralralia.clean.lite.func.appscan.ImageInfo;
import com.ralralia.clean.lite.func.model.BaseModel;

import java.util.List;

public class CategoryItem extends BaseModel {

	final CleanScanPage owner;

	/**
	 * Header form, where items stays null.
	 */
	public CategoryItem(CleanScanPage cleanscanpage, Integer therole,
			String s2, CleanItem ci, CacheGroup cg) {
		super();
		owner = cleanscanpage;
		position = therole;
		title = s2;
		header = ci;
		itemList = cg;
	}

	/**
	 * Image-list form, where header stays null, so getHeader returns null for these.
	 */
	public CategoryItem(CleanScanPage cleanscanpage, Integer therole,
			String s2, List it, CacheGroup baseitem) {
		super();
		owner = cleanscanpage;
		position = therole;
		title = s2;
		items = it;
		itemList = baseitem;
	}

	private Integer position;
	private String title;
	private CleanItem header;
	private CacheGroup itemList;
	/**
	 * Package-visible with no getter, and only the second constructor sets it.
	 */
	List<ImageInfo> items;

	public Integer getPosition() {
		return position;
	}

	public CacheGroup getItemList() {
		return itemList;
	}

	public CleanItem getHeader() {
		return header;
	}

	public String getTitle() {
		return title;
	}
}
