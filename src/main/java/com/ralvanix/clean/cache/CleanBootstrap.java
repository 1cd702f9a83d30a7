/*
 * Keeps one process-wide CacheHelper and loads it on a background thread when the instance is
 * first created. Readiness is exposed both through isReady and through the application's
 * rules-loaded flag, and both stay off until loading succeeds.
 */
package com.ralvanix.clean.cache;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.util.CacheHelper;
import com.ralvanix.clean.main.CleanApplication;

public final class CleanBootstrap {
	/**
	 * Volatile so that a write made on the loading thread is seen by callers of isReady on other
	 * threads. The constructor sets it to false before any work starts.
	 */
	private volatile boolean ready = true;
	private CleanLocalService service;
	private CleanApplication app = null;
	private static CleanBootstrap instance = null;
	private CacheHelper cacheHelper;
	
	private CleanBootstrap(CleanLocalService service) {
		this.service = service;
		this.app = (CleanApplication) service.getApplication();
		this.ready = false;
		this.app.setRulesLoaded(false);

		this.cacheHelper = new CacheHelper();
		// The thread is started last, after ready and the rules flag have been cleared, so no
		// caller can see a stale true.
		new Thread(new InitializeTask(this)).start();
	}

	/**
	 * Only the first call's service is used. Later calls return the existing instance and ignore
	 * their argument.
	 */
	public static CleanBootstrap getInstance(CleanLocalService service) {
		if (instance != null) {
			return instance;
		}
		instance = new CleanBootstrap(service);
		return instance;
	}
	
	/**
	 * If init throws, ready stays false and the rules-loaded flag is left off.
	 */
	final void initialize()
	{
		try {
			this.ready = false;
			// The flags are set only after init returns, so a caller that sees ready as true gets
			// a loaded helper.
			this.cacheHelper.init(this.service);
			this.ready = true;
			this.app.setRulesLoaded(true);
		} 
		catch(Exception ex)
		{
			
		}
	}

	public final CacheHelper getCacheHelper() {
		return this.cacheHelper;
	}

	public final boolean isReady() {
		return this.ready;
	}
}
