package com.ralralia.clean.mgr;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.ralralia.clean.biz.ProcessInformation;
import com.ralralia.clean.lite.util.ProcessKiller;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lists the running apps with their memory, and ends them. The scan listener hears the end of
 * each load (scan, loadProcesses, a refresh) and of startClean; the clean listener hears the end
 * of cleanAll and killProcesses and a list or figures set from outside. Either may be null.
 */
public class CleanManager {

	public interface Listener {
		void onFinished(CleanManager manager);
	}

	private final Context context;
	private final ActivityManager activityManager;
	private final Listener scanListener;
	private final Listener cleanListener;
	private ArrayList processList = new ArrayList();
	private long totalMemory;
	private long availableMemory;
	private long usedMemory;
	private boolean refreshing;
	private int removedCount;
	private long removedSize;

	public CleanManager(Context context, Listener scanListener, Listener cleanListener) {
		this.context = context;
		this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		this.scanListener = scanListener;
		this.cleanListener = cleanListener;
	}

	/**
	 * Reads the memory figures and the running apps, then tells the scan listener.
	 */
	public void scan() {
		readMemory();
		processList = collectProcesses();
		refreshing = false;
		notify(scanListener);
	}

	public void loadProcesses() {
		scan();
	}

	/**
	 * True asks for a fresh load of the list.
	 */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		if (refreshing) {
			scan();
		}
	}

	public void setProcessList(ArrayList list) {
		processList = list != null ? list : new ArrayList();
		notify(cleanListener);
	}

	public void setMemoryInfo(long total, long avail, long used) {
		totalMemory = total;
		availableMemory = avail;
		usedMemory = used;
		notify(cleanListener);
	}

	public ArrayList getProcessList() {
		return processList;
	}

	public long getAvailableMemory() {
		return availableMemory;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public long getUsedMemory() {
		return usedMemory;
	}

	/**
	 * Number of selected apps in the list.
	 */
	public int getCleanableCount() {
		int count = 0;
		for (Object o : processList) {
			if (((ProcessInformation) o).isSelected()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Memory of the selected apps.
	 */
	public long getCleanableSize() {
		long size = 0;
		for (Object o : processList) {
			ProcessInformation info = (ProcessInformation) o;
			if (info.isSelected()) {
				size += info.getMemorySize();
			}
		}
		return size;
	}

	/**
	 * Ends every selected app and drops it from the list.
	 */
	public void cleanAll() {
		ArrayList selected = new ArrayList();
		for (Object o : processList) {
			if (((ProcessInformation) o).isSelected()) {
				selected.add(o);
			}
		}
		kill(selected);
		notify(cleanListener);
	}

	public void killProcesses(ArrayList<ProcessInformation> list) {
		kill(list);
		notify(cleanListener);
	}

	/**
	 * Loads the running apps and ends the selected ones, then tells the scan listener; the totals
	 * stay readable until finishClean.
	 */
	public void startClean() {
		readMemory();
		processList = collectProcesses();
		ArrayList selected = new ArrayList();
		for (Object o : processList) {
			if (((ProcessInformation) o).isSelected()) {
				selected.add(o);
			}
		}
		kill(selected);
		notify(scanListener);
	}

	public int getRemovedCount() {
		return removedCount;
	}

	public long getRemovedSize() {
		return removedSize;
	}

	/**
	 * Clears the totals of the finished clean.
	 */
	public void finishClean() {
		removedCount = 0;
		removedSize = 0;
	}

	private void kill(List list) {
		for (Object o : list) {
			ProcessInformation info = (ProcessInformation) o;
			ProcessKiller.killBackgroundPackage(info.getPackageName());
			processList.remove(info);
			removedCount++;
			removedSize += info.getMemorySize();
		}
		readMemory();
	}

	private void readMemory() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		totalMemory = memoryInfo.totalMem;
		availableMemory = memoryInfo.availMem;
		usedMemory = totalMemory - availableMemory;
	}

	/**
	 * One entry per running app other than this one, with the memory of all its processes.
	 * System apps are listed unselected.
	 */
	private ArrayList collectProcesses() {
		LinkedHashMap<String, ProcessInformation> byPackage = new LinkedHashMap<String, ProcessInformation>();
		List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
		PackageManager pm = context.getPackageManager();
		if (running != null) {
			for (ActivityManager.RunningAppProcessInfo process : running) {
				String pkg = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
				if (pkg == null || pkg.equals(context.getPackageName())) {
					continue;
				}
				long memory = 0;
				Debug.MemoryInfo[] mem = activityManager.getProcessMemoryInfo(new int[] { process.pid });
				if (mem != null && mem.length > 0 && mem[0] != null) {
					memory = mem[0].getTotalPss() * 1024L;
				}
				ProcessInformation info = byPackage.get(pkg);
				if (info == null) {
					info = new ProcessInformation();
					info.setPackageName(pkg);
					info.setPid(process.pid);
					info.setUid(process.uid);
					info.setLabel(pkg);
					try {
						ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
						info.setLabel(app.loadLabel(pm).toString());
						info.setIcon(app.loadIcon(pm));
						info.setSystem((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
					} catch (PackageManager.NameNotFoundException e) {
						// not an installed package: keep the process name as label
					}
					info.setSelected(!info.isSystem());
					byPackage.put(pkg, info);
				}
				info.setMemorySize(info.getMemorySize() + memory);
			}
		}
		return new ArrayList(byPackage.values());
	}

	private void notify(Listener listener) {
		if (listener != null) {
			listener.onFinished(this);
		}
	}
}
