/*
 * Shows a discovery tab as one RecyclerView: three headers (an auto-rotating banner pager, a
 * horizontal card strip and a list title), then a paged list of publishers and a status footer.
 * tryRequestData fetches one page at a time. The page value comes back in each response, page 0
 * also refreshes the banner and cards, and scrolling near the end asks for the next page. A static
 * Handler drives the banner carousel with delayed messages that hold a weak reference to the
 * fragment. It only keeps running while the fragment is visible, resumed and the pager is
 * attached, and every trigger restarts it by stopping first. Hot search keywords are cached in
 * SpUtils as JSON with a timestamp and are requested again when missing or more than an hour old.
 */
package com.app.ixmezo.business.discover;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.base.BaseTabFragment;
import com.app.ixmezo.bean.im.DiscoverPageIm;
import com.app.ixmezo.bean.news.HotSearchObj;
import com.app.ixmezo.bean.news.KeyWordObj;
import com.app.ixmezo.business.discover.banner.BannerAdapter;
import com.app.ixmezo.business.discover.banner.ChangeTransformer;
import com.app.ixmezo.business.search.SearchActivity;
import com.app.ixmezo.module.im.fragment.MainTab;
import com.app.ixmezo.net.neptunecallback.DiscoverPageCallback;
import com.app.ixmezo.net.neptunecallback.HotSearchCallback;
import com.app.ixmezo.widget.FunctionView;
import com.app.ixmezo.widget.recyclerviewfooter.CommonFooter;
import com.app.ixmezo.widget.scrollview.FixedDurationScroller;
import com.app.ixmezo.widget.viewpager.InterceptViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;
import com.ixmezo.utils.android.ViewUtils;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseTabFragment implements MainTab {

  private FunctionView mFunctionView;
  private TextView mTvSearch;
  private View mVgBanner;
  private RadioGroup mRgNavigation;
  private InterceptViewPager mVpBanner;
  /**
   * Backing list of the publisher adapter, shared by reference; appendPublisherList grows it and
   * notifies the wrapper.
   */
  private List<DiscoverPageIm.AuthorInfo> mList = new ArrayList<>();
  private HeaderAndFooterWrapper mAdapter;
  /**
   * True only after a non-empty page arrives and cleared on every response or failure, so the
   * scroll listener stops fetching once the end is reached or a request fails.
   */
  private boolean mAutoLoadMoreEnable;
  private CommonFooter mFooterView;
  /**
   * Starts at 0 and is replaced by response.p after each successful page, so the server decides
   * which page is requested next.
   */
  private int mCurrentPage;
  private boolean mIsRequesting;
  private boolean mNoMoreData;
  /**
   * Maintained by the pager's window attach callbacks; the carousel must not run while the banner
   * header is off the window.
   */
  private boolean mBannerPagerIsAttachedToWindow;
  private CarouselHandler mCarouselHandler = new CarouselHandler();
  /**
   * Shared with mCardAdapter and refilled in place by refreshCardView.
   */
  private List<DiscoverPageIm.AuthorInfo> mCardList = new ArrayList<>();
  private LinearLayout mVgCard;
  private PublisherAdapterCard mCardAdapter;
  /**
   * Stays null when the cached JSON is missing or not a valid array.
   */
  private List<KeyWordObj> mHotSearchList;
  private boolean mResuming = true;
  private String mLabel;

  /**
   * initData must run before initViews, because the adapters take mLabel and the search bar reads
   * mHotSearchList.
   */
  @Override protected void onCreateView(View rootView) {
    setContentView(R.layout.fragment_discover);
    initData();
    initViews(rootView);
    mFunctionView.showLoadingView();
    tryRequestData(mCurrentPage);
  }

  private void initData() {
    mLabel = "精选";
    String hotSearch = SpUtils.get("hotSearch", null);
    if (CheckUtils.isCorrectJsonArray(hotSearch)) {
      Gson gson = new Gson();
      mHotSearchList = gson.fromJson(hotSearch, new TypeToken<List<KeyWordObj>>() {
      }.getType());
    }
  }

  /**
   * At most one request is in flight. Once a page comes back empty, mNoMoreData stays set and no
   * further request is made. The captured page decides where errors appear: page 0 uses the
   * full-screen failure view, later pages use the footer error.
   */
  private void tryRequestData(int page) {
    if (mNoMoreData || mIsRequesting) return;
    mIsRequesting = true;
    NetManager.discoverPage(mContext, new DiscoverPageCallback() {
      @Override public void onResponse(String url, DiscoverPageIm response, int statusCode) {
        super.onResponse(url, response, statusCode);
        mIsRequesting = false;
        mAutoLoadMoreEnable = false;
        // Only result "0" counts as success; a null response or any other code takes the failure
        // path.
        if (response == null || !response.result.equals("0")) {
          onRequestFailure();
        } else {
          mFunctionView.showNormalView();
          mCurrentPage = response.p;
          // Only the first page carries header content, so banner and cards are rebuilt once per
          // fresh load.
          if (page == 0) {
            refreshBanner(response.banner, mContext);
            refreshCardView(response.card);
          }
          // An empty list marks the end of the data; the footer switches to its no-more-data view.
          if (CheckUtils.isEmpty(response.list)) {
            mNoMoreData = true;
            mFooterView.showNoMoreDataView();
          } else {
            mAutoLoadMoreEnable = true;
            appendPublisherList(response.list);
            mFooterView.showLoadingView();
          }
        }
      }

      @Override public void onFailure(String url, int statusCode) {
        mIsRequesting = false;
        mAutoLoadMoreEnable = false;
        onRequestFailure();
      }

      private void onRequestFailure() {
        if (page == 0) {
          mFunctionView.showFailureView();
        } else {
          mFooterView.showErrorView();
        }
      }
    }, mLabel, "" + page);
  }

  private void appendPublisherList(List<DiscoverPageIm.AuthorInfo> list) {
    // Adapter positions are offset by the headers. For example, with 3 headers and 10 publishers,
    // appending 5 inserts at position 13 with count 5.
    int topSize = mAdapter.getHeadersCount() + mList.size();
    mList.addAll(list);
    mAdapter.notifyItemRangeInserted(topSize, list.size());
  }

  private void initViews(View rootView) {
    mTvSearch = (TextView) rootView.findViewById(R.id.tvSearch);
    mFunctionView = (FunctionView) rootView.findViewById(R.id.functionView);
    mFunctionView.showNormalView();
    RecyclerView recyclerView =
        (RecyclerView) mFunctionView.getNormalView().findViewById(R.id.recyclerView);

    mFunctionView.setFailureReloadListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mFunctionView.showLoadingView();
        tryRequestData(mCurrentPage);
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(null);
    initBannerView(recyclerView, mContext);
    initCardView(recyclerView, mContext);
    TextView tvListTitle = getTitleText(mContext, R.string.check_more);
    initFooterView(recyclerView);

    //适配器
    mAdapter = new HeaderAndFooterWrapper<>(new PublisherAdapterDiscovery(mContext, mList, mLabel));
    // Header order is banner, cards, title; appendPublisherList depends on the header count
    // staying in step.
    mAdapter.addHeaderView(mVgBanner);
    mAdapter.addHeaderView(mVgCard);
    mAdapter.addHeaderView(tvListTitle);
    mAdapter.addFootView(mFooterView);
    recyclerView.setAdapter(mAdapter);
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // Triggers within 8 items of the end. For example, with 40 items in total, a last visible
        // position of 32 or more requests more. Only downward scrolls (dy > 0) count.
        if (lastVisibleItem >= totalItemCount - 8) {
          if (dy > 0 && mAutoLoadMoreEnable) {
            tryRequestData(mCurrentPage);
          }
        }
      }
    });

    mTvSearch.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        EventManagerPm.onEvent(mContext, "SEARCH_BAR_CLICK");
        SearchActivity.start(mContext, (ArrayList<KeyWordObj>) mHotSearchList);
      }
    });

    updateSearchContent(mHotSearchList);
  }

  /**
   * Shows the first hot keyword as the search bar text; a null or empty list leaves the current
   * text.
   */
  private void updateSearchContent(List<KeyWordObj> searchList) {
    if (!CheckUtils.isEmpty(searchList)) {
      mTvSearch.setText(searchList.get(0).getName());
    }
  }

  /**
   * Builds the card header: a title above a horizontal RecyclerView fixed at 171dp tall, bound to
   * mCardList.
   */
  private void initCardView(View parentView, Activity context) {
    mVgCard = new LinearLayout(context);
    mVgCard.setOrientation(LinearLayout.VERTICAL);
    RecyclerView recyclerView = new RecyclerView(context);
    recyclerView.setItemAnimator(null);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    mCardAdapter = new PublisherAdapterCard(context, mCardList, mLabel);
    recyclerView.setAdapter(mCardAdapter);
    mVgCard.addView(getTitleText(context, R.string.maybe_you_like));
    mVgCard.addView(recyclerView,
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            ViewUtils.dip2px(context, 171)));
  }

  /**
   * Inflated with attachToRoot false, so the wrapper adds it as a header rather than the
   * RecyclerView directly.
   */
  private void initBannerView(ViewGroup parentView, Context context) {
    mVgBanner = LayoutInflater.from(context)
        .inflate(R.layout.view_discovery_banner, parentView, false);
    mRgNavigation = (RadioGroup) mVgBanner.findViewById(R.id.rgNavigation);
    mVpBanner = (InterceptViewPager) mVgBanner.findViewById(R.id.vpBanner);
    mVpBanner.setPageTransformer(true, new ChangeTransformer());
    // Keeps up to 8 pages on each side alive, so padded banners are not recreated while wrapping.
    mVpBanner.setOffscreenPageLimit(8);
    try {
      // Replaces ViewPager's private scroller so paging animates with the 800 duration set below.
      // If the field cannot be found or set, the error is printed and the default scroller stays.
      Field mScroller = ViewPager.class.getDeclaredField("mScroller");
      mScroller.setAccessible(true);
      FixedDurationScroller scroller = new FixedDurationScroller(mContext);
      scroller.setDuration(800);
      mScroller.set(mVpBanner, scroller);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
    //切换导航按钮的选中状态
    mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      // Button indexes match pager positions because one button is inflated per padded page. With
      // a single banner all buttons are removed, so the count check skips them.
      @Override public void onPageSelected(int position) {
        if (mRgNavigation.getChildCount() > 1) {
          ((RadioButton) mRgNavigation.getChildAt(position)).setChecked(true);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
    // 停在头部填充页时跳到真实的尾页
    // 停在尾部填充页时跳到真实的首页
    mVpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
      }

      // With banners A, B, C padded to C, A, B, C, A (count 5): resting on 0 jumps to 3, the real
      // C, and resting on 4 jumps to 1, the real A. The listener is removed around the jump so
      // that its own page change does not re-enter this code.
      @Override public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          int position = mVpBanner.getCurrentItem();
          int count = mVpBanner.getAdapter().getCount();
          if (count > 1) {
            mVpBanner.removeOnPageChangeListener(this);
            if (position == 0) {
              mVpBanner.setCurrentItem(count - 2, false);
            } else if (position == count - 1) {
              mVpBanner.setCurrentItem(1, false);
            }
            mVpBanner.addOnPageChangeListener(this);
          }
        }
      }
    });
    // Pauses the carousel when a touch starts and restarts its full delay when it ends. Returning
    // false leaves the pager's normal interception unchanged.
    mVpBanner.setInterceptTouchEventListener(new InterceptViewPager.InterceptTouchEventListener() {
      @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
          case MotionEvent.ACTION_DOWN:
            stopCarouselBanner();
            break;

          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
            stopCarouselBanner();
            tryStartCarouselBanner();
            break;
          default:
            break;
        }
        return false;
      }
    });
    // Covers up and cancel events that reach the pager's own touch handling, which the intercept
    // hook may not see once the pager has taken the gesture.
    mVpBanner.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_UP:
            stopCarouselBanner();
            tryStartCarouselBanner();
            break;
          default:
            break;
        }
        return false;
      }
    });
    // The header can scroll off the window; detaching stops the carousel and reattaching restarts
    // it.
    mVpBanner.setOnWindowAttachListener(new InterceptViewPager.OnWindowAttachListener() {
      @Override public void onAttachedToWindow() {
        mBannerPagerIsAttachedToWindow = true;
        stopCarouselBanner();
        tryStartCarouselBanner();
      }

      @Override public void onDetachedFromWindow() {
        mBannerPagerIsAttachedToWindow = false;
        stopCarouselBanner();
      }
    });
  }

  /**
   * The text argument is handed to ViewUtils.setText; callers here pass string resource ids.
   * Padding is 17dp left, 26dp top and 17dp bottom.
   */
  private TextView getTitleText(Context context, Object text) {
    TextView textView = new TextView(context);
    ViewUtils.setText(textView, text);
    textView.setTextColor(context.getResources().getColor(R.color.black_text_12));
    textView.setTextSize(16);
    textView.setPadding(ViewUtils.dip2px(context, 17), ViewUtils.dip2px(context, 26), 0,
        ViewUtils.dip2px(context, 17));
    return textView;
  }

  private void initFooterView(RecyclerView parent) {
    mFooterView = new CommonFooter(mContext);
    View noMoreDataFooter =
        LayoutInflater.from(mContext).inflate(R.layout.footer_no_more, mFooterView, false);
    View loadingFooter =
        LayoutInflater.from(mContext).inflate(R.layout.footer_loading, mFooterView, false);
    View errorView =
        LayoutInflater.from(mContext).inflate(R.layout.footer_error, mFooterView, false);
    mFooterView.setLoadingView(loadingFooter);
    mFooterView.setNoMoreDateView(noMoreDataFooter);
    mFooterView.setErrorView(errorView);
    mFooterView.setLayoutParams(
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    // Tapping the footer error retries the current page; tryRequestData still applies its
    // in-flight and end-of-data checks.
    errorView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mFooterView.showLoadingView();
        tryRequestData(mCurrentPage);
      }
    });
  }

  /**
   * Pads the list in place for wrap-around paging: [A, B, C] becomes [C, A, B, C, A]. After the
   * first insert, index 1 holds the original first item. It needs at least one element and is only
   * called when there are two or more.
   */
  private void fillScrollData(List<DiscoverPageIm.Banner> list) {
    list.add(0, list.get(list.size() - 1));
    list.add(list.get(1));
  }

  /**
   * Stopping first means no stale tick advances a pager whose adapter is being replaced.
   */
  private void refreshBanner(List<DiscoverPageIm.Banner> list, Activity context) {
    stopCarouselBanner();
    if (CheckUtils.isEmpty(list)) {
      mVgBanner.setVisibility(View.GONE);
    } else {
      boolean scrollable = list.size() > 1;
      mVgBanner.setVisibility(View.VISIBLE);
      if (scrollable) {
        fillScrollData(list);
        mRgNavigation.setOnCheckedChangeListener(null);
        // One button per padded page, none checked yet (index -1).
        inflateNavigationButton(list.size(), -1, context);
        // 多余的RadioButton屏蔽
        for (int i = 0; i < mRgNavigation.getChildCount(); i++) {
          boolean firstChild = i == 0;
          boolean isLastChild = i == mRgNavigation.getChildCount() - 1;
          if (firstChild || isLastChild) {
            RadioButton child = (RadioButton) mRgNavigation.getChildAt(i);
            child.setVisibility(View.GONE);
          }
        }
        mVpBanner.setAdapter(new BannerAdapter(context, list));
        // Index 1 is the first real banner after padding.
        mVpBanner.setCurrentItem(1);
        tryStartCarouselBanner();
      } else {
        // A single banner gets no buttons and no carousel; the handler's count > 1 check would
        // also keep it still.
        mRgNavigation.setOnCheckedChangeListener(null);
        mRgNavigation.removeAllViews();
        mVpBanner.setAdapter(new BannerAdapter(context, list));
      }
    }
  }

  /**
   * The count > 1 loop condition means a count of 0 or 1 creates no buttons. Buttons are disabled,
   * so only pager changes move the selection.
   */
  private void inflateNavigationButton(int count, int currentIndex, Context context) {
    mRgNavigation.removeAllViews();
    for (int i = 0; i < count && count > 1; i++) {
      RadioButton rb =
          (RadioButton) LayoutInflater.from(context)
              .inflate(R.layout.rb_navigation_white, mRgNavigation, false);
      mRgNavigation.addView(rb);
      rb.setEnabled(false);
      if (i == currentIndex) {
        rb.setChecked(true);
      }
    }
  }

  /**
   * Refills the shared list in place so mCardAdapter keeps the same reference.
   */
  private void refreshCardView(List<DiscoverPageIm.AuthorInfo> list) {
    if (CheckUtils.isEmpty(list)) {
      mVgCard.setVisibility(View.GONE);
    } else {
      mVgCard.setVisibility(View.VISIBLE);
      mCardList.clear();
      mCardList.addAll(list);
      mCardAdapter.notifyDataSetChanged();
    }
  }

  @Override protected void onShown() {

  }

  @Override protected void onHidden() {

  }

  @Override public void onResume() {
    super.onResume();
    mResuming = true;
    stopCarouselBanner();
    tryStartCarouselBanner();
    // 3600000 ms is one hour. With a default time of 0, a missing cache time always counts as
    // stale.
    boolean needUpdate = CheckUtils.isEmpty(mHotSearchList) || System.currentTimeMillis() - SpUtils.get(
        "hotSearchCacheTime", (long) 0) > 3600000;
    if (needUpdate) requestSearch();
  }

  @Override public void onPause() {
    super.onPause();
    mResuming = false;
    stopCarouselBanner();
  }

  /**
   * Uses isVisible() after the change to decide whether to restart or just stop the carousel.
   */
  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (isVisible()) {
      stopCarouselBanner();
      tryStartCarouselBanner();
    } else {
      stopCarouselBanner();
    }
  }

  /**
   * Clears every pending tick; callers stop before starting so at most one tick is queued.
   */
  private void stopCarouselBanner() {
    mCarouselHandler.removeCallbacksAndMessages(null);
  }

  private void startCarouselBanner() {
    Message msg = Message.obtain();
    // The weak reference lets a queued message outlive the fragment without holding it.
    msg.obj = new WeakReference<>(this);
    mCarouselHandler.sendMessageDelayed(msg, 5000L);
  }

  private void tryStartCarouselBanner() {
    // All three conditions are checked on every tick, so a hidden, paused or detached banner stops
    // after its current message.
    if (isVisible() && mResuming && mBannerPagerIsAttachedToWindow) {
      startCarouselBanner();
    }
  }

  /**
   * Static so it holds no implicit fragment reference; the no-argument Handler binds to the looper
   * of the thread that creates the fragment.
   */
  private static class CarouselHandler extends Handler {

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Drops any other queued ticks before advancing, so the next tick is scheduled only once
      // below.
      removeCallbacksAndMessages(null);
      //noinspection unchecked
      WeakReference<DiscoverFragment> obj = (WeakReference<DiscoverFragment>) msg.obj;
      DiscoverFragment fragment = obj.get();
      if (fragment != null && fragment.mVpBanner.getAdapter() != null) {
        int count = fragment.mVpBanner.getAdapter().getCount();
        if (count > 1) {
          int nextIndex = fragment.mVpBanner.getCurrentItem() + 1;
          // Past the last index it wraps to 0. For example, with count 5, position 4 goes to 0;
          // the idle listener normally moves off padding pages first.
          if (nextIndex > count - 1) {
            nextIndex = 0;
          }
          fragment.mVpBanner.setCurrentItem(nextIndex, true);
          // Reschedules through the checked path, so the chain ends as soon as the fragment is
          // hidden, paused or detached.
          fragment.tryStartCarouselBanner();
        }
      }
    }
  }

  @Override public boolean onActivityBackPressed() {
    return false;
  }

  @Override public String getCurrentPageName() {
    return "VIEW_DISCOVERY";
  }

  @Override public String getFloatingParentName() {
    // Returns a fixed class name string under a package that differs from this class's own.
    return "com.app.pocketmoney.fragment.DiscoverFragment";
  }

  /**
   * On result "0" the keywords are cached as JSON with the current time and shown in the search
   * bar. Failures are ignored, so the next onResume retries while the cache is still stale.
   */
  private void requestSearch() {
    NetManager.getSearchHotKeywords(mContext, new HotSearchCallback() {
      @Override public void onResponse(String url, HotSearchObj response, int statusCode) {
        if ("0".equals(response.getResult())) {
          List<KeyWordObj> keyWords = response.getKeyWords();
          Gson gson = new Gson();
          SpUtils.put("hotSearch", gson.toJson(keyWords));
          SpUtils.put("hotSearchCacheTime", System.currentTimeMillis());
          mHotSearchList = keyWords;
          updateSearchContent(mHotSearchList);
        }
      }

      @Override public void onFailure(String url, int statusCode) {

      }
    });
  }
}
