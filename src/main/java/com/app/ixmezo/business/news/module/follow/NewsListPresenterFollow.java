/*
 * Loads the follow feed page by page and, in the background, polls for newer items to show a
 * red-dot hint. Both pull-down refresh and load-more go through requestDataConsiderRedState into
 * getRefreshCallback, which replaces or extends mList and the adapter. mIsRefreshing keeps at most
 * one page request in flight. resume starts a RedHandler loop that calls requestForRed every
 * RED_FREQUENCY milliseconds and caches newer results in mRedResponse; pause stops the loop. A
 * pull-down refresh reuses that cache, or waits through mRedCallback for a poll already in flight,
 * instead of sending its own request.
 */
package com.app.ixmezo.business.news.module.follow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.NewsListContract;
import com.app.ixmezo.business.news.NewsListPresenter;
import com.app.ixmezo.net.neptunecallback.AttentionPageCallback;
import com.app.ixmezo.utils.L;
import com.ixmezo.utils.CheckUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NewsListPresenterFollow extends NewsListPresenter {

    private static final String TAG = NewsListPresenterFollow.class.getSimpleName();

    /**
     * Holds only the news items received from the server, in feed order, with ads passed to the
     * adapter separately. The id of its last element is the load-more cursor.
     */
    private List<NewsObj.Item> mList = new ArrayList<>();
    private RedHandler mRedHandler = new RedHandler();
    /**
     * Polling period in milliseconds: 30 * 1000 gives 30 seconds between red-dot checks.
     */
    public static final int RED_FREQUENCY = 30 * 1000;
    /**
     * A newer first page fetched by a poll but not yet shown. While it is non-null, further polls
     * are skipped until a pull-down refresh consumes it.
     */
    private NewsResponseObj mRedResponse;
    /**
     * True while a poll request is in flight, so a pull-down refresh knows to wait for it rather
     * than send its own.
     */
    private boolean mIsRedRefreshing;
    /**
     * Set only while a pull-down refresh waits on an in-flight poll; requestForRed hands its
     * result here instead of caching it.
     */
    private AttentionPageCallback mRedCallback;
    /**
     * Start id of the page request in flight. RedHandler checks whether it is "0" to skip polling
     * during a pull-down refresh.
     */
    private String mRefreshingId;

    public NewsListPresenterFollow(NewsListContract.View view, RecyclerView recyclerView) {
        super(view, recyclerView);
    }

    @Override
    public void resume(boolean isPreview) {
        super.resume(isPreview);
        // Schedules the first poll one period after resuming. The message holds a WeakReference,
        // so the queued message does not keep the presenter reachable.
        Message msg = Message.obtain();
        msg.obj = new WeakReference<>(this);
        mRedHandler.sendMessageDelayed(msg, RED_FREQUENCY);
    }


    @Override
    public void pause() {
        super.pause();
        // Removing every queued message ends the RedHandler loop, because each poll reschedules
        // itself only from inside handleMessage.
        mRedHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFirstLoad() {
        loadNewData();
    }

    @Override
    protected void onRefresh() {
        // The analytics event is sent only when no page request is running; while one is running,
        // loadNewData ignores the call anyway.
        if (!mIsRefreshing) {
            EventManagerPm.onHomeDownRefreshEvent(mView.getContext());
        }
        loadNewData();
    }

    @Override
    protected void onLoadMore() {
        if (!mIsRefreshing) {
            EventManagerPm.onHomeUpRefreshEvent(mView.getContext());
        }
        loadMoreData();
    }

    private void loadNewData() {
        // Requests the first page with start "0", sending the current top item's id as lastId. The
        // call is ignored while another page request is pending.
        if (!mIsRefreshing) {
            mIsRefreshing = true;
            mRefreshingId = "0";
            requestDataConsiderRedState(mView.getContext(), "0", getLastId(), getRefreshCallback("0"));
        }
    }

    private void loadMoreData() {
        if (!mIsRefreshing) {
            String start;
            // With an empty list the cursor falls back to "0". isPullDownAction then treats the
            // request as a pull-down, so the result replaces the list rather than being appended.
            if (mList.size() == 0) {
                start = "0";
            } else {
                start = mList.get(mList.size() - 1).getId();// 上滑id
            }
            mIsRefreshing = true;
            mRefreshingId = start;
            requestDataConsiderRedState(mView.getContext(), start, getLastId(), getRefreshCallback(start));
        }
    }

    private void requestForRed() {
        // Polls the first page and compares its top item with the adapter's top item. For example,
        // an adapter top id of "120" against a poll top id of "125" caches the response and shows
        // the red dot, while equal ids cache nothing.
        requestData(mView.getContext(), "0", getLastId(), new AttentionPageCallback() {
            @Override
            public void onResponse(String url, NewsObj response, int statusCode) {
                mIsRedRefreshing = false;
                // A pull-down refresh registered mRedCallback while this poll was running, so the
                // result is delivered as that refresh's response instead of being cached.
                if (mRedCallback != null) {
                    L.d(TAG, "requestForRed onResponse intercept");
                    mRedCallback.onResponse(url, response, statusCode);
                } else if ("0".equals(response.getResult()) && !CheckUtils.isEmpty(response.getItem())) {
                    List<Object> data = mView.getAdapter().getData();
                    if (CheckUtils.isEmpty(data) || !(data.get(0) instanceof NewsObj.Item) || !((NewsObj.Item) data.get(0)).getId().equals(response.getItem().get(0).getId())) {
                        L.d(TAG, "requestForRed onResponse set cache show red");
                        mRedResponse = new NewsResponseObj(url, response, statusCode);
                        if (mView instanceof NewsListFragmentFollow) {
                            ((NewsListFragmentFollow) mView).updateHomeFragmentRed(true);
                        }
                    }
                } else {
                    L.d(TAG, "requestForRed onResponse no data");
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                L.d(TAG, "requestForRed onFailure ");
                mIsRedRefreshing = false;
                if (mRedCallback != null) {
                    mRedCallback.onFailure(url, statusCode);
                }
            }
        });
        // The request is marked in flight here; both callbacks clear the flag again.
        mIsRedRefreshing = true;
    }


    private String getLastId() {
        // Returns the id of the first adapter entry when it is a news item. An empty list or a
        // non-item first entry gives "0". The value is sent as lastId with every page request.
        List<Object> data = mView.getAdapter().getData();
        return !CheckUtils.isEmpty(data) && data.get(0) instanceof NewsObj.Item ? ((NewsObj.Item) data.get(0)).getId() : "0";
    }

    private boolean isPullDownAction(String start) {
        // A start of "0" marks a request for the first page; any other value is a load-more
        // cursor.
        return "0".equals(start);
    }


    private void requestData(Context context, final String start, String lastId, final AttentionPageCallback refreshCallback) {
        NetManager.getAttentionPage(context, start, lastId, refreshCallback);
    }

    private AttentionPageCallback getRefreshCallback(final String start) {
        // Builds the page callback shared by refresh and load-more; start decides whether results
        // replace the list (pull-down) or are appended (load-more).
        return new AttentionPageCallback() {

            @Override
            public void onResponse(String url, NewsObj response, int statusCode) {
                mView.showNewsNormalView();
                if ("0".equals(response.getResult())) {
                    L.d(TAG, "refresh page onResponse list size " + (CheckUtils.isEmpty(response.getItem()) ? 0 : response.getItem().size()));
                    // An empty first page clears the list, shows the no-data text and flags the
                    // home page as empty; an empty load-more page changes nothing.
                    if (CheckUtils.isEmpty(response.getItem())) {
                        if (isPullDownAction(start)) {
                            mList.clear();
                            mView.getAdapter().setData(mList);
                            if (mView instanceof NewsListFragmentFollow) {
                                ((NewsListFragmentFollow) mView).updateRefreshTextIfAllow(mView.getContext().getString(R.string.no_data_wait_a_sec));
                                ((NewsListFragmentFollow) mView).updateHomeFragmentEmpty(true);
                            }
                        }
                    } else {
                        if (mView instanceof NewsListFragmentFollow) {
                            ((NewsListFragmentFollow) mView).updateHomeFragmentEmpty(false);
                        }

                        // Blocked items are filtered out and ads arranged before anything reaches
                        // mList or the adapter.
                        filterBlockItem(response.getItem());
                        arrangeAd(response.getOtherAds());

                        if (isPullDownAction(start)) {
                            int updateCount = response.getUpdateCount();
                            // A zero or negative update count still replaces the list, but also
                            // shows the no-new-data text.
                            if (updateCount <= 0) {
                                ((NewsListFragmentFollow) mView).updateRefreshTextIfAllow(mView.getContext().getString(R.string.no_data_wait_a_sec));
                            }
                            mList.clear();
                            mList.addAll(response.getItem());
                            mView.getAdapter().setData(mList, null, getThirdAdList(response.getOtherAds()));
                            mView.scrollToPosition(0, false);
                        } else {
                            mList.addAll(response.getItem());
                            mView.getAdapter().addData(response.getItem(), null, getThirdAdList(response.getOtherAds()));
                        }
                    }
                    if (!CheckUtils.isEmpty(response.getItem()) && isPullDownAction(start)) {
                        // Posting defers auto play and image statistics until the current message,
                        // which includes the adapter update above, has finished.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                startAutoPlay();
                                statisticFocusImage();
                            }
                        });
                    }
                } else {
                    L.d(TAG, "refresh page onResponse error");
                    ((NewsListFragmentFollow) mView).updateRefreshTextIfAllow(mView.getContext().getString(R.string.data_error));
                }
                // Both indicators are finished and the guard cleared after every response, so the
                // next refresh or load-more can run.
                mView.finishRefresh();
                mView.finishLoadMore();
                mIsRefreshing = false;
            }

            @Override
            public void onFailure(String url, int statusCode) {
                ((NewsListFragmentFollow) mView).updateRefreshTextIfAllow(mView.getContext().getString(R.string.network_error2));
                // The failure view appears only when nothing is shown; otherwise the existing
                // items stay visible under the error text.
                if (mView.getAdapter().getItemCount() == 0) {
                    mView.showNewsFailureView();
                } else {
                    mView.showNewsNormalView();
                }
                mView.finishRefresh();
                mView.finishLoadMore();
                mIsRefreshing = false;
            }
        };
    }

    private void requestDataConsiderRedState(final Context context, final String start, final String lastId, final AttentionPageCallback loadDataCallback) {
        // Chooses one of three paths for a page request: reuse a cached poll, wait for a running
        // poll, or send a network request. Load-more requests always take the network path.
        if (isPullDownAction(start) && (mRedResponse != null || mIsRedRefreshing)) {
            if (mRedResponse != null) {
                L.d(TAG, "requestDataConsiderRedState use red cache");
                // The cached result is delivered after a 1000 ms delay. The delivery hides the red
                // dot and clears the cache, so the next poll can run again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mView instanceof NewsListFragmentFollow) {
                            ((NewsListFragmentFollow) mView).updateHomeFragmentRed(false);
                        }
                        loadDataCallback.onResponse(mRedResponse.url, mRedResponse.redResponse, mRedResponse.statusCode);
                        mRedResponse = null;
                    }
                }, 1000);
            } else {
                L.d(TAG, "requestDataConsiderRedState red is requesting ,wait for red callback");
                // No request is sent here. The refresh completes only when the running poll calls
                // into mRedCallback, which then clears itself.
                mRedCallback = new AttentionPageCallback() {
                    @Override
                    public void onResponse(String url, NewsObj response, int statusCode) {
                        L.d(TAG, "intercept  red callback onResponse");
                        loadDataCallback.onResponse(url, response, statusCode);
                        mRedCallback = null;
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        L.d(TAG, "intercept  red callback onFailure");
                        loadDataCallback.onFailure(url, statusCode);
                        mRedCallback = null;
                    }
                };
            }
        } else {
            requestData(context, start, lastId, loadDataCallback);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Keeps the url, body and status code of a poll so they can be replayed later through
     * onResponse.
     */
    static class NewsResponseObj {
        String url;
        NewsObj redResponse;
        int statusCode;

        NewsResponseObj(String url, NewsObj redResponse, int statusCode) {
            this.url = url;
            this.redResponse = redResponse;
            this.statusCode = statusCode;
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages never keep the presenter alive.
     * Once the presenter is collected, the loop stops rescheduling.
     */
    private static class RedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            WeakReference<NewsListPresenterFollow> weakReference = (WeakReference) msg.obj;
            NewsListPresenterFollow presenter = weakReference.get();
            if (presenter != null) {
                // Skips the network poll while a pull-down refresh is running or a newer page is
                // already cached, but the loop still reschedules.
                if (!(presenter.mIsRefreshing && presenter.isPullDownAction(presenter.mRefreshingId)) && presenter.mRedResponse == null) {
                    presenter.requestForRed();
                    L.d(TAG, "start request for red");
                }
                L.d(TAG, "loop msg continue");
                // Message.obtain(msg) copies the message, including its weak reference, because
                // the message being handled is recycled after handleMessage returns.
                sendMessageDelayed(Message.obtain(msg), RED_FREQUENCY);
            }
        }
    }

}
