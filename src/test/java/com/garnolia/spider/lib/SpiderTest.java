package com.garnolia.spider.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SpiderTest extends BehindSignatureCheck {

    /** The last call ran on the GL thread and matches call, a regular expression. */
    private static void assertLastCallOnGlThread(List<String> calls, String call) {
        assertTrue(calls.toString(), calls.get(calls.size() - 1).matches("\\[GLThread \\d+\\] " + call));
    }

    @Test
    public void startAndLifecycleReachTheEngine() throws Exception {
        String init = "InitRenderer(" + spider.getApplicationInfo().sourceDir + ", " + spider.getFilesDir().getAbsolutePath() + "/)";
        assertEquals(Arrays.asList(init, "OnStart()", "OnResume()"), withoutThreads(engineCalls()));

        controller.pause().stop().restart().resume().pause().stop().destroy();
        assertEquals(Arrays.asList(init, "OnStart()", "OnResume()",
                "OnPause()", "OnStop()", "OnRestart()", "OnStart()", "OnResume()", "OnPause()", "OnStop()", "OnDestroy()"),
                withoutThreads(engineCalls()));
    }

    @Test
    public void onPauseReturnsAfterTheEnginePausedOnTheGlThread() throws Exception {
        controller.pause();
        List<String> calls = engineCalls();
        assertLastCallOnGlThread(calls, "OnPause\\(\\)");
    }

    @Test
    public void backKeyClosesTheAppWhenTheEngineDeclines() throws Exception {
        spider.onBackPressed();
        List<String> calls = engineCallsWhenSettled();
        assertLastCallOnGlThread(calls, "BackPressed\\(\\)");
        assertTrue(spider.isFinishing());
    }

    @Test
    public void menuKeyReachesTheEngineOnTheGlThreadAndOtherKeysFallThrough() throws Exception {
        assertTrue(spider.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertFalse(spider.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        List<String> calls = engineCallsWhenSettled();
        assertLastCallOnGlThread(calls, "MenuPressed\\(\\)");
        assertEquals(4, calls.size());
        assertFalse(spider.isFinishing());
    }

    @Test
    public void touchesOnTheBoardReachTheEngineOnTheGlThread() throws Exception {
        Spider.glSurface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 12.5f, 40f, 0));
        List<String> calls = engineCallsWhenSettled();
        assertLastCallOnGlThread(calls, "Touch\\(2, 12.5, 40\\)");
    }

    @Test
    public void framesReachTheEngineExceptWhilePaused() throws Exception {
        SpiderSurfaceView surface = Spider.glSurface;
        surface.onSurfaceCreated(null, null);
        surface.onSurfaceChanged(null, 800, 480);
        surface.onDrawFrame(null);
        controller.pause();
        surface.onDrawFrame(null);
        controller.resume();
        surface.onDrawFrame(null);
        assertEquals(Arrays.asList("GLSetup()", "GLResize(800, 480)", "Update()", "GLRender()", "OnPause()", "OnResume()",
                "Update()", "GLRender()"), withoutThreads(engineCalls()).subList(3, 11));
    }
}
