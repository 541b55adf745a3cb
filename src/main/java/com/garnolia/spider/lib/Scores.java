/*
 * Static leaderboard facade. Only ShowAchievements and ShowHighScores do work, by forwarding to
 * Spider. The other methods return fixed values: available is true, authenticated is false, and
 * the player id and name are empty. The score, achievement and lifecycle calls have no effect.
 */
package com.garnolia.spider.lib;

import android.content.Context;

//---------------------------------------------------------------------------
// This class currently just has stubs for leaderboard functions.
//---------------------------------------------------------------------------

public class Scores {
    public static final String TAG = "Solitaire";
    
    public static void Init(Context context) {
    	
    }

    public static boolean IsAvailable() {
        return true;
    }

    public static boolean IsAuthenticated() {
        return false;
    }

    public static String GetPlayerId() {
        return "";
    }

    public static String GetPlayerName() {
        return "";
    }

    public static void AddScore(String leaderboard, long score) {

    }

    public static void UpdateAchievement(String id, float percent) {
    }

    public static void ActivateAchievement(String id) {
    }

	/**
	 * The arrays must be parallel, because AchievementsActivity reads titles and descriptions at
	 * each index of achieved.
	 */
	public static void ShowAchievements(String[] titles, String[] descriptions, boolean[] achieved) {
		Spider.ShowAchievements(titles, descriptions, achieved);
	}

	public static void ShowHighScores(int standard) {
		Spider.ShowHighScores(standard);
	}

	public static void onPause() {
		
	}

	public static void onResume() {
		
	}

	public static void onDestroy() {
		
	}
}
