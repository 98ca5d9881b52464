/*
 * Reads and writes plain text on the system clipboard through the ClipboardManager service
 * obtained from the given Context.
 */
package com.ixmezo.utils.android;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {
    public static String readStringFromClipboard(Context context) {

        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        // Only the first item of the primary clip is read, and null is returned when there is no
        // clip or that item has no text.
        if (data != null && data.getItemAt(0) != null && data.getItemAt(0).getText() != null) {
            return data.getItemAt(0).getText().toString();
        }
        return null;
    }

    public static void setStringToClipboard(Context context, String value) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, value));
    }
}
