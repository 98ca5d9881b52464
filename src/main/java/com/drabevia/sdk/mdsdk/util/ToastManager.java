/*
 * Keeps one CustomToast, created lazily from the first non-null context, and shows text on it.
 * Later contexts are ignored. Exceptions raised while showing are printed and swallowed.
 */
package com.drabevia.sdk.mdsdk.util;

import android.content.Context;

public class ToastManager {
	private static CustomToast toast;

    public static synchronized void showToast(Context context, String txt) {
        try {
            if (ensureToast(context)) {
                toast.showMessage(txt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean ensureToast(Context context) {
        if (context != null) {
            if (toast == null) {
                toast = new CustomToast(context);
            }
            return toast != null;
        }
        return false;
    }
}
