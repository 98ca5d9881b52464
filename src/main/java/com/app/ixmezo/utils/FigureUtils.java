/*
 * Formats counters for display, using the "万" unit (ten thousand) for large values. The ±1
 * variants work out the value shown just after a local increment or decrement, before the server
 * count is refreshed. Values below 10000 are shown as plain integers. Larger values are divided by
 * 10000 and either rounded to one decimal place through the shared DecimalFormat or truncated to
 * an integer.
 */
package com.app.ixmezo.utils;

import java.text.DecimalFormat;

public class FigureUtils {

    /**
     * The single-digit pattern always keeps one decimal place, e.g. 1.2345 becomes "1.2" and 3.0
     * becomes "3.0".
     */
    public static DecimalFormat df = new DecimalFormat("0.0");

    public static String dealFigureAddOne(int figure) {
        String shownFigure;

        // The threshold is tested before adding one, so 9999 gives "10000" rather than "1.0万".
        if (figure < 10000) {
            shownFigure = "" + (figure + 1);//面板上显示的数字
        } else {
            // Example: 12344 becomes 12345 / 10000f = 1.2345, which is formatted as "1.2万".
            String texts = df.format((figure + 1) / 10000f);
            shownFigure = texts + "万";
        }

        return shownFigure;
    }

    public static String dealFigureSubtractOne(int figure) {
        String shownFigure;

        if (figure < 10000) {
            shownFigure = "" + (figure - 1);//面板上显示的数字
        } else {
            // Example: 10000 becomes 9999 / 10000f = 0.9999, which rounds to "1.0万".
            String texts = df.format((figure - 1) / 10000f);
            shownFigure = texts + "万";
        }

        return shownFigure;
    }

    public static String dealFigureNormal(int figure) {
        String finalFigure;

        if (figure < 10000) {
            finalFigure = "" + figure;//面板上显示的数字
        } else if (figure >= 10000 && figure < 100000) {
            String texts = df.format(figure / 10000f);
            finalFigure = texts + "万";
        } else {
            // From 100000 up, integer division drops the remainder, so 123456 gives "12万".
            String texts = figure / 10000 + "";
            finalFigure = texts + "万";
        }

        return finalFigure;
    }

    public static String dealFigureNormalPersonal(int figure) {
        String finalFigure;

        // The plain form is kept up to 99999, and the 万 form is truncated to an integer, so 150000
        // gives "15万".
        if (figure < 100000) {
            finalFigure = "" + figure;
        } else {
            finalFigure = figure / 10000 + "万";
        }

        return finalFigure;
    }
}
