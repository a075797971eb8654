/*
 * Fixed statistics endpoint addresses. When one is posted through HttpUtils.requestByHttpPost with
 * an override set, only its path is kept.
 */
package com.ralralia.clean.statistics.net;

public class NetVal {
	public final static String SERVER_ADDRESS = "http://stats.example/index.php/Log/UserLog";
	public final static String SERVER_ADDRESSEX = "http://stats.example/userapp.php";
	public final static String SERVER_ADDRESSAPP = "http://stats.example/appuse.php";
	public final static String SERVER_ADDRESSUPDATE = "http://stats.example/checkfiles.php";
}
