/*
 * Pairs a package name with a count; CountDb.listAppSort fills it with each package's summed open
 * count.
 */
package com.ralralia.clean.statistics;

public class AppSort {

	private String pkgname;
	private int count;
	public AppSort(String p,int c) {
		pkgname = p;
		count = c;
	}
	public int getCount() {
		return count;
	}
	public String getPkgname() {
		return pkgname;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}
	
}
