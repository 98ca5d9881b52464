/*
 * Static string checks: empty-response detection, a seven-digit code check, and extraction of the
 * first regex match.
 */
package com.ixmezo.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularUtil {

    /**
     * 判断异步数据是否为空
     */
    public static boolean isRespondNull(Object response) {
        // Non-string objects count as empty only when null; a string of spaces is not empty.
        if ((response == null) || (response instanceof String && ((String) response).length() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否符合邀请码的规则
     */
    public static boolean isValidInviteCode(String text) {
        if (text == null) {
            return false;
    }
        // matches() needs the whole text to fit, so "1234567" passes but "12345678" or "123456a"
        // fail.
        String regex ="\\d{7}";
        return text.matches(regex);
    }

    /**
     * 从指定字符串中找出指定格式的字符串，如果只匹配一组可以使用
     */

    public static String findFirst(final String regular, final String text) {
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(text);
        // Returns null when nothing matches; the pattern is compiled again on every call.
        return m.find() ? m.group() : null;
    }
}
