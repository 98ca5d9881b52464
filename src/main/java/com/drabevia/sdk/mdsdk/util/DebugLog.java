/*
 * Wraps verbose, warning and error calls to android.util.Log. Each one writes only while
 * AdManager.logEnabled is true, and the flag is read at call time.
 */
package com.drabevia.sdk.mdsdk.util;

import android.util.Log;

import com.drabevia.sdk.mdsdk.AdManager;

public class DebugLog {
	public static void logVerbose(String TAG, String msg){
		if(AdManager.logEnabled){
			Log.v(TAG,msg);
		}
	}
	
	public static void logWarning(String TAG, String msg){
		if(AdManager.logEnabled){
			Log.w(TAG,msg);
		}
	}
	
	public static void logError(String TAG, String msg){
		if(AdManager.logEnabled){
			Log.e(TAG,msg);
		}
	}
}
