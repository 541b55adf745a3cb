/*
 * Stand-in for GoogleAnalytics of Google Play services analytics, which is not served whole here.
 * It holds the members GAnalytics calls; its trackers send nothing anywhere (see Tracker).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance = null;

	private final Logger logger = new Logger();
	private boolean dryRun = false;

	/** Stand-in for the library's Logger: holds the log level that GoogleAnalytics is given. */
	public static class Logger {
		private int logLevel = 0;

		public void setLogLevel(int level) {
			logLevel = level;
		}
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	boolean isDryRun() {
		return dryRun;
	}

	public Logger getLogger() {
		return logger;
	}
}
