/*
 * Static logging front end. Each call builds a tag from the calling stack frame, then sends the
 * message either to the installed LogCallback or, when none is set, to android.util.Log. All
 * configuration is shared static state read on every call. The methods here read only debugEnabled
 * and errorEnabled.
 */
package com.log.tls;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
	
	/**
	 * When non-null, this takes over all output from debug and error, and android.util.Log is not
	 * called.
	 */
	public static LogCallback logCallback;
	
	public static String tagPrefix = "";
	public static boolean debugEnabled = true;
	public static boolean errorEnabled = true;
	public static boolean verboseEnabled = true;
	public static boolean infoEnabled = true;
	public static boolean warnEnabled = true;
	public static boolean wtfEnabled = true;
	
	private static String formatCaller(StackTraceElement caller){
		String className = caller.getClassName();
		className = className.substring(className.lastIndexOf(".") +1);
		String tag = String.format("%s.%s(L:%d)", className, caller.getMethodName(), caller.getLineNumber());
		if(!TextUtils.isEmpty(tagPrefix)){
			tag = tagPrefix + ":" + tag;
		}
		return tag;
	}
	
	public static void debug(String message){
		if(debugEnabled){
		    // This relies on getCallerElement's fixed stack index, so it must be called directly
		    // from this method, one level below the code being logged.
		    StackTraceElement caller = SystemUtils.getCallerElement();
	        String tag = formatCaller(caller);
	        if(logCallback != null){
	        	logCallback.print(tag, message);
	        }else{
		        Log.d(tag, message);
	        }
		}
	}
	
	public static void error(String message, Throwable throwable){
		if(errorEnabled){
		    StackTraceElement caller = SystemUtils.getCallerElement();
	        String tag = formatCaller(caller);
	        if(logCallback != null){
	        	logCallback.printError(tag, message, throwable);
	        }else{
		        Log.e(tag, message, throwable);
	        }
		}
	}
}
