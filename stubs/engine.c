/*
 * Stand-in for the game's native engine, which is not part of this project. It has one JNI
 * function for each native method of lib/Native.java and does no game work: each call writes one
 * line to stderr naming the thread, the call and its arguments (and appends it to the file that
 * SPIDER_ENGINE_LOG names, when set), and answers so that the Java side runs.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_garnolia_spider_lib_Native_##name

static void logcall(const char *format, ...) {
    char thread[16] = "", call[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(call, sizeof call, format, args);
    va_end(args);
    pthread_getname_np(pthread_self(), thread, sizeof thread);
    fprintf(stderr, "engine [%s] %s\n", thread, call);
    const char *path = getenv("SPIDER_ENGINE_LOG");
    FILE *file = path ? fopen(path, "a") : NULL;
    if (file) {
        fprintf(file, "[%s] %s\n", thread, call);
        fclose(file);
    }
}

static void logstrings(JNIEnv *env, const char *name, jstring first, jstring second) {
    const char *a = (*env)->GetStringUTFChars(env, first, NULL);
    const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : NULL;
    if (b) {
        logcall("%s(%s, %s)", name, a, b);
        (*env)->ReleaseStringUTFChars(env, second, b);
    } else {
        logcall("%s(%s)", name, a);
    }
    (*env)->ReleaseStringUTFChars(env, first, a);
}

NATIVE(jboolean, BackPressed)(JNIEnv *env, jclass cls) { logcall("BackPressed()"); return JNI_FALSE; }
NATIVE(void, GLRender)(JNIEnv *env, jclass cls) { logcall("GLRender()"); }
NATIVE(jboolean, GLResize)(JNIEnv *env, jclass cls, jint width, jint height) {
    logcall("GLResize(%d, %d)", width, height);
    return JNI_TRUE;
}
NATIVE(void, GLSetup)(JNIEnv *env, jclass cls) { logcall("GLSetup()"); }
NATIVE(jboolean, GetSoundEffectsOn)(JNIEnv *env, jclass cls) { logcall("GetSoundEffectsOn()"); return JNI_TRUE; }
NATIVE(void, InitRenderer)(JNIEnv *env, jclass cls, jstring dataPath, jstring savePath) {
    logstrings(env, "InitRenderer", dataPath, savePath);
}
NATIVE(jboolean, IsAmazon)(JNIEnv *env, jclass cls) { logcall("IsAmazon()"); return JNI_FALSE; }
NATIVE(void, MenuPressed)(JNIEnv *env, jclass cls) { logcall("MenuPressed()"); }
NATIVE(void, OnDestroy)(JNIEnv *env, jclass cls) { logcall("OnDestroy()"); }
NATIVE(void, OnPause)(JNIEnv *env, jclass cls) { logcall("OnPause()"); }
NATIVE(void, OnRestart)(JNIEnv *env, jclass cls) { logcall("OnRestart()"); }
NATIVE(void, OnResume)(JNIEnv *env, jclass cls) { logcall("OnResume()"); }
NATIVE(void, OnStart)(JNIEnv *env, jclass cls) { logcall("OnStart()"); }
NATIVE(void, OnStop)(JNIEnv *env, jclass cls) { logcall("OnStop()"); }
NATIVE(void, SetDontRequestRating)(JNIEnv *env, jclass cls, jboolean value) {
    logcall("SetDontRequestRating(%s)", value ? "true" : "false");
}
NATIVE(void, SetUserBackStyle)(JNIEnv *env, jclass cls, jstring backStyle) {
    logstrings(env, "SetUserBackStyle", backStyle, NULL);
}
NATIVE(void, SetUserBackdrop)(JNIEnv *env, jclass cls, jstring backdrop) {
    logstrings(env, "SetUserBackdrop", backdrop, NULL);
}
NATIVE(jboolean, Touch)(JNIEnv *env, jclass cls, jint event, jfloat x, jfloat y) {
    logcall("Touch(%d, %g, %g)", event, x, y);
    return JNI_TRUE;
}
NATIVE(void, Update)(JNIEnv *env, jclass cls) { logcall("Update()"); }
