/*
 * Shows a video news item as a RecyclerView whose first header is a large video player, followed
 * by a description header and the comment list, with a small floating player that takes over once
 * the large header scrolls up past a switch line under the title bar. A presenter supplies the
 * item and the comment-loading rules, and an AutoPlayHelperDetail decides which of the two holders
 * plays from their in-range flags plus the last playWhenReady either player reported. Full screen
 * resizes the big header, may rotate the screen and locks scrolling. Statistic timers for page,
 * comment-area and per-player play time are reported as events and cleared on every pause and
 * every full-screen switch.
 */
package com.app.ixmezo.business.newsdetail.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.base.ActivityConfig;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterFooter;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterVideo;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelperDetail;
import com.app.ixmezo.business.news.autoplay.video.VideoPlayableView;
import com.app.ixmezo.business.news.autoplay.video.VideoState;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderDetail;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderDetailBig;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderDetailSmall;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderFeed;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerBase;
import com.app.ixmezo.business.newsdetail.CommentSmoothScroller;
import com.app.ixmezo.business.newsdetail.NewsDetailActivityBase;
import com.app.ixmezo.business.newsdetail.eventBus.UserComment;
import com.app.ixmezo.module.news.callback.OnViewAttachListener;
import com.app.ixmezo.module.news.helper.PreviewPlayerHolder;
import com.app.ixmezo.module.news.helper.StatisticTimer;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.video.exoplayer.ExoPlayerHelper;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;
import com.app.ixmezo.widget.alert.CommentDialog;
import com.app.ixmezo.widget.alert.LoadingProgress;
import com.app.ixmezo.widget.slideactivity.SlideListener;
import com.google.android.exoplayer2.Player;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixmezo.utils.android.ViewUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 视频资讯详情
 */
@Route(path = "/activity/NewsVideo")
public class NewsVideoActivity extends NewsDetailActivityBase implements NewsVideoContract.View, OnViewAttachListener {

    /**
     * Filled by ARouter injection in onCreate; when present it is copied into the launch intent
     * under PARAMS_ITEM so code that reads the intent finds it there.
     */
    @Autowired
    public NewsObj.Item item;

    /**
     * Intent extra keys written by the getIntent overloads; PARAMS_ITEM carries a whole item,
     * while PARAMS_ITEM_ID carries only its id.
     */
    public static final String PARAMS_ITEM = "item";
    public static final String PARAMS_ITEM_ID = "itemId";
    public static final String PARAMS_SHOW_COMMENT = "showComment";
    public static final String PARAMS_FULLSCREEN = "fullscreen";
    public static final String PARAMS_PAUSE_ON_START = "pauseOnStart";
    public static final String PARAMS_COMMENT_ID = "commentId";

    /**
     * 小窗控件
     */
    private VideoHolderDetailSmall mVideoHolderSmall;
    private NewsVideoContract.Presenter mPresenter;
    private TextView mTvHotComments;
    private VideoHolderDetailBig mVideoHolder;
    /**
     * Scroll threshold for hiding the bottom bar while the big video controller is visible;
     * initData sets it equal to mCriticalBottomChangeLength.
     */
    private int mCriticalBottomHideLengh;
    private int mFullIconShowLength;
    private View mHeader2Divider;
    private float mBottomHeight;
    private int mScreenHeight;
    /**
     * Pixel height of the big video when scaled to the full screen width; zero when the item
     * reports zero width.
     */
    private int mVideoShowingHeight;
    private boolean mControlFullScreenIcon;
    private View mIvCloseBig;
    private boolean mOnFullScreen;
    /**
     * True for landscape sources (width greater than height), the only case where full screen also
     * rotates the activity.
     */
    private boolean mChangeOrientationWhenFullScreen;
    /**
     * Reused buffer for getLocationInWindow, so scrolling allocates no new arrays; index 1 holds
     * the y position in the window.
     */
    private int[] mViewPosition = new int[2];
    /**
     * Window y of the bottom of the title area (title height plus status bar); header 2 reaching
     * it hands playback from the big player to the small one.
     */
    private int mSwitchVideoPosition;
    /**
     * Set when the user closes the small window, which keeps it hidden until the big header comes
     * back below the switch line.
     */
    private boolean mCancelSmallVideo;
    /**
     * Routes stop and play requests from either holder to the auto-play helper, so only the helper
     * decides what plays.
     */
    private ControllerBase.SharedPlayerManager<VideoHolderDetail> mSharedPlayManager;

    /**
     * 播放状态控制器
     */
    private AutoPlayHelperDetail mAutoPlayHelper;
    /**
     * 评论区计时器
     */
    private StatisticTimer mCommentTimer = new StatisticTimer();
    /**
     * 新闻页计时器
     */
    private StatisticTimer mNewsPageTimer = new StatisticTimer();
    /**
     * Last playWhenReady reported by either player; passed to every checkAutoPlayState call so
     * scrolling or resuming keeps a paused video paused.
     */
    private boolean mPlayWhenReady;
    private Player.DefaultEventListener mPlayWhenReadyListener;

    /**
     * Builds the intent with getIntent and starts it from the given context.
     */
    public static void start(Context from, NewsObj.Item item, boolean showComment, boolean fullscreen, boolean pauseOnStart, String commentId) {
        Intent intent = getIntent(from, item, showComment, fullscreen, pauseOnStart, commentId);
        from.startActivity(intent);
    }

    /**
     * Launch intent that carries the full item; the other overload carries only an item id.
     */
    @NonNull
    public static Intent getIntent(Context from, NewsObj.Item item, boolean showComment, boolean fullscreen, boolean pauseOnStart, String commentId) {
        Intent intent = new Intent(from, NewsVideoActivity.class);
        intent.putExtra(NewsVideoActivity.PARAMS_ITEM, item);
        intent.putExtra(NewsVideoActivity.PARAMS_SHOW_COMMENT, showComment);
        intent.putExtra(NewsVideoActivity.PARAMS_FULLSCREEN, fullscreen);
        intent.putExtra(NewsVideoActivity.PARAMS_PAUSE_ON_START, pauseOnStart);
        intent.putExtra(NewsVideoActivity.PARAMS_COMMENT_ID, commentId);
        return intent;
    }

    @NonNull
    public static Intent getIntent(Context from, String itemId, boolean showComment, boolean fullscreen, boolean pauseOnStart, String commentId) {
        Intent intent = new Intent(from, NewsVideoActivity.class);
        intent.putExtra(NewsVideoActivity.PARAMS_ITEM_ID, itemId);
        intent.putExtra(NewsVideoActivity.PARAMS_SHOW_COMMENT, showComment);
        intent.putExtra(NewsVideoActivity.PARAMS_FULLSCREEN, fullscreen);
        intent.putExtra(NewsVideoActivity.PARAMS_PAUSE_ON_START, pauseOnStart);
        intent.putExtra(NewsVideoActivity.PARAMS_COMMENT_ID, commentId);
        return intent;
    }

    /**
     * Continues preview playback when possible: pauseOnStart is false only if the shared preview
     * player holds this item's URL and is set to play, e.g. a different URL or a paused preview
     * gives true. The item must not be null, since its URL is read.
     */
    public static void start(Context from, NewsObj.Item item, boolean showComment, boolean fullscreen) {
        ExoPlayerHelper exoPlayerHelper = PreviewPlayerHolder.get();
        boolean isCurrentResource = exoPlayerHelper.isCurrentResource(item.getUrl());
        boolean pauseOnStart = !isCurrentResource || !exoPlayerHelper.getPlayer().getPlayWhenReady();
        start(from, item, showComment, fullscreen, pauseOnStart, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs first so the injected item is in the intent before the presenter and the
        // base class read it.
        ARouter.getInstance().inject(this);
        if (item != null) {
            getIntent().putExtra(PARAMS_ITEM, item);
        }
        mPresenter = new NewsVideoPresenter(this, this);
        // This manager and the listener below are created before super.onCreate because getAdapter
        // hands both to the big video holder.
        mSharedPlayManager = new ControllerBase.SharedPlayerManager<VideoHolderDetail>() {
            @Override
            public void stopCurrentVideo() {
                mAutoPlayHelper.detachAllHolder();
            }

            @Override
            public void playVideo(VideoHolderDetail holder, boolean autoRest, boolean enter) {
                mAutoPlayHelper.playConsiderSavedState(holder, autoRest, enter);
            }
        };
        mPlayWhenReadyListener = new Player.DefaultEventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                super.onPlayerStateChanged(playWhenReady, playbackState);
                // Records the play intent of whichever player changed, so both holders feed the
                // single mPlayWhenReady flag.
                mPlayWhenReady = playWhenReady;
            }
        };
        super.onCreate(savedInstanceState);
        // Registration pairs with the unregister in onDestroy; it is needed for userCommentPost to
        // receive UserComment events.
        EventBus.getDefault().register(this);
        mPresenter.start();
        // Read after mPresenter.start(), so the initial play intent is the inverse of the
        // presenter's pauseOnStart.
        mPlayWhenReady = !mPresenter.pauseOnStart();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The comment/page timers are left alone in full screen, but the player handoff is
                // checked on every scroll.
                if (!isOnFullScreen()) {
                    updateDetailTimer();
                }
                updatePlayer();
            }
        });
        View videoViewSmall = findViewById(R.id.vgVideoAll);
        //设置位置
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) videoViewSmall.getLayoutParams();
        // Pins the small window 55dp plus the status bar height below the top and 10dp from the
        // right edge.
        marginLayoutParams.setMargins(0, ViewUtils.dip2px(mContext, 55) + ScreenUtil.getStatusBarHeight(mContext), ViewUtils.dip2px(mContext, 10), 0);
        mVideoHolderSmall = new VideoHolderDetailSmall(videoViewSmall, mContext, mHostItem, mSharedPlayManager, null) {
            @Override
            protected void initViews() {
                super.initViews();
                // The small player's state changes also update mPlayWhenReady.
                mPort.addEventListener(mPlayWhenReadyListener);
                View ivCancelPlay = getView(R.id.ivCancelPlay);
                ivCancelPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventManagerPm.onEvent(mContext, NewsVideoActivity.this.mHostItem, "VIDEO_COMMENT_PLAY_CLOSE");
                        // Closing takes both players out of range, re-runs the auto-play check,
                        // then sets mCancelSmallVideo so updatePlayer keeps the window hidden on
                        // later scrolls.
                        updateVideoPlayRangeAndVisibility(false, false);
                        mAutoPlayHelper.checkAutoPlayState(mPlayWhenReady, false);
                        mCancelSmallVideo = true;
                    }
                });
            }
        };
        // Hidden until updatePlayer finds the big header scrolled past the switch line.
        mVideoHolderSmall.itemView.setVisibility(View.GONE);


        // Built only after both holders exist; mVideoHolder is assigned in getAdapter, not here.
        mAutoPlayHelper = new AutoPlayHelperDetail(VideoDataProvider.convertItem(mHostItem), mVideoHolder, mVideoHolderSmall);
        // Start state: big player in range, small window out of range and gone.
        updateVideoPlayRangeAndVisibility(true, false);

        mVideoHolder.getPort().setIsNormalPlay(true);

    }

    /**
     * 大视频头部滑过切换位置后改由小窗播放，小窗被手动关闭后不再显示，直到滑回切换位置以下
     */
    private void updatePlayer() {
        // NO_POSITION (-1) means no child is laid out, so the play state is left unchanged.
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        boolean bigVideoInRange = false;
        boolean smallVideoInRange = true;
        if (firstVisibleItemPosition != -1) {
            if (firstVisibleItemPosition == 0) {
                View itemView = mHeader2Holder.itemView;
                itemView.getLocationInWindow(mViewPosition);
                // With item 0 on top, header 2's window y tells how far the big video has
                // scrolled: if it is still below mSwitchVideoPosition, or exactly 0, the local
                // flag stays false and the big player keeps playback.
                int position = mViewPosition[1];
                bigVideoInRange = !(position == 0 || position > mSwitchVideoPosition);
            } else {
                // Any later first item means the video header is fully off screen, so the small
                // window should play.
                bigVideoInRange = true;
            }
            if (!bigVideoInRange) {
                // Returning below the switch line clears the manual close, so the small window may
                // show again on the next scroll up.
                mCancelSmallVideo = false;
                smallVideoInRange = false;
            }
            if (mCancelSmallVideo) {
                smallVideoInRange = false;
            }
            // The flag is passed negated: e.g. header 2 at y 80 with a switch line of 100 makes
            // the flag true, so the big player goes out of range and the small one plays unless it
            // was closed.
            updateVideoPlayRangeAndVisibility(!bigVideoInRange, smallVideoInRange);
            mAutoPlayHelper.checkAutoPlayState(mPlayWhenReady, false);
        }
    }

    @Override
    protected boolean shouldShowPickImageIcon(int firstVisibleItemPosition, int verticalScrollWhenFirstPositionIs0) {
        // The icon shows once the header 2 divider sits above the top of the bottom bar; e.g.
        // screen 1920 and bar 144 put the limit at 1776, so a divider at 1700 shows it. A y of
        // exactly 0 counts as not shown.
        if (firstVisibleItemPosition == -1) {
            return false;
        }
        if (firstVisibleItemPosition == 0) {
            mHeader2Divider.getLocationInWindow(mViewPosition);
            int position = mViewPosition[1];
            return !(position == 0 || position >= (mScreenHeight - mBottomHeight));
        }
        return true;
    }

    /**
     * True only while the first item is on top and scrolled by less than the threshold set in
     * initData.
     */
    private boolean isInBottomHideLength(int firstVisibleItemPosition, int verticalScrollWhenFirstPositionIs0) {
        return firstVisibleItemPosition == 0 && verticalScrollWhenFirstPositionIs0 < mCriticalBottomHideLengh;
    }

    private void updateDetailTimer() {
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        boolean focusOnComment = false;
        // The comment area counts as focused once the list scrolls past half the video height
        // (e.g. 301px for a 600px video) or the first item is off screen.
        if (firstVisibleItemPosition <= 0) {

            int verticalScrollLength = mRecyclerView.computeVerticalScrollOffset();
            if (verticalScrollLength > mVideoShowingHeight / 2) {
                focusOnComment = true;
            }

        } else {
            focusOnComment = true;
        }
        if (focusOnComment) {
            // While comments are focused the comment timer runs and the big player stops counting
            // statistics; otherwise the reverse, with the player's timer totals updated each way.
            mCommentTimer.start();
            mVideoHolder.getPort().setDoStatistic(false);
            mVideoHolder.getPort().calcTimer();
        } else {
            mCommentTimer.pause();
            mVideoHolder.getPort().setDoStatistic(true);
            mVideoHolder.getPort().updateTimerStats();
        }
    }


    @Override
    protected void initData() {
        super.initData();
        // Scales the source to screen width: a 1280x720 item on a 1080px-wide screen gives 720 *
        // 1080 / 1280 = 607. A zero width gives 0 instead of dividing by zero.
        mVideoShowingHeight = mHostItem.getWidth() == 0 ? 0 :
                (int) (1.0f * mHostItem.getHeight() * AppUtils.getScreenWidth(mContext) / mHostItem.getWidth());
        mScreenHeight = AppUtils.getScreenHeight(mContext);
        // Scroll lengths measured from the video height against the screen; with 607, 1920 and a
        // 144 bottom bar this is 607 - 1920 + 144 = -1169.
        mCriticalBottomChangeLength = mVideoShowingHeight - mScreenHeight + (int) mContext.getResources().getDimension(R.dimen.news_detail_bottom_height);
        mCriticalTopChangeLength = mVideoShowingHeight - mScreenHeight + mScreenHeight * 1 / 3;
        // Top bar changes are disabled when the video is shorter than the screen and also fits in
        // the screen minus the dimension from the title and bottom ids and the status bar; the
        // transparent header and bottom background follow the same flag.
        mChangeTopEnable = !(mVideoShowingHeight < mScreenHeight && mVideoShowingHeight <= mScreenHeight - ApplicationUtils.getDimens(mContext, R.dimen.news_detail_title_height, R.dimen.news_detail_bottom_height) - ScreenUtil.getStatusBarHeight(MyApplication.getContext()));
        mChangeBottomBgEnable = mChangeTopEnable;
        mTransParentHeader = mChangeTopEnable;
        mTopChangeLength = ViewUtils.dip2px(mContext, 40);
        mControlFullScreenIcon = mChangeTopEnable;
        mFullIconShowLength = mCriticalBottomChangeLength;
        mCriticalBottomHideLengh = mCriticalBottomChangeLength;
        mChangeOrientationWhenFullScreen = mHostItem.getWidth() > mHostItem.getHeight();

        mBottomHeight = mContext.getResources().getDimension(R.dimen.news_detail_bottom_height);
        // Same switch line updatePlayer compares header 2 against.
        mSwitchVideoPosition = (int) getResources().getDimension(R.dimen.news_detail_title_height) + ScreenUtil.getStatusBarHeight(MyApplication.getContext());
    }

    @Override
    protected FeedCommentAdapterFooter getAdapter(RViewHolder header2Holder) {
        //全屏按钮点击监听
        View.OnClickListener listener = new View.OnClickListener() {
            // One handler serves the orientation button and the close icon: when the page was
            // opened in full-screen mode, leaving full screen finishes the activity; otherwise it
            // toggles full screen and reports the click.
            @Override
            public void onClick(View v) {
                if (mPresenter.isFullScreenMode() && isOnFullScreen()) {
                    EventManagerPm.onFullScreenClick(mContext, mHostItem, false);
                    mContext.finish();
                } else {
                    EventManagerPm.onFullScreenClick(mContext, mHostItem, !isOnFullScreen());
                    setVideoFullScreen(!isOnFullScreen());
                }
            }
        };
        //头布局具体View
        View view = getLayoutInflater().inflate(R.layout.video_layout_detail_big, mRecyclerView, false);
        mVideoHolder = new VideoHolderDetailBig(view, mContext, 1, mHostItem, mSharedPlayManager,
                new MyPlayerControlView.OnOrientationButtonClickListener() {
                    @Override
                    public void onOrientationButtonClick(View view, boolean currentIsFullScreen) {
                        listener.onClick(view);
                    }
                });
        // Lets the big player's state changes update mPlayWhenReady.
        mVideoHolder.getPort().addEventListener(mPlayWhenReadyListener);
        // Controller show/hide changes whether the bottom bar must be hidden near the top of the
        // list.
        mVideoHolder.mController.addVisibilityChangeListener(new MyPlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                onBigVideoControllerVisibilityChanged(visibility);
            }
        });
        //全屏收起按钮
        mIvCloseBig = mVideoHolder.getView(R.id.ivClose);
        mIvCloseBig.setOnClickListener(listener);
        FeedCommentAdapterVideo adapter = new FeedCommentAdapterVideo(mContext, mHostItem, mVideoHolder, header2Holder, this, this, mTvHotComments);
        adapter.setShowHeader1(true);
        adapter.setShowHeader2(true);
        adapter.setShowFooter1(true);
        adapter.setShowFooter2(true);
        //初始化footer
        adapter.setFooterStyle(4);
        adapter.formatList(); //把子header, footer和headerIcon都设置好显示状态
        return adapter;
    }

    @Override
    protected RViewHolder getHeader2Holder() {
        // Also keeps the divider for shouldShowPickImageIcon and the hot comments label used as
        // the top band text view.
        RViewHolder holder = new RViewHolder(getLayoutInflater().inflate(R.layout.news_video_header, mRecyclerView, false), mContext, 2);

        mHeader2Divider = holder.getView(R.id.divider);
        mTvHotComments = (TextView) holder.getView(R.id.tvHotComments);
        TextView tvDesc = holder.tv(R.id.tvDesc);
        // The description row is removed when the item has no title.
        if (TextUtils.isEmpty(mHostItem.getTitle())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(mHostItem.getTitle());
        }
        return holder;
    }

    /**
     * 控制评论列表滑动时的布局显示效果
     */
    @Override
    protected void onRecyclerScroll(int firstVisibleItemPosition, int verticalScrollWhenFirstPositionIs0) {
        // The bottom bar is hidden in full screen, or while the big controller is visible and the
        // list is still within the hide threshold near the top.
        boolean shouldHide = mOnFullScreen || (mVideoHolder.mController.getVisibility() == View.VISIBLE &&
                isInBottomHideLength(firstVisibleItemPosition, verticalScrollWhenFirstPositionIs0));
        if (shouldHide) {
            mNewsBottomView.setVisibility(View.GONE);
        } else {
            mNewsBottomView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 大视频控制view显示、隐藏时，对底部显示影响
     */
    private void onBigVideoControllerVisibilityChanged(int visibility) {
        // Applies the same rule as onRecyclerScroll, using the current scroll state, when only the
        // controller visibility changed.
        int[] scrollParams = getScrollParams();
        boolean shouldHide = mOnFullScreen || (visibility == View.VISIBLE && isInBottomHideLength(scrollParams[0], scrollParams[1]));
        if (shouldHide) {
            mNewsBottomView.setVisibility(View.GONE);
        } else {
            mNewsBottomView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFooterRetryClick() {
        mPresenter.onFooterRetryClick();
    }

    @Override
    protected void onScrollPreload() {
        mPresenter.onScrollPreload();
    }

    @Override
    protected int getCommentItemStartIndex() {
        // Comments start after the two headers, the big video and the description.
        return 2;
    }

    @Override
    protected boolean allowComment() {
        return mPresenter.allowComment();
    }


    @Override
    protected boolean preloadEnable() {
        return mPresenter.preloadEnable();
    }

    @Override
    public void scrollToComment(boolean smooth) {
        int offset = (int) mContext.getResources().getDimension(R.dimen.news_header2_bottom_size);
        offset += getCoverOffset();
        // Counts the visible headers to find the first comment, e.g. both shown gives index 2.
        int start = 0;
        if (mAdapter.isShowHeader1()) start++;
        if (mAdapter.isShowHeader2()) start++;
        scrollTo(start, offset, smooth);
    }

    @Override
    public void scrollToVideoComment(boolean smooth) {
        // Position 1 is the description header; the offset adds the progress bar height below the
        // cover offset.
        int offset = (int) (getCoverOffset() + mContext.getResources().getDimension(R.dimen.video_progress_bar_height));
        scrollTo(1, offset, smooth);
    }

    @Override
    public void scrollTo(int position, boolean smooth) {
        int offset = getCoverOffset();
        scrollTo(position, offset, smooth);
    }


    private int getCoverOffset() {
        // With a transparent header the top view overlays the list, so targets are pushed down by
        // its height to stay uncovered.
        return isTransParentHeader() ? getTopViewHeight() : 0;
    }

    @Override
    public TextView getTopBandTextView() {
        return mTvHotComments;
    }

    private void scrollTo(int commentIndex, int offset, boolean smooth) {
        if (smooth) {
            // Smooth scrolling uses CommentSmoothScroller so the target lands at the same offset
            // as the instant path.
            CommentSmoothScroller commentSmoothScroller = new CommentSmoothScroller(mContext, offset);
            commentSmoothScroller.setTargetPosition(commentIndex);
            mLayoutManager.startSmoothScroll(commentSmoothScroller);
        } else {
            mLayoutManager.scrollToPositionWithOffset(commentIndex, offset);
        }
    }

    @Override
    protected void setRecyclerViewFullScreen(boolean full) {
        super.setRecyclerViewFullScreen(full);
        mOnFullScreen = full;
        if (mOnFullScreen) {
            mIvCloseBig.setVisibility(View.VISIBLE);
            // -1 is MATCH_PARENT, so the header fills the screen; leaving full screen restores the
            // scaled height from initData.
            mVideoHolder.itemView.getLayoutParams().height = -1;
        } else {
            mIvCloseBig.setVisibility(View.GONE);
            mVideoHolder.itemView.getLayoutParams().height = mVideoShowingHeight;
        }


        if (mChangeOrientationWhenFullScreen) {
            // Landscape sources rotate to landscape on entry and back to portrait on exit;
            // portrait sources keep the current orientation.
            requestOrientation(!mOnFullScreen);
        }

        mVideoHolder.mController.setLandOrientation(mOnFullScreen);
        mVideoHolder.mController.updateOrientationButton();
        // List scrolling is locked while in full screen.
        mRecyclerViewScrollEnable = !mOnFullScreen;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Slide-to-close is enabled only in portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            slideLayout.setSlideEnable(true);
        } else {
            slideLayout.setSlideEnable(false);
        }
    }

    public void requestOrientation(boolean isPortrait) {
        if (isPortrait) {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }

    @Override
    protected void businessAfterOnResume() {
        super.businessAfterOnResume();
        LoadingProgress.dismissCurrentIfExists();
        mNewsTopView.getFollowButton().updataView();
        // Marks the helper as resumed before re-checking what should play.
        mAutoPlayHelper.setResuming(true);
        mAutoPlayHelper.checkAutoPlayState(mPlayWhenReady, false);
        //计时
        boolean onFullScreen = isOnFullScreen();
        updateAllTimer(onFullScreen);

    }

    private void updateAllTimer(boolean isFullScreen) {
        if (!isFullScreen) {
            mNewsPageTimer.start();
            updateDetailTimer();
        }
        // Flips the big player's normal-play flag only when it disagrees with the mode: entering
        // full screen with normal play true closes the normal segment, sets it false and updates
        // stats.
        if (mVideoHolder.getPort().isIsNormalPlay() == isFullScreen) {
            mVideoHolder.getPort().calcTimer();
            mVideoHolder.getPort().setIsNormalPlay(!isFullScreen);
            mVideoHolder.getPort().updateTimerStats();
        }
    }

    @Override
    protected void businessAfterOnPause() {
        super.businessAfterOnPause();
        // Saves this item's URL and the playing view's play intent in the static sDetailPlayState
        // so the feed can read it.
        VideoPlayableView firstPlayingView = mAutoPlayHelper.getFirstPlayingView();
        if (firstPlayingView != null) {
            VideoHolderFeed.sDetailPlayState =
                    new VideoHolderFeed.PlayStateObj(mPresenter.getHostItem().getUrl(), firstPlayingView.getPlayState().playWhenReady);
        }
        mAutoPlayHelper.setResuming(false);
        mAutoPlayHelper.checkAutoPlayState(mPlayWhenReady, false);
        //计时
        makeAllTimeEvent();
        clearAllTimer();

    }

    private void makeAllTimeEvent() {
        // calcTimer on both players first so the current segment is included in the reported
        // times.
        mVideoHolder.getPort().calcTimer();
        mVideoHolderSmall.gePort().calcTimer();
        makeTimeEvent(mContext, mHostItem, mNewsPageTimer.getTime(TimeUnit.SECONDS), "VIDEO_DETAIL_LONG");
        makeTimeEvent(mContext, mHostItem, mVideoHolder.getPort().getNormalPlayTime(TimeUnit.SECONDS), "VIDEO_LONG");
        makeTimeEvent(mContext, mHostItem, mCommentTimer.getTime(TimeUnit.SECONDS), "VIDEO_COMMENT_LONG");
        makeTimeEvent(mContext, mHostItem, mVideoHolder.getPort().getFullPlayTime(TimeUnit.SECONDS), "VIDEO_MAX_LONG");
        makeTimeEvent(mContext, mHostItem, mVideoHolderSmall.gePort().getPlayTime(TimeUnit.SECONDS), "VIDEO_COMMENT_PLAY_LONG");
    }

    private void clearAllTimer() {
        mCommentTimer.clear();
        mNewsPageTimer.clear();
        mVideoHolder.getPort().resetTime();
        mVideoHolder.getPort().getTimer().clear();
        mVideoHolderSmall.gePort().resetTime();
        mVideoHolderSmall.gePort().getTimer().clear();
    }

    private void makeTimeEvent(Activity context, NewsObj.Item bean, long time, String event) {
        // Zero durations are not reported; times are whole seconds.
        if (time > 0) {
            EventManagerPm.onEvent(context, bean, event, "time", time + "", "video_long", mHostItem.getVideoLong());
        }

    }

    /**
     * 处理图片选取后的事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards image-picker results to the comment dialog.
        CommentDialog.receivePickImageResult(requestCode, resultCode, data, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onConfiguration(ActivityConfig config) {
        super.onConfiguration(config);
        // Page name used for this screen's events.
        config.event.pageName = "VIEW_VIDEO_DETAIL";
        config.getSlideConfig().setListener(new SlideListener() {

            private boolean sidePause;

            @Override
            public void onViewPositionChanged(View contentView, int left, int top, int dx, int dy, float percent) {

            }

            @Override
            public void onViewDragStateChanged(int state) {

            }

            @Override
            public void onReleaseFinishAnimatorStart() {

            }
        });
    }


    @Override
    protected NewsObj.Item getHostItem() {
        // Reads the item from the presenter.
        return mPresenter.getHostItem();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void setPresenter(NewsVideoContract.Presenter presenter) {

    }


    @Override
    public void setVideoFullScreen(boolean fullScreen) {
        // Reports and clears timers before switching, so time already spent goes to the mode it
        // belonged to.
        makeAllTimeEvent();
        clearAllTimer();
        // In full-screen mode the target is always the full-screen page; otherwise eventFrom takes
        // the previous eventTo and eventTo becomes the new page.
        if (mPresenter.isFullScreenMode()) {
            setEventTo("VIEW_VIDEO_FULL_SCREEN");
        } else {
            //eventFrom取上次的eventTo，eventTo为本次
            if ("VIEW_VIDEO_FULL_SCREEN".equals(getEventTo()))
                setEventFrom("VIEW_VIDEO_FULL_SCREEN");
            else if ("VIEW_VIDEO_DETAIL".equals(getEventTo()))
                setEventFrom("VIEW_VIDEO_DETAIL");
            setEventTo(fullScreen ? "VIEW_VIDEO_FULL_SCREEN" : "VIEW_VIDEO_DETAIL");
        }
        updateAllTimer(fullScreen);
        // Scrolls to the top before resizing so the video header is the item that fills the
        // screen.
        mRecyclerView.scrollToPosition(0);
        setRecyclerViewFullScreen(fullScreen);
        updateTopAndBottomBg();
    }

    @Override
    public boolean isOnFullScreen() {
        return mOnFullScreen;
    }

    @Override
    public int getTopViewHeight() {
        return super.getTopViewHeight();
    }

    @Override
    public boolean isTransParentHeader() {
        return mTransParentHeader;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public FeedCommentAdapterFooter getViewAdapter() {
        return mAdapter;
    }

    @Override
    public void onBackPressed() {
        // In normal mode back first leaves full screen; when opened in full-screen mode back
        // closes the page.
        if (!mPresenter.isFullScreenMode() && isOnFullScreen()) {
            setVideoFullScreen(false);
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe
    public void userCommentPost(UserComment e) {
        // Only comments posted on this item move the list.
        if (e.itemId.equals(mHostItem.getItemId())) {
            int bandIndex = mAdapter.getBandIndex();
            if (bandIndex != -1) {
                // Scrolls to the band when the adapter has one, minus its top margin; otherwise to
                // the first comment.
                int offset = (int) (getCoverOffset() - getResources().getDimension(R.dimen.band_margin_top));
                scrollTo(bandIndex, offset, false);
            } else {
                scrollToComment(false);
            }
        }
    }

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_news_video;
    }

    private void updateVideoPlayRangeAndVisibility(boolean bigVideoInRange, boolean smallVideoInRange) {
        mVideoHolder.setInPlayRange(bigVideoInRange);
        mVideoHolderSmall.setInPlayRange(smallVideoInRange);
        // The small window is visible exactly when it is in play range.
        mVideoHolderSmall.itemView.setVisibility(smallVideoInRange ? View.VISIBLE : View.GONE);
    }
}
