/*
 * Static access to one SharedPreferences store. Init must run with a non-null store before any
 * other call, or the field is still null. Reads return an empty string for a missing key, and each
 * setter commits at once. Three fixed keys hold a rating request date, the last version launched
 * and a fetch date.
 */
package com.garnolia.spider.lib;

import android.content.SharedPreferences;

public class Prefs {
    public static final String TAG = "Spider";

    private static SharedPreferences prefs = null;

    /**
     * A missing key and a stored empty string both return ""; use getValueIsSet to tell them
     * apart.
     */
    public static String loadString(String name) {
        return prefs.getString(name, "");
    }

    public static void saveString(String name, String value) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString(name, value);
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

    /**
     * The argument is a key name, and the method reports whether that key exists.
     */
    public static boolean getValueIsSet(String value) {
        return prefs.contains(value);
    }

    /**
     * The field is assigned before the null check, so a null argument leaves prefs null even
     * though the call throws.
     */
    public static void Init(SharedPreferences _prefs) {
        prefs = _prefs;

        if (prefs == null) {
            throw new RuntimeException("Prefs.java: SharedPreferences in Init is null");
        }
    }
    
	private static final String RATING_REQUEST_DATE_KEY = "RatingRequestDate";

	public static String GetRatingRequestDate() {
		return prefs.getString(RATING_REQUEST_DATE_KEY, "");
	}
	
	public static void SetRatingRequestDate(String value) {
		SharedPreferences.Editor editor = prefs.edit();
        editor.putString(RATING_REQUEST_DATE_KEY, value);
        editor.commit();
	}
	
	private static final String LAST_VERSION_LAUNCHED_KEY = "LastVersionLaunched";

	public static String GetLastVersionLaunched() {
		return prefs.getString(LAST_VERSION_LAUNCHED_KEY, "");
	}
	
	public static void SetLastVersionLaunched(String value) {
		SharedPreferences.Editor editor = prefs.edit();
        editor.putString(LAST_VERSION_LAUNCHED_KEY, value);
        editor.commit();
	}
	
	private static final String BRAD_PARAMS_FETCH_DATE_KEY = "BradParamsFetchDate";
	
	public static String GetBradParamsFetchDate() {
		return prefs.getString(BRAD_PARAMS_FETCH_DATE_KEY, "");
	}
	
	public static void SetBradParamsFetchDate(String value) {
		SharedPreferences.Editor editor = prefs.edit();
        editor.putString(BRAD_PARAMS_FETCH_DATE_KEY, value);
        editor.commit();
	}
}
