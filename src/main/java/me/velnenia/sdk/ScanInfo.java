/*
 * Holds one scan result: a kind, title, summary, byte size and count set at construction, plus a
 * string map of extra key/value pairs. After construction only the size, the title and the extras
 * can change.
 */
package me.velnenia.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描的单条信息
 */
public class ScanInfo {
	private int kind;
	private String title;
	private String summary;
	private long size;
	private Map<String,String> extras;
	private int count;
	private String token = null;

	/**
	 * Instantiates a new clean item.
	 * 
	 * @param title
	 *            the title
	 * @param size
	 *            the size
	 * @param count
	 *            the count
	 */
	public ScanInfo(int kind, String title, String summary, long size,
			int count) {
		super();
		// Extras starts empty, so getExtra on an unknown key returns null instead of throwing.
		this.extras = new HashMap();
		this.kind = kind;
		this.title = title;
		this.summary = summary;
		this.size = size;
		this.count = count;
	}
	
	public long getSize(){
		return this.size;
	}
	
	
	public String getExtra(String key){
		return this.extras.get(key);
	}
	
	public void setSize(long size){
		this.size = size;
	}
	
	public void putExtra(String key, String value){
		this.extras.put(key, value);
	}
	
	public String getSummary(){
		return this.summary;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
}
