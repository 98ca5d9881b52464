/*
 * Part of the stand-in server (see StandInServer): form and query parsing.
 */
package com.app.ixmezo.standin;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

final class Http {

    private Http() {
    }

    /** The fields of a url-encoded body, with the query's fields beside them. */
    static Map<String, String> form(String body, URI uri) {
        Map<String, String> map = query(uri);
        parse(body, map);
        return map;
    }

    static Map<String, String> query(URI uri) {
        Map<String, String> map = new HashMap<>();
        parse(uri.getRawQuery(), map);
        return map;
    }

    private static void parse(String text, Map<String, String> map) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
