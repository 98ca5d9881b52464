/*
 * Builds the shared list of text and background styles for the follow button, indexed by the
 * view's style attribute. initPatttern fills the static list only while it is empty and returns
 * that same list on every call, so the Context from the first filling call resolves all colors and
 * drawables. Each style method fills one AttentionPattern with the size, color and background for
 * the followed label and for the not-followed label, plus fake-bold flags.
 */
package com.app.ixmezo.widget.attention;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.app.ixmezo.R;

import java.util.ArrayList;
import java.util.List;

public class NewAttentionHelper {

    /**
     * The style methods read this, so it must be set before any of them runs; initPatttern assigns
     * it first.
     */
    private static Context mContext;

    public static List<AttentionPattern> attentionPatternList = new ArrayList<>();

    /**
     * Returns the helper's own static list object, so callers that keep it share it with every
     * other caller.
     */
    public static List<AttentionPattern> initPatttern(Context context) {
        mContext = context;
        // Resulting indexes: 0 and 1 are both style0, 2 is style2, 3 is style3, 4 is style4, and 5
        // and 6 are both style5, so valid style indexes run from 0 to 6.
        if (attentionPatternList.size() == 0) {
            attentionPatternList.add(style0());
            attentionPatternList.add(style0());
            attentionPatternList.add(style2());
            attentionPatternList.add(style3());
            attentionPatternList.add(style4());
            attentionPatternList.add(style5());
            attentionPatternList.add(style5());
        }
        return attentionPatternList;
    }

    /**
     * Same values as style3, except that both labels are drawn fake bold.
     */
    private static AttentionPattern style0() {
        AttentionPattern attentionPattern = new AttentionPattern();
        attentionPattern.attentionSize = 12f;
        attentionPattern.attentionColor = Color.parseColor("#CFCFCF");
        attentionPattern.attentionBgColor = Color.WHITE;

        attentionPattern.unAttentionSize = 11f;
        attentionPattern.unAttentionColor = ContextCompat.getColor(mContext, R.color.base_theme_text2);
        attentionPattern.unAttentionBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.view_attention_bg);
        attentionPattern.isAttentionBlod = true;
        attentionPattern.isUnAttentionBlod = true;
        return attentionPattern;
    }

    private static AttentionPattern style2() {
        AttentionPattern attentionPattern = new AttentionPattern();
        attentionPattern.attentionSize = 15f;
        attentionPattern.attentionColor = Color.parseColor("#D9D9D9");
        // A color of 0 has zero alpha, so with no drawable set the view falls back to a
        // transparent background.
        attentionPattern.attentionBgColor = 0;

        attentionPattern.unAttentionSize = 15f;
        attentionPattern.unAttentionColor = Color.parseColor("#F6B400");
        attentionPattern.unAttentionBgColor = 0;
        return attentionPattern;
    }

    private static AttentionPattern style3() {
        AttentionPattern attentionPattern = new AttentionPattern();
        attentionPattern.attentionSize = 12f;
        attentionPattern.attentionColor = Color.parseColor("#CFCFCF");
        attentionPattern.attentionBgColor = Color.WHITE;

        attentionPattern.unAttentionSize = 11f;
        attentionPattern.unAttentionColor = ContextCompat.getColor(mContext, R.color.base_theme_text2);
        attentionPattern.unAttentionBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.view_attention_bg);
        return attentionPattern;
    }

    private static AttentionPattern style4() {
        AttentionPattern attentionPattern = new AttentionPattern();
        attentionPattern.attentionSize = 12f;
        attentionPattern.attentionColor = Color.parseColor("#CFCFCF");
        attentionPattern.attentionBgColor = 0;

        attentionPattern.unAttentionSize = 11f;
        attentionPattern.unAttentionColor = ContextCompat.getColor(mContext, R.color.base_theme_text2);
        attentionPattern.unAttentionBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.view_attention_bg);
        return attentionPattern;
    }

    /**
     * Differs from style4 only in the not-followed background drawable.
     */
    private static AttentionPattern style5() {
        AttentionPattern attentionPattern = new AttentionPattern();
        attentionPattern.attentionSize = 12f;
        attentionPattern.attentionColor = Color.parseColor("#CFCFCF");
        attentionPattern.attentionBgColor = 0;

        attentionPattern.unAttentionSize = 11f;
        attentionPattern.unAttentionColor = ContextCompat.getColor(mContext, R.color.base_theme_text2);
        attentionPattern.unAttentionBgDrawable = ContextCompat.getDrawable(mContext, R.drawable.view_attention2_bg);
        return attentionPattern;
    }

    /**
     * Holder read by NewAttentionView, which uses a background drawable when one is set and the
     * matching background color otherwise. Both text colors default to white, and the bold flags
     * default to off.
     */
    static class AttentionPattern {
        float attentionSize;
        int attentionColor = Color.WHITE;
        int attentionBgColor;
        Drawable attentionBgDrawable;
        boolean isAttentionBlod = false;

        float unAttentionSize;
        int unAttentionColor = Color.WHITE;
        int unAttentionBgColor;
        Drawable unAttentionBgDrawable;
        boolean isUnAttentionBlod = false;
    }
}
