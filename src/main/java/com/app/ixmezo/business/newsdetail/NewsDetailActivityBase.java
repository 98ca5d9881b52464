/*
 * Drives an abstract news-detail screen: one item shown in a RecyclerView between a top bar and a
 * bottom bar, with a header row that carries like, dislike, comment and forward controls. onCreate
 * runs initData, initViews, registerEvents, updateNormalViews and checkAd in that order, and each
 * step uses state built by the ones before it. A like or dislike tap flips a local StateProvider,
 * repaints every registered sync view, and posts a debounced runnable that sends the request;
 * error callbacks repaint from the actual state. Each scroll event updates the bar styles, the
 * footer height and preloading. Subclasses supply the item, header holder, adapter, comment start
 * index and scroll hooks.
 */
package com.app.ixmezo.business.newsdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.banner.BannerLoader;
import com.app.ixmezo.ads.supplier.gdt.banner.GDTBannerLoader;
import com.app.ixmezo.ads.supplier.longyun.banner.LongYunBannerLoader;
import com.app.ixmezo.ads.supplier.pm.PMMobADLoader;
import com.app.ixmezo.ads.supplier.toutiao.banner.TouTiaoBannerLoader;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.BaseActivity;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.news.CommentResultObj;
import com.app.ixmezo.bean.news.DetailAdObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.comment.EventActivity;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterFooter;
import com.app.ixmezo.business.like.HandlerQueueObserver;
import com.app.ixmezo.business.like.OnStateEventCallback;
import com.app.ixmezo.business.like.StateProvider;
import com.app.ixmezo.business.like.item.DislikeRunnableItem;
import com.app.ixmezo.business.like.item.LikeRunnableItem;
import com.app.ixmezo.business.news.eventBus.UpdateDeleteItem;
import com.app.ixmezo.business.newsdetail.eventBus.UserComment;
import com.app.ixmezo.business.sharebutton.bussiness.OnDeleteNetCallbackDefault;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.module.news.callback.OnRefreshListener;
import com.app.ixmezo.module.news.widget.FeedCommentFooter;
import com.app.ixmezo.module.news.widget.NewsBottomView;
import com.app.ixmezo.module.news.widget.NewsTopView;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.FigureUtils;
import com.app.ixmezo.widget.AnimationCheckBox;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.alert.CommentDialog;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻详情基础类:负责点赞、踩、评论和转发
 */
public abstract class NewsDetailActivityBase extends BaseActivity implements OnRefreshListener, EventActivity {

    /**
     * The item on display, set once in initData from getHostItem; every counter, text, analytics
     * event and comment request reads it.
     */
    protected NewsObj.Item mHostItem;
    /**
     * When false, initViews shows the status-bar strip and hides the gradient, and
     * setRecyclerViewFullScreen gives the list a top margin equal to the top view height. It is
     * read from initViews onward, so a subclass must set it before initViews runs.
     */
    protected boolean mTransParentHeader;
    /**
     * Enables the scroll-driven fade of the top bar in updateTopAndBottomBg and the white default
     * background applied in initViews.
     */
    protected boolean mChangeTopEnable;
    /**
     * Enables switching the bottom bar between a gradient background and white, depending on how
     * far the first list item has scrolled.
     */
    protected boolean mChangeBottomBgEnable;

    /**
     * 开始变化顶部背景的控制距离
     */
    protected int mCriticalTopChangeLength;
    /**
     * 开始变化底部背景的控制距离
     */
    protected int mCriticalBottomChangeLength;
    /**
     * 顶部背景变化的长度
     */
    protected int mTopChangeLength;

    /**
     * When true, every scroll update posts a check of shouldShowPickImageIcon, which swaps the
     * bottom bar's like and forward buttons for the pick-image button.
     */
    protected boolean mChangeBottomIconEnable = true;

    /**
     * 列表是否允许滚动
     */
    protected boolean mRecyclerViewScrollEnable = true;

    protected RecyclerView mRecyclerView;
    protected LinearLayoutManager mLayoutManager;
    protected FeedCommentAdapterFooter mAdapter;
    protected NewsTopView mNewsTopView;
    protected NewsBottomView mNewsBottomView;
    /**
     * The header row from the subclass; initViews pulls the like, dislike, comment and forward
     * controls, the hot-comment label, the ad container and both dividers out of it by id.
     */
    protected RViewHolder mHeader2Holder;
    private TextView mTvHotComments;
    private FrameLayout mVgAd;
    private View mViewTopGradient;
    private View mViewDivider1Header2;
    private View mViewDivider2Header2;

    /**
     * System UI visibility recorded on the first non-fullscreen call when a navigation bar exists.
     * Zero means nothing has been recorded yet, so a recorded value of 0 gets recaptured on the
     * next call instead of being restored.
     */
    private int mWindowVisibility;

    /**
     * Forward count currently shown. businessAfterOnResume compares it with the cache so the texts
     * are refreshed only when the value changes.
     */
    private int mHostForwardNumber;
    /**
     * Comment count currently shown: the server count plus this user's locally stored comments. It
     * is kept in step by makeCommentAlert and onFirstCommentDelete.
     */
    private int mHostCommentNumber;
    /**
     * Measured pixel heights of list rows, keyed by adapter position and filled by
     * updateFooterMoreHeight from visible rows. A position that was never measured reads as 0.
     */
    private SparseIntArray itemSizeArray = new SparseIntArray();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up its views.
        setContentView(getActivityLayoutId());
        // initData must run first: it builds the state providers that updateNormalViews and the
        // click handlers read.
        initData();
        initViews();
        // Listeners are attached by walking the sync lists, so initViews has to fill those lists
        // first; a view added later would get no click listener.
        registerEvents();
        updateNormalViews();
        checkAd();
    }

    /**
     * Reads the host item and its cached counters, then builds one network runnable for likes and
     * one for dislikes, each wired to its own handler.
     */
    protected void initData() {
        mHostItem = getHostItem();
        mHostForwardNumber = getForwardNumber(mHostItem, true);
        // With the cache enabled this is the server count plus this user's stored comments, for
        // example 12 + 2 = 14.
        mHostCommentNumber = getCommentNumber(mHostItem, true);
        mHasNavigationBar = hasNavBar(mContext);

        //点赞和踩
        boolean like = isLike(mHostItem, true);
        // A cached dislike flag wins over the item's server flag; see isDislike.
        boolean isDislike = isDislike(mHostItem, true);

        // The provider keeps a local (displayed) flag and a remote (server) flag. Both are seeded
        // with the same value, so at start nothing is pending and the click guards see a
        // consistent state.
        mLikeRunnable = new LikeRunnableItem(mContext, mHostItem, new HandlerQueueObserver(mLikeNetHandler));
        mLikeStateProvider = mLikeRunnable.getProvider();
        mLikeStateProvider.setLocalPositive(like);
        mLikeStateProvider.setRemotePositive(like);
        // On a bad response or a network failure the UI is repainted, without animation, to the
        // state the callback reports as actual.
        mLikeRunnable.setOnStateEventCallback(new OnStateEventCallback() {
            @Override
            public void onResponseMistake(boolean isPositiveActual, String result) {
                // Only the result code "2" adds the forbidden toast; every mistake response still
                // repaints the like UI.
                if ("2".equals(result))
                    ToastPm.showForbiddenToast();
                updateAllLikeUi(isPositiveActual, false);
            }

            @Override
            public void onFailureMistake(boolean isPositiveActual) {
                updateAllLikeUi(isPositiveActual, false);
                ToastPm.showNetworkErrorToast();
            }
        });

        // Mirrors the like setup, with its own handler so like and dislike requests can be
        // debounced independently.
        mDislikeRunnable = new DislikeRunnableItem(mContext, new HandlerQueueObserver(mDisLikeNetHandler), mHostItem);
        mDislikeStateProvider = mDislikeRunnable.getProvider();
        mDislikeStateProvider.setLocalPositive(isDislike);
        mDislikeStateProvider.setRemotePositive(isDislike);
        mDislikeRunnable.setOnStateEventCallback(new OnStateEventCallback() {
            @Override
            public void onResponseMistake(boolean isPositiveActual, String result) {
                // For dislikes the forbidden toast is tied to result "5" instead of "2".
                if ("5".equals(result))
                    ToastPm.showForbiddenToast();
                updateAllDislikeUi(isPositiveActual, false);
            }

            @Override
            public void onFailureMistake(boolean isPositiveActual) {
                ToastPm.showNetworkErrorToast();
                updateAllDislikeUi(isPositiveActual, false);
            }
        });
    }

    private void initViews() {
        mNewsTopView = (NewsTopView) findViewById(R.id.newsTopView);
        mNewsBottomView = (NewsBottomView) findViewById(R.id.newsBottomView);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mViewTopGradient = findViewById(R.id.viewTopGradient);

        //设置布局管理者
        mLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return mRecyclerViewScrollEnable && super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return mRecyclerViewScrollEnable && super.canScrollHorizontally();
            }
        };
        mRecyclerView.setLayoutManager(mLayoutManager);

        //顶部界面
        mHeader2Holder = getHeader2Holder();
        View vgLikeHeader2 = mHeader2Holder.getView(R.id.vgLike);
        View vgDislikeHeader2 = mHeader2Holder.getView(R.id.vgDislike);
        AnimationCheckBox cbLikeHeader2 = (AnimationCheckBox) mHeader2Holder.getView(R.id.cbLike);
        AnimationCheckBox cbDislikeHeader2 = (AnimationCheckBox) mHeader2Holder.getView(R.id.cbDislike);
        TextView tvLikeNumHeader2 = (TextView) mHeader2Holder.getView(R.id.tvLikeNum);
        TextView tvDislikeNumHeader2 = (TextView) mHeader2Holder.getView(R.id.tvDislikeNum);
        TextView tvCommentsHeader2 = mHeader2Holder.tv(R.id.tvComments);
        TextView tvForwardNumHeader2 = mHeader2Holder.tv(R.id.tvForwardNum);
        View vgCommentHeader2 = mHeader2Holder.getView(R.id.vgComment);
        View vgForwardHeader2 = mHeader2Holder.getView(R.id.vgForward);

        mTvHotComments = (TextView) mHeader2Holder.getView(R.id.tvHotComments);
        mVgAd = (FrameLayout) mHeader2Holder.getView(R.id.vgAd);
        mViewDivider1Header2 = mHeader2Holder.getView(R.id.viewDivider1);
        mViewDivider2Header2 = mHeader2Holder.getView(R.id.viewDivider2);


        //列表加载
        mAdapter = getAdapter(mHeader2Holder);
        mRecyclerView.setAdapter(mAdapter);

        // 取消RecyclerView的滚动的阴影效果
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //集中点赞
        mSyncLikeViews.add(mNewsBottomView);
        // The header row's like control. The count text turns the selected color when liked and
        // gray otherwise, so it stays in step with the bottom bar, the other entry in this list.
        mSyncLikeViews.add(new SyncLikeView() {

            @Override
            public void updateLikeText(String likeCountText, boolean isLike) {
                tvLikeNumHeader2.setText(likeCountText);
                if (isLike) {
                    tvLikeNumHeader2.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_like_text_color_select));
                } else {
                    tvLikeNumHeader2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text_20));
                }
            }

            @Override
            public void updateLikeImage(boolean isLike, boolean withAnimation) {
                cbLikeHeader2.setChecked(isLike, withAnimation);
            }

            @Override
            public void setLikeClickListener(View.OnClickListener listener) {
                vgLikeHeader2.setOnClickListener(listener);
            }
        });

        // The header's dislike control uses the same selected color as the like control when it is
        // active.
        mSyncDisLikeViews.add(new SyncLikeView() {
            @Override
            public void updateLikeText(String likeCountText, boolean isLike) {
                tvDislikeNumHeader2.setText(likeCountText);
                if (isLike) {
                    tvDislikeNumHeader2.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_like_text_color_select));
                } else {
                    tvDislikeNumHeader2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text_20));
                }
            }

            @Override
            public void updateLikeImage(boolean isLike, boolean withAnimation) {
                cbDislikeHeader2.setChecked(isLike, withAnimation);
            }

            @Override
            public void setLikeClickListener(View.OnClickListener listener) {
                vgDislikeHeader2.setOnClickListener(listener);
            }
        });

        // Only the header's comment control is registered here; the bottom bar's comment button is
        // wired separately in registerEvents and opens the comment dialog.
        mSyncCommentView.add(new SyncCommentView() {
            @Override
            public void updateCommentText(String commentText) {
                tvCommentsHeader2.setText(commentText);
            }

            @Override
            public void setOnClickListener(View.OnClickListener listener) {
                vgCommentHeader2.setOnClickListener(listener);
            }
        });

        // The header and the bottom bar are both registered, so updateAllForwardText and the
        // forward click listener reach both places.
        mSyncForwardView.add(new SyncForwardView() {

            @Override
            public void updateForwardText(String forwardNumberText) {
                tvForwardNumHeader2.setText(forwardNumberText);
            }

            @Override
            public void setOnClickListener(View.OnClickListener listener) {
                vgForwardHeader2.setOnClickListener(listener);
            }
        });

        mSyncForwardView.add(new SyncForwardView() {

            @Override
            public void updateForwardText(String forwardNumberText) {
                mNewsBottomView.setForwardText(forwardNumberText);
            }

            @Override
            public void setOnClickListener(View.OnClickListener listener) {
                mNewsBottomView.setOnForwardClickListener(listener);
            }
        });

        // Height = title bar dimension + system status bar height; see getTopViewHeight.
        mNewsTopView.getLayoutParams().height = getTopViewHeight();
        // The strip color comes from a helper that also switches the status bar to light mode.
        mNewsTopView.getViewStatusBar().setBackgroundColor(ApplicationUtils.setStatusBarLightAndGetMyStatusBarColor(mContext));
        mNewsTopView.getDivider().setVisibility(View.VISIBLE);

        // An opaque header keeps its own status-bar strip and needs no gradient overlay.
        if (!mTransParentHeader) {
            mNewsTopView.getViewStatusBar().setVisibility(View.VISIBLE);
            mViewTopGradient.setVisibility(View.GONE);
        }
        //顶部和底部的默认样式
        if (mChangeTopEnable) {
            mNewsTopView.setTopViewBg(getResources().getColor(R.color.white));
        }

        // These defaults hold until the first updateTopAndBottomBg call, which may override them
        // when the bottom-background change is enabled.
        mNewsBottomView.setBackgroundResource(R.color.white);
        mNewsBottomView.getDivider().setVisibility(View.VISIBLE);
        // Applies the list's top margin, shows both bars and clears fullscreen window flags; on a
        // device with a navigation bar, this first call also records the system UI visibility.
        setRecyclerViewFullScreen(false);
    }

    private void registerEvents() {


        // The top bar's more button logs a menu-click event and opens the same sheet as the
        // forward buttons.
        mNewsTopView.getIbMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                EventManagerPm.onEvent(mContext, mHostItem, ApplicationUtils.getTypeAction(mHostItem, "MENU_CLICK"));
                showForwardAlert();
            }
        });

        // The bottom bar's comment button opens the comment dialog directly, passing whether the
        // image picker should start open. It does not check allowComment.
        mNewsBottomView.setOnCommentClickListener(new NewsBottomView.OnCommentClickListener() {
            @Override
            public void onCommentClick(boolean startPicker) {
                makeCommentAlert(startPicker);
            }
        });


        // Like tap flow: require login, refuse while a dislike is set, toggle the local flag,
        // repaint every like view at once, then debounce the network request.
        for (SyncLikeView syncLikeView : mSyncLikeViews) {
            syncLikeView.setLikeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login flag defaults to false, so a missing value counts as logged out:
                    // the login screen opens with the "praise" source and no state changes.
                    if (!SpUtils.get("UserLoginStatus", false)) {
                        LoginActivity.actionShow(getContext(), ApplicationUtils.getTypeSource(mHostItem, "praise"));
                        return;
                    }
                    StateProvider stateProvider = mLikeStateProvider;
                    StateProvider unLikeStateProvider = mDislikeStateProvider;
                    // The remote flag is checked as well, so after an un-dislike that the server
                    // has not yet confirmed, liking stays blocked until the remote flag clears.
                    if (unLikeStateProvider.isLocalPositive() || unLikeStateProvider.isRemotePositive()) {
                        ToastPm.showShortToast(R.string.cannot_like_cause_disliked);
                        return;
                    }
                    stateProvider.setLocalPositive(!stateProvider.isLocalPositive());
                    if (stateProvider.isLocalPositive()) {
                        //埋点
                        EventManagerPm.onItemLikeEvent(getContext(), mHostItem);
                    }
                    updateAllLikeUi(stateProvider.isLocalPositive(), true);

                    // All pending posts are cleared before a new one is queued with a 500 ms
                    // delay, so a burst of taps ends in a single run after the last tap. For
                    // example, taps at 0, 200 and 400 ms give one run at 900 ms.
                    mLikeNetHandler.removeCallbacksAndMessages(null);
                    mLikeNetHandler.postDelayed(mLikeRunnable, mLikeRequestDelay);
                }
            });


        }

        // Each scroll event refreshes the bar styles and the footer height. Preloading fires only
        // while scrolling down with comments allowed and the last visible row within five of the
        // end: with 30 items, a last visible position of 25 (>= 30 - 5) triggers it.
        RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateTopAndBottomBg();
                updateFooterMoreHeight();
                if (allowComment()) {
                    int last = mLayoutManager.findLastVisibleItemPosition();
                    int itemCount = mLayoutManager.getItemCount();
                    if (last >= itemCount - 5) {
                        if (dy > 0 && preloadEnable()) {
                            onScrollPreload();
                        }
                    }
                }
            }
        };
        mRecyclerView.addOnScrollListener(listener);


        // Dislike tap flow, mirroring the like flow with the roles swapped: an active or
        // server-confirmed like blocks a dislike.
        for (SyncLikeView syncLikeView : mSyncDisLikeViews) {
            syncLikeView.setLikeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!SpUtils.get("UserLoginStatus", false)) {
                        LoginActivity.actionShow(getContext(), ApplicationUtils.getTypeSource(mHostItem, "tread"));
                        return;
                    }
                    StateProvider stateProvider = mLikeStateProvider;
                    StateProvider unLikeStateProvider = mDislikeStateProvider;
                    if (stateProvider.isLocalPositive() || stateProvider.isRemotePositive()) {
                        ToastPm.showShortToast(R.string.cannot_disliked_cause_liked);
                        return;
                    }
                    unLikeStateProvider.setLocalPositive(!unLikeStateProvider.isLocalPositive());
                    if (unLikeStateProvider.isLocalPositive()) {
                        //埋点
                        EventManagerPm.onTreadEvent(getContext(), mHostItem);
                    }
                    updateAllDislikeUi(unLikeStateProvider.isLocalPositive(), true);
                    mDisLikeNetHandler.removeCallbacksAndMessages(null);
                    mDisLikeNetHandler.postDelayed(mDislikeRunnable, mLikeRequestDelay);
                }
            });
        }

        // Comment controls scroll the list to the comments instead of opening the dialog; false
        // marks this as a scroll that does not come from the footer.
        for (SyncCommentView syncCV : mSyncCommentView) {
            syncCV.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              scrollToComment(false);
                                          }
                                      }
            );
        }

        // Each forward control logs its own forward-click event before opening the share sheet.
        for (SyncForwardView syncForwardView : mSyncForwardView) {
            syncForwardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //埋点
                    EventManagerPm.onForwardClickEvent(getContext(), mHostItem);
                    showForwardAlert();
                }
            });
        }
    }

    /**
     * Paints every synced view from current state without animation, using the local like and
     * dislike flags from initData.
     */
    private void updateNormalViews() {
        mNewsTopView.update(mHostItem);
        updateTopAndBottomBg();
        //点赞
        updateAllLikeUi(mLikeStateProvider.isLocalPositive(), false);
        //踩
        updateAllDislikeUi(mDislikeStateProvider.isLocalPositive(), false);
        //评论
        updateAllCommentText(getCommentText(mHostCommentNumber));
        //转发
        updateAllForwardText(getForwardText(mHostForwardNumber));
    }

    /**
     * An ad is requested only when both app-level conditions hold and the item's detail ad has one
     * of the four listed source codes. Otherwise, or when there is no detail ad, the container and
     * its divider stay hidden.
     */
    private void checkAd() {
        boolean show = ApplicationUtils.appInstalledOver(-1L) && SpManager.AdDetail.showDetailAd();
        boolean hasRealAd = false;
        if (mHostItem.getDetailAd() != null) {
            switch (mHostItem.getDetailAd().getSource()) {
                case 1://cc
                case 4://tencent
                case 5://toutiao
                case 8://long yun
                    hasRealAd = true;
                    break;
            }
        }

        if (show && hasRealAd) {

            DetailAdObj detailAd = mHostItem.getDetailAd();
            String appId = detailAd.getAppId();
            final String tag = detailAd.getAdId();
            // The container stays hidden until a load succeeds; onLoadSuccess then shows it
            // together with its divider.
            mVgAd.setVisibility(View.GONE);
            mViewDivider2Header2.setVisibility(View.GONE);
            // Styles other than 0 and 1 leave the height at 0.
            int adHeight = 0;
            if (detailAd.getStyle() == 0) {
                adHeight = (int) getResources().getDimension(R.dimen.detail_ad_height_type0);
            } else if (detailAd.getStyle() == 1) {
                adHeight = (int) getResources().getDimension(R.dimen.detail_ad_height_type1);
            }
            mVgAd.getLayoutParams().height = adHeight;
            if (detailAd.getSource() == 1) {
                // For this source the ad id, not getAppId, is passed to the loader as its app id.
                String ccAppId = tag;
                PMMobADLoader.newLoader(mContext, ccAppId, getAdListener("cc", ccAppId)).loadAD();
            } else if (detailAd.getSource() == 4) {
                BannerLoader loader = new GDTBannerLoader(mContext, appId, tag, adHeight, getAdListener("tencent", tag));
                loader.load(5);
            } else if (detailAd.getSource() == 5) {
                // This loader gets the full screen width and the chosen height as its ad size.
                new TouTiaoBannerLoader(mContext, appId, tag, AppUtils.getScreenWidth(mContext), adHeight, getAdListener("chuanshanjia", tag)).loadAD();
            } else if (detailAd.getSource() == 8) {
                // This loader gets the application context, not the activity.
                new LongYunBannerLoader(mContext.getApplicationContext(), tag, getAdListener("longyun", tag)).load(3);
            }
        } else {
            mVgAd.setVisibility(View.GONE);
            mViewDivider2Header2.setVisibility(View.GONE);
        }
    }

    @NonNull
    private ADListener getAdListener(final String channel, final String adTag1) {
        return new ADListener() {
            @Override
            public void onADExposure(NativeADView ADView) {
                EventManagerPm.onFeedAdLook(mContext, channel, "0");
            }

            @Override
            public void onADClicked(NativeADView ADView, int AcceptType) {
                EventManagerPm.onFeedAdClick(mContext, channel, "0");
            }

            @Override
            public void onADClosed(NativeADView ADView) {
                mVgAd.setVisibility(View.GONE);
                mViewDivider2Header2.setVisibility(View.GONE);
                EventManagerPm.onFeedAdClose(mContext, channel, "0");
            }

            @Override
            public void onLoadSuccess(int requestCount, List<NativeADView> ADViews) {
                // The request is logged before the result is checked, so an empty success is
                // recorded as zero responses.
                onAdRequestResponse(requestCount, ADViews.size());

                if (CheckUtils.isEmpty(ADViews)) {
                    noAd();
                } else {
                    NativeADView view;
                    if (ADViews.size() > 1) {
                        // Math.random() * size truncated to int gives an index from 0 to size - 1;
                        // with 3 views, 0.7 * 3 = 2.1 picks index 2.
                        view = ADViews.get((int) (Math.random() * ADViews.size()));
                    } else {
                        view = ADViews.get(0);
                    }
                    // The ad view is inserted at index 0 of the container, and the container and
                    // lower divider are made visible.
                    mVgAd.addView(view, 0);
                    mVgAd.setVisibility(View.VISIBLE);
                    mViewDivider2Header2.setVisibility(View.VISIBLE);
                    // The ad view holds the activity only through a weak reference.
                    view.setWeakActivity(new WeakReference<>(mContext));
                    view.render();
                }

            }

            @Override
            public void onLoadFailure(int requestCount, ADError error) {
                // A failure is logged as a request with zero responses.
                onAdRequestResponse(requestCount, 0);
                noAd();
            }

            private void noAd() {


            }

            private void onAdRequestResponse(int requestCount, int responseCount) {
                EventManagerPm.onFeedAdRequest(mContext, requestCount, responseCount, channel, adTag1
                        , "0");
            }
        };
    }

    private void requestDetailInfo(String id, String push_session_id) {

    }

    /**
     * A cached favourite flag, if present, wins over the server flag. The cache is looked up
     * through mHostItem and the server flag comes from item; in the only call here both are the
     * same object.
     */
    private boolean isLike(NewsObj.Item item, boolean checkCache) {
        boolean like;
        if (checkCache) {
            Boolean isLike = CommentConfig.isFavorite2(mHostItem);
            if (isLike != null) {
                return isLike;
            }
        }
        like = item.getIsPraise() == 1;
        return like;
    }

    /**
     * The cached tread flag, keyed by the host item's id, wins when present; otherwise
     * getIsTread() == 1 decides.
     */
    private boolean isDislike(NewsObj.Item item, boolean checkCache) {
        boolean dislike;
        if (checkCache) {
            Boolean local = CommentConfig.getItemTread(mHostItem.getItemId());
            if (local != null) {
                return local;
            }
        }
        dislike = item.getIsTread() == 1;
        return dislike;
    }

    /**
     * With the cache the value comes only from CommentConfig.getForwardSize2; the item's own
     * forward count is used only when checkCache is false.
     */
    private int getForwardNumber(NewsObj.Item item, boolean checkCache) {
        int forwardNum;
        if (checkCache) {
            forwardNum = CommentConfig.getForwardSize2(item);
        } else {
            forwardNum = item.getForwardNum();
        }
        return forwardNum;
    }

    /**
     * Cached mode adds this user's stored comment count to the server count, so comments posted
     * here count before the server reflects them.
     */
    private int getCommentNumber(NewsObj.Item item, boolean checkCache) {
        int commentNumber;
        if (checkCache) {
            int otherCommentNumber = item.getCommentNum();
            int myCommentNumber = CommentConfig.getMyCommentSize(item.getItemId());
            commentNumber = otherCommentNumber + myCommentNumber;
        } else {
            commentNumber = item.getCommentNum();
        }
        return commentNumber;
    }

    /**
     * Subclasses may swap the layout, but initViews still looks up the same view ids in it.
     */
    protected int getActivityLayoutId() {
        return R.layout.activity_news_base;
    }

    /**
     * For every view in the list the image is updated first, then the count text, with the same
     * flag.
     */
    private void updateAllSyncUi(boolean isLike, String text, boolean withAnimation, List<SyncLikeView> list) {
        for (SyncLikeView syncLikeView : list) {
            syncLikeView.updateLikeImage(isLike, withAnimation);
            syncLikeView.updateLikeText(text, isLike);
        }

    }


    /**
     * The count text is derived from the item's server count and the new flag; see getLikeText.
     */
    private void updateAllLikeUi(boolean isLike, boolean withAnimation) {
        String text = getLikeText(isLike, mHostItem);
        updateAllSyncUi(isLike, text, withAnimation, mSyncLikeViews);
    }

    private void updateAllDislikeUi(boolean isDislike, boolean withAnimation) {
        String text = getDisLikeText(isDislike, mHostItem);
        updateAllSyncUi(isDislike, text, withAnimation, mSyncDisLikeViews);
    }

    private void updateAllForwardText(String forwardNumberText) {
        for (SyncForwardView syncForwardView : mSyncForwardView) {
            syncForwardView.updateForwardText(forwardNumberText);

        }
    }

    private void updateAllCommentText(String commentText) {
        for (SyncCommentView syncCV : mSyncCommentView) {
            syncCV.updateCommentText(commentText);
        }
    }

    /**
     * Opens the more/share sheet. When the item is deleted successfully, two delete events (for
     * the "myPush" and "mySessionList" lists) carry the item id, and the screen finishes.
     */
    private void showForwardAlert() {
        AlertCenter.moreAlert2(mContext, ApplicationUtils.getButtonListItem(mContext, mHostItem, new OnDeleteNetCallbackDefault() {

            @Override
            public void onDeleteResponse(BaseDataObj resultObj, Dialog dialog, NewsObj.Item item, Context context) {
                super.onDeleteResponse(resultObj, dialog, item, context);
                if (resultObj.isOk()) {
                    EventBus.getDefault().post(new UpdateDeleteItem("myPush", mHostItem.getItemId()));
                    EventBus.getDefault().post(new UpdateDeleteItem("mySessionList", mHostItem.getItemId()));
                    finish();
                }

            }
        }));
    }

    /**
     * Works out how much height the comment rows take, so the footer can size itself: 0 with no
     * comments, Integer.MAX_VALUE with ten or more or once the measured rows reach
     * FeedCommentFooter.sDefaultHeight, otherwise the measured sum. Example: three comments of
     * 100, 120 and 90 px with a default of 500 give 310; if the third is 300, the sum 520 >= 500
     * gives MAX_VALUE.
     */
    private void updateFooterMoreHeight() {
        int firstCommentIndex = getCommentItemStartIndex();

        int commentItemCount = CheckUtils.listSize(mAdapter.getHotList()) + CheckUtils.listSize(mAdapter.getNewList());
        int newMoreItemHeight = 0;
        if (commentItemCount == 0) {
            newMoreItemHeight = 0;
        } else if (commentItemCount < 10) {
            int visibleFirstIndex = mLayoutManager.findFirstVisibleItemPosition();
            int visibleLastIndex = mLayoutManager.findLastVisibleItemPosition();
            //缓存所有可见的Item
            if (visibleFirstIndex > 0) {
                for (int i = visibleFirstIndex; i < visibleLastIndex + 1; i++) {
                    View view = mLayoutManager.findViewByPosition(i);
                    int height = view.getHeight();
                    itemSizeArray.put(i, height);
                }
            }

            int firstHotCommentIndex = firstCommentIndex;
            // The loop covers commentItemCount positions from the subclass's start index. Rows
            // never measured add 0, which can keep the sum below the default height.
            int firstNewCommentIndex = firstCommentIndex + commentItemCount;
            int contentLength = 0;
            for (int i = firstHotCommentIndex; i < firstNewCommentIndex; i++) {
                int savedHeight = itemSizeArray.get(i);
                contentLength += savedHeight;
                if (contentLength >= FeedCommentFooter.sDefaultHeight) {
                    newMoreItemHeight = Integer.MAX_VALUE;
                    break;
                }
                newMoreItemHeight = contentLength;
            }
        } else {
            newMoreItemHeight = Integer.MAX_VALUE;
        }


        FeedCommentFooter footer = null;
        // With footer 1 shown, the footer is taken to be the second-to-last adapter position; it
        // is null if that row is not laid out.
        if (mAdapter.isShowFooter1()) {
            int footerIndex = mAdapter.getItemCount() - 2;
            footer = (FeedCommentFooter) mLayoutManager.findViewByPosition(footerIndex);
        }
        // The adapter keeps the length for later binds. A laid-out footer is redrawn right away,
        // but only when its current height differs.
        mAdapter.setItemLength(newMoreItemHeight);
        if (footer != null) {
            int currentHeight = footer.getCurrentUseItemHeight();
            if (currentHeight != newMoreItemHeight) {
                footer.setItemHeight(newMoreItemHeight);
                footer.updateCurrentView();
            }
        }


    }

    /**
     * Returns {first visible position, scroll offset}. The offset is computed only when position 0
     * is first visible and is 0 otherwise, so callers check the position before using it.
     */
    protected int[] getScrollParams() {
        //顶部变化
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int firstChildAccurateOffset = 0;
        if (firstVisibleItemPosition == 0) {
            firstChildAccurateOffset = mRecyclerView.computeVerticalScrollOffset();
        }

        return new int[]{firstVisibleItemPosition, firstChildAccurateOffset};
    }

    /**
     * Derives the top, bottom and icon styles from the current scroll and then hands the values to
     * the subclass hook.
     */
    protected void updateTopAndBottomBg() {
        final int[] scrollParams = getScrollParams();
        int firstVisibleItemPosition = scrollParams[0];
        int firstChildAccurateOffset = scrollParams[1];

        if (mChangeTopEnable) {
            // Example with a critical length of 200 and a change length of 100: offset 150 gives
            // over -50, dark style, alpha 0 and the gradient shown; offset 250 gives over 50,
            // ratio 0.5 (not < 0.5), normal style and alpha 0.5; offset 300 or more, or any first
            // position other than 0, takes the opaque branch.
            if (firstVisibleItemPosition == 0 && firstChildAccurateOffset < mCriticalTopChangeLength + mTopChangeLength) {
                mNewsTopView.getViewStatusBar().setVisibility(View.INVISIBLE);
                mNewsTopView.getDivider().setVisibility(View.GONE);
                int over = firstChildAccurateOffset - mCriticalTopChangeLength;
                mNewsTopView.changeStyle(over * 1.0f / mTopChangeLength < 0.5);

                float alpha = over <= 0 ? 0f : over * 1.0f / mTopChangeLength;
                mNewsTopView.setBgAlpha(alpha);
                mViewTopGradient.setVisibility(over < 0 ? View.VISIBLE : View.GONE);
            } else {
                mNewsTopView.getViewStatusBar().setVisibility(View.VISIBLE);
                mNewsTopView.getDivider().setVisibility(View.VISIBLE);
                mNewsTopView.changeStyle(false);
                mNewsTopView.setBgAlpha(1.0f);
                mViewTopGradient.setVisibility(View.GONE);
            }
        }
        //底部背景变化
        if (mChangeBottomBgEnable) {
            // The bottom bar uses the gradient background and alternate style only while position
            // 0 is on screen and scrolled less than its critical length.
            if (firstVisibleItemPosition == 0 && firstChildAccurateOffset < mCriticalBottomChangeLength) {
                mNewsBottomView.setBackgroundResource(R.drawable.black_gradient3);
                mNewsBottomView.getDivider().setVisibility(View.GONE);
                mNewsBottomView.changeStyle(true);
            } else {
                mNewsBottomView.setBackgroundResource(R.color.white);
                mNewsBottomView.getDivider().setVisibility(View.VISIBLE);
                mNewsBottomView.changeStyle(false);
            }
        }
        //底部更改Icon
        if (mChangeBottomIconEnable) {
            // The icon choice is posted to a new Handler on the calling thread, so it runs after
            // the current scroll callback finishes, using the values captured here.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    boolean showTakePhotoIcon = shouldShowPickImageIcon(firstVisibleItemPosition, firstChildAccurateOffset);
                    mNewsBottomView.setLikeForwardVisibility(!showTakePhotoIcon);
                    mNewsBottomView.setPickImageVisibility(showTakePhotoIcon);
                }
            });
        }
        // The subclass hook receives the same pair used for the styling above.
        onRecyclerScroll(firstVisibleItemPosition, firstChildAccurateOffset);
    }

    protected abstract boolean shouldShowPickImageIcon(int firstVisibleItemPosition, int firstChildAccurateOffset);

    @NonNull
    protected void setRecyclerViewFullScreen(boolean fullScreenState) {
        if (fullScreenState) {
            ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).setMargins(0, 0, 0, 0);
            mNewsTopView.setVisibility(View.GONE);
            mNewsBottomView.setVisibility(View.GONE);
            mViewTopGradient.setBackgroundResource(0);
        } else {
            ((ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams()).setMargins(0, mTransParentHeader ? 0 : getTopViewHeight(), 0, 0);
            mNewsTopView.setVisibility(View.VISIBLE);
            mNewsBottomView.setVisibility(View.VISIBLE);
            mViewTopGradient.setBackgroundResource(R.drawable.black_gradient4);
        }
        updateSystemStatusBar(fullScreenState);
    }

    /**
     * Entering fullscreen hides the navigation UI when one exists, sets FLAG_FULLSCREEN and allows
     * drawing without limits. Leaving restores the recorded system UI visibility and clears both
     * flags.
     */
    private void updateSystemStatusBar(boolean fullscreen) {
        WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
        int flagFullscreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (fullscreen) {
            if (mHasNavigationBar) {
                hideBottomUIMenu();
            }
            attrs.flags |= flagFullscreen;
            mContext.getWindow().setAttributes(attrs);
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            if (mHasNavigationBar) {
                if (mWindowVisibility == 0) {
                    mWindowVisibility = getWindow().getDecorView().getSystemUiVisibility();
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(mWindowVisibility);
                }
            }
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mContext.getWindow().setAttributes(attrs);
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }


    /**
     * On KitKat and later this hides the navigation and status bars in immersive mode, so they
     * reappear only on an edge swipe. Older versions are left unchanged.
     */
    protected void hideBottomUIMenu() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }


    /**
     * Reads the framework's config_showNavigationBar boolean. A system override of "1" forces
     * false and "0" forces true. If the resource is missing, the absence of a permanent menu key
     * is taken to mean there is a navigation bar.
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav;
        if (resourceId != 0) {
            // Check for override
            hasNav = res.getBoolean(resourceId);
            String navBarOverride = getNavBarOverride();
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } else { // fallback
            hasNav = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }

        return hasNav;
    }

    /**
     * Reads the override through reflection on the hidden SystemProperties.get. Any error is
     * swallowed and gives null, and on API levels below 19 the result is always null; null means
     * no override.
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * Footer position 0 asks the subclass to retry loading; position 1 opens the comment dialog,
     * but only when commenting is allowed. Other positions do nothing.
     */
    @Override
    public void onFooterViewClick(int position) {
        if (position == 0) {
            onFooterRetryClick();
        } else if (position == 1) {
            if (checkCommentOrToast()) {
                makeCommentAlert(false);
            }
        }
    }


    protected abstract boolean preloadEnable();

    protected abstract void onFooterRetryClick();

    /**
     * Recomputes the count from the server value plus the stored own-comment count, and repaints
     * only when it differs from the value shown.
     */
    @Override
    public void onFirstCommentDelete() {
        int newCommentCount = getCommentNumber(mHostItem, true);
        if (mHostCommentNumber != newCommentCount) {
            mHostCommentNumber = newCommentCount;
            onCommentNumChanged();
        }
    }

    protected abstract int getCommentItemStartIndex();

    private boolean checkCommentOrToast() {
        if (!allowComment()) {
            ToastPm.showShortToast(R.string.comment_forbidden_tip);
            return false;
        }
        return true;
    }

    /**
     * Logs the input-box event, then opens the comment dialog. Both callbacks return early if the
     * activity is finishing, before dismissing the dialog.
     */
    private void makeCommentAlert(boolean start_pick) {

        EventManagerPm.onEvent(mContext, mHostItem, "INPUTBOX_SHOW");
        AlertCenter.commentAlert(mContext, mHostItem, null, null, mContext.getString(R.string.comment_content_hint), null, start_pick, new CommentDialog.CommentCallback() {
            @Override
            public void onSendCommentSuccess(CommentDialog dialog, String itemId, String info, boolean noTopic, Object o) {

                CommentResultObj obj = (CommentResultObj) o;
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
                // On result "0" the new comment is inserted at the top of the new list and the
                // stored own-comment count goes up by one. The shown total is rebuilt from it:
                // server 12 with 2 stored becomes 3 stored and a total of 15.
                if ("0".equals(obj.getResult())) {
                    //添加评论
                    boolean hasNoComment = false;
                    // Footer style 3 is switched to 1, and the adapter is told about the switch
                    // through hasNoComment.
                    if (mAdapter.getFooterStyle() == 3) {
                        mAdapter.setFooterStyle(1);
                        hasNoComment = true;
                    }
                    mAdapter.insertToNewListTopAndNotify(obj.getComment(), hasNoComment);
                    mAdapter.updateTopBandText(mTvHotComments);
                    int myCommentSize = CommentConfig.getMyCommentSize(mHostItem.getItemId()) + 1;
                    CommentConfig.setMyCommentCount(mHostItem.getItemId(), myCommentSize);
                    mHostCommentNumber = mHostItem.getCommentNum() + myCommentSize;
                    onCommentNumChanged();
                    ToastPm.showShortToast(R.string.send_success);

                    // Other screens learn of the new comment through an EventBus event carrying
                    // the item id.
                    EventBus.getDefault().post(new UserComment(itemId));

                } else if ("1".equals(obj.getResult())) {

                    ToastPm.showShortToast("你输入的内容含有违规内容，请编辑后重新发送");

                } else {
                    ToastPm.showShortToast(R.string.send_fail);
                }
            }

            @Override
            public void onSendCommentFailure(CommentDialog dialog, String itemId, String commentId) {
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
                ToastPm.showShortToast(R.string.send_fail);
            }
        });
    }

    protected abstract boolean allowComment();

    protected abstract void scrollToComment(boolean footerClick);

    protected abstract NewsObj.Item getHostItem();

    /**
     * The status bar height is measured through the application context and added to the title bar
     * height.
     */
    protected int getTopViewHeight() {
        return (int) mContext.getResources().getDimension(R.dimen.news_detail_title_height)
                + ScreenUtil.getStatusBarHeight(MyApplication.getContext());
    }

    protected abstract RViewHolder getHeader2Holder();

    protected abstract FeedCommentAdapterFooter getAdapter(RViewHolder header2Holder);

    protected abstract void onRecyclerScroll(int firstVisibleItemPosition, int firstChildAccurateOffset);

    protected abstract void onScrollPreload();

    /**
     * 更新转发数显示
     */
    public void onForwardNumChanged() {
        // Repaints both forward views from the stored count; the caller must update
        // mHostForwardNumber first.
        updateAllForwardText(getForwardText(mHostForwardNumber));
    }

    public void onCommentNumChanged() {
        // Repaints the header comment text from mHostCommentNumber, so callers set that field
        // first.
        updateAllCommentText(getCommentText(mHostCommentNumber));
    }

    /**
     * Adjusts the server count by one when the displayed flag differs from the server's praise
     * flag. With praiseNum 10: server-liked and now unliked gives 9, not server-liked and now
     * liked gives 11, matching flags give 10.
     */
    private String getLikeText(boolean positive, NewsObj.Item item) {
        boolean itemLike = item.getIsPraise() == 1;
        int remoteLikeNum = item.getPraiseNum();
        int finalLikeNum = remoteLikeNum;
        if (itemLike != positive) {
            if (positive) {
                finalLikeNum++;
            } else {
                finalLikeNum--;
            }
        }
        String fixNum = FigureUtils.dealFigureNormal(finalLikeNum);
        return fixNum;
    }

    private String getForwardText(int finalForwardNum) {
        // The number is shown only when CommentConfig.isSharedNews() is true; otherwise a fixed
        // "forward" label is shown instead of the count.
        if (CommentConfig.isSharedNews()) {
            return FigureUtils.dealFigureNormal(finalForwardNum);
        } else {
            return mContext.getString(R.string.forward);
        }

    }

    /**
     * Same plus-or-minus-one adjustment as getLikeText, based on the server tread flag and tread
     * count.
     */
    private String getDisLikeText(boolean positive, NewsObj.Item item) {
        boolean itemLike = item.getIsTread() == 1;
        int remoteLikeNum = item.getTreadNum();
        int finalLikeNum = remoteLikeNum;
        if (itemLike != positive) {
            if (positive) {
                finalLikeNum++;
            } else {
                finalLikeNum--;
            }
        }
        String fixNum = FigureUtils.dealFigureNormal(finalLikeNum);
        return fixNum;
    }

    private String getCommentText(int finalCommentNum) {
        return FigureUtils.dealFigureNormal(finalCommentNum);
    }




    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // Network work started by this screen is not cancelled in onDestroy.
        config.cancelNetWorkOnDestroy = false;
    }

    @Override
    protected void configStatusBar() {
        //实现沉浸式
        super.configStatusBar();
        // Lays the window out over the whole screen and fills the status bar area, so the top
        // view's own status-bar strip and the gradient can sit beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        showStatusBar(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            AppUtils.fillStatusBar(this);
        }
    }

    /**
     * Filled by initData and read by updateSystemStatusBar to decide whether to hide or restore
     * the navigation UI.
     */
    private boolean mHasNavigationBar;
    private StateProvider mLikeStateProvider;
    private StateProvider mDislikeStateProvider;
    private LikeRunnableItem mLikeRunnable;
    private DislikeRunnableItem mDislikeRunnable;
    /**
     * Filled in initViews and given click listeners in registerEvents; the like list holds the
     * bottom bar and the header's like control.
     */
    private List<SyncLikeView> mSyncLikeViews = new ArrayList<>();
    private List<SyncLikeView> mSyncDisLikeViews = new ArrayList<>();
    private List<SyncCommentView> mSyncCommentView = new ArrayList<>();
    private List<SyncForwardView> mSyncForwardView = new ArrayList<>();

    /**
     * Created during construction, so both post to the thread that builds the activity. Keeping
     * them separate means clearing one queue never drops the other's pending request.
     */
    private Handler mLikeNetHandler = new Handler();
    private Handler mDisLikeNetHandler = new Handler();
    /**
     * Debounce window in milliseconds, shared by like and dislike requests.
     */
    private int mLikeRequestDelay = 500;

    /**
     * Shared by the like and dislike lists. It is public because the bottom bar is added to the
     * like list and so must implement it.
     */
    public interface SyncLikeView {

        void updateLikeText(String likeCountText, boolean isLike);

        void updateLikeImage(boolean isLike, boolean withAnimation);

        void setLikeClickListener(View.OnClickListener listener);
    }

    /**
     * Binds a comment count label and its click target; implemented inline by the header row.
     */
    interface SyncCommentView {

        void updateCommentText(String commentText);

        void setOnClickListener(View.OnClickListener listener);
    }

    /**
     * Binds a forward count label and its click target; the header row and the bottom bar each
     * have an entry.
     */
    interface SyncForwardView {

        void updateForwardText(String forwardNumberText);

        void setOnClickListener(View.OnClickListener listener);
    }


    @Override
    protected void businessAfterOnResume() {
        super.businessAfterOnResume();
        int newForwardCount = CommentConfig.getForwardSize2(mHostItem);
        if (newForwardCount != mHostForwardNumber) {
            mHostForwardNumber = newForwardCount;
            onForwardNumChanged();
        }
    }


    @Override
    public void performOnResumeBusiness() {
        businessBeforeOnResume();
        businessAfterOnResume();
    }

    @Override
    public void performOnPauseBusiness() {
        businessBeforeOnPause();
        businessAfterOnPause();

    }

    @Override
    public boolean isResuming() {
        return isVisible();
    }


}
