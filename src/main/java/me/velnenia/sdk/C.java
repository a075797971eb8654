package me.velnenia.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import me.velnenia.sdk.support.NativeLoader;

public class C {

	static {
		// Runs before any native method of this class can be called.
		NativeLoader.loadForAbi();
	}
	static boolean dirReady = false;

	// 执行查询
	private native int kh(String inputFilePath, String queryName, int logFlag, int type);

	private native String[] kg(int type);

	private native int kf(String inputFilePath, String resultFilePath, int logFlag);

	private native int[] kc(String[] strArray, int logFlag);

	private native int ka(String packageName, String label, String apkMd5, String name, int type);

	private native int kd(String querieName, String resultFilePath, int logFlag);

	private native int ke(String querieName, String resultFilePath, int logFlag);

	public native int hamming(long[] sources, int[] hashes, int hashLength);

	public native long phashcodeex(int[] array, int widex, int whichorder);

	public int addRecord(String name, String apkMd5, String label, String packageName) {
		int ret = ka(name, apkMd5, packageName, label, 0);
		return ret;
	}

	/**
	 * Falls back to the app root when the storage root is empty. The result ends in "/", so
	 * callers append a file name directly.
	 */
	public String getDataDir() {
		String dir = StorageUtils.getPrimaryStoragePath();
		if (TextUtils.isEmpty(dir)) {
			dir = BaseApplication.getInstance().getRootPath();
		}
		// The velnenia folder is checked only on the first call in the process.
		if(!dirReady){
			File file = new File(dir, "velnenia");
			if(!file.exists()){
				file.mkdir();
			}
			dirReady = true;
		}
		return dir + "/velnenia/";
	}

	/**
	 * Appends results to mHashes instead of replacing them and returns the number of hashes.
	 */
	public int computeHashes(List<String> mNames, List<Integer> mHashes) {

		String[] names = new String[mNames.size()];
		for (int i = 0; i < mNames.size(); i++) {
			names[i] = mNames.get(i);
		}
		int[] hashes = this.kc(names, 0);
		if (hashes != null) {
			for (int i = 0; i < hashes.length; i++) {
				mHashes.add(hashes[i]);
			}
		}
		return hashes != null ? hashes.length : 0;
	}

	public List<String> getNamesByType(int type) {
		List<String> ret = new ArrayList<String>();
		String[] result = kg(type);
		if (result != null) {
			for (int i = 0; i < result.length; i++) {
				ret.add(result[i]);
			}
		}
		return ret;

	}

	/**
	 * The native call writes its result to a temp file named after the current millis. The lines
	 * are read only when it returns a positive value.
	 */
	public List<String> exportLines(String filePath) {
		List<String> result = new ArrayList<String>();
		int ret = 0;
		String dirPath = getDataDir();
		String queryName = dirPath + System.currentTimeMillis();
		try {
			// Catching Error also covers failures thrown by native code.
			ret = kf(filePath, queryName, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		File file = new File(queryName);
		if (ret > 0) {
			BaseApplication.getLock();
			try {
				FileInputStream fis = new FileInputStream(file);
				Scanner scanner = new Scanner(fis);
				// hasNext skips whitespace, so blank lines after the last text are not added.
				while (scanner.hasNext()) {
					result.add(scanner.nextLine());
				}
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
		// The temp file is deleted whether or not reading succeeded. A failed delete is retried
		// once through the absolute path.
		if (file.exists()) {
			if(!file.delete()){
				File tmp = file.getAbsoluteFile();
				if(tmp != null){
					tmp.delete();
				}
			}
		}
		return result;
	}

	/**
	 * Returns an empty list when the native library is not loaded. The temp file is deleted only
	 * after a complete read.
	 */
	public List<String> queryLines(String queryName, int type) {
		List<String> result = new ArrayList<String>();
		if (!NativeLoader.isLoaded())
			return result;
		String dirPath = getDataDir();
		String filePath = dirPath + System.currentTimeMillis();
		Log.e("tooken-datafile", filePath);
		// The first argument is the query and the second is the output file path.
		int ret = kh(queryName, filePath, 0, type);
		if (ret > 0) {
			File file = null;
			try {
				file = new File(filePath);
				FileInputStream fis = new FileInputStream(file);
				Scanner scanner = new Scanner(fis);
				while (scanner.hasNext()) {
					String r = scanner.nextLine();
					result.add(r);
				}
				fis.close();
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public List<String> queryByIds(List<Integer> ids, int type) {
		List<String> result = new ArrayList<String>();
		// Builds a comma list that always starts with "0" and skips ids of 0 or lower. For
		// example, [5, -1, 7] gives "0,5,7" and an empty list gives "0".
		String sql = "0";
		for (int i = 0; i < ids.size(); i++) {
			if (ids.get(i) > 0) {
				sql += ",";
				sql += ids.get(i).toString();
			}
		}
		int ret = 0;
		String dirPath = getDataDir();
		String queryName = dirPath + System.currentTimeMillis();
		// Type 0 uses kd. Any other type uses ke.
		if (type == 0) {
			ret = kd(sql, queryName, 0);
		} else {
			ret = ke(sql, queryName, 0);
		}
		File file = new File(queryName);
		if (ret > 0) {
			BaseApplication.getLock();
			try {				
				FileInputStream fis = new FileInputStream(file);
				Scanner scanner = new Scanner(fis);
				while (scanner.hasNext()) {
					result.add(scanner.nextLine());
				}
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
		if (file.exists()) {
			file.delete();
		}
		return result;
	}
}
