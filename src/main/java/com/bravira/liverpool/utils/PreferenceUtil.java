/*
 * Stores and reads int settings in the app-private SharedPreferences file named "liverpool".
 */
package com.bravira.liverpool.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	private static final String PREF_NAME = "liverpool";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static int getPreference(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static void setPreference(Context context, String key, int value) {
		// apply() updates memory at once and writes to disk in the background, so a read right
		// after sees the new value.
		getPreferences(context).edit().putInt(key, value).apply();
	}
}
