/*
 * Builds styled text for TextViews: either a single colored range, or clickable runs appended
 * after a TextView's current text. Each clickable run uses a ClickableSpan that restyles its paint
 * and forwards the click to the caller's listener. Each appending method then installs
 * LinkMovementMethod so that the spans receive taps.
 */
package com.ixmezo.utils.android;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SpannableStringUtils {
    /**
     * Colors the characters from start (inclusive) to end (exclusive); the INCLUSIVE_EXCLUSIVE
     * flag makes text inserted at start take the color but not text inserted at end.
     */
    public static SpannableString getColorSs(String plan, int start, int end, int color) {
        SpannableString colorSs = new SpannableString(plan);
        ForegroundColorSpan gray = new ForegroundColorSpan(color);
        colorSs.setSpan(gray, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return colorSs;
    }

    /**
     * Replaces the view's text with fixed HTML-rendered text, then appends a fixed phrase drawn at
     * 35px, bold and blue with no underline, whose click calls listener.
     */
    public static void setPartTextClickListener(TextView tv, final View.OnClickListener listener) {

        String partWords = "这里可以点";

        String contentText = "<font color=\"#ff0000\">红色</font>text文本";

        tv.setText(Html.fromHtml(contentText));

        // 通过SpannableString来创建几种可点击的文本(即部分文本可点击)
        SpannableString spString = new SpannableString(partWords);
        //在此要重写clickspan点击事件和类里面方法
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {//方法作用:设置文本样式,不设置使用默认的
                super.updateDrawState(ds);
                ds.setTextSize(35);//设置文字大小
                ds.setFakeBoldText(true);//设置是否为粗体
                ds.setColor(Color.argb(0xFF, 0x26, 0x9d, 0xf1));//设置文本颜色
                ds.setUnderlineText(false);//设置是否显示下划线
            }

            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        };

        spString.setSpan(clickableSpan, 0, partWords.length(), 33);
        tv.append(spString);

        // 记住一定要添加，否则文本不会响应点击事件
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public static void appendText(final String str, final int color, TextView tv,
                                  final View.OnClickListener listener) {
        // Delegates with bold false and textSize -1, so only the color and the removed underline
        // are applied.
        appendText(str, color, false, -1, tv, listener);
    }

    public static void appendText(final String str, final int color, final boolean bold, final int textSize, TextView tv,
                                  final View.OnClickListener listener) {
        SpannableString spString = new SpannableString(str);
        //在此要重写clickspan点击事件和类里面方法
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {//方法作用:设置文本样式,不设置使用默认的
                // -1 means "leave the default" for both size and color, and -1 as an int color is
                // opaque white, so passing white keeps the default color; super is not called
                // here, so without a color the text keeps the paint's normal color instead of the
                // link color.
                if (textSize != -1) {
                    ds.setTextSize(textSize);//设置文字大小
                }
                if (bold) {
                    ds.setFakeBoldText(true);//设置是否为粗体
                }
                if (color != -1) {
                    ds.setColor(color);//设置文本颜色
                }
                ds.setUnderlineText(false);//设置是否显示下划线
            }

            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        };

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable range.
        spString.setSpan(clickableSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps the earlier content, so repeated calls chain several clickable runs in one
        // view.
        tv.append(spString);

        // 记住一定要添加，否则文本不会响应点击事件
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
