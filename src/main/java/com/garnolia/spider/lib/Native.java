/*
 * JNI bindings into the native "spider" library, which is loaded the first time the class is used.
 * Every method is static and synchronized on the class, so calls from different threads into
 * native code through this class run one at a time.
 */
package com.garnolia.spider.lib;

public class Native {
	static { System.loadLibrary("spider"); }

	public synchronized static native boolean BackPressed();
	public synchronized static native void GLRender();
	public synchronized static native boolean GLResize(int width, int height);
	public synchronized static native void GLSetup();
	public synchronized static native boolean GetSoundEffectsOn();
	public synchronized static native void InitRenderer(String dataPath, String savePath);
	public synchronized static native boolean IsAmazon();
	public synchronized static native void MenuPressed();
	public synchronized static native void OnDestroy();
	public synchronized static native void OnPause();
	public synchronized static native void OnRestart();
	public synchronized static native void OnResume();
	public synchronized static native void OnStart();
	public synchronized static native void OnStop();
	public synchronized static native void SetDontRequestRating(boolean value);
	public synchronized static native void SetUserBackStyle(String backStyle);
	public synchronized static native void SetUserBackdrop(String backdrop);
	public synchronized static native boolean Touch(int event, float x, float y);
	public synchronized static native void Update();

}
