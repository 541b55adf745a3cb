/*
 * Sends analytics to Google Analytics behind the Analytics interface. Init must run once before
 * Get, and it builds a tracker for the given property id from the application context. Custom
 * events are wrapped in a GAnalyticsEvent whose makeHit builds the hit map only when
 * recordGoogleEvent sends it through the tracker. The purchase methods do nothing.
 */
package com.garnolia.spider.lib;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

public class GAnalytics implements Analytics {
	private static GAnalytics singleton = null;
	private static final boolean GA_IS_DRY_RUN = false;
	private static final int GA_LOG_VERBOSITY = 0;
	private Context context;
	private GoogleAnalytics ga_instance;
	private Tracker tracker;
	
	interface GAnalyticsEvent {
		public Map<String, String> makeHit();
	}

	/**
	 * Ignores its argument and returns the instance made by Init, or null if Init has not run.
	 */
	public static GAnalytics Get(Context context) {
		return singleton;
	}

	/**
	 * Only the first call creates the instance; later calls with another property id keep the
	 * first tracker.
	 */
	public static void Init(Context context, String propertyId) {
		if (singleton == null) {
			singleton = new GAnalytics(context, propertyId);
		}
	}

	private GAnalytics(final Context context, String propertyId) {
		// Keeping the application context means the singleton never holds on to an activity.
		this.context = context.getApplicationContext();

		ga_instance = GoogleAnalytics.getInstance(this.context);
		tracker = ga_instance.newTracker(propertyId);
		
		ga_instance.setDryRun(GA_IS_DRY_RUN);
		ga_instance.getLogger().setLogLevel(GA_LOG_VERBOSITY);
	}

	private void recordGoogleEvent(GAnalyticsEvent event) {
		tracker.send(event.makeHit());
	}

	//
	// Implementing Analytics
	//
	@Override
	public void recordAmazonPurchase(String itemName, String itemId,
			String revenue, int quantity) {
		// TODO implement purchase event
	}

	@Override
	public void recordGooglePlayPurchase(String itemName, String itemId,
			String revenue, int quantity) {
		// TODO implement purchase event
	}

	/**
	 * Sends an event with category "event" and eventName as action. Each attribute or metric pair
	 * becomes a hit field keyed by its first element, and metrics are turned into text, so
	 * Pair("score", 42) sets "score" to "42". Null arrays are skipped.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void recordCustomEvent(final String eventName, final Pair<String, String>[] attributePairs, final Pair<String, Number>[] metricPairs) {
		GAnalyticsEvent taggedEvent = new GAnalyticsEvent() {
			@Override public Map<String, String> makeHit() {
				HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder("event", eventName);
				if (attributePairs != null) {
					for (Pair<String, String> pair : attributePairs) {
						builder.set(pair.first, pair.second);
					}
				}
				if (metricPairs != null) {
					for (Pair<String, Number> pair : metricPairs) {
						builder.set(pair.first, pair.second.toString());
					}
				}
				return builder.build();
			}
		};
		
		recordGoogleEvent(taggedEvent);		
	}
}
