/*
 * Runs native file scans through a single FileScanner that all instances share, created in a
 * static block after the native library for the device ABI is loaded. Each file found is passed to
 * callback_scanresult, which hands it to the FileOperation listener or, when there is none, posts
 * a FileFoundEvent on the default EventBus. getdatadir makes sure the app's database directory
 * exists, checking only once per instance.
 */
package com.ralralia.clean.util;

import com.ralralia.clean.event.FileFoundEvent;
import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.d.FileOperation;

import java.io.File;
import java.util.List;

import me.velnenia.sdk.FileScanner;
import me.velnenia.sdk.support.NativeLoader;

public class DirUtils {

	private FileOperation listener = null;
	private static FileScanner scanner = null;
	private boolean dirCreated = false;
	static {
		NativeLoader.loadForAbi();
		scanner = new FileScanner();
	}

	public DirUtils(FileOperation listener) {
		NativeLoader.loadForAbi();
		this.listener = listener;
	}

	public List<String> scanAllEx(String path,int depth) {
		final List<String> vec = scanner.scan(path,0);

		return vec;
	}

	/**
	 * Always returns 0; a non-null listener takes precedence over the EventBus post.
	 */
	public int callback_scanresult(String path, String filename,int size){

		if(listener != null){
			listener.process(path,filename,size);
		}else{
			de.greenrobot.event.EventBus.getDefault().post(new FileFoundEvent(path, filename,size));
		}


		return 0;
	}


	public void cancelScan(){
		if(NativeLoader.isLoaded()){
			stopScanning();
		}
	}

	private static void stopScanning()  {
	}

	/**
	 * mkdir creates only the last path level, and dirCreated is set after the first check, so
	 * later calls skip the file system entirely.
	 */
	public String getdatadir() {
		String db_dir = BaseApplication.getInstance().getDbDirPath();
		if (!dirCreated) {
			File fl_dir = new File(db_dir);
			if (!fl_dir.exists()) {
				fl_dir.mkdir();
			}
			dirCreated = true;
		}
		return db_dir;
	}

}
