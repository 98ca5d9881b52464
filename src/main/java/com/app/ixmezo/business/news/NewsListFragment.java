/*
 * Abstract fragment that shows a news feed in a RecyclerView inside a SmartRefreshLayout and hands
 * paging, auto-play and lifecycle work to a presenter that a subclass supplies. onCreateView
 * builds the views and adapter first, then has the subclass create the presenter, then registers
 * scroll, refresh and click listeners and calls start(). The presenter drives the screen back
 * through the NewsListContract.View methods here: loading, failure and empty states, finishing
 * refresh or load-more, header rows and the footer. The preview flag is shared with the presenter,
 * the page timer and the adapter, and is pushed to whichever of them exists when it changes.
 */
package com.app.ixmezo.business.news;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.v2.BaseNetConfig;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.base.BaseFragment;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.config.TopViewObj;
import com.app.ixmezo.bean.im.ShareObject;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.appwall.AppWallListActivity;
import com.app.ixmezo.business.news.adapter.NewsListAdapter;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.business.sharebutton.bussiness.OnDeleteNetCallbackDefault;
import com.app.ixmezo.business.sharebutton.bussiness.OnReportNetCallbackDefault;
import com.app.ixmezo.business.sharebutton.bussiness.OnSharedExecuteCallback;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.module.h5.TaskCenterWebViewActivity;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.module.news.callback.OnAutoPlayViewDetachedListener;
import com.app.ixmezo.third.sharelogin.Wechat;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.EventUtils;
import com.app.ixmezo.utils.callback.RequestState;
import com.app.ixmezo.widget.NegativeFeedbackDialog;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.list.view.NewsFooterView2;
import com.app.ixmezo.widget.list.view.NewsHeaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.PhoneUtils;
import com.ixmezo.utils.android.ViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class NewsListFragment extends BaseFragment implements NewsListContract.View {
    /**
     * Public request codes for screens started from this list; onActivityResult reacts only to
     * REQUEST_IMAGE and to the literal code 100.
     */
    public static final int REQUEST_VIDEO = 301;
    public static final int REQUEST_ARTICLE = 302;
    public static final int REQUEST_IMAGE = 303;
    @BindView(R.id.recycler_view_news)
    public RecyclerView mRecyclerView;
    protected NewsListAdapter mAdapter;
    protected NewsListContract.Presenter mPresenter;
    @BindView(R.id.swipe_refresh_layout)
    public SmartRefreshLayout mSwipeRefreshLayout;
    protected View mAdapterFooterView;
    protected View mEmptyView;

    /**
     * Preview flag: it is copied into the presenter and page timer in onCreateView, and into the
     * adapter's look-event switch in initViews and setPreview.
     */
    private boolean mPreview = false;
    /**
     * 当前fragment处于 resume状态
     */
    private boolean mResuming = false;
    /**
     * Custom pull-down header and pull-up footer views installed into the refresh layout in
     * initViews; the footer's text is changed by setSwipeFooterView.
     */
    private NewsHeaderView mSwipeHeaderView;
    private NewsFooterView2 mSwipeFooterView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the most recent reward-video request, so that a tap while it is still in progress
     * shows a toast instead of starting a second request.
     */
    private RequestState mRewardVideoRequestState;

    @Override
    public void setPresenter(NewsListContract.Presenter presenter) {
        mPresenter = presenter;
        mAdapter.setPresenter(mPresenter);
    }

    @Override
    public Activity getAttachedActivity() {
        return getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView(View rootView) {
        setContentView(R.layout.fragment_base_news);

        ButterKnife.bind(this, rootView);
        initViews();

        // The returned presenter is not stored here; mPresenter is assigned only in setPresenter,
        // so it must have been set by this point for the start() call below to work.
        initPresenter();
        if (this.mPresenter != null) {
            this.mPresenter.setPreview(this.mPreview);
        }

        if (this.mPageTimer != null) {
            this.mPageTimer.setPreview(this.mPreview);
        }

        registerListeners();
        showLoadingView();
        mPresenter.start();
    }

    protected abstract NewsListContract.Presenter initPresenter();

    /**
     * The adapter starts with no data, and the presenter fills it later. The item animator is
     * removed, so item changes and removals are applied without animation.
     */
    private void initViews() {
        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new NewsListAdapter(null, getLookEventPageName());
        mAdapter.setMakeLookEvent(mPreview);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(null);

        mSwipeFooterView = new NewsFooterView2(mContext);
        mSwipeHeaderView = new NewsHeaderView(mContext);
        // The content moves half as far as the finger, and the header can be dragged up to five
        // times its own height. Content ignores touches while a load is running.
        mSwipeRefreshLayout.setDragRate(0.5f);
        mSwipeRefreshLayout.setHeaderMaxDragRate(5f);
        mSwipeRefreshLayout.setRefreshHeader(mSwipeHeaderView);
        mSwipeRefreshLayout.setRefreshFooter(mSwipeFooterView);
        mSwipeRefreshLayout.setEnableAutoLoadMore(true);
        mSwipeRefreshLayout.setDisableContentWhenLoading(true);
    }

    /**
     * Defaults to the runtime subclass's simple name, so each concrete feed reports its own page
     * name unless it overrides this.
     */
    protected String getLookEventPageName() {
        return getClass().getSimpleName();
    }

    private void registerListeners() {
        // Preloads before the bottom is reached: with 30 items, reaching last visible index 22 (30
        // - 8) while scrolling down calls loadMore. It fires on every downward scroll event inside
        // that window, so loadMore can reach the presenter many times in a row.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager.getItemCount();
                int triggerLoadMoreRemain = 8;// 剩余8个触发加载更多
                if (lastVisibleItem >= (totalItemCount - triggerLoadMoreRemain) && dy > 0) {
                    //调用加载更多
                    mPresenter.loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // A pull-down gesture refreshes, and the footer's load-more gesture also calls loadMore,
        // in addition to the scroll preload above.
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }
        });
        mSwipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });
        // A second listener: once scrolling settles and the fragment is resumed, auto-play
        // restarts and the focus-image statistic is sent.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_IDLE == newState && mResuming) {
                    mPresenter.startAutoPlay();
                    //焦点图
                    mPresenter.statisticFocusImage();
                }
            }
        });

        // Only presenters that implement the detach callback are told when an auto-play view
        // leaves the screen.
        if (mPresenter instanceof OnAutoPlayViewDetachedListener) {
            mAdapter.setOnAutoPlayViewDetachedListener((OnAutoPlayViewDetachedListener) mPresenter);
        }

        setupItemClickListeners();
    }

    @Override
    public void onResume() {
        mResuming = true;
        super.onResume();
        mPresenter.onResume();
        updateRecycle();
        mPresenter.resume(isHidden());
    }

    /**
     * Partially refreshes the rows on screen plus one row on each side. For example, with first =
     * 3, last = 7, one header and 20 data items, positions 2 through 9 are refreshed. The
     * NO_POSITION result (-1) on an empty list is clamped to 0.
     */
    private void updateRecycle() {
        //float top item 已经滚过了，需要算上
        int first = mLayoutManager.findFirstVisibleItemPosition();
        int last = mLayoutManager.findLastVisibleItemPosition();
        first--;
        if (first < 0)
            first = 0;
        if (last < 0)
            last = 0;
        // Layout positions include header rows, so the header count is added, and the range is
        // capped at data size plus headers.
        last = last + 1 + getAdapter().getHeaderLayoutCount();
        int listSize = CheckUtils.listSize(getAdapter().getData()) + getAdapter().getHeaderLayoutCount();
        if (last > listSize)
            last = listSize;
        for (int i = first; i <= last; i++) {
            updateRecycle(i);
        }
    }

    /**
     * Off-screen positions return a null holder and header holders are not BaseNewsViewHolder, so
     * the instanceof check skips both.
     */
    private void updateRecycle(int position) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder instanceof BaseNewsViewHolder) {
            ((BaseNewsViewHolder) viewHolder).updatePartially();
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause so that scroll-idle events after this point no longer
        // restart auto-play.
        mResuming = false;
        super.onPause();
        mPresenter.onPause();
        mPresenter.pause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mPresenter != null) {
            // The presenter receives the resume state along with the hidden flag. It is
            // null-guarded because this callback can arrive when no presenter has been set yet.
            mPresenter.onHiddenChanged(hidden, mResuming);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    /**
     * Dispatches clicks on child views of a row by view id. position is the adapter data index,
     * and each branch casts the item to NewsObj.Item.
     */
    private void setupItemClickListeners() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener(){

            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                final Object item = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tvNickname:
                    case R.id.ivAvatar:
                        PersonActivity.actionShowAndMakeEvent(mContext, ((NewsObj.Item) item));
                        break;

                    // Logs the forward click and opens the more-actions alert. A successful delete
                    // removes the row at the clicked position, and a completed share refreshes the
                    // visible rows.
                    case R.id.vgForward:
                        EventManagerPm.onForwardClickEvent(getContext(), (NewsObj.Item) item);
                        AlertCenter.moreAlert2(getContext(),
                                ApplicationUtils.getButtonListItem(getContext(), (NewsObj.Item) item, new OnDeleteNetCallbackDefault() {
                                    @Override
                                    public void onDeleteResponse(BaseDataObj response, Dialog dialog, NewsObj.Item item, Context context) {
                                        super.onDeleteResponse(response, dialog, item, context);
                                        if (response.isOk()) {
                                            adapter.remove(position);
                                        }
                                    }
                                }, new OnReportNetCallbackDefault(), new OnSharedExecuteCallback() {
                                    @Override
                                    public void onShareExecute() {
                                        updateRecycle();
                                    }
                                }));
                        break;
                    case R.id.ivWechatSessionDirectShare:
                        // Stops before logging or sharing when toastIfNoWechat reports true. The
                        // same "4" value is passed to both the event call and the share call.
                        if (ApplicationUtils.toastIfNoWechat())
                            return;
                        EventUtils.onEvent("SHARE_WECHATFRIEND_CLICK_NUM");
                        EventManagerPm.onShareButtonClickWechat(getContext(), ((NewsObj.Item) item), Wechat.ShareType.Session, "4");
                        ApplicationUtils.shareItemToWechatSession(((NewsObj.Item) item), getContext(), "4");
                        break;
                    case R.id.ivFeedback:
                        // The button's on-screen y coordinate places the feedback dialog; choosing
                        // any entry removes the row.
                        int[] windowLocation = new int[2];
                        view.getLocationOnScreen(windowLocation);
                        AlertCenter.negativeFeedbackDialog(mContext, windowLocation[1], new NegativeFeedbackDialog.ItemOnclick() {
                            @Override
                            public void itemOnclick(int itemPosition) {
                                mAdapter.remove(position);
                            }
                        },((NewsObj.Item) item).getItemId(), "" + ((NewsObj.Item) item).getType());
                        break;
                    // Toggles the row's expanded text. Layout positions count headers, so the
                    // header count is added. If the row's top has scrolled above the viewport, the
                    // list scrolls back to it first, and then only that row is refreshed.
                    case R.id.tvExpandContent:
                        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
                        int offsetPosition = position + getAdapter().getHeaderLayoutCount();
                        View topView = mLayoutManager.findViewByPosition(offsetPosition);
                        if (firstPosition >= offsetPosition && topView.getTop() != 0) {
                            mRecyclerView.smoothScrollToPosition(offsetPosition);
                        }
                        ((NewsObj.Item) item).showMoreText = !((NewsObj.Item) item).showMoreText;
                        updateRecycle(offsetPosition);
                        break;
                }
            }
        });

    }


    @Override
    public NewsListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void showNewsNormalView() {
        showNormalView();
    }

    @Override
    public void showNewsLoadingView() {
        showLoadingView();
    }

    @Override
    public void showNewsFailureView() {
        showFailureView();
    }

    @Override
    public void scrollToPosition(int position, boolean smooth) {
        if (smooth) {
            mRecyclerView.smoothScrollToPosition(position);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public void setEnableRefresh(boolean enable) {
        mSwipeRefreshLayout.setEnableRefresh(enable);
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        mSwipeRefreshLayout.setEnableLoadMore(enable);
    }

    @Override
    public void finishRefresh() {
        mSwipeRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        mSwipeRefreshLayout.finishLoadMore();
    }

    @Override
    public void showEmptyView(int emptyImgRes, String emptyText) {
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_news_empty, null);
        }
        //显示emptyview
        if (emptyImgRes > 0) {
            ImageView ivEmpty = mEmptyView.findViewById(R.id.ivEmpty);
            ivEmpty.setImageResource(emptyImgRes);
        }
        if (!TextUtils.isEmpty(emptyText)) {
            TextView tvEmpty = mEmptyView.findViewById(R.id.tvEmpty);
            tvEmpty.setText(emptyText);
        }
        mAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void setSwipeFooterView(String txt) {
        mSwipeFooterView.setLoadText(txt);
    }

    /**
     * 整个列表没有更多内容
     */
    @Override
    public void showFooterView(String txt, boolean showTaskCenter) {
        if (mAdapterFooterView == null) {
            mAdapterFooterView = LayoutInflater.from(getContext()).inflate(R.layout.footer_view_news_list, null);
        }
        TextView textRetry = (TextView) mAdapterFooterView.findViewById(R.id.text_retry);
        if (!TextUtils.isEmpty(txt))
            textRetry.setText(txt);
        else
        if (showTaskCenter)
            textRetry.setText("点击推荐更多");
        else
            textRetry.setText("没有更多啦～");

        // In task-center mode load-more is turned off, so only a tap on the footer turns it back
        // on and starts autoLoadMore; in the other mode any earlier tap handler is removed.
        if (showTaskCenter) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
            mAdapterFooterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSwipeRefreshLayout.setEnableLoadMore(true);
                    mSwipeRefreshLayout.autoLoadMore();
                }
            });
        } else {
            mAdapterFooterView.setOnClickListener(null);
        }
        // A footer that already has a parent is already attached, so repeated calls do not add it
        // twice.
        if (mAdapterFooterView.getParent() == null)
            mAdapter.addFooterView(mAdapterFooterView);
    }

    @Override
    public void removeFooterView() {
        // Nothing happens if the footer was never created.
        if (mAdapterFooterView != null) {
            mAdapter.removeFooterView(mAdapterFooterView);
        }
    }

    @Override
    protected void onFailureReload() {
        showLoadingView();
        mPresenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used. Both handled codes read "currentIndex", which defaults
        // to -1 when the extra is missing, and pass it to the presenter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                int playIndex = data.getIntExtra("currentIndex", -1);
                this.mPresenter.setPlayIndex(playIndex);
            } else if (requestCode == REQUEST_IMAGE) {
                int playIndex = data.getIntExtra("currentIndex", -1);
                this.mPresenter.setPlayIndex(playIndex);
            }
        }
    }

    /**
     * 是否是预览模式
     */
    public void setPreview(boolean preview) {
        this.mPreview = preview;
        if (this.mPresenter != null) {
            this.mPresenter.setPreview(preview);
        }
        if (mPageTimer != null) {
            mPageTimer.setPreview(preview);
            mPageTimer.updatePreviewState();
        }
        if (this.mAdapter != null) {
            this.mAdapter.setMakeLookEvent(this.mPreview);
            // On entering preview, look events are sent for every row already on screen. The first
            // >= 0 check skips this when nothing is laid out.
            if (this.mPreview) {
                int first = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int last = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (first >= 0) {
                    for (int i = first; i <= last; i++) {
                        this.mAdapter.onLookEvent((BaseNewsViewHolder) mRecyclerView.findViewHolderForAdapterPosition(i));
                    }
                }
            }
        }


    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void addTopViews(List<TopViewObj> list) {
        int itemPerLine = 4;
        final boolean scrollEnabled = list.size() > itemPerLine;
        final int imageSize = (int) (AppUtils.getScreenWidth(mContext) / itemPerLine - mContext.getResources().getDimension(R.dimen.home_tpo_view_horizontal_margin) * 2);
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext){
            /**
             * 当顶部无需滚动的时候禁用水平滚动事件，防止与外部上下滚动冲突
             */
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (!scrollEnabled)
                    return false;
                return super.onInterceptTouchEvent(ev);
            }
        };
        horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        horizontalScrollView.setPadding(0, 0, 0, ViewUtils.dip2px(mContext, 10));
        horizontalScrollView.setBackgroundColor(getResources().getColor(R.color.gray_bg_11));

        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row is at least one screen wide, so the white background fills the screen when there
        // are few icons.
        linearLayout.setMinimumWidth(AppUtils.getScreenWidth(mContext));
        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
        horizontalScrollView.addView(linearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (final TopViewObj item : list) {
            View child = LayoutInflater.from(mContext).inflate(R.layout.item_news_top, linearLayout, false);
            initTopChild(child, item, imageSize);
            linearLayout.addView(child);
        }

        // Checked before the header is added: if the list was at the very top, it is scrolled back
        // to 0 afterwards so the new header is shown.
        final boolean needScrollToTop = mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        mAdapter.addHeaderView(horizontalScrollView);

        if (needScrollToTop) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Sets each icon to a square of imageSize and wires its tap handler.
     */
    private void initTopChild(View child, final TopViewObj item, int imageSize) {
        TextView tvDesc = child.findViewById(R.id.tvDesc);
        ImageView ivImage = child.findViewById(R.id.ivImage);
        ivImage.getLayoutParams().width = imageSize;
        ivImage.getLayoutParams().height = imageSize;
        ImageUtil.setImage(mContext, item.getImage(), ivImage);
        tvDesc.setText(item.getText());
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items that need login send a logged-out user to the login screen and return
                // early, so no click event is logged.
                if (item.getNeedLogin() == 1 && !SpManager.getUserLoginStatus()) {
                    LoginActivity.actionShow(mContext, "header_top");
                    return;
                }
                // A null action is mapped to "" and falls through to the unsupported-type toast.
                switch (item.getAction() == null ? "" : item.getAction()) {
                    case "web":
                        NormalWebViewActivity.actionShow(mContext, null, item.getUrl(), true);
                        break;
                    case "taskWeb":
                        TaskCenterWebViewActivity.start(mContext, null, item.getUrl(), false, true);
                        break;
                    case "rewardedVideo":
                        // A reward-video request that is still running blocks a new one; the early
                        // return also skips the click event.
                        if (mRewardVideoRequestState != null && mRewardVideoRequestState.isOnRequest()) {
                            ToastPm.showShortToast(R.string.reward_video_is_on_request);
                            return;
                        }
                        mRewardVideoRequestState = ApplicationUtils.requestRewardVideoAndShowDialog(mContext, "top");
                        break;
                    case "nativeView":
                        if ("appWallList".equals(item.getPageName())) {
                            // The app wall opens only after the login config loads, because it
                            // needs the user id; if the load fails, a network-error toast is
                            // shown.
                            LoginConfig.instance.getConfigSafely(mContext, new BaseNetConfig.ConfigCallback() {
                                @Override
                                public void getConfigReady() {
                                    AppWallListActivity.start(mContext, LoginConfig.instance.getConfig().getUserId());
                                }

                                @Override
                                public void getConfigFail() {
                                    ToastPm.showNetworkErrorToast();
                                }
                            });
                        } else if ("applicationDetailsSettings".equals(item.getPageName())) {
                            PhoneUtils.toAppSettingActivity(mContext);
                        }
                        break;
                    case "sharePop":
                        ApplicationUtils.showShareAlertAndMakeEvent(mContext, item.getShareConfig());
                        break;
                    case "share":
                        // Direct share uses only the first entry of the share config list.
                        ApplicationUtils.tryDirectShareAndMakeEvent(mContext, item.getShareConfig().get(0));
                        break;
                    default:
                        ToastPm.showShortToast(R.string.not_support_type_for_current_version);
                        break;
                }
                // Logged after every branch that does not return early, including the
                // unsupported-type default.
                EventManagerPm.onEvent(mContext, "TOP_TASK_CLICK", "type", item.getType());
            }
        });
    }

}
