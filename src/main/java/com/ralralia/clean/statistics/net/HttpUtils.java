/*
 * Posts form fields to an HTTP address and returns the reply body as text. resolveUrl runs on
 * every request, so setting serverBase or the "statistics.server" property redirects every later
 * post.
 */
package com.ralralia.clean.statistics.net;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * Scheme, host and port (e.g. "http://127.0.0.1:8080") that replace those of every posted
	 * address and of the addresses other callers pass through resolveUrl (the update check GET,
	 * the background APK download, the translation upload, the recommend page, the old feedback
	 * page, the added game); the path stays.
	 * null keeps the address the caller names, unless the system property "statistics.server"
	 * gives one.
	 */
	public static String serverBase = null;

	public static String resolveUrl(String url) {
		String base = serverBase != null ? serverBase : System.getProperty("statistics.server");
		if (base == null || base.length() == 0) {
			return url;
		}
		return url.replaceFirst("^[a-zA-Z]+://[^/]+", java.util.regex.Matcher.quoteReplacement(base));
	}

	// http post方法
	public static synchronized String requestByHttpPost(String url, Map<String, String> paramsMap) {
		String in = "";
		HttpPost request = new HttpPost(resolveUrl(url));
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();// 封装请求参数

		params.clear();
		
		for (String key : paramsMap.keySet()) {
			params.add(new BasicNameValuePair(key,paramsMap.get(key)));
		}
		
		try {

			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			// A new client is built for every request, so no connection state carries from one
			// call to the next.
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(request);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获得响应信息
				in = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
			}
		} catch (Exception e) {
		}
		return in;
	}
}
