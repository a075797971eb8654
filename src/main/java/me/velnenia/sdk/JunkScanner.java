package me.velnenia.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.util.Prefs;
import com.ralralia.clean.lite.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.velnenia.sdk.support.DbCopier;

/**
 * The scan driver of the SDK over the engine C. A junk scan reports the junk of the installed
 * packages, the junk folders of no package and the folders that uninstalled packages left behind;
 * a residual scan reports the folders one removed package left behind. Every item carries its size.
 * Scans run on the caller's thread; stop() may come from any thread, also from a listener.
 */
public class JunkScanner {
	/** ScanInfo kinds, also the kind passed to ScanListener.onProgress */
	public static final int KIND_APP_JUNK = 0;
	public static final int KIND_JUNK_DIR = 1;
	public static final int KIND_LEFTOVER = 2;

	private static JunkScanner instance = null;

	private Context context;
	private ScanListener listener;
	private C engine;
	private volatile boolean stopped = false;

	private JunkScanner() {
	}

	public static synchronized JunkScanner getInstance() {
		if (instance == null) {
			instance = new JunkScanner();
		}
		return instance;
	}

	/**
	 * Copies the rule data out of the assets and points the engine at it, with the storage root
	 * and language of the moment (as CacheSdk does).
	 */
	public void initData(Context context) {
		this.context = context;
		if (engine == null) {
			engine = new C();
		}
		String dataPath = new DbCopier(context).copyDatabases();
		String lang = LocaleUtils.isChineseLanguage(Prefs.getLanguage()) ? "cn" : "en";
		engine.initEngine(dataPath, "", lang, StorageUtils.getPrimaryStoragePath());
	}

	public void setListener(Context context, ScanListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Runs the junk scan. onProgress(kind, items found) follows each of its three parts; a stop
	 * skips the rest, then onScanCanceled comes before onScanFinished.
	 */
	public void scanJunk() {
		stopped = false;
		ScanListener l = listener;
		if (l == null) {
			return;
		}
		l.onScanStart();
		List<String> installed = getInstalledPackages();
		List<Integer> ids = new ArrayList<Integer>();
		engine.lookupRuleIds(installed, ids);

		// "id__name__path__atomic"
		int found = 0;
		for (String line : engine.queryByIds(ids, 0)) {
			if (stopped) {
				break;
			}
			String[] parts = line.split("__");
			if (parts.length == 4) {
				l.onItemFound(newItem(KIND_APP_JUNK, parts[1], parts[2]));
				found++;
			}
		}
		if (!stopped) {
			l.onProgress(KIND_APP_JUNK, found);

			// "name__path__size"
			found = 0;
			for (String line : engine.getNamesByType(0)) {
				if (stopped) {
					break;
				}
				String[] parts = line.split("__");
				if (parts.length == 3) {
					l.onItemFound(new ScanInfo(KIND_JUNK_DIR, parts[0], parts[1],
							Long.parseLong(parts[2]), 1));
					found++;
				}
			}
		}
		if (!stopped) {
			l.onProgress(KIND_JUNK_DIR, found);

			found = 0;
			for (String line : engine.queryByIds(ids, 1)) {
				if (stopped) {
					break;
				}
				ScanInfo item = parseLeftover(line, installed);
				if (item != null) {
					l.onItemFound(item);
					found++;
				}
			}
		}
		if (!stopped) {
			l.onProgress(KIND_LEFTOVER, found);
		} else {
			l.onScanCanceled();
		}
		l.onScanFinished();
	}

	/**
	 * Reports the folders the package left behind (none while it or a package sharing the folder
	 * is installed), then onStateChanged(true), or onStateChanged(false) after a stop.
	 */
	public void scanResidual(String packageName, SdkCallback callback) {
		stopped = false;
		List<String> installed = getInstalledPackages();
		for (String line : engine.queryLines(packageName, 1)) {
			if (stopped) {
				break;
			}
			ScanInfo item = parseLeftover(line, installed);
			if (item != null) {
				callback.onResult(item);
			}
		}
		callback.onStateChanged(!stopped);
	}

	public void stop() {
		stopped = true;
	}

	/**
	 * "pkg+pkg__name__path__x": null while any of the packages is installed.
	 */
	private ScanInfo parseLeftover(String line, List<String> installed) {
		String[] parts = line.split("__");
		if (parts.length != 4) {
			return null;
		}
		for (String pkg : parts[0].split("\\+")) {
			if (installed.contains(pkg)) {
				return null;
			}
		}
		return newItem(KIND_LEFTOVER, parts[1], parts[2]);
	}

	private ScanInfo newItem(int kind, String title, String path) {
		return new ScanInfo(kind, title, path, sizeOf(new File(path)), 1);
	}

	private List<String> getInstalledPackages() {
		List<String> names = new ArrayList<String>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			names.add(info.packageName);
		}
		return names;
	}

	/**
	 * Bytes of a file, or of a folder tree where each folder adds 4096 (as the engine counts).
	 */
	private static long sizeOf(File f) {
		if (!f.exists()) {
			return 0;
		}
		if (!f.isDirectory()) {
			return f.length();
		}
		long size = 4096;
		File[] files = f.listFiles();
		if (files != null) {
			for (File child : files) {
				size += sizeOf(child);
			}
		}
		return size;
	}
}
