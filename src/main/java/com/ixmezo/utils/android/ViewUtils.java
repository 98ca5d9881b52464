package com.ixmezo.utils.android;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

public class ViewUtils {

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * The fragment a FragmentPagerAdapter left in the manager for the given pager page (its tag is
     * "android:switcher:" + pager id + ":" + position), or null.
     */
    public static Fragment findViewPagerChild(FragmentManager manager, int viewPagerId, int position) {
        return manager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
    }

    /**
     * An Integer is a string resource id; anything else is shown as its text.
     */
    public static void setText(TextView textView, Object text) {
        if (text instanceof Integer) {
            textView.setText((Integer) text);
        } else if (text instanceof CharSequence) {
            textView.setText((CharSequence) text);
        } else {
            textView.setText(text == null ? null : String.valueOf(text));
        }
    }

    public static float getTextWidth(Paint paint, String text) {
        return text == null ? 0 : paint.measureText(text);
    }
}
