/*
 * Plays short card-game effects through one shared SoundPool. Init loads each listed raw resource
 * and maps its resource id to the pool's sound id. Each Play method passes a resource id and a
 * base volume for that effect, which PlaySound scales by the global effects volume. Init must run
 * before any sound is played.
 */
package com.garnolia.spider.lib;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class Sounds {

	public static String TAG = "Spider";
	
	/**
	 * Only these ids are loaded. PlaySound with any other id gets null from the map and throws
	 * when unboxing it.
	 */
	private static int[] soundResourceIds = { R.raw.button, R.raw.flipcard1, R.raw.flipcard2, R.raw.movecard1, R.raw.movecard2, R.raw.slide, R.raw.achievementunlocked, R.raw.win };

	private static SoundPool soundPool;
	
	private static HashMap<Integer, Integer> map;
	
	private static float soundEffectsVolume = 1.0f;
	
	public static void Init(Context context) {
        map = new HashMap<Integer, Integer>(soundResourceIds.length);
        
        // A second Init, as when the activity is created again, frees the previous pool first.
        if (soundPool != null)
            soundPool.release();
        // Allows up to 25 streams at once on the music stream; the last argument is the
        // sample-rate quality.
        soundPool = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);        
        
        for (int i=0; i < soundResourceIds.length; ++i) {
        	// Loading is asynchronous, so a sound played before its load finishes may not be
        	// heard.
        	int soundId = soundPool.load(context, soundResourceIds[i], 1);
            map.put(soundResourceIds[i], soundId);
        }
	}
	
	public static void PlayAchievementUnlocked() {
		PlaySound(R.raw.achievementunlocked, 0.6f);
	}

	public static void PlayButton() {
		PlaySound(R.raw.button, 0.6f);
	}

	public static void PlayFlipCard1() {
		PlaySound(R.raw.flipcard1, 0.6f);
	}

	public static void PlayFlipCard2() {
		PlaySound(R.raw.flipcard2, 0.6f);
	}

	public static void PlayMoveCard1() {
		PlaySound(R.raw.movecard1, 0.35f);
	}

	public static void PlayMoveCard2() {
		PlaySound(R.raw.movecard2, 0.35f);
	}

	public static void PlaySlide() {
		PlaySound(R.raw.slide, 0.99f);
	}
	
	public static void PlayWin() {
		PlaySound(R.raw.win, 0.6f);
	}
	
	public static void PlaySound(int id, float volume) {
		// For example, a global volume of 0.5 and the move-card volume of 0.35 give 0.175 on both
		// channels. The sound plays at priority 0, once, at normal rate.
		float finalVolume = soundEffectsVolume * volume;
    	soundPool.play(map.get(id), finalVolume, finalVolume, 0, 0, 1.0f);
	}

	/**
	 * The value is stored as given with no range check and applies to the next PlaySound call.
	 */
	public static void SetSoundEffectsVolume(float volume) {
		soundEffectsVolume = volume;
	}

}
