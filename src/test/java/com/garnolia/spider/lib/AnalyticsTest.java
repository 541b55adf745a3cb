package com.garnolia.spider.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends BehindSignatureCheck {

    /** The hits the tracker was given since the test began. */
    private static List<String> hits() {
        List<String> hits = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            hits.add(item.msg);
        }
        return hits;
    }

    private static void assertHit(String hit, String... parameters) {
        for (String parameter : parameters) {
            assertTrue(hit, hit.contains(parameter));
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void customEventsReachTheTrackerWithTheirAttributesAndMetrics() {
        GAnalytics.Get(spider).recordCustomEvent("GameWon",
                new Pair[] { Pair.create("suits", "4"), Pair.create("mode", "vegas") },
                new Pair[] { Pair.create("moves", 5), Pair.create("seconds", 61.5) });
        GAnalytics.Get(spider).recordCustomEvent("GameLost", null, null);

        List<String> hits = hits();
        List<String> sent = hits.subList(hits.size() - 2, hits.size());
        assertHit(sent.get(0), "UA-00000000-1", "&t=event", "&ec=event", "&ea=GameWon", "suits=4", "mode=vegas", "moves=5", "seconds=61.5");
        assertHit(sent.get(1), "&ea=GameLost");
    }

    @Test
    public void sessionsAndActivitiesReachTheTrackerUnderTheirSimpleNames() {
        controller.pause().stop();
        List<String> hits = hits();
        assertEquals(4, hits.size());
        assertHit(hits.get(0), "&ea=SessionStart");
        assertHit(hits.get(1), "&ea=ActivityResume", "activity=Spider");
        assertHit(hits.get(2), "&ea=ActivityPause", "activity=Spider");
        assertHit(hits.get(3), "&ea=SessionStop");
    }
}
