// Stand-in for the NetEase IM UI kit class com.netease.nim.uikit.common.util.sys.TimeUtil.
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * How a message time shows: "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" earlier this
     * year, "yyyy年M月d日 HH:mm" before that.
     */
    public static String getDefaultTimeShowString(long time) {
        long now = System.currentTimeMillis();
        String pattern;
        if (isSameDay(time, now)) {
            pattern = "HH:mm";
        } else if (isSameDay(time, now - 24L * 3600 * 1000)) {
            pattern = "昨天 HH:mm";
        } else if (field(time, Calendar.YEAR) == field(now, Calendar.YEAR)) {
            pattern = "M月d日 HH:mm";
        } else {
            pattern = "yyyy年M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The same for a time the server sends as text: seconds since 1970; other text shows as it is. */
    public static String getDefaultTimeShowString(String seconds) {
        try {
            return getDefaultTimeShowString(Long.parseLong(seconds.trim()) * 1000);
        } catch (RuntimeException e) {
            return seconds;
        }
    }

    /** How long something took: "N秒" under a minute, "M分N秒" under an hour, else "H小时M分". */
    public static String getElapseTimeForShow(int milliseconds) {
        int seconds = Math.max(0, milliseconds / 1000);
        if (seconds < 60) {
            return seconds + "秒";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分" + seconds % 60 + "秒";
        }
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分";
    }

    public static boolean isSameDay(long time1, long time2) {
        return field(time1, Calendar.YEAR) == field(time2, Calendar.YEAR)
                && field(time1, Calendar.DAY_OF_YEAR) == field(time2, Calendar.DAY_OF_YEAR);
    }

    private static int field(long time, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(field);
    }
}
