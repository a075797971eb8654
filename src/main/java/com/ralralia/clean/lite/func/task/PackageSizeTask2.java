package com.ralralia.clean.lite.func.task;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import com.ralralia.clean.lite.BaseApplication;

import com.ralralia.clean.lite.stub.PkgSizeObserver;

import java.lang.reflect.Method;

public class PackageSizeTask2 extends ActionTask{

	String packageName;
	public PackageSizeTask2(String tid, String packageName) {
		super(tid);	
		this.packageName = packageName;
		// Sizes arrive later through PackageSizeCallback, after doAction has returned, so autoStop
		// is left false.
		autoStop = false;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected Integer doAction() {
		
		
		PackageSizeCallback cb = new PackageSizeCallback(this, packageName);
		
		PackageManager mgr = this.getPackageMgr();
		try{
			Class predicateClass = (Class) mgr.getClass();
			Method method = null;
			// getPackageSizeInfo is reached by reflection. Below API 17 it takes (String,
			// observer); from API 17 on it also takes a user id between them. From API 26 on it is
			// gone and the host's StorageStatsManager gives the figures.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				new PkgSizeObserver(cb).onGetStatsCompleted(queryStats(cb.getPackageName()), true);
			} else if( Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.JELLY_BEAN_MR1 ){
				method = predicateClass.getDeclaredMethod("getPackageSizeInfo",
						new Class[] { String.class,IPackageStatsObserver.class });
				
				method.setAccessible(true);	
				method.invoke(mgr, new Object[]{cb.getPackageName(), new PkgSizeObserver(cb)});		
				
			}else {
				method = predicateClass.getDeclaredMethod("getPackageSizeInfo",
						new Class[] { String.class, int.class, IPackageStatsObserver.class });
				
				// user id of the current process
				int id = android.os.Process.myUid() / 100000;
				
				method.setAccessible(true);	
				method.invoke(mgr, new Object[]{cb.getPackageName(), id ,new PkgSizeObserver(cb)});			
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			reportFailure(cb);
		} catch (Error e) {
			e.printStackTrace();
			reportFailure(cb);
		}
		return super.doAction();
	}

	private void reportFailure(PackageSizeCallback cb) {
		try {
			new PkgSizeObserver(cb).onGetStatsCompleted(new PackageStats(packageName), false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The sizes the host keeps for a package, in the form the size observer takes. PackageStats
	 * counts the cache apart from the data, StorageStats counts it in.
	 */
	public static PackageStats queryStats(String packageName) throws Exception {
		StorageStatsManager mgr = (StorageStatsManager) BaseApplication.getContext()
				.getSystemService(Context.STORAGE_STATS_SERVICE);
		StorageStats stats = mgr.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName,
				Process.myUserHandle());
		PackageStats pStats = new PackageStats(packageName);
		pStats.codeSize = stats.getAppBytes();
		pStats.cacheSize = stats.getCacheBytes();
		pStats.dataSize = stats.getDataBytes() - stats.getCacheBytes();
		return pStats;
	}
	
}
