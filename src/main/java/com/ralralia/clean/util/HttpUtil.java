/*
 * Sends a form-encoded POST with a new Apache DefaultHttpClient and reads an entity as UTF-8 text.
 * Both helpers swallow I/O errors: post returns null when the request fails, and readEntity
 * returns whatever text it read before the error, possibly an empty string.
 */
package com.ralralia.clean.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtil {

	public static String readEntity(HttpEntity e) {
		// getContentLength is -1 when the length is unknown.
		int bufferSize = (int) e.getContentLength();
		// 长度未知或过小时使用默认缓冲区，保证每次至少能读一个字符
		if ((bufferSize < 2)) {
			// Example: a length of -1 or 1 becomes 10000. Each read asks for bufferSize - 1
			// characters, so the buffer must be at least 2 for every read to take at least one
			// character.
			bufferSize = 10000;
		}
		StringBuffer buffer = new StringBuffer(bufferSize);
		try {
			InputStreamReader reader = new InputStreamReader(e.getContent(), "UTF-8");
			char[] chars = new char[bufferSize];
			int count;
			while ((count = reader.read(chars, 0, bufferSize - 1)) > 0) {
				buffer.append(chars, 0, count);
			}
		} catch (UnsupportedEncodingException e1) {
		} catch (IllegalStateException e1) {
		} catch (IOException e1) {
		}
		return buffer.toString();
	}

	public static HttpResponse post(String url, final List<NameValuePair> params) {
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		HttpResponse response = null;
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// Logs the encoded form body before sending; UrlEncodedFormEntity is repeatable, so
			// reading it here still leaves it intact for execute.
			Log.d("demo1", "post s:" + HttpUtil.readEntity(post.getEntity()));
			response = client.execute(post);
			Log.d("demo1", "code:" + response.getStatusLine().getStatusCode());
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Null when encoding or execute threw before a response was received.
		return response;
	}

}
