// Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.business.contact.core.query.PinYin:
// Chinese to pinyin for contact search, done by the platform's ICU Han-Latin transliterator.
package com.netease.nim.uikit.business.contact.core.query;

import android.content.Context;
import android.icu.text.Transliterator;

public class PinYin {
    private static Context context;
    private static Transliterator transliterator;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        try {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            transliterator = null;
        }
    }

    /** True when the conversion works (a known character comes out right). */
    public static boolean validate() {
        return context != null && "zhong".equals(getPinyin("中"));
    }

    public static String getPinyin(String text) {
        if (transliterator == null || text == null) {
            return text;
        }
        return transliterator.transliterate(text).replace(" ", "").toLowerCase();
    }
}
