// Stand-in for the LeanCloud SDK's AVObject: one stored object of a class, read-only here.
package com.avos.avoscloud;

import java.util.List;
import java.util.Map;

public class AVObject {
    private final Map<String, Object> mFields;

    AVObject(Map<String, Object> fields) {
        mFields = fields;
    }

    public Object get(String key) {
        return mFields.get(key);
    }

    public String getString(String key) {
        Object value = mFields.get(key);
        return value == null ? null : value.toString();
    }

    /** The field as a list, or null when it is missing or not a list. */
    public List getList(String key) {
        Object value = mFields.get(key);
        return value instanceof List ? (List) value : null;
    }
}
