/*
 * Sends user feedback to a web endpoint on a background FeedbackThread. The thread calls
 * postFeedback, which issues an HTTP GET and reads a JSON status, and then reports the outcome as
 * a message on the Handler given to the constructor. sendFeedback therefore returns before any
 * network work happens.
 */
package com.ralralia.clean.util;

import android.content.Context;
import android.os.Handler;

import java.net.URLEncoder;

import org.json.JSONObject;

import web.http.request.HttpRequester;

public class FeedbackSender {
	private Context context;
	private boolean async = true;

	Handler handler;

	public FeedbackSender(Context activity, Handler handler) {
		this.context = activity;
		this.handler = handler;
	}

	/**
	 * Always returns true as soon as the thread starts; success or failure arrives later as a
	 * handler message.
	 */
	public boolean sendFeedback(Context context, boolean async,
			String version, String name, String email, String feedback) {
		this.async = async;

		FeedbackThread thread = new FeedbackThread(this, version, name, email,
				feedback);
		thread.start();
		return true;
	}

	/**
	 * 上传反馈信息
	 * 
	 */
	final boolean postFeedback(String version, String name, String email,
			String feedback) throws Exception {
		HttpRequester request = new HttpRequester();
		String reqUrl = "http://www.app-service.example/app/feedback.php?action=add";
		// name, email and content are URL-encoded with the one-argument encoder, which uses the
		// platform default charset; version is appended without encoding.
		reqUrl += "&version=" + version;
		reqUrl += "&name=" + URLEncoder.encode(name);
		reqUrl += "&email=" + URLEncoder.encode(email);
		reqUrl += "&content=" + URLEncoder.encode(feedback);
		// A null response throws "connect error", and a status other than ok (case-insensitive)
		// returns false. A body that is not JSON, or that lacks status, throws JSONException to
		// the caller.
		String response = (String) request.get(reqUrl);
		if (response != null) {
			if (new JSONObject(new String(response)) instanceof JSONObject
					&& new JSONObject(new String(response)).getString("status")
							.equalsIgnoreCase("ok")) {
				return true;
			} else {
				return false;
			}
		} else {
			throw new Exception("connect error");
		}
	}
}
