package com.app.ixmezo.db.position;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Provinces and their cities for the position picker, read once from assets/city_list.txt (one
 * "province:city,city" line each, in display order).
 */
public enum CityListHelper {
    INSTANCE;

    private static final String FILE = "city_list.txt";
    private Map<String, String[]> cities;

    public String[] getProvince(Context context) {
        return load(context).keySet().toArray(new String[0]);
    }

    /**
     * The cities of the province; none for a province the list doesn't hold.
     */
    public String[] getCity(Context context, String province) {
        String[] list = load(context).get(province);
        return list == null ? new String[0] : list;
    }

    private synchronized Map<String, String[]> load(Context context) {
        if (cities != null) {
            return cities;
        }
        Map<String, String[]> map = new LinkedHashMap<>();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(FILE), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int colon = line.indexOf(':');
                    if (colon <= 0) {
                        continue;
                    }
                    List<String> names = new ArrayList<>();
                    for (String city : line.substring(colon + 1).split(",")) {
                        if (city.trim().length() > 0) {
                            names.add(city.trim());
                        }
                    }
                    map.put(line.substring(0, colon).trim(), names.toArray(new String[0]));
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read assets/" + FILE, e);
        }
        cities = map;
        return map;
    }
}
