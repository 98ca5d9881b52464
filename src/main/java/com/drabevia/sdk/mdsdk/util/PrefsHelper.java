/*
 * Stores and reads single string values in a named SharedPreferences file opened in private mode
 * (0). Both methods do nothing when the context is null. In that case getPref returns null rather
 * than defaultValue.
 */
package com.drabevia.sdk.mdsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	public static void savePref(Context mContext, String fileName,
			String pref_name, String value) {
		if (mContext == null) {
			return;
		}
		SharedPreferences sp = mContext.getSharedPreferences(fileName, 0);
		SharedPreferences.Editor mEditor = sp.edit();
		mEditor.putString(pref_name, value);
		mEditor.commit();

	}

	public static String getPref(Context mContext, String fileName,
			String pref_name, String defaultValue) {
		if (mContext == null) {
			return null;
		}
		SharedPreferences sp = mContext.getSharedPreferences(fileName, 0);
		return sp.getString(pref_name, defaultValue);
	}
}
