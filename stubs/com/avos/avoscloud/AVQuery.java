// Stand-in for the LeanCloud SDK's AVQuery: finds the stored objects of a class (see AVOSCloud)
// that match its conditions, in the order asked, and answers FindCallback on the main thread.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVObject> {
    private final String mClassName;
    private final Map<String, Object> mEqualTo = new LinkedHashMap<>();
    private String mDescendingKey;

    public AVQuery(String className) {
        mClassName = className;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        mEqualTo.put(key, value);
        return this;
    }

    public AVQuery<T> orderByDescending(String key) {
        mDescendingKey = key;
        return this;
    }

    public void findInBackground(final FindCallback<T> callback) {
        List<T> found = null;
        AVException error = null;
        try {
            found = find();
        } catch (AVException e) {
            error = e;
        }
        final List<T> list = found;
        final AVException e = error;
        new Handler(Looper.getMainLooper()).post(() -> callback.done(list, e));
    }

    @SuppressWarnings("unchecked")
    private List<T> find() throws AVException {
        List<T> found = new ArrayList<>();
        for (AVObject object : AVOSCloud.objectsOf(mClassName)) {
            if (matches(object)) {
                found.add((T) object);
            }
        }
        if (mDescendingKey != null) {
            final String key = mDescendingKey;
            Collections.sort(found, new Comparator<T>() {
                @Override
                public int compare(T a, T b) {
                    return compareValues(b.get(key), a.get(key));
                }
            });
        }
        return found;
    }

    private boolean matches(AVObject object) {
        for (Map.Entry<String, Object> condition : mEqualTo.entrySet()) {
            if (compareValues(object.get(condition.getKey()), condition.getValue()) != 0) {
                return false;
            }
        }
        return true;
    }

    /** Numbers by value, anything else by its text; a missing value comes before any other. */
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }
}
