/*
 * Clears the activity's exitPending flag when it runs.
 */
package com.ralralia.clean.lite.ui.activity;

class ResetFlagTask implements Runnable{
	
	final MainActivity activity;
	
	ResetFlagTask(MainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.exitPending = false;
	}
}
