/*
 * Application subclass whose onCreate stores the application context and sets up a Google
 * Analytics tracker. It also installs one LogCollector as the log visitor for both Log classes and
 * reads the app's version name. The static getters return these values, so they give null, or the
 * default version text, until onCreate has run.
 */
package com.selrotro.cubcadet;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class Selrotro extends Application {

	private static final String TAG = "Selrotro";

	private static Context _context;

	private static GoogleAnalytics _googleAnalytics;
	private static Tracker _gaTracker;

	private static String m_appVersion = "version undeterinmed";
	
	public static LogCollector logCollector;

	@Override
	public void onCreate() {
		Log.d(TAG, "Creating");
		super.onCreate();
		_context = getApplicationContext();
		_googleAnalytics = GoogleAnalytics.getInstance(this);
		// Hits stored on the device are dispatched every 1800 seconds, which is 30 minutes.
		_googleAnalytics.setLocalDispatchPeriod(1800);
		_gaTracker = _googleAnalytics.newTracker("UA-XXXXXXXX-X");
		_gaTracker.enableAdvertisingIdCollection(true);
		_gaTracker.enableAutoActivityTracking(true);
		
		logCollector = new LogCollector();
		// Both Log classes get the same collector instance.
		Log.setLogVisitor(logCollector);
		com.selrotro.bleapp.util.Log.setLogVisitor(logCollector);

		final PackageInfo pInfo;
		try {
			pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			// If getPackageInfo throws, m_appVersion keeps its default text.
			m_appVersion = pInfo.versionName;

		} catch (Exception e) {
			Log.d(TAG, String.format("Exception while getting app property", e));
		}
	}

	public static Context getCont() {
		return _context;
	}
	
	public final static String getVersion() { return m_appVersion; }

	public static GoogleAnalytics getGoogleAnalytics() {
		return _googleAnalytics;
	}

	public static Tracker getGATracker() {
		return _gaTracker;
	}
}
