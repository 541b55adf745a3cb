package com.garnolia.spider.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL surface: the engine sets up, resizes, updates and draws it on the GL thread, and
 * touches reach the engine there too. Frames are drawn only when asked (requestRender).
 */
public class SpiderSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer, PauseManager.Pausable {

    /** Starts paused, as PauseManager expects: its first unrequestPause calls unpause. */
    private volatile boolean paused = true;

    public SpiderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void pause() {
        paused = true;
    }

    public void unpause() {
        paused = false;
        requestRender();
    }

    /**
     * Returns once the runnable has run on the GL thread.
     */
    public void blockingRunOnGlThread(final Runnable runnable) {
        final CountDownLatch done = new CountDownLatch(1);
        queueEvent(new Runnable() {
            public void run() {
                try {
                    runnable.run();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        queueEvent(new Runnable() {
            public void run() {
                Native.Touch(action, x, y);
            }
        });
        return true;
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Native.GLSetup();
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Native.GLResize(width, height);
    }

    public void onDrawFrame(GL10 gl) {
        if (!paused) {
            Native.Update();
            Native.GLRender();
        }
    }
}
