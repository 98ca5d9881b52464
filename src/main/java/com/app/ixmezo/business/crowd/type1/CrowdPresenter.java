/*
 * Fetches fans or visitors page by page, saves the accumulated list through CrowdCacheManager, and
 * falls back to that saved copy when a request fails. getInfodata sends one request at a time,
 * guarded by isRefersh, and passes lastId from the previous page as the cursor. correctionData
 * then replaces or extends lists and updates the view. After a failure with nothing shown,
 * userCache serves the cached list in slices of cacheShowItem, and loadMoreData keeps reading
 * slices while inCache is set. A successful response clears inCache and resets the slice position.
 */
package com.app.ixmezo.business.crowd.type1;

import android.content.Context;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.bean.im.CrowdModel;
import com.app.ixmezo.bean.im.CrowdObjIm;
import com.app.ixmezo.business.crowd.CrowdCacheManager;
import com.app.ixmezo.net.neptunecallback.MsgFetchListCallBack;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.callback.UserProvider;
import com.netease.nim.demo.session.extension.SpecialPushId;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝，访客
 */

public class CrowdPresenter implements CrowdContract.Presenter {

    private Context mContext;
    private CrowdContract.View mView;
    private int mIntType;
    /**
     * Id of the last item of the latest page; sent as the paging cursor, and reset to null by
     * refreshDate.
     */
    private String lastId;
    /**
     * True when no request is in flight; getInfodata clears it before sending, and both callbacks
     * set it back.
     */
    private boolean isRefersh = true;
    /**
     * Set by an empty page; it blocks every later fetch until refreshDate clears it, and
     * requestNetwork does not clear it.
     */
    private boolean noMoreData = false;
    private CrowdActivity.Type mType;
    /**
     * Every item shown so far, or the cached list while in cache mode; userCache slices it.
     */
    private List<CrowdModel> lists = new ArrayList<>();
    private boolean inCache = false;
    private final int cacheShowItem = 20;
    private int cacheIndex = 0;

    public CrowdPresenter(Context mContext, CrowdContract.View mView, CrowdActivity.Type type) {
        this.mContext = mContext;
        this.mView = mView;
        this.mType = type;
        if (type == CrowdActivity.Type.FANS) {
            mIntType = 1;
        } else if (type == CrowdActivity.Type.VISITOR) {
            mIntType = 4;
        }
    }

    @Override
    public void start() {
        initTitle();
        initdata();
        clearNotification();
    }

    private void clearNotification() {
        if (mType == CrowdActivity.Type.FANS) {
            ApplicationUtils.deleteRedPointMessage(SpecialPushId.PUSH_ROBOT_FANS);
        } else {
            ApplicationUtils.deleteRedPointMessage(SpecialPushId.PUSH_ROBOT_VISITOR);
        }
    }

    private void initdata() {
        // Without a stored login flag (default false), no request is sent and the empty overlay
        // shows.
        if (!SpUtils.get("UserLoginStatus", false)) {
            mView.showEmpty(true);
        } else {
            getInfodata("new");
        }
    }


    private void initTitle() {
        if (mType == CrowdActivity.Type.FANS) {
            mView.setTitle("粉丝");
        } else if (mType == CrowdActivity.Type.VISITOR) {
            mView.setTitle("访客");
        }
    }

    @Override
    public void loadMoreData(int lastVisibleItem, int totalItemCount) {
        // Fetches only near the end: with 30 items and row 27 last visible, 30 - 27 = 3 is under
        // 5, so the next page loads; at row 20 the gap is 10 and nothing happens.
        if ((totalItemCount - lastVisibleItem) < 5) {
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
        noMoreData = false;
        lastId = null;
        // If a request is still in flight, the isRefersh guard drops this one.
        getInfodata("new");
    }

    @Override
    public void onDestroy() {

    }

    public void getInfodata(final String action) {

        if (!noMoreData) {
            if (isRefersh == true) {
                isRefersh = false;
                MsgFetchListCallBack callback = new MsgFetchListCallBack() {
                    @Override
                    public void onFailure(String url, int statusCode) {
                        isRefersh = true;
                        // Only when nothing has been shown does it switch to the cache; otherwise
                        // an empty page goes to the view just to stop its load-more spinner.
                        if (lists == null || lists.size() == 0) {
                            mView.showNetwork(true);
                            inCache = true;

                            if (mType == CrowdActivity.Type.FANS) {
                                lists = CrowdCacheManager.INSTANCE.getCacheFetchlistFans();
                            } else if (mType == CrowdActivity.Type.VISITOR) {
                                lists = CrowdCacheManager.INSTANCE.getCacheFetchlistVisitor();
                            }

                            // userCache calls showEmpty(false), which also hides the network
                            // overlay shown above.
                            if (lists != null && lists.size() != 0) {
                                userCache();
                            } else {
                                mView.showNetwork(true);
                            }
                        } else {
                            List<CrowdModel> list = new ArrayList<>();
                            mView.updateDataList(list);
                        }
                    }

                    @Override
                    public void onResponse(String url, CrowdObjIm response, int statusCode) {
                        super.onResponse(url, response, statusCode);
                        // Blocked users are filtered through ApplicationUtils only when result is
                        // "0"; the page is applied either way.
                        if ("0".equals(response.result)) {
                            ApplicationUtils.filterBlockUser(response.data, new UserProvider<CrowdModel>() {
                                @Override
                                public String getAuthorId(CrowdModel crowdModel) {
                                    return crowdModel.person.getAuthorId();
                                }
                            });
                        }
                        inCache = false;
                        cacheIndex = 0;
                        correctionData(response, action);
                        // The guard is released only after correctionData has updated the view.
                        isRefersh = true;
                    }
                };
                if (mType == CrowdActivity.Type.FANS) {
                    NetManager.getReceiveFans(mContext, action, lastId, callback);
                } else if (mType == CrowdActivity.Type.VISITOR) {
                    NetManager.getReceiveVisitors(mContext, action, lastId, callback);

                }
            }
        }
    }

    private void userCache() {
        // Slices of 20: with 45 cached items, calls yield 0-20, then 20-40, then lastIndex 60 is
        // clamped to 45, giving 40-45. cacheIndex becomes 60 and noMoreData is shown, so any
        // further call returns at once.
        if (cacheIndex >= lists.size()) {
            return;
        }
        int lastIndex = cacheIndex + cacheShowItem;
        if (lastIndex > lists.size() - 1) {
            lastIndex = lists.size();
        }
        List<CrowdModel> cacheList = lists.subList(cacheIndex, lastIndex);
        mView.showEmpty(false);
        mView.updateDataList(cacheList);
        cacheIndex += cacheShowItem;
        if (cacheIndex >= lists.size()) {
            mView.noMoreData();
        }
    }

    private void correctionData(CrowdObjIm response, String action) {
        if (CheckUtils.isEmpty(response.data)) {
            // An empty page ends paging: after a load-more it shows the end footer, and for a
            // first page it shows the empty overlay.
            noMoreData = true;
            if (action.equals("old")) {
                mView.noMoreData();
            } else {
                mView.showEmpty(true);
            }
        } else if (action.equals("new")) {
            // A first page replaces the list and is saved to the cache, and its last id becomes
            // the cursor for the next "old" request.
            lists = response.data;
            if (mType == CrowdActivity.Type.FANS) {
                CrowdCacheManager.INSTANCE.setCacheFetchlistFans(lists);
            } else if (mType == CrowdActivity.Type.VISITOR) {
                CrowdCacheManager.INSTANCE.setCacheFetchlistVisitor(lists);
            }
            mView.showEmpty(false);
            lastId = response.data.get(response.data.size() - 1).item.id;
            mView.newDataList(response.data);
        } else {

            // A later page is appended, the whole accumulated list is rewritten to the cache, and
            // only the new page goes to the view to be appended.
            lists.addAll(response.data);
            if (mType == CrowdActivity.Type.FANS) {
                CrowdCacheManager.INSTANCE.setCacheFetchlistFans(lists);
            } else if (mType == CrowdActivity.Type.VISITOR) {
                CrowdCacheManager.INSTANCE.setCacheFetchlistVisitor(lists);
            }
            mView.showEmpty(false);
            lastId = response.data.get(response.data.size() - 1).item.id;
            mView.updateDataList(response.data);
        }
    }

}
