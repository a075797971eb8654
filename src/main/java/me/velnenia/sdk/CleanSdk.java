/*
 * Static entry points over the JunkScanner singleton. The two start methods first call init and
 * then start one scan. Every method returns 0 whatever the scanner does.
 */
package me.velnenia.sdk;

import android.content.Context;

public class CleanSdk{
	
	public static int init(Context context){
		JunkScanner.getInstance().initData(context);
		return 0;
	}
	public static int initWithCallback(Context context,String path, SdkCallback callback){
		init(context);
		// Results for this path reach the caller through the SdkCallback.
		JunkScanner.getInstance().scanResidual(path,callback);
		return 0;
	}
	public static int start(Context context, ScanListener listener){
		init(context);
		JunkScanner scanner = JunkScanner.getInstance();
		// The listener is set before scanJunk begins scanning.
		scanner.setListener(context,listener);
		scanner.scanJunk();
		return 0;
	}
	public static int shutdown(Context context){
		// context is not used; stop acts on the shared singleton.
		JunkScanner.getInstance().stop();
		return 0;
	}
}
