/*
 * Wraps a map from string keys to ImageInfo lists, plus a name that is set after construction.
 */
package com.ralralia.clean.lite.func.model;

import com.ralralia.clean.lite.func.appscan.ImageInfo;
import java.util.HashMap;
import java.util.List;

public class MapModel extends BaseModel {

	private HashMap<String, List<ImageInfo>> map;
	private String name;

	public MapModel(HashMap<String, List<ImageInfo>> map) {
		super();
		this.map = map;
	}

	/**
	 * Returns the same map that was passed in, not a copy, so changes made through either
	 * reference show up in both.
	 */
	public HashMap<String, List<ImageInfo>> getMap() {
		return map;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

}
