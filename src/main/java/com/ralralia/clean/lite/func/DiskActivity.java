package com.ralralia.clean.lite.func;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.R;
import com.ralralia.clean.lite.cache.StorageDao;
import com.ralralia.clean.lite.f.FileCategories;
import com.ralralia.clean.lite.f.StoragePaths;
import com.ralralia.clean.lite.func.activity.BaseActivity;
import com.ralralia.clean.lite.func.appscan.FileInfo;
import com.ralralia.clean.lite.func.appscan.ProcessRecord;
import com.ralralia.clean.lite.func.appscan.RangeInfo;
import com.ralralia.clean.lite.func.appscan.ScanStats;
import com.ralralia.clean.lite.util.StorageUtils;
import com.ralralia.clean.lite.view.MyShowStroageInfoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Disk analysis. DiskPrepareThread walks the phone storage and a usable SD card and stores the
 * files, the installed apps and their folders in StorageDao; DiskScanThread reads them back and
 * splits them into image, audio, video, document and other files with phone and SD sizes;
 * DiskMessageHandler shows the sizes. A category row opens its files in ShowFilesActivity
 * (fileType 0 to 4), the apps row opens AppsActivity.
 */
public class DiskActivity extends BaseActivity implements View.OnClickListener {

	// Phone sizes by category.
	static long imageSize;
	static long audioSize;
	static long videoSize;
	static long documentSize;
	static long otherSize;
	static long appsSize;

	// SD card sizes by category; the apps' folders on the card are in appsSdSize.
	static long imageSdSize;
	static long audioSdSize;
	static long videoSdSize;
	static long documentSdSize;
	static long otherSdSize;
	static long appsSdSize;

	static List<FileInfo> imageFiles = new ArrayList<FileInfo>();
	static List<FileInfo> audioFiles = new ArrayList<FileInfo>();
	static List<FileInfo> videoFiles = new ArrayList<FileInfo>();
	static List<FileInfo> documentFiles = new ArrayList<FileInfo>();
	static List<FileInfo> otherFiles = new ArrayList<FileInfo>();

	MyShowStroageInfoView storageInfoView;
	StorageDao storageDao;
	Handler handler = new DiskMessageHandler(this);

	int fileCount;
	boolean scanned;

	long sysTotalSpace;
	long sysFreeSpace;
	long sdTotalSpace;
	long sdFreeSpace;

	String rootPath;
	String sdPath;

	/**
	 * Filled by the walk. Each FileInfo holds the absolute path as name, the file name as path, the
	 * last-modified time as size and the length in bytes as modified; ShowFilesActivity reads
	 * them that way.
	 */
	List<FileInfo> scannedFiles;
	List<FileInfo> fileItems;
	/**
	 * One entry per installed user app: package name as label, version name as summary, app name
	 * as path, version code as count, and data, cache and code bytes as file, data and cache size.
	 */
	List<ScanStats> installedApps;
	List<ScanStats> appItems;
	/**
	 * One entry per existing app folder (Android/data or Android/obb of a volume): package name as
	 * process name, folder path as package name, folder bytes as memory.
	 */
	List<ProcessRecord> appFolders;
	List<ProcessRecord> savedAppFolders;

	private TextView imageSizeText;
	private TextView audioSizeText;
	private TextView videoSizeText;
	private TextView documentSizeText;
	private TextView otherSizeText;
	private TextView appsSizeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disk);

		findViewById(R.id.disk_back).setOnClickListener(this);
		findViewById(R.id.disk_image_row).setOnClickListener(this);
		findViewById(R.id.disk_audio_row).setOnClickListener(this);
		findViewById(R.id.disk_video_row).setOnClickListener(this);
		findViewById(R.id.disk_document_row).setOnClickListener(this);
		findViewById(R.id.disk_other_row).setOnClickListener(this);
		findViewById(R.id.disk_apps_row).setOnClickListener(this);

		imageSizeText = (TextView) findViewById(R.id.disk_image_size);
		audioSizeText = (TextView) findViewById(R.id.disk_audio_size);
		videoSizeText = (TextView) findViewById(R.id.disk_video_size);
		documentSizeText = (TextView) findViewById(R.id.disk_document_size);
		otherSizeText = (TextView) findViewById(R.id.disk_other_size);
		appsSizeText = (TextView) findViewById(R.id.disk_apps_size);

		storageInfoView = (MyShowStroageInfoView) findViewById(R.id.disk_storage_info);
		storageDao = new StorageDao(this);

		rootPath = StoragePaths.getExternalStoragePath();
		sdPath = StoragePaths.getSdCardPath();

		RangeInfo sysInfo = StoragePaths.getExternalStorageInfo();
		sysTotalSpace = sysInfo.getStart();
		sysFreeSpace = sysInfo.getEnd();
		if (StoragePaths.isUsableStorage(rootPath, sdPath)) {
			RangeInfo sdInfo = StoragePaths.getSdCardStorageInfo();
			sdTotalSpace = sdInfo.getStart();
			sdFreeSpace = sdInfo.getEnd();
		} else {
			storageInfoView.hideSdStorage();
		}

		startScan();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A file screen opened from here deleted, moved or changed files: count again.
		if (BaseApplication.filesChanged && scanned) {
			BaseApplication.filesChanged = false;
			startScan();
		}
	}

	/**
	 * Starts a new walk; DiskMessageHandler takes it on when DiskPrepareThread posts arg1 2.
	 */
	private void startScan() {
		scanned = false;
		fileCount = 0;
		scannedFiles = new ArrayList<FileInfo>();
		installedApps = new ArrayList<ScanStats>();
		appFolders = new ArrayList<ProcessRecord>();
		storageInfoView.showProgress();
		new DiskPrepareThread(this).start();
	}

	/**
	 * Runs on DiskPrepareThread: lists the installed user apps with their sizes, and the folders
	 * each of them owns under Android/data and Android/obb of the phone storage and the SD card.
	 */
	void loadInstalledApps() {
		PackageManager pm = getPackageManager();
		StorageStatsManager statsManager = (StorageStatsManager) getSystemService(Context.STORAGE_STATS_SERVICE);
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo info : packages) {
			ApplicationInfo ai = info.applicationInfo;
			if (ai == null || (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			ScanStats app = new ScanStats();
			app.setLabel(info.packageName);
			app.setSummary(info.versionName);
			app.setPath(ai.loadLabel(pm).toString());
			app.setCount(info.versionCode);
			try {
				android.app.usage.StorageStats stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT,
						info.packageName, Process.myUserHandle());
				app.setFileSize(stats.getDataBytes() - stats.getCacheBytes());
				app.setDataSize(stats.getCacheBytes());
				app.setCacheSize(stats.getAppBytes());
			} catch (Exception e) {
				// Without the usage access the host gives no figures: count the package file.
				app.setCacheSize(ai.sourceDir != null ? new File(ai.sourceDir).length() : 0);
			}
			installedApps.add(app);

			addAppFolders(rootPath, info.packageName);
			if (StoragePaths.isUsableStorage(rootPath, sdPath)) {
				addAppFolders(sdPath, info.packageName);
			}
		}
	}

	private void addAppFolders(String volume, String packageName) {
		String[] parents = { "/Android/data/", "/Android/obb/" };
		for (String parent : parents) {
			File folder = new File(volume + parent + packageName);
			if (folder.exists()) {
				ProcessRecord record = new ProcessRecord();
				record.setProcessName(packageName);
				record.setPackageName(folder.getPath());
				record.setMemory(StorageUtils.getDirectorySize(folder));
				appFolders.add(record);
			}
		}
	}

	/**
	 * Runs on DiskPrepareThread: adds every file under path to scannedFiles and posts arg1 1 with
	 * each folder it enters. The volume's Android/data and Android/obb are left out: they are
	 * counted per app by loadInstalledApps.
	 */
	void scanDirectory(String path) {
		File root = new File(path);
		walkDirectory(root, new File(root, "Android/data"), new File(root, "Android/obb"));
	}

	private void walkDirectory(File dir, File appData, File appObb) {
		if (dir.equals(appData) || dir.equals(appObb)) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = dir.getPath();
		handler.sendMessage(msg);
		for (File file : files) {
			if (file.isDirectory()) {
				walkDirectory(file, appData, appObb);
			} else {
				FileInfo info = new FileInfo();
				info.setName(file.getPath());
				info.setPath(file.getName());
				info.setSize(file.lastModified());
				info.setModified(file.length());
				info.setMimeType(FileCategories.mimeTypeOf(file));
				scannedFiles.add(info);
				fileCount++;
			}
		}
	}

	/**
	 * Runs on DiskScanThread: the apps on the phone are their package sizes plus their folders on
	 * the phone storage; the apps on the SD card are their folders there.
	 */
	void computeCategorySizes() {
		for (ScanStats app : appItems) {
			appsSize += app.getFileSize() + app.getDataSize() + app.getCacheSize();
		}
		for (ProcessRecord entry : savedAppFolders) {
			String folder = entry.getPackageName();
			if (sdPath.length() > 0 && folder.startsWith(sdPath)) {
				appsSdSize += entry.getMemory();
			} else {
				appsSize += entry.getMemory();
			}
		}
	}

	void startSizeCalculation() {
		new DiskScanThread(this).start();
	}

	/**
	 * Each row shows the phone and SD bytes of its category together, the file rows also their
	 * number of files.
	 */
	void updateCategoryViews() {
		imageSizeText.setText(getString(R.string.disk_category_files, StoragePaths.formatSize(imageSize
				+ imageSdSize), imageFiles.size()));
		audioSizeText.setText(getString(R.string.disk_category_files, StoragePaths.formatSize(audioSize
				+ audioSdSize), audioFiles.size()));
		videoSizeText.setText(getString(R.string.disk_category_files, StoragePaths.formatSize(videoSize
				+ videoSdSize), videoFiles.size()));
		documentSizeText.setText(getString(R.string.disk_category_files, StoragePaths.formatSize(documentSize
				+ documentSdSize), documentFiles.size()));
		otherSizeText.setText(getString(R.string.disk_category_files, StoragePaths.formatSize(otherSize
				+ otherSdSize), otherFiles.size()));
		appsSizeText.setText(StoragePaths.formatSize(appsSize + appsSdSize));
		// Once the size scan has ended the status line says so.
		if (scanned) {
			((TextView) findViewById(R.id.loading)).setText(R.string.scan_finished);
		}
	}

	private void openFiles(int fileType) {
		Intent intent = new Intent(this, ShowFilesActivity.class);
		intent.putExtra("fileType", fileType);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.disk_back) {
			finish();
			return;
		}
		// The lists the rows open are filled when the size scan ends.
		if (!scanned) {
			return;
		}
		switch (v.getId()) {
		case R.id.disk_image_row:
			openFiles(0);
			break;
		case R.id.disk_audio_row:
			openFiles(1);
			break;
		case R.id.disk_video_row:
			openFiles(2);
			break;
		case R.id.disk_document_row:
			openFiles(3);
			break;
		case R.id.disk_other_row:
			openFiles(4);
			break;
		case R.id.disk_apps_row:
			startActivity(new Intent(this, AppsActivity.class));
			break;
		}
	}
}
