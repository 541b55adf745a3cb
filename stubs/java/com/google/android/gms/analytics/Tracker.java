/*
 * Stand-in for Tracker of Google Play services analytics, which is not served whole here. It
 * stands for the analytics service: each hit it is given is logged with android.util.Log and sent
 * nowhere.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	public static final String TAG = "Tracker";

	private final GoogleAnalytics analytics;
	private final String trackingId;

	Tracker(GoogleAnalytics analytics, String trackingId) {
		this.analytics = analytics;
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
		Log.i(TAG, (analytics.isDryRun() ? "dry run " : "") + trackingId + " " + hit);
	}
}
