/*
 * Reads the data stored under a fixed ID in an APK's signing block, parses it as a flat JSON
 * object and separates out the channel entry. Each layer returns null when the payload is absent
 * or is not valid JSON.
 */
package com.app.ixmezo.third.meituan.walle;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelReader {

    private ChannelReader() {
    }

    public static final String CHANNEL_KEY = "channel";

    public static ChannelInfo get(File apk) {
        Map<String, String> resultMap = getMap(apk);
        if (resultMap == null) {
            return null;
        }
        String channel = resultMap.get(CHANNEL_KEY);
        // Removing the key leaves only the extra entries; for {"channel":"abc","k":"v"} the result
        // is channel abc with extras {k=v}. A payload without the key gives a null channel.
        resultMap.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, resultMap);
    }

    public static Map<String, String> getMap(File apk) {
        try {
            String rawInfo = getRaw(apk);
            if (rawInfo == null) {
                return null;
            }
            JSONObject jsonObject = new JSONObject(rawInfo);
            Iterator<?> keys = jsonObject.keys();
            Map<String, String> resultMap = new HashMap<String, String>();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                // getString returns non-string values such as numbers in their text form.
                String value = jsonObject.getString(key);
                resultMap.put(key, value);
            }
            return resultMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getRaw(File apk) {
        return PayloadReader.getString(apk, 1903654775);
    }

}
