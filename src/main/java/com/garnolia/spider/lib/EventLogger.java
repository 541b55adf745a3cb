package com.garnolia.spider.lib;

import android.content.Context;
import android.util.Pair;

/**
 * Records sessions and activity pauses and resumes through GAnalytics. Nothing is recorded before
 * the first StartSession has set GAnalytics up.
 */
public class EventLogger {
	/** The Google Analytics property that the events go to. */
	private static final String TRACKING_ID = "UA-00000000-1";

	private static final EventLogger singleton = new EventLogger();

	private Context context;

	public static EventLogger Get() {
		return singleton;
	}

	public void StartSession(Context context) {
		this.context = context;
		GAnalytics.Init(context, TRACKING_ID);
		record("SessionStart", null);
	}

	public void StopSession(Context context) {
		record("SessionStop", null);
	}

	public void onPause(String activityName) {
		record("ActivityPause", activityName);
	}

	public void onResume(String activityName) {
		record("ActivityResume", activityName);
	}

	@SuppressWarnings("unchecked")
	private void record(String eventName, String activityName) {
		GAnalytics analytics = GAnalytics.Get(context);
		if (analytics != null) {
			Pair<String, String>[] attributes = activityName == null ? null : new Pair[] { Pair.create("activity", activityName) };
			analytics.recordCustomEvent(eventName, attributes, null);
		}
	}
}
