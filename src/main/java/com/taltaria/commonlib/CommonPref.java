/*
 * Stores each key's list as one comma-joined string in the private shared-preferences file named
 * after the package. addPreference and removePreference each read the whole list, change it and
 * write it back with commit. A value added twice is stored twice, and a removal drops only its
 * first occurrence.
 */
package com.taltaria.commonlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Keeps a list of values under each key in the app's shared preferences.
 */
public class CommonPref {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	private static ArrayList<String> getValues(Context context, String key) {
		String stored = getPreferences(context).getString(key, "");
		ArrayList<String> values = new ArrayList<String>();
		// An absent or empty string gives an empty list rather than one empty entry, since
		// splitting "" yields [""].
		if (!stored.equals(""))
			values.addAll(Arrays.asList(stored.split(",")));
		return values;
	}

	private static void setValues(Context context, String key, ArrayList<String> values) {
		getPreferences(context).edit().putString(key, TextUtils.join(",", values)).commit();
	}

	public static void addPreference(Context context, String key, String value) {
		ArrayList<String> values = getValues(context, key);
		values.add(value);
		setValues(context, key, values);
	}

	public static void removePreference(Context context, String key, String value) {
		ArrayList<String> values = getValues(context, key);
		values.remove(value);
		setValues(context, key, values);
	}

	public static String getPreferenceCommaSperated(Context context, String key) {
		return TextUtils.join(",", getValues(context, key));
	}
}
