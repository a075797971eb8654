/*
 * Binder callback for a package data removal; it accepts the completion notice and takes no action
 * on it.
 */
package com.ralralia.clean.mgr.stub;

import android.content.pm.IPackageDataObserver;

public class PackageDataObserver extends IPackageDataObserver.Stub {
	
	@Override
	public void onRemoveCompleted(final String packageName, final boolean succeeded) {

	}
}
