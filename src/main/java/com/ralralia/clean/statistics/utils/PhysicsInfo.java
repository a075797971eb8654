/*
 * Gathers device and app facts (version, locale, identifiers, network, brand, build date, CPU
 * count, RAM, storage sizes) into one process-wide PhysicsInfo whose fields are all strings.
 * getInfo builds the object on first use, fills it through init, and caches it in the static
 * localInfo; later calls return that same object. setLocalInfo can replace the cached object, and
 * getLocalInfo reads it without ever building one. The nested StorageUtil turns StatFs block
 * counts into byte totals, which init then formats for display.
 */
package com.ralralia.clean.statistics.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.ralralia.clean.lite.BaseApplication;
import com.ralralia.clean.lite.util.LocaleUtils;
import com.ralralia.clean.lite.f.StoragePaths;
import com.ralralia.clean.lite.util.StorageUtils;
import com.ralralia.clean.lite.util.SystemStatusUtils;
import com.ralralia.clean.statistics.ToolAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class PhysicsInfo {

	/**
	 * Starts as an empty string so it stays "" when the package lookup in init throws
	 * NameNotFoundException.
	 */
	private String version = ""; // app版本

	private String sdk; // sdk版本
	private String ram; // ram 总内存
	private String rom; // rom 总内存
	private String uid; // 设备标识
	private String lang; // language
	private String mac; // mac 地址
	private String net; // 网络类型
	private String channel; // 渠道
	private String power; // 电池电量
	private String brand; // 品牌
	private String madedate = ""; // 出厂日期
	private String cpuhz; // 频率
	private String cpu; // cpu核数
	private String sd; // 外置sd卡
	private String netdata; // 流量
	private String apkname; // 包名
	private String resolution;
	private String diyversion;// 定制版本

	private String imei;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getDiyversion() {
		return diyversion;
	}

	public void setDiyversion(String diyversion) {
		this.diyversion = diyversion;
	}

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getApkname() {
		return apkname;
	}

	public void setApkname(String apkname) {
		this.apkname = apkname;
	}

	public String getNetdata() {
		return netdata;
	}

	public void setNetdata(String netdata) {
		this.netdata = netdata;
	}

	public String getCpuhz() {
		return cpuhz;
	}

	public void setCpuhz(String cpuhz) {
		this.cpuhz = cpuhz;
	}

	public String getCpu() {
		return cpu;
	}

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public String getSd() {
		return sd;
	}

	public void setSd(String sd) {
		this.sd = sd;
	}

	/**
	 * Returns the same brand field as getBrand.
	 */
	public String getBand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSdk() {
		return sdk;
	}

	public void setSdk(String sdk) {
		this.sdk = sdk;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRam() {
		return ram;
	}

	public void setRam(String ram) {
		this.ram = ram;
	}

	public String getRom() {
		return rom;
	}

	public void setRom(String rom) {
		this.rom = rom;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getNet() {
		return net;
	}

	public void setNet(String net) {
		this.net = net;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getMadedate() {
		return madedate;
	}

	public void setMadedate(String madedate) {
		this.madedate = madedate;
	}

	public String getBrand() {
		return brand;
	}

	/**
	 * Stays null until getInfo runs for the first time or setLocalInfo assigns it.
	 */
	public static PhysicsInfo localInfo;

	/**
	 * Uses the application context from BaseApplication, so it can be called without an Activity.
	 */
	public static PhysicsInfo getInfo() {
		return getInfo(BaseApplication.getContext());
	}

	/**
	 * Only the first call runs init, with the context it is given; later calls return the cached
	 * object and ignore their context argument.
	 */
	public static PhysicsInfo getInfo(Context context) {
		if(localInfo == null){
			localInfo = new PhysicsInfo();
			localInfo.init(context);
		}
		return localInfo;
	}

	/**
	 * Never triggers init, so it returns null until getInfo or setLocalInfo has run.
	 */
	public static PhysicsInfo getLocalInfo() {
		return localInfo;
	}
	
	public static void setLocalInfo(PhysicsInfo info) {
		localInfo = info;
	}

	public static class StorageUtil {

		/**
		 * Returned by the external-storage methods when the storage is not mounted, so callers
		 * must check for -1 before using the value as a size.
		 */
		private static final int ERROR = -1;

		/**
		 * True only for the exact MEDIA_MOUNTED state; a read-only mount counts as unavailable.
		 */
		public static boolean externalMemoryAvailable() {
			return android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
		}

		public static long getAvailableExternalMemorySize() {
			if (externalMemoryAvailable()) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long availableBlocks = stat.getAvailableBlocks();
				// Free bytes are available blocks times block size, multiplied as long so large
				// cards do not overflow int.
				return availableBlocks * blockSize;
			} else {
				return ERROR;
			}
		}

		/**
		 * No mount check here, because the data directory is always present.
		 */
		public static long getAvailableInternalMemorySize() {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks * blockSize;
		}

		public static long getTotalExternalMemorySize() {
			if (externalMemoryAvailable()) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				return totalBlocks * blockSize;
			} else {
				return ERROR;
			}
		}

		// 不小于256MB时向上取到256MB的2的幂次倍
		public static long getTotalInternalMemorySize(long total) {
			// Example: a total of 3 GiB is at least 256 MiB, so standard doubles 512 MiB, 1 GiB, 2
			// GiB, 4 GiB and 4 GiB is returned; exactly 1 GiB stays 1 GiB because the loop stops
			// once standard equals total; 200 MiB is returned unchanged.
			long standard = 1024L * 1024L * 256L;
			if (total >= standard) {
				while (standard < total) {
					standard *= 2;
				}
				total = standard;
			}
			return total;

		}

		/**
		 * Any exception from StatFs, such as one for a path that does not exist, leaves the result
		 * at 0.
		 */
		public static long getTotalSizeByPath(String path) {
			long total = 0;
			try {
				StatFs stat = new StatFs(path);
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				total = totalBlocks * blockSize;
			} catch (Exception e) {
			}
			return total;

		}
	}

	/**
	 * Draws i characters from s uniformly and with repeats; s must be non-empty when i > 0,
	 * because nextInt(0) throws IllegalArgumentException.
	 */
	public static String getRandomChar(String s, int i) {
		Random random = new Random();
		StringBuffer sbuffer = new StringBuffer();
		for (int j = 0; j < i; j++) {
			int k = random.nextInt(s.length());
			sbuffer.append(s.charAt(k));
		}
		return sbuffer.toString();
	}

	/**
	 * apkname must be set before the package lookup below, which queries by that name; the other
	 * fields are filled independently.
	 */
	private void init(Context context) {
		PackageManager packageManager = context.getPackageManager();
		lang = LocaleUtils.getDeviceLocaleName();
		uid = AndroidUtil.getUdid(context);
		apkname = context.getPackageName();
		imei = AndroidUtil.getImei(context);
		if (packageManager != null) {
			try {
				// Of the requested PackageInfo data only versionName is read.
				PackageInfo packageInfo = packageManager.getPackageInfo(apkname,
						PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_INTENT_FILTERS
								| PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS);
				if (packageInfo != null) {
					version = packageInfo.versionName;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();

			}
		}
		sdk = AndroidUtil.getOSVersion();
		mac = AndroidUtil.getWifiMacAddress(context);
		resolution = AndroidUtil.getResolution(context);
		brand = android.os.Build.BRAND;
		channel = ToolAgent.getAppChannel();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		// Build.TIME is the build timestamp in milliseconds; it is formatted as yyyyMMdd in the
		// default time zone.
		madedate = simpleDateFormat.format(new Date(android.os.Build.TIME));
		net = AndroidUtil.getNetworkTypeName();


		// The processor count comes from the VM, not from a CPU frequency probe.
		cpu = String.valueOf(Runtime.getRuntime().availableProcessors());
		// RAM is stored as a raw byte count, unlike sd and rom, which are formatted strings.
		ram = String.valueOf(SystemStatusUtils.getMemoryStatus(context).getTotalBytes());
		long data_total = StorageUtils.getDataTotalBytes();
		long external_total = 0;
		String raw_path = StorageUtils.getPrimaryStoragePath();
		if (!raw_path.equalsIgnoreCase("")) {
			String ext_path = StorageUtils.findSdCardPath();
			if (!ext_path.equalsIgnoreCase("")) {
				if (!raw_path.equalsIgnoreCase(ext_path)) {
					external_total = data_total + StorageUtils.getExternalTotalBytes();
				}
			}
		}
		long sd_size = 0;
		long data = StorageUtil.getTotalSizeByPath(Environment
				.getDataDirectory().getAbsolutePath());
		try {
			// Of the two candidate paths, the one whose total size is closer to the data partition
			// is taken as the SD card. Example: data 32 GB, size1 0 (StatFs failed), size2 30 GB
			// gives |32-0| > |32-30|, so size2 is chosen. On a tie size2 wins, and any exception
			// leaves sd_size at 0.
			String[] devices = { StoragePaths.getMountedExternalPath(), StoragePaths.getSdCardPath() };
			long size1 = StorageUtil.getTotalSizeByPath(devices[0]);
			long size2 = StorageUtil.getTotalSizeByPath(devices[1]);
			sd_size = Math.abs(data - size1) > Math.abs(data - size2) ? size1
					: size2;
		} catch (Exception e) {
		}
		sd = Formatter.formatFileSize(context, sd_size);
		// rom is the data partition rounded up to a power-of-two multiple of 256 MiB, so a 26 GB
		// partition is reported as 32 GiB.
		rom = Formatter.formatFileSize(context,
				StorageUtil.getTotalInternalMemorySize(data));
		diyversion = android.os.Build.PRODUCT;
	}

}
