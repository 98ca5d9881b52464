// Stand-in for the LeanCloud SDK's AVOSCloud, and the store behind its queries. There is no
// LeanCloud server: the objects of every class come from avoscloud-data.json, which ships beside
// this package on the class path (src/main/resources/com/avos/avoscloud/) as
// {"ClassName": [{"objectId": ..., "createdAt": ..., field: value, ...}, ...], ...}.
package com.avos.avoscloud;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVOSCloud {
    private static final String DATA_FILE = "avoscloud-data.json";
    private static Map<String, List<AVObject>> sStore;

    /** No server to sign in to: the data file stands for the app's data. */
    public static void initialize(Context context, String appId, String appKey) {
    }

    /** The stored objects of a class, in the data file's order (none for an unknown class). */
    static synchronized List<AVObject> objectsOf(String className) throws AVException {
        if (sStore == null) {
            sStore = load();
        }
        List<AVObject> objects = sStore.get(className);
        return objects == null ? Collections.<AVObject>emptyList() : objects;
    }

    private static Map<String, List<AVObject>> load() throws AVException {
        try (InputStream in = AVOSCloud.class.getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new AVException(AVException.OTHER_CAUSE, DATA_FILE + " is missing");
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject root = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            Map<String, List<AVObject>> store = new HashMap<>();
            for (Iterator<String> classes = root.keys(); classes.hasNext(); ) {
                String className = classes.next();
                JSONArray rows = root.getJSONArray(className);
                List<AVObject> objects = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    objects.add(new AVObject(toMap(rows.getJSONObject(i))));
                }
                store.put(className, Collections.unmodifiableList(objects));
            }
            return store;
        } catch (IOException | JSONException e) {
            throw new AVException(AVException.OTHER_CAUSE, DATA_FILE + ": " + e.getMessage());
        }
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
