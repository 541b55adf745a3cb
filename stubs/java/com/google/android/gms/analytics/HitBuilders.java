/*
 * Stand-in for HitBuilders of Google Play services analytics, which is not served whole here. The
 * event builder makes the hit's map of Measurement Protocol parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {
		private final Map<String, String> hit = new HashMap<String, String>();

		public EventBuilder(String category, String action) {
			set("&t", "event");
			set("&ec", category);
			set("&ea", action);
		}

		public EventBuilder set(String name, String value) {
			hit.put(name, value);
			return this;
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(hit);
		}
	}
}
