/*
 * Static helpers that turn dates and epoch values into formatted strings and timestamps, mostly
 * relative "ago" labels in Chinese. Seconds-based inputs are multiplied by 1000 before they reach
 * Timestamp or SimpleDateFormat. A new formatter is created on each call, using the default locale
 * and time zone except in the Beijing helpers, which fix GMT+08.
 */
package com.ixmezo.utils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

	/**
	 * Lengths in milliseconds; DAY is 86,400,000, which still fits in an int.
	 */
	public static final int SECOND = 1000;
	public static final int MINUTE = 1000 * 60;
	public static final int HOUR = 1000 * 60 * 60;
	public static final int DAY = 1000 * 60 * 60 * 24;

	public static String getTime(Date seconds, String param) {
		String string = getSimpleDateFormat(param).format(seconds);
		return string;
	}

	public static Timestamp getTimestampFromSeconds(String seconds) {
		if (seconds != null && seconds.length() > 0) {
			// Cuts at the first dot, so "12.9" parses as 12 and becomes a 12000 ms Timestamp;
			// non-numeric text throws NumberFormatException.
			return getTimestampFromSeconds(Long.parseLong(seconds.contains(".") ? seconds.substring(0, seconds.indexOf(".")) : seconds));
		} else {
			// Null or empty input yields null rather than a timestamp.
			return null;
		}
	}

	public static Timestamp getTimestampFromSeconds(Long seconds) {
		// Unboxes the argument, so null throws; the multiply is done in long arithmetic.
		return new Timestamp(seconds * 1000L);
	}

	public static Timestamp getTimestampFromMillis(Long millis) {
		return new Timestamp(millis);
	}

	private static SimpleDateFormat getSimpleDateFormat(String param) {
		return new SimpleDateFormat(param, Locale.getDefault());
	}

	private static SimpleDateFormat getSimpleDateFormat() {
		return getSimpleDateFormat("yyyy-MM-dd");
	}

	/**
	 * 以北京时间为标准，获取当前日期
	 */

	public static String getBeijingDate() {
		long time = System.currentTimeMillis();
		return getBeijingDate(time);
	}

	/**
	 * 以北京时间为标准，转换日期
	 */
	public static String getBeijingDate(long time) {
		DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		// A fixed UTC+8 offset makes the date follow Beijing time whatever the device zone is.
		TimeZone tz = TimeZone.getTimeZone("GMT+08");
		sdf.setTimeZone(tz);
		return sdf.format(new Date(time));
	}

	/**
	 * 将秒级时间戳转换为相对时间描述
	 */

	public static String timeLogic(String longTime) {
		Calendar calendar = Calendar.getInstance();
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		// Now in epoch seconds, the same unit as the input.
		long timeInSeconds = calendar.getTimeInMillis() / 1000;
		long times = Long.parseLong(longTime);
		long time = timeInSeconds - times;
		StringBuffer tbuffer = new StringBuffer();
		// A zero or negative difference, meaning a time at or after now, reports "just now".
		if (time <= 0) {
			return tbuffer.append("刚刚").toString();
		}
		if (time > 0 && time < 60) {
			return tbuffer.append(time + "秒前").toString();
		}
		if (time >= 60 && time < 60 * 60) {
			// Integer division truncates: 150 s gives 2 minutes.
			return tbuffer.append((time) / 60 + "分钟前").toString();
		}
		if (time >= 60 * 60 && time < 60 * 60 * 24) {
			return tbuffer.append((time) / 3600 + "小时前").toString();
		}
		// 24 to under 48 hours shows yesterday and 48 to under 72 the day before; these are
		// elapsed-time windows, not calendar days.
		if (time >= 60 * 60 * 24 && time < 60 * 60 * 24 * 2) {
			return tbuffer.append("昨天").toString();
		}
		if (time >= 60 * 60 * 24 * 2 && time < 60 * 60 * 24 * 3) {
			return tbuffer.append("前天").toString();
		} else {
			// Whole days by truncation, e.g. 300000 s / 3600 = 83, / 24 = 3 days.
			time = (int) time / 3600 / 24;
			return (int) time + "天前";
		}
	}

	/**
	 * 时间格式化
	 */
	public static String timeLogic(long alongTime) {
		// Zero stands for now, so the difference is about zero and the result is "just now".
		if (alongTime == 0) {
			long timeInMillis = System.currentTimeMillis();
			alongTime = timeInMillis / 1000;
		}

		Calendar calendar = Calendar.getInstance();
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		long timeInSeconds = calendar.getTimeInMillis() / 1000;
		long time = timeInSeconds - alongTime;
		StringBuffer tbuffer = new StringBuffer();
		int nowYear = calendar.get(Calendar.YEAR);
		// The input's year is read from the first four characters of this string so it can be
		// compared with the current year.
		String a = new SimpleDateFormat("yyyy-MM-dd").format(alongTime * 1000);

		int paseYear = Integer.parseInt(a.substring(0, 4));
		// Unlike the string overload, anything under a minute, including future times, is "just
		// now" with no seconds count.
		if (time < 60) {
			return tbuffer.append("刚刚").toString();
		}
		if (time >= 60 && time < 60 * 60) {
			return tbuffer.append((time) / 60 + "分钟前").toString();
		}
		if (time >= 60 * 60 && time < 60 * 60 * 24) {
			return tbuffer.append((time) / 3600 + "小时前").toString();
		}
		// A day or more ago prints month and day without zero padding within the current year, and
		// adds a two-digit year otherwise.
		if (time >= 60 * 60 * 24 && nowYear == paseYear) {
			return new SimpleDateFormat("M-d").format(alongTime * 1000);
		} else {
			return new SimpleDateFormat("yy-M-d").format(alongTime * 1000);
		}
	}

	/**
	 * 评论时间格式化
	 */
	public static String commentTimeLogic(long alongTime) {
		if (alongTime == 0) {
			long timeInMillis = System.currentTimeMillis();
			alongTime = timeInMillis / 1000;
		}

		Calendar calendar = Calendar.getInstance();
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		long timeInSeconds = calendar.getTimeInMillis() / 1000;
		long time = timeInSeconds - alongTime;
		StringBuffer tbuffer = new StringBuffer();
		int nowYear = calendar.get(Calendar.YEAR);
		String a = new SimpleDateFormat("yyyy-MM-dd").format(alongTime * 1000);

		int paseYear = Integer.parseInt(a.substring(0, 4));
		if (time < 60) {
			return tbuffer.append("刚刚").toString();
		}
		if (time >= 60 && time < 60 * 60) {
			return tbuffer.append((time) / 60 + "分钟前").toString();
		}
		if (time >= 60 * 60 && time < 60 * 60 * 24) {
			return tbuffer.append((time) / 3600 + "小时前").toString();
		}
		// Same thresholds as timeLogic(long); only these older-date formats add hour and minute.
		if (time >= 60 * 60 * 24 && nowYear == paseYear) {
			return new SimpleDateFormat("M-d HH:mm").format(alongTime * 1000);
		} else {
			return new SimpleDateFormat("yy-M-d HH:mm").format(alongTime * 1000);
		}
	}

    /**
     * 格式化时间，时：分：秒
     *
     * @param mis 毫秒数
     * @return 如果是小时以下就是mm:ss,否则是hh:mm:ss
     */
    public static String getFormatMinuteAndSecond(long mis) {
        // Seconds within the current minute; e.g. 3,725,000 ms gives 5 s, and minutes then counts
        // every whole minute, here 62.
        long seconds = mis % (1000 * 60) / 1000;
        long minutes = (mis - seconds * 1000) / (1000 * 60);
        // Hours are split off only above 60 minutes, so exactly 60 minutes prints "60:00" while 62
        // minutes 5 seconds prints "01:02:05".
        if (minutes > 60) {
            long hour = minutes / 60;
            minutes = minutes - hour * 60;
            return String.format("%02d:%02d:%02d", hour, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }
}
