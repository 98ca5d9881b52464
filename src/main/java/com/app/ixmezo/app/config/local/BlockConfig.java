/*
 * Keeps an in-memory set of blocked entries, saved under the preference key "blockSet"; the set
 * stays null until loadFromDisk runs.
 */
package com.app.ixmezo.app.config.local;

import com.ixmezo.utils.android.SpUtils;

import java.util.HashSet;
import java.util.Set;

public class BlockConfig {
    public static Set<String> sBlockSet;

    public static void updateToDisk() {
        SpUtils.put("blockSet", sBlockSet);
    }

    public static void loadFromDisk() {
        sBlockSet = SpUtils.getSet("blockSet", new HashSet<String>());
    }
}
