/*
 * Holds the results of a video scan in two static maps: one groups items by folder name, the other
 * holds whole lists under a type key such as "video". ContentDataLoadTask clears both before a
 * scan and adds each item to its folder as rows are read. It then stores the complete list under
 * "video". Readers get null instead of an empty collection when nothing is stored.
 */
package com.app.ixmezo.business.scan;

import android.support.v4.util.ArrayMap;

import com.app.ixmezo.bean.player.LocalVideoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentDataControl {


    /**
     * Keyed by folder name; each list keeps items in the order they were put, and a folder appears
     * only once it has at least one item.
     */
    private static final Map<String, List<LocalVideoItem>> categoryVideomap = new HashMap<String, List<LocalVideoItem>>();


    /**
     * 加入视频的信息列表
     */
    public static void putVideoCategory(String filename, LocalVideoItem item) {
        if (categoryVideomap == null) {
            List<LocalVideoItem> localVideoItemList = new ArrayList<LocalVideoItem>();
            localVideoItemList.add(item);
            categoryVideomap.put(filename, localVideoItemList);

        } else {
            // The first item for a folder creates its list and later items for that folder are
            // appended, so putting the same item twice stores it twice.
            if (categoryVideomap.get(filename) == null) {
                List<LocalVideoItem> localVideoItemList = new ArrayList<LocalVideoItem>();
                localVideoItemList.add(item);
                categoryVideomap.put(filename, localVideoItemList);
            } else {
                categoryVideomap.get(filename).add(item);
            }
        }
    }

    /**
     * 通过文件夹名称获取视频列表
     */
    public static List<LocalVideoItem> getVideoCategory(String fileName) {
        // Returns null both for an unknown folder and for an empty list, so callers need only one
        // null check; otherwise the stored list object itself is returned.
        return categoryVideomap.isEmpty() ? null : (categoryVideomap.get(fileName) == null || categoryVideomap.get(fileName).isEmpty() ? null : categoryVideomap.get(fileName));
    }

    public static Map<String, List<LocalVideoItem>> getCategoryVideomap() {
        // Null when no folder is stored; otherwise the map object itself, so changes made through
        // it are seen by every later reader.
        return categoryVideomap.isEmpty() ? null : categoryVideomap;
    }

    /**
     * 获取视频总数量
     */
    public static int getVideoSum() {
        // Adds the sizes of every folder list; folders with 3 and 2 items give 5, and nothing
        // stored gives 0.
        int sum = 0;
        if (!categoryVideomap.isEmpty()) {
            for (List<LocalVideoItem> localVideoItemList : categoryVideomap.values()) {
                sum += localVideoItemList.size();
            }
        }
        return sum;
    }

    /**
     * Keyed by type; adding to an existing type appends to its list rather than replacing it.
     */
    private static final ArrayMap<String, List<LocalVideoItem>> mAllFileItem = new ArrayMap<>();


    public static void addFileListByType(String type, List<LocalVideoItem> fileItemList) {
        // A null type or null list is ignored without error.
        if (type != null && fileItemList != null) {
            List<LocalVideoItem> fileItems = mAllFileItem.get(type);
            if (fileItems == null) {
                fileItems = new ArrayList<>();
                mAllFileItem.put(type, fileItems);
            }
            fileItems.addAll(fileItemList);
        }
    }



    public static List<LocalVideoItem> getLocalVideoList() {
        // Null until addFileListByType has been called with the type "video".
        return mAllFileItem.get("video");
    }

    /**
     * Clears the per-type lists and the per-folder map.
     */
    public static void destory() {
        mAllFileItem.clear();
        categoryVideomap.clear();
    }

}
