package com.garnolia.spider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the host launches Spider as a device would and this prints how it ended. Not a test;
 * run it with `mvn test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launchSpider() {
        try {
            Robolectric.buildActivity(Spider.class).setup();
            System.out.println("Spider started and is running");
        } catch (Throwable stop) {
            System.out.println("Spider stopped at " + stop.getStackTrace()[0] + ": " + stop);
        }
    }
}
