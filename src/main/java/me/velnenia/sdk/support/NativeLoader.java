/*
 * Loads a native library shipped as an APK asset by copying it into the app's files directory and
 * calling System.load on the copy. loadForAbi picks the 32- or 64-bit file name from the reported
 * CPU ABI and falls back to the other name if loading fails. The static loaded flag makes later
 * calls return at once after any success. The stored library version decides whether an existing
 * copy is replaced.
 */
package me.velnenia.sdk.support;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.Prefs;
import com.util.io.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NativeLoader {
	
	private static boolean loaded = false;
	private static String libDir = null;	
	private static String libName32 = "libcleansdk.so";
	private static String libName64 = "libcleansdk64.so";
	 
	
	public static void loadLibrary(String libName){
		if(loaded)
			return;
		if(libDir == null){
			// Resolved once and kept in a static field; extractLib builds its path from it, so it
			// must be set before extraction.
			libDir = BaseApplication.getContext().getApplicationInfo().dataDir + "/files";
		}
		Log.e("tooken-loadlib", libDir);
		String path = libDir +"/"+ libName;

		File lib = new File(path);
		
		String curVersion = BaseApplication.getInstance().getVersionName();
		String oldVersion = Prefs.getLibVersion();

		// The library is extracted again when the file is missing or the stored version name
		// differs from the app's. The stored version is then updated once the file is in place,
		// so later starts with the same version skip the copy.
		if (!lib.exists()){
			extractLib(libName);
			if(lib.exists())
				Prefs.setLibVersion(curVersion);
		}else if(!curVersion.equalsIgnoreCase(oldVersion)){
			Log.e("tooken-lib", "del old");
			lib.delete();
			extractLib(libName);
			if(lib.exists())
				Prefs.setLibVersion(curVersion);
		}
		
		lib = new File(path);
		if(lib.exists()){
			try{
				// loaded is set only after System.load returns, so a failed load leaves loadForAbi
				// free to try the other variant.
				System.load(lib.getAbsolutePath());
				loaded = true;
			}catch(Exception ex){
				ex.printStackTrace();
			}catch(UnsatisfiedLinkError err){
				err.printStackTrace();
			}catch(Error err){
				err.printStackTrace();
			}
		}
	}
	
	public static boolean isLoaded(){
		return loaded;
	}
	
	public static void loadForAbi(){
		String abi = android.os.Build.CPU_ABI;
		// Unknown or armeabi-v7a ABIs try the 32-bit library first
		if(TextUtils.isEmpty(abi) || abi.indexOf("v7a") > 0){
			loadLibrary(libName32);
			if(!loaded){
				loadLibrary(libName64);
			}
		}else{
			loadLibrary(libName64);
			if(!loaded){
				loadLibrary(libName32);
			}
		}
	}
	
	
	private static void extractLib(String libName){
		
		String path = libDir +"/"+ libName;
		InputStream is = null;
		try {
			is = BaseApplication.getContext().getAssets().open(libName);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		try {
	        
			File dir = new File(libDir + "/");
			if(!dir.exists()){
				// Only the last directory level is created, since mkdir does not make parents.
				dir.mkdir();
			}
			
	      	
			OutputStream os = new FileOutputStream(path);
			StreamUtils.copy(is, os);
	         
	    } catch (IOException e) {
	        e.printStackTrace();
	        // A partial file is removed so the next start finds it missing and extracts again.
	        new File(path).delete();
	    } 
		
	}
	
	
}
