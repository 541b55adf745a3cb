package com.garnolia.spider.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;

public class DeviceTest extends BehindSignatureCheck {

    @Test
    public void soundsPlayTheirResourceAtTheirLevelTimesTheGlobalVolume() throws Exception {
        Field field = Sounds.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(null));
        Sounds.SetSoundEffectsVolume(0.5f);
        try {
            Sounds.PlayMoveCard1();
        } finally {
            Sounds.SetSoundEffectsVolume(1.0f);
        }
        List<ShadowSoundPool.Playback> played = pool.getResourcePlaybacks(R.raw.movecard1);
        assertEquals(1, played.size());
        assertEquals(0.175f, played.get(0).leftVolume, 1e-6f);
        assertEquals(0.175f, played.get(0).rightVolume, 1e-6f);
        assertFalse(pool.wasResourcePlayed(R.raw.movecard2));
    }

    @Test
    public void prefsRoundTripAndReportMissingKeys() {
        assertFalse(Prefs.getValueIsSet("suits"));
        assertEquals("", Prefs.loadString("suits"));
        Prefs.saveString("suits", "4");
        assertTrue(Prefs.getValueIsSet("suits"));
        assertEquals("4", Prefs.loadString("suits"));

        Prefs.SetRatingRequestDate("2026-12-18");
        Prefs.SetLastVersionLaunched("1.3.8.58");
        Prefs.SetBradParamsFetchDate("2026-12-01");
        assertEquals("2026-12-18", Prefs.GetRatingRequestDate());
        assertEquals("1.3.8.58", Prefs.GetLastVersionLaunched());
        assertEquals("2026-12-01", Prefs.GetBradParamsFetchDate());
    }

    @Test
    public void accelerationIsInGWithTheSignFlippedAndZeroWithoutAReading() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) spider.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(accelerometer);
        Robolectric.buildActivity(com.garnolia.spider.Spider.class).setup();
        assertArrayEquals(new float[] { 0, 0, 0 }, Spider.GetAcceleration(), 0);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] { 9.80665f, 0, -19.6133f }).build());
        assertArrayEquals(new float[] { -1, 0, 2 }, Spider.GetAcceleration(), 1e-6f);
    }

    @Test
    public void versionAndInstalledApps() {
        assertEquals("1.3.8.58", Spider.GetVersion());
        assertTrue(Spider.IsAppInstalled("com.garnolia.spider"));
        assertFalse(Spider.IsFacebookAppInstalled());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(spider.getPackageManager()).installPackage(facebook);
        assertTrue(Spider.IsFacebookAppInstalled());
    }

    private boolean fullScreen() {
        return (spider.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void statusBarShowingSetsOrClearsFullScreen() {
        Spider.SetStatusBarShowing(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fullScreen());
        assertFalse(Spider.GetStatusBarShowing());

        Spider.SetStatusBarShowing(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fullScreen());
        assertTrue(Spider.GetStatusBarShowing());
    }
}
