/*
 * Loads one author's paged news list for the person page: everything they posted, what they
 * collected, or what they liked, depending on the type. onFirstLoad requests "new" and onLoadMore
 * requests "old", both through loadNewsList, which takes the paging cursor from the last item on
 * screen, builds a callback and dispatches to the matching NetManager call. mIsRefreshing blocks
 * overlapping requests until a callback clears it. Each response or failure is reported on
 * EventBus as an UpdatePersonInfoEvent carrying a status code.
 */
package com.app.ixmezo.business.news.person;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.config.local.BlockConfig;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListPresenter;
import com.app.ixmezo.business.news.eventBus.UpdatePersonInfoEvent;
import com.app.ixmezo.net.neptunecallback.NewsListCallback;
import com.ixmezo.utils.CheckUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsListPresenterPerson extends NewsListPresenter {

    private final String mType;
    private String mAuthorId;
    /**
     * Rebuilt on every loadNewsList call and read by the get*List helpers, so those must run after
     * it is assigned.
     */
    private NewsListCallback newsListCallback;

    public NewsListPresenterPerson(NewsListContract.View view, RecyclerView recyclerView, String authorId, String type) {
        super(view, recyclerView);
        this.mAuthorId = authorId;
        this.mType = type;
    }

    /**
     * Replaces the author and reloads through start(); the type stays fixed for the presenter's
     * lifetime.
     */
    public void setAuthorId(String authorId) {
        this.mAuthorId = authorId;
        start();
    }

    @Override
    protected void onFirstLoad() {
        loadNewsList("new");
    }

    @Override
    protected void onRefresh() {
        // 刷新无效
    }

    @Override
    protected void onLoadMore() {
        loadNewsList("old");
    }

    private void loadNewsList(final String action) {
        // An empty author id makes loading a no-op. The flag check drops a second request while
        // one is in flight, for example a load-more fired during the first load.
        if (TextUtils.isEmpty(mAuthorId) || mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;

        // Defaults sent when the adapter holds no NewsObj.Item, as on a first load into an empty
        // list.
        int index = 0;
        String itemId = "";

        List<Object> data = mView.getAdapter().getData();
        if (CheckUtils.listSize(data) > 0) {
            // Scans backwards so the cursor comes from the last news item, skipping any trailing
            // entries of other types.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (data.get(i) instanceof NewsObj.Item) {
                    NewsObj.Item item = (NewsObj.Item) data.get(i);
                    index = item.getIndex();
                    itemId = item.getItemId();
                    break;
                }
            }
        }

        newsListCallback = new NewsListCallback() {
            @Override
            public void onResponse(String url, NewsObj response, int statusCode) {

                if (action.equals("new")) {
                    mView.showNewsNormalView();
                }

                // Blocked authors get an emptied response, so no items are added and the zero
                // count ends paging on load-more.
                if (BlockConfig.sBlockSet.contains(mAuthorId)) {
                    response.setItem(null);
                    response.setItemCount(0);
                }

                // Only result "0" fills the list; "3", "4" and any other value are just forwarded
                // as event codes 3, 4 and 2, while a network failure below posts code 1.
                if ("0".equals(response.getResult())) {
                    setData(response.getItem(), response.getAds(), null, action);
                    if ("new".equals(action)) {
                        if (response.getItemCount() > 0) {
                            // Posting to this thread's Handler makes autoplay and statistics run
                            // after the current callback has returned, not in the middle of it.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    startAutoPlay();
                                    statisticFocusImage();
                                }
                            });
                        }
                    } else if ("old".equals(action)) {
                        mView.finishLoadMore();
                        // An empty page ends paging: load-more is disabled and the footer shown
                        // with false, whereas a failed load-more below passes true.
                        if (response.getItemCount() == 0) {
                            mView.setEnableLoadMore(false);
                            mView.showFooterView(null, false);
                        }
                    }

                    EventBus.getDefault().post(new UpdatePersonInfoEvent(response, 0));

                } else if ("3".equals(response.getResult())) {
                    EventBus.getDefault().post(new UpdatePersonInfoEvent(response, 3));
                } else if ("4".equals(response.getResult())) {
                    EventBus.getDefault().post(new UpdatePersonInfoEvent(response, 4));
                }
                // 2 服务业异常  else处理
                else {
                    EventBus.getDefault().post(new UpdatePersonInfoEvent(response, 2));
                }

                // Cleared after every result branch so the next first load or load-more can
                // proceed.
                mIsRefreshing = false;
                if (action.equals("new")) {
                    mView.finishRefresh();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                // With nothing on screen the failure view replaces the list; with data already
                // shown the list stays and only the pending indicator is stopped.
                if (CheckUtils.isEmpty(mView.getAdapter().getData())) {
                    mView.finishRefresh();
                    mView.finishLoadMore();
                    mView.showNewsFailureView();
                } else {
                    if ("down".equals(action) || "new".equals(action)) {
                        mView.finishRefresh();
                    } else if ("old".equals(action)) {
                        mView.finishLoadMore();
                        mView.setEnableLoadMore(false);
                        mView.showFooterView(null, true);
                    }
                }
                EventBus.getDefault().post(new UpdatePersonInfoEvent(null, 1));
                mIsRefreshing = false;
            }
        };

        // Only "all" sends the numeric index; the like and mark requests page by item id alone.
        switch (mType) {
            case "all":
                getAllList(action, index, itemId);
                break;
            case "like":
                getLikeList(action, itemId, mAuthorId);
                break;
            case "mark":
                getMarkList(action, itemId, mAuthorId);
                break;
        }

    }

    private void getMarkList(String action, String itemId, String authorId) {
        // The signed-in user's own author id goes to the personal endpoint; any other author id
        // goes to the per-user endpoint, which takes the id.
        if (authorId.equals(UserInfoConfig.instance.getConfig().getAuthorId())) {
            NetManager.getMyCollectionList(mView.getContext(), action, itemId, newsListCallback);
        } else {
            NetManager.getUserCollectionList(mView.getContext(), action, itemId, authorId, newsListCallback);
        }
    }

    private void getLikeList(String action, String itemId, String authorId) {
        if (authorId.equals(UserInfoConfig.instance.getConfig().getAuthorId())) {
            NetManager.getMyPraiseList(mView.getContext(), action, itemId, newsListCallback);
        } else {
            NetManager.getUserPraiseList(mView.getContext(), action, itemId, authorId, newsListCallback);
        }
    }

    private void getAllList(String action, int index, String itemId) {
        NetManager.getfetchPersonPage(mView.getContext(), mType, action, index, itemId, mAuthorId, newsListCallback);
    }

}
