/*
 * Persists four lists of crowd entries as JSON through CacheManager, one key per list, all in a
 * file whose name depends on the signed-in account. Each setter serializes the given list with
 * JSonUtils and writes it under its key. Each getter reads the same key from the same file, using
 * a Gson TypeToken so the JSON is rebuilt as a list of the matching model type. The fans and
 * visitor lists hold CrowdModel, while the like and comment lists hold CrowdType2Model.
 */
package com.app.ixmezo.business.crowd;

import com.app.ixmezo.app.pref.UserPreferences;
import com.app.ixmezo.bean.im.CrowdModel;
import com.app.ixmezo.bean.im.CrowdType2Model;
import com.app.ixmezo.utils.JSonUtils;
import com.app.ixmezo.utils.cache.CacheManager;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public
enum CrowdCacheManager {
    /**
     * Sole instance, so callers share one holder; it keeps no state, and every call reads the
     * account afresh.
     */
    INSTANCE;
    /**
     * Prefix of the cache file name. The current account is appended on every access, so each
     * account keeps its own file.
     */
    private static final String FILE_YOUKAN_FETCHLIST_CACHE = "file_youkan_fetchList_cache";

    /**
     * Computed on each access rather than stored, so reads and writes after an account switch go
     * to the new account's file.
     */
    private static String cacheFile() {
        return FILE_YOUKAN_FETCHLIST_CACHE + UserPreferences.getAccount();
    }
    /**
     * Keys within the account file; a getter must use the same key its setter wrote with, or it
     * reads a different list.
     */
    private static final String CHCHEFETCHLISTFANS = "chche_fetchlist_fans";
    private static final String CHCHEFETCHLISTVISITOR = "chche_fetchlist_visitor";
    private static final String CHCHEFETCHLISTLIKE = "chche_fetchlist_like";
    private static final String CHCHEFETCHLISTCOMMENT = "chche_fetchlist_comment";

    public void setCacheFetchlistFans(List<CrowdModel> lists) {
        String cachkeKey = CHCHEFETCHLISTFANS;
        CacheManager.put(cachkeKey, JSonUtils.toJson(lists), cacheFile());
    }

    public List<CrowdModel> getCacheFetchlistFans() {
        String cachkeKey = CHCHEFETCHLISTFANS;
        // The anonymous TypeToken subclass keeps the generic element type at runtime so the JSON
        // is rebuilt as CrowdModel objects; the raw cast then assigns the result to the typed
        // list.
        List<CrowdModel> crowdModels = (List) CacheManager.get(cachkeKey, new
                TypeToken<List<CrowdModel>>() {
                }.getType(), cacheFile());
        return crowdModels;
    }

    public void setCacheFetchlistVisitor(List<CrowdModel> lists) {
        String cachkeKey = CHCHEFETCHLISTVISITOR;
        CacheManager.put(cachkeKey, JSonUtils.toJson(lists), cacheFile());
    }

    public List<CrowdModel> getCacheFetchlistVisitor() {
        String cachkeKey = CHCHEFETCHLISTVISITOR;
        List<CrowdModel> crowdModels = (List) CacheManager.get(cachkeKey, new
                TypeToken<List<CrowdModel>>() {
                }.getType(), cacheFile());
        return crowdModels;
    }

    public void setCacheFetchlistLike(List<CrowdType2Model> lists) {
        String cachkeKey = CHCHEFETCHLISTLIKE;
        CacheManager.put(cachkeKey, JSonUtils.toJson(lists), cacheFile());
    }

    public List<CrowdType2Model> getCacheFetchlistLike() {
        String cachkeKey = CHCHEFETCHLISTLIKE;
        List<CrowdType2Model> crowdModels = (List) CacheManager.get(cachkeKey, new
                TypeToken<List<CrowdType2Model>>() {
                }.getType(), cacheFile());
        return crowdModels;
    }

    public void setCacheFetchlistComment(List<CrowdType2Model> lists) {
        String cachkeKey = CHCHEFETCHLISTCOMMENT;
        CacheManager.put(cachkeKey, JSonUtils.toJson(lists), cacheFile());
    }

    public List<CrowdType2Model> getCacheFetchlistComment() {
        String cachkeKey = CHCHEFETCHLISTCOMMENT;
        List<CrowdType2Model> crowdModels = (List) CacheManager.get(cachkeKey, new
                TypeToken<List<CrowdType2Model>>() {
                }.getType(), cacheFile());
        return crowdModels;
    }
}
