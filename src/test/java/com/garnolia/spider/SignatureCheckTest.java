package com.garnolia.spider;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** The signature check in force: no shadow skips it here. */
@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {

    @Test
    public void aBuildNotSignedByTheMakerStopsInOnCreate() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.garnolia.spider").signatures = new Signature[] { new Signature("0123") };
        assertThrows(ArithmeticException.class, () -> Robolectric.buildActivity(Spider.class).create());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
