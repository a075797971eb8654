/*
 * X509TrustManager that forwards every client and server check to the platform's default trust
 * manager, found once per instance when the instance is created. If no default manager can be
 * obtained, both checks reject every chain with a CertificateException, and no accepted issuers
 * are reported.
 */
package com.log.tls;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates against the platform's default trust store.
 */
class SystemTrustManager implements X509TrustManager { 
	/**
	 * Looked up during construction of each instance; null when lookup failed, which the three
	 * overrides test before delegating.
	 */
	private final X509TrustManager systemManager = findSystemManager();

	/**
	 * Passing a null KeyStore to init makes the factory use the platform's default trust store.
	 * The first X509TrustManager among its managers is returned. The method returns null if a
	 * security exception is logged or if no manager of that type exists.
	 */
	private static X509TrustManager findSystemManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			Logger.error(e.getMessage(), e);
		}
		return null;
	}

	@Override 
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		systemManager.checkClientTrusted(chain, authType);
	} 
	@Override 
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		systemManager.checkServerTrusted(chain, authType);
	} 
	@Override 
	public X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array rather than null when there is no delegate, so callers can
		// iterate the result without a check.
		return systemManager != null ? systemManager.getAcceptedIssuers() : new X509Certificate[0];
	} 
}
