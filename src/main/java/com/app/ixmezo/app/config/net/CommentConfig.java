/*
 * Caches the user's local changes, per item or user id, so views can show them on top of server
 * data. These cover comment likes, "tread" marks, own-comment counts and deletions, favorites,
 * collections, share counts and follow status. Most maps are created lazily on first set with
 * double-checked locking. Getters treat a missing map like a missing key and return null or a
 * fallback. Only the two share flags are persisted to preferences; everything else lives in memory
 * for the life of the process. Forward counts are added to the server count only once the user has
 * shared content of that kind.
 */
package com.app.ixmezo.app.config.net;

import com.app.ixmezo.bean.news.NewsObj;
import com.ixmezo.utils.android.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class CommentConfig {
    private static Map<String, Boolean> commentPraise;
    private static Map<String, Integer> commentObjMap;
    private static Map<String, Boolean> favoriteMap;
    private static Map<String, Integer> forwardMap;
    /**
     * Unlike the other maps, this one is created eagerly, so its getter and setter need no null
     * check.
     */
    private static Map<String, Integer> sFollowStatusMap = new HashMap<>();
    private static Map<String, Boolean> sCollectionMap;
    private static Map<String, Boolean> itemTreadMap;
    private static Map<String, Boolean> isMyDeleteMap;
    /**
     * Record whether the user has ever shared a non-video item or a video; once true, each flag
     * stays true and is mirrored to preferences.
     */
    private static boolean isShareTabAndArticle = false;
    private static boolean isShareVideo=false;

    public static void setItemTread(String id, boolean isThumb) {
        // The lock guards only the creation of the map, not later puts.
        if (itemTreadMap == null) {
            synchronized (CommentConfig.class) {
                if (itemTreadMap == null) {
                    itemTreadMap = new HashMap<>();
                }
            }
        }
        itemTreadMap.put(id, isThumb);
    }
    public static Boolean getItemTread(String idstring){//是否点赞
        // Returns null when nothing was set for the id, letting callers fall back to server data;
        // null differs from false here.
        if (itemTreadMap != null && itemTreadMap.containsKey(idstring)) {
            return itemTreadMap.get(idstring);
        }
        return null;
    }

    public static void setIsMyDelete(String idstring, boolean isDelete) {
        if (isMyDeleteMap == null){
            synchronized (CommentConfig.class) {
                if (isMyDeleteMap == null) {
                    isMyDeleteMap = new HashMap<>();
                }
            }
        }
        isMyDeleteMap.put(idstring,isDelete);

    }

    public static Boolean getIsMyDelete(String idstring){//我的评论是否被删除
        if (isMyDeleteMap != null && isMyDeleteMap.containsKey(idstring)) {
            return isMyDeleteMap.get(idstring);
        }
        return null;
    }

    public static void setCommentPraise(String itemid,boolean shouldadd){
        if (commentPraise == null) {
            synchronized (CommentConfig.class) {
                if (commentPraise == null) {
                    commentPraise = new HashMap<>();
                }
            }
        }

        commentPraise.put(itemid, shouldadd);
    }

    public static Boolean getCommentPraise(String itemId) {//评论是否点赞
        if (commentPraise != null && commentPraise.containsKey(itemId)) {
            return commentPraise.get(itemId);
        }
        return null;
    }
    public static void setMyCommentCount(String itemid, int commentcount) {
        if (commentObjMap == null) {
            synchronized (CommentConfig.class) {
                if (commentObjMap == null) {
                    commentObjMap = new HashMap<>();
                }
            }
        }

        commentObjMap.put(itemid, commentcount);
    }

    /**
     * A missing map or id yields 0 rather than null.
     */
    public static int getMyCommentSize(String itemId) {//我的评论数
        int max = 0;

        if (commentObjMap != null) {
            Integer count = commentObjMap.get(itemId);
            if (count != null) {
                max = count;
            }
        }

        return max;
    }


    public static void setFavoriteMap(String itemId, Boolean shouldAdd) {
        if (favoriteMap == null) {
            synchronized (CommentConfig.class) {
                if (favoriteMap == null) {
                    favoriteMap = new HashMap<>();
                }
            }
        }

        favoriteMap.put(itemId, shouldAdd);
    }


    public static boolean isFavorite(NewsObj.Item item) {//是否点赞
        boolean result = false;
        // A logged-out user is never shown as favorited, whatever the cache or the item says.
        if (null != item && SpUtils.get("UserLoginStatus", false)) {
            if (favoriteMap == null) {
                result = item.getIsPraise()==1;
            } else {
                // A locally set value overrides the item's isPraise flag; otherwise isPraise==1
                // decides.
                if (favoriteMap.containsKey(item.getItemId())) {
                    result = favoriteMap.get(item.getItemId());
                } else {
                    result = item.getIsPraise()==1;
                }
            }
        }
        return result;
    }

    /**
     * Unlike isFavorite, this ignores login state and the item's own flag, returning null when no
     * local value exists; item must be non-null.
     */
    public static Boolean isFavorite2(NewsObj.Item item) {//是否点赞
        Boolean result = null;
        if (null == favoriteMap) {
            result = null;
        } else {
            result = favoriteMap.get(item.getItemId());
        }
        return result;
    }

    public static void setForwardMap(String itemId, boolean isVideo) {
        if (forwardMap == null) {
            synchronized (CommentConfig.class) {
                if (forwardMap == null) {
                    forwardMap = new HashMap<>();
                }
            }
        }

        // The first share of each kind sets the in-memory flag and persists it, so getForwardSize
        // shows counts of that kind even after a restart.
        if (isVideo && !isShareVideo) {
            isShareVideo = true;
            SpUtils.put("isShareVideo", true);
        }
        if (!isVideo && !isShareTabAndArticle) {
            isShareTabAndArticle = true;
            SpUtils.put("isShareTabAndArticle", true);
        }

        // Counts local shares per item: the first share stores 1 and each later one adds 1.
        int count = 1;
        if (forwardMap.containsKey(itemId)) {
            count = forwardMap.get(itemId) + 1;
        }
        forwardMap.put(itemId, count);
    }

    /**
     * Returns 0 until the user has shared content of the same kind, then returns the server
     * forwardNum plus local shares. Example: forwardNum 10 and a local count of 2 with isVideo and
     * isShareVideo both true gives 12; with isShareVideo false it gives 0.
     */
    public static int getForwardSize(NewsObj.Item item, boolean isVideo) {//转发数
        int size = 0;

        // Flags are reloaded from preferences only while false, since a true value never goes back
        // to false.
        if (!isShareTabAndArticle) {
            isShareTabAndArticle = SpUtils.get("isShareTabAndArticle", false);
        }
        if (!isShareVideo) {
            isShareVideo = SpUtils.get("isShareVideo", false);
        }

        if (null != forwardMap) {
            if (forwardMap.containsKey(item.getItemId())) {
                if (isVideo && isShareVideo) {
                    size = forwardMap.get(item.getItemId()) + item.getForwardNum();
                } else if (!isVideo && isShareTabAndArticle) {
                    size = forwardMap.get(item.getItemId()) + item.getForwardNum();
                }
            } else {
                if (isVideo && isShareVideo) {
                    size = item.getForwardNum();
                } else if (!isVideo && isShareTabAndArticle) {
                    size = item.getForwardNum();
                }
            }
        } else {
            if (isVideo && isShareVideo) {
                size = item.getForwardNum();
            } else if (!isVideo && isShareTabAndArticle) {
                size = item.getForwardNum();
            }
        }

        return size;
    }


    /**
     * Always adds local shares to the server count, with no shared-kind gate; for example 10 plus
     * 2 local shares gives 12.
     */
    public static int getForwardSize2(NewsObj.Item item) {
        int size = item.getForwardNum();
        if (null != forwardMap) {
                if (forwardMap.containsKey(item.getItemId())) {
                    size += forwardMap.get(item.getItemId());
                }
        }
        return size;
    }

    public static boolean isSharedNews() {
        if (!isShareTabAndArticle) {
            isShareTabAndArticle = SpUtils.get("isShareTabAndArticle", false);
        }
        return isShareTabAndArticle;
    }

    public static Boolean isCollect(String itemId) {//是否收藏
        Boolean result = null;
        if (null == sCollectionMap) {
            result = null;
        } else {
            result = sCollectionMap.get(itemId);
        }
        return result;
    }

    public static void setCollect(String itemId, boolean isCollect) {
        if (sCollectionMap == null) {
            synchronized (CommentConfig.class) {
                if (sCollectionMap == null) {
                    sCollectionMap = new HashMap<>();
                }
            }
        }

        sCollectionMap.put(itemId, isCollect);
    }

    /**
     * Clears only favorites; the other caches and the share flags remain.
     */
    public static void clearMap() {//清空点赞数据
        if (null != favoriteMap) {
            favoriteMap.clear();
        }
    }

    /**
     * Returns null for users with no recorded status.
     */
    public static Integer getFollowStatus(String userId) {
        return sFollowStatusMap.get(userId);
    }

    public static void setFollowStatus(String userId, Integer followStatus) {
        sFollowStatusMap.put(userId, followStatus);
    }
}
