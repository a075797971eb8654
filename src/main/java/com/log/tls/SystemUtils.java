/*
 * Static helpers for storage queries, caller lookup for Logger, and installing a process-wide
 * HTTPS socket factory. installSslSocketFactory builds a TLS context around SystemTrustManager
 * once, keeps it in a static field and sets it as HttpsURLConnection's default on every call.
 * Errors in the storage and TLS helpers are logged through Logger instead of thrown.
 */
package com.log.tls;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SystemUtils {

	public static long getAvailableBytes(File dir){
		// Returns -1 when the path cannot be queried, so callers must treat negative values as
		// unknown.
		long availableSpace = -1L;
		try {
			StatFs stat = new StatFs(dir.getPath());
			// Both values are ints, so the casts prevent overflow. For example, 4096-byte blocks
			// times 1,000,000 blocks is 4,096,000,000, which exceeds Integer.MAX_VALUE.
			availableSpace = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
		} catch (Throwable e) {
			Logger.error(e.getMessage(), e);
		}
		return availableSpace;
	}
	
	public static StackTraceElement getCallerElement(){
		StackTraceElement[] elements = Thread.currentThread().getStackTrace();
		// The fixed index ties the result to call depth. Any extra method between the code being
		// logged and this call changes which frame is returned.
		return elements[4];
	}
	
	public static String getCacheDirPath(Context context, String dirName){
		String cacheDirPath = null;
		// External cache is preferred only while external storage is mounted. Otherwise, or when
		// it returns null, the internal cache directory is tried.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File dir = context.getExternalCacheDir();
			if(dir != null){
				cacheDirPath = dir.getPath();
			}
		}
		if(cacheDirPath == null){
			File dir = context.getCacheDir();
			if(dir != null && dir.exists()){
				cacheDirPath = dir.getPath();
			}
		}
		cacheDirPath += File.separator + dirName;
		return cacheDirPath;
	}
	
	private static SSLSocketFactory socketFactory;
	public static void installSslSocketFactory(){
		// The factory is built at most once. A failed build leaves it null, so the next call tries
		// again.
		if(socketFactory == null){
			TrustManager[] trustManagers = new TrustManager[] { new SystemTrustManager()};
			try {
				SSLContext sc = SSLContext.getInstance("TLS");
				sc.init(null, trustManagers, null);
				socketFactory = sc.getSocketFactory();
			} catch (Throwable e) {
				Logger.error(e.getMessage(), e);
			}

		}
		// The default is replaced only once a factory exists, so a failed build leaves the
		// existing default in place.
		if(socketFactory != null){
			HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
		}
	}
}
