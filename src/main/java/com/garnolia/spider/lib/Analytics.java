package com.garnolia.spider.lib;

import android.util.Pair;

/**
 * What an analytics service records for the game; GAnalytics sends it to Google Analytics.
 */
public interface Analytics {
	public void recordAmazonPurchase(String itemName, String itemId, String revenue, int quantity);

	public void recordGooglePlayPurchase(String itemName, String itemId, String revenue, int quantity);

	public void recordCustomEvent(String eventName, Pair<String, String>[] attributePairs, Pair<String, Number>[] metricPairs);
}
