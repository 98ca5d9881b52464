package com.ixmezo.net.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory for the life of the process. A new cookie replaces a stored one with the
 * same name, domain and path; expired cookies are dropped when read.
 */
public class MemoryCookieStore implements CookieStore {

    private final List<Cookie> cookies = new ArrayList<>();

    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> cookie) {
        for (Cookie c : cookie) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            cookies.add(c);
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie c = it.next();
            if (c.expiresAt() < now) {
                it.remove();
            } else if (c.matches(uri)) {
                result.add(c);
            }
        }
        return result;
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        return new ArrayList<>(cookies);
    }

    @Override
    public synchronized boolean remove(HttpUrl uri, Cookie cookie) {
        return cookies.remove(cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        boolean had = !cookies.isEmpty();
        cookies.clear();
        return had;
    }
}
