/*
 * Wraps a native engine whose library is loaded when the class is initialised. The public methods
 * turn Java lists and strings into native arguments and read the results back. kf, kh, kd and ke
 * write their results to a file named by the current millisecond in the folder that getDataDir
 * returns. The wrappers read that file line by line into a list and then delete it. The static
 * dirReady flag is shared by every instance.
 */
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
		// This runs once, when the class is initialised, before any native method can be called.
		NativeLoader.loadForAbi();
	}
	static boolean dirReady = false;

	// 执行查询
	private native int kh(String packageName, String resultFilePath, int logFlag, int type);

	private native String[] kg(int type);

	private native int kf(String inputFilePath, String resultFilePath, int logFlag);

	private native int[] kc(String[] packageNames, int logFlag);

	private native int ka(String dataDir, String key, String storageRoot, String lang, int type);

	private native int kd(String idList, String resultFilePath, int logFlag);

	private native int ke(String idList, String resultFilePath, int logFlag);

	public native int hamming(long[] hashes, int[] groups, int threshold);

	public native long phashcodeex(int[] argbPixels, int width, int height);

	public int initEngine(String dataDir, String key, String lang, String storageRoot) {
		// The argument order changes here: storageRoot goes before lang in ka, and type is always
		// 0.
		return ka(dataDir, key, storageRoot, lang, 0);
	}

	public String getDataDir() {
		String dir = StorageUtils.getPrimaryStoragePath();
		// TextUtils.isEmpty also catches null, so a missing storage path falls back to the app's
		// root path.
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
		// The path ends with a slash so callers can append a file name directly, giving the folder
		// followed by the millisecond time.
		return dir + "/velnenia/";
	}

	/**
	 * Appends the rule id of each package (0 when unknown) to ruleIds instead of replacing them and
	 * returns the number of ids.
	 */
	public int lookupRuleIds(List<String> packageNames, List<Integer> ruleIds) {

		String[] names = new String[packageNames.size()];
		for (int i = 0; i < packageNames.size(); i++) {
			names[i] = packageNames.get(i);
		}
		// If kc returns null, nothing is appended and the method returns 0.
		int[] ids = this.kc(names, 0);
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				ruleIds.add(ids[i]);
			}
		}
		return ids != null ? ids.length : 0;
	}

	public List<String> getNamesByType(int type) {
		List<String> ret = new ArrayList<String>();
		String[] result = kg(type);
		// A null native result gives an empty list, never null.
		if (result != null) {
			for (int i = 0; i < result.length; i++) {
				ret.add(result[i]);
			}
		}
		return ret;

	}

	public List<String> exportLines(String filePath) {
		List<String> result = new ArrayList<String>();
		int ret = 0;
		String dirPath = getDataDir();
		String resultFilePath = dirPath + System.currentTimeMillis();
		// Both Exception and Error are caught, so a failed native call such as an
		// UnsatisfiedLinkError leaves ret at 0 and skips the read.
		try {
			ret = kf(filePath, resultFilePath, 0);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		File file = new File(resultFilePath);
		// Only a positive return is read. On zero or less the list stays empty, but the file is
		// still removed below.
		if (ret > 0) {
			BaseApplication.getLock();
			try {
				FileInputStream fis = new FileInputStream(file);
				Scanner scanner = new Scanner(fis);
				// hasNext looks for another token, so blank lines in the middle are kept as "" but
				// trailing blank lines are not added.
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
			// If delete fails, it is tried once more on the absolute path.
			if(!file.delete()){
				File tmp = file.getAbsoluteFile();
				if(tmp != null){
					tmp.delete();
				}
			}
		}
		return result;
	}

	public List<String> queryLines(String packageName, int type) {
		List<String> result = new ArrayList<String>();
		// Returns an empty list before any native call when the library did not load.
		if (!NativeLoader.isLoaded())
			return result;
		String dirPath = getDataDir();
		String filePath = dirPath + System.currentTimeMillis();
		Log.e("tooken-datafile", filePath);
		// The first argument is the package and the second is the output file path.
		int ret = kh(packageName, filePath, 0, type);
		// The file is deleted here only after a full read, so it stays on disk when kh returns
		// zero or less or when reading throws.
		if (ret > 0) {
			File file = null;
			try {
				file = new File(filePath);
				FileInputStream fis = new FileInputStream(file);
				Scanner scanner = new Scanner(fis);
				while (scanner.hasNext()) {
					result.add(scanner.nextLine());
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
		// The list always starts with "0" and adds each positive id after a comma; for example,
		// ids [3, 0, 7] give "0,3,7", and zero and negative ids are dropped.
		String idList = "0";
		for (int i = 0; i < ids.size(); i++) {
			if (ids.get(i) > 0) {
				idList += ",";
				idList += ids.get(i).toString();
			}
		}
		int ret = 0;
		String dirPath = getDataDir();
		String resultFilePath = dirPath + System.currentTimeMillis();
		// Type 0 selects kd and any other type selects ke, and both write to the same kind of
		// temporary file.
		if (type == 0) {
			ret = kd(idList, resultFilePath, 0);
		} else {
			ret = ke(idList, resultFilePath, 0);
		}
		File file = new File(resultFilePath);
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
