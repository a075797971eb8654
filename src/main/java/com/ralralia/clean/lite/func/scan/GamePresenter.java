/*
 * Presenter for the game page, built with mode 2. It maps finished results to clean paths (backup
 * to share, sysmem to mem, sysmem2 to mem2, sysdisk to disk) before the base handler sees each
 * result.
 */
package com.ralralia.clean.lite.func.scan;

import android.content.Context;

public class GamePresenter extends BasePresenter {
	private Integer killCount = 0;
	private long killTime = 0;

	@Override
	protected void onItemFound(int count, String path, String name, long mem) {

		broadcastPkgMem(path, System.currentTimeMillis());

		startCheckFile("pkglable", name, mem);
	}

	@Override
	protected void onCount(Integer count, long mem) {

		// Keeps the onCount values as killCount and killTime before the killall path starts.
		killCount = count;
		killTime = mem;

		startCleanPath("killall");
	}

	@Override
	public void onResult(String path, Integer mode) {
		if (path.equalsIgnoreCase("backup")) {
			startCleanPath("share");
		} else if (path.equalsIgnoreCase("sysmem")) {
			startCleanPath("mem");
		} else if (path.equalsIgnoreCase("sysmem2")) {
			startCleanPath("mem2");
		} else if (path.equalsIgnoreCase("sysdisk")) {
			startCleanPath("disk");
		}

		super.onResult(path, mode);
	}

	public GamePresenter(Context actv) {
		super(actv, "game", 2);
	}

	public void startScan() {
		startPkgCache(false);
	}

	/**
	 * Kills the running apps; the result comes back through onCount as "killall".
	 */
	public void killAll() {
		startKillAll(true);
	}

}
