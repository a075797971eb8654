/*
 * Receives size results for PackageSizeTask2; when stats are ready it emits a PackageSizeEvent2
 * with the owner's package name and data, code, cache and total sizes, then runs the base handler.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.PackageSizeEvent2;
import com.ralralia.clean.lite.stub.PackageSizeInfo;

class PackageSizeCallback extends PackageSizeInfo {
	final PackageSizeTask2 owner;
	
	public PackageSizeCallback(PackageSizeTask2 owner, String packageName){
		super( packageName);
		this.owner = owner;
	}
	
	@Override
	protected void onStatsReady(){
		
		owner.notifyEvent(new PackageSizeEvent2( owner.packageName, getDataSize(), getCodeSize(), getCacheSize(), getTotalSize()));
		
		super.onStatsReady();
	}
	
}
