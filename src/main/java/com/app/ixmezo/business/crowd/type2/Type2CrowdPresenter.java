/*
 * Drives a paged list of received likes or comments for one view. start sets the title, loads the
 * first page if the stored login flag is set, and clears the matching red-point notice. Every
 * request goes through getInfodata, which lets only one run at a time and sends the id of the last
 * loaded item as the paging cursor. Successful pages replace or extend lists and are written to
 * CrowdCacheManager. When the first request fails with nothing shown, the cached list is paged out
 * locally in steps of 20 instead.
 */
package com.app.ixmezo.business.crowd.type2;

import android.content.Context;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.bean.im.CrowdType2Model;
import com.app.ixmezo.bean.im.CrowdType2ObjIm;
import com.app.ixmezo.business.crowd.CrowdCacheManager;
import com.app.ixmezo.net.neptunecallback.MsgFetchType2ListCallBack;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.callback.UserProvider;
import com.netease.nim.demo.session.extension.SpecialPushId;
import com.ixmezo.utils.android.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class Type2CrowdPresenter implements Type2CrowdContract.Presenter {
    
    private Context mContext;
    private Type2CrowdContract.View mView;
    private Type2CrowdActivity.Type mType;
    /**
     * Acts as an in-flight guard: it is false while a request is pending, so further getInfodata
     * calls return at once. Both callbacks set it back to true.
     */
    private boolean isRefersh = true;
    /**
     * Once set by an empty page or by isBottom "1", every getInfodata call only reports noMoreData
     * to the view until refreshDate clears it.
     */
    private boolean noMoreData = false;
    /**
     * Id of the last item of the latest server page, sent with each request as the paging cursor;
     * null means no cursor.
     */
    private String lastId;
    
    private List<CrowdType2Model> lists = new ArrayList<CrowdType2Model>();
    
    /**
     * Set when the cache fallback is in use, so loadMoreData pages through lists locally instead
     * of asking the server. A "new" server response clears it.
     */
    private boolean inCache = false;
    private final int cacheShowItem = 20;
    /**
     * Start of the next cached slice handed to the view. It grows by cacheShowItem on each call
     * and is reset to 0 by every "new" response.
     */
    private int cacheIndex = 0;
    
    /**
     * Value stamped on every model's type field: 2 for LIKE, 3 for COMMENT, and 0 if the type is
     * neither.
     */
    private int mIntType;
    
    public Type2CrowdPresenter(Context context, Type2CrowdContract.View view, Type2CrowdActivity.Type type) {
        mContext = context;
        mView = view;
        mType = type;
        if (type == Type2CrowdActivity.Type.LIKE) {
            mIntType = 2;
        } else if (type == Type2CrowdActivity.Type.COMMENT) {
            mIntType = 3;
        }
    }
    
    @Override
    public void start() {
        initTitle();
        initdata();
        clearNotification();
    }
    
    /**
     * Any type other than COMMENT, including LIKE, clears the praise notice.
     */
    private void clearNotification() {
        if (mType == Type2CrowdActivity.Type.COMMENT) {// 评论
            ApplicationUtils.deleteRedPointMessage(SpecialPushId.PUSH_ROBOT_COMMENT);
        } else {// 赞
            ApplicationUtils.deleteRedPointMessage(SpecialPushId.PUSH_ROBOT_PRAISE);
        }
    }
    
    private void initdata() {
        // 登陆状态
        boolean isLogin = SpUtils.get("UserLoginStatus", false);
        // Without the stored login flag no request is made and the empty state is shown.
        if (!isLogin) {
            mView.showEmpty(true);
        } else {
            getInfodata("new");
        }
        
    }
    
    private void initTitle() {
        if (mType == Type2CrowdActivity.Type.LIKE) {
            mView.setTitle("收到赞");
        } else if (mType == Type2CrowdActivity.Type.COMMENT) {
            mView.setTitle("评论");
        }
    }
    
    @Override
    public void loadMoreData(int top, int max) {
        // Fetches more once fewer than 5 positions remain between top and max. For example, top 16
        // and max 20 gives 4 and triggers a load, while top 10 and max 20 gives 10 and does not.
        int remainder = max - top;
        if (remainder < 5) {
            if (inCache) {
                userCache();
            } else {
                getInfodata("old");
            }
            
        }
    }
    
    @Override
    public void requestNetwork() {
        getInfodata("new");
        mView.showLoading(true);
    }
    
    @Override
    public void refreshDate() {
        // Both resets are needed: with noMoreData still set the request below would return before
        // sending, and the old lastId would still be sent with it.
        noMoreData = false;
        lastId = null;
        getInfodata("new");
    }
    
    @Override
    public void onDestroy() {
        
    }
    
    public void getInfodata(final String action) {
        // This is checked before the in-flight guard, so a list that has reached its end answers
        // noMoreData even while a request is pending.
        if (noMoreData) {
            mView.noMoreData();
            return;
        }
        if (!isRefersh) return;
        isRefersh = false;
        final MsgFetchType2ListCallBack msgFetchType2ListCallBack = new MsgFetchType2ListCallBack() {
            
            @Override
            public void onFailure(String errorMsg, int errCode) {
                isRefersh = true;
                // The cache fallback is used only when nothing has been loaded. Otherwise the
                // shown items stay and the view just receives an empty list.
                if (lists == null || lists.size() == 0) {
                    mView.showNetwork(true);
                    // inCache is set before the cache is read, so later loadMoreData calls page
                    // locally even if the cache turns out empty.
                    inCache = true;
                    if (mType == Type2CrowdActivity.Type.LIKE) {
                        lists = CrowdCacheManager.INSTANCE.getCacheFetchlistLike();
                    } else if (mType == Type2CrowdActivity.Type.COMMENT) {
                        lists = CrowdCacheManager.INSTANCE.getCacheFetchlistComment();
                    }
                    if (lists == null || lists.size() == 0) {
                        mView.showNetwork(true);
                        return;
                    }
                    userCache();
                } else {
                    List<CrowdType2Model> dataInsertList = new ArrayList<CrowdType2Model>();
                    mView.updateDataList(dataInsertList);
                }
                
            }
            
            @Override
            public void onResponse(String response, final CrowdType2ObjIm crowdType2ObjIm, int errCode) {
                super.onResponse(response, crowdType2ObjIm, errCode);
                // A fresh server page ends cache mode and restarts local paging at 0, even after a
                // fallback.
                if ("new".equals(action)) {
                    inCache = false;
                    cacheIndex = 0;
                }
                // Blocked-user filtering runs only when result is "0". correctionData runs for any
                // result, and isRefersh is reopened only after it returns.
                if ("0".equals(crowdType2ObjIm.result)) {
                    ApplicationUtils.filterBlockUser(crowdType2ObjIm.data, new UserProvider<CrowdType2Model>() {
                        
                        @Override
                        public String getAuthorId(CrowdType2Model crowdType2Model) {
                            return crowdType2Model.userId;
                        }
                    });
                }
                
                correctionData(crowdType2ObjIm, action);
                isRefersh = true;
            }
        };
        if (mType == Type2CrowdActivity.Type.LIKE) {
            NetManager.msgfetchList2(mContext, msgFetchType2ListCallBack, action, lastId);
        } else {
            NetManager.msgfetchList3(mContext, msgFetchType2ListCallBack, action, lastId);
        }
    }
    
    /**
     * Slices lists in windows of cacheShowItem. With 45 cached items, index 0 gives items 0–19 and
     * index 20 gives 20–39. Index 40 caps topIndex at 45 and gives 40–44, then the index becomes
     * 60 and noMoreData is reported.
     */
    private void userCache() {
        if (cacheIndex >= lists.size()) {
            mView.noMoreData();
            return;
        }
        int topIndex = cacheIndex + cacheShowItem;
        if (topIndex > (lists.size() - 1)) {
            topIndex = lists.size();
        }
        // subList is a view backed by lists, not a separate copy.
        List<CrowdType2Model> dataInsertList = lists.subList(cacheIndex, topIndex);
        mView.showEmpty(false);
        mView.updateDataList(dataInsertList);
        cacheIndex = cacheIndex + cacheShowItem;
        // Reports the end in the same call that delivers the last slice, so the view needs no
        // extra scroll to learn it.
        if (cacheIndex >= lists.size()) {
            mView.noMoreData();
        }
    }
    
    private void correctionData(CrowdType2ObjIm crowdType2ObjIm, String action) {
        // 矫正数据
        if (crowdType2ObjIm.data == null || crowdType2ObjIm.data.size() == 0) {
            noMoreData = true;
            if (action.equals("old")) {
                mView.noMoreData();
            } else {
                mView.showEmpty(true);
            }
            return;
        }
        
        // isBottom "1" marks the last page, but its items are still added below.
        if (crowdType2ObjIm.isBottom.equals("1")) {
            noMoreData = true;
            mView.noMoreData();
        }
        
        // A first load replaces lists with the page and overwrites the cache with it.
        if (action.equals("new")) {// 下拉刷新
            lists = crowdType2ObjIm.data;
            for (CrowdType2Model model : lists) {
                model.type = mIntType;
            }
            if (mType == Type2CrowdActivity.Type.LIKE) {
                CrowdCacheManager.INSTANCE.setCacheFetchlistLike(lists);
            } else if (mType == Type2CrowdActivity.Type.COMMENT) {
                CrowdCacheManager.INSTANCE.setCacheFetchlistComment(lists);
            }
            
            mView.showEmpty(false);
            // The last item's id becomes the cursor for the next request.
            lastId = crowdType2ObjIm.data.get(crowdType2ObjIm.data.size() - 1).id;
            mView.newDataList(crowdType2ObjIm.data);
        } else {// 上拉加载
            // Load-more appends the page, re-stamps the type on the whole accumulated list and
            // re-saves all of it to the cache, while the view only receives the new page.
            lists.addAll(crowdType2ObjIm.data);
            for (CrowdType2Model model : lists) {
                model.type = mIntType;
            }
            if (mType == Type2CrowdActivity.Type.LIKE) {
                CrowdCacheManager.INSTANCE.setCacheFetchlistLike(lists);
            } else if (mType == Type2CrowdActivity.Type.COMMENT) {
                CrowdCacheManager.INSTANCE.setCacheFetchlistComment(lists);
            }
            
            mView.showEmpty(false);
            lastId = crowdType2ObjIm.data.get(crowdType2ObjIm.data.size() - 1).id;
            mView.updateDataList(crowdType2ObjIm.data);
        }
    }
    
}
