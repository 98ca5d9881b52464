/*
 * Shows author search results in a paged list and, before a search, a panel of hot keywords and
 * search history. A search call builds a SearchState and sends a network request for the author
 * type. The callback appends each page to the shared list and the wrapped adapter. Scrolling near
 * the end, or tapping the error footer, asks for the next page with the sortIndex the server
 * returned. mSearchState marks the current search, so replies for a replaced or cleared search are
 * dropped, and mAutoLoadMoreEnable stays false while a page is in flight.
 */
package com.app.ixmezo.business.search.result.user;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.base.BaseFragment;
import com.app.ixmezo.base.adapter.ViewHolder;
import com.app.ixmezo.bean.news.KeyWordObj;
import com.app.ixmezo.bean.news.SearchResultObj;
import com.app.ixmezo.bean.news.UserObj;
import com.app.ixmezo.business.search.SearchFragment;
import com.app.ixmezo.business.search.result.SearchState;
import com.app.ixmezo.business.search.result.SpacesItemDecoration;
import com.app.ixmezo.net.neptunecallback.SearchCallback;
import com.app.ixmezo.widget.recyclerviewfooter.CommonFooter;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ViewUtils;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户搜索结果和历史
 * 
 */
public class UserListFragmentSearch extends BaseFragment implements SearchFragment {

	private RecyclerView mRecyclerView;
	private HeaderAndFooterWrapper mAdapter;
	private CommonFooter mFooterView;
	/**
	 * Owned here but passed by reference into UserListAdapter, so adding to it and notifying
	 * mAdapter is how new rows appear.
	 */
	private List<UserObj> mList = new ArrayList<>();
	/**
	 * True only after a page arrived with more to load. Each request clears it, so scrolling
	 * cannot fire a second request before the reply comes back.
	 */
	private boolean mAutoLoadMoreEnable;

	private SearchState mSearchState;

	private View mHistoryView;
	private ViewHolder mHistoryHolder;

	@Override
	protected void onCreateView(View rootView) {
		setContentView(R.layout.fragment_user_list);
		initView(rootView);

		// Posts this fragment itself on the EventBus once its views exist, so subscribers for this
		// type can get hold of it.
		EventBus.getDefault().post(this);
	}

	private void initView(View rootView) {
		((TextView) mBaseFunctionView.getEmptyView().findViewById(R.id.tvEmpty))
				.setText(R.string.no_data_find);

		// The history panel is inflated once, with mBaseFunctionView as parent for layout params
		// but not attached; showHotAndHistoryView later shows it as the page view.
		mHistoryView = LayoutInflater.from(mContext).inflate(R.layout.view_search_hisotry,
				mBaseFunctionView, false);
		mHistoryHolder = new ViewHolder(mContext, mHistoryView);
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

		// Item animations are off, so appended pages appear without the insert animation.
		mRecyclerView.setItemAnimator(null);

		final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		mRecyclerView.setLayoutManager(layoutManager);
		initFooterView(mRecyclerView);
		// The wrapper lets the footer follow the results. Because it adds header and footer
		// positions, inserts must be offset by getHeadersCount.
		mAdapter = new HeaderAndFooterWrapper<>(new UserListAdapter(mContext, mList));
		mAdapter.addFootView(mFooterView);
		mRecyclerView.setAdapter(mAdapter);

		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// Loading more needs all of these: an earlier page that allowed it, a live search,
				// no request in flight, and a server that has not reported the end.
				if (mAutoLoadMoreEnable && mSearchState != null && !mSearchState.isRequesting
						&& !mSearchState.isBottom) {
					int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
					int totalItemCount = layoutManager.getItemCount();
					// Fires when the last visible position is within 8 of the end while scrolling
					// down. With 20 results plus the footer (21 items), the request starts once
					// position 13 is visible.
					if (lastVisibleItem >= totalItemCount - 8 && dy > 0) {
						mFooterView.showLoadingView();
						appendSearch(mSearchState);
					}
				}
			}
		});
	}

	private void initFooterView(RecyclerView parent) {
		mFooterView = new CommonFooter(mContext);
		View noMoreDataFooter = LayoutInflater.from(mContext).inflate(R.layout.footer_no_more,
				mFooterView, false);
		View loadingFooter = LayoutInflater.from(mContext).inflate(R.layout.footer_loading,
				mFooterView, false);
		View errorView = LayoutInflater.from(mContext).inflate(R.layout.footer_error, mFooterView,
				false);

		mFooterView.setLoadingView(loadingFooter);
		mFooterView.setNoMoreDateView(noMoreDataFooter);
		mFooterView.setErrorView(errorView);
		mFooterView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// Tapping the error footer retries the same page, because a failed request leaves
		// sortIndex unchanged.
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSearchState != null) {
					mFooterView.showLoadingView();
					appendSearch(mSearchState);
				}
			}
		});
	}

	@Override
	public String getFloatingParentName() {
		return getClass().getSimpleName();
	}

	@Override
	public Fragment getFragment() {
		return this;
	}

	@Override
	public void search(String keyWords) {
		// A fresh SearchState for each search lets late replies from an older search be ignored,
		// since the callbacks compare against mSearchState by identity; sortIndex starts at 0 for
		// the first page.
		SearchState searchState = new SearchState();
		searchState.isBottom = false;
		searchState.isRequesting = true;
		searchState.keyWord = keyWords;
		searchState.sortIndex = "0";
		searchState.isAppendSearch = false;
		mSearchState = searchState;

		// Auto load stays off until the first page succeeds with more to come.
		mAutoLoadMoreEnable = false;
		executeSearch(searchState, false);
	}

	@Override
	public String getCurrentSearch() {
		// Null before any search and after clearData.
		return mSearchState != null ? mSearchState.keyWord : null;
	}

	private void appendSearch(SearchState searchState) {
		searchState.isRequesting = true;
		mAutoLoadMoreEnable = false;
		executeSearch(searchState, true);
	}

	private void executeSearch(final SearchState searchState, final boolean isAppendSearch) {
		NetManager.search(mContext, "author", searchState.keyWord, searchState.sortIndex,
				new SearchCallback() {
					@Override
					public void onResponse(String url, SearchResultObj response, int statusCode) {
						// isRequesting is cleared on the request's own state first, even when that
						// state is stale, so it never stays marked busy.
						searchState.isRequesting = false;
						if (searchState != mSearchState) {
							return;
						}

						mAutoLoadMoreEnable = false;
						// A result of 0 means success. Any other value takes the failure path,
						// even though the request itself completed.
						if ("0".equals(response.result)) {
							List<UserObj> list = response.author;
							// The end is reached when the server says so or returns no authors, so
							// an empty page also stops auto loading.
							searchState.isBottom = response.isBottom == 1
									|| CheckUtils.isEmpty(response.author);
							// The server's sortIndex becomes the cursor for the next appendSearch.
							searchState.sortIndex = response.sortIndex;

							if (CheckUtils.isEmpty(list)) {
								// An empty first page shows the empty view. An empty later page
								// keeps the results on screen and only changes the footer.
								if (!isAppendSearch) {
									showEmptyView();
								}
								mFooterView.showNoMoreDataView();
							} else {
								showNormalView();

								if (searchState.isBottom) {
									mFooterView.showNoMoreDataView();
								} else {
									mAutoLoadMoreEnable = true;
									mFooterView.showLoadingView();
								}

								// The insert position counts the wrapper's headers plus rows
								// already held. With no headers and 20 rows, a page of 10 is
								// inserted at positions 20 to 29, ahead of the footer.
								int topSize = mAdapter.getHeadersCount() + mList.size();
								mList.addAll(list);
								mAdapter.notifyItemRangeInserted(topSize, list.size());
							}
						} else {
							handleFailure();
						}
					}

					@Override
					public void onFailure(String url, int statusCode) {
						searchState.isRequesting = false;
						if (searchState != mSearchState) {
							return;
						}

						handleFailure();
					}

					private void handleFailure() {
						mAutoLoadMoreEnable = false;
						// Only a failed first page replaces the screen with the failure view; a
						// failed later page keeps the results and shows the error footer for a
						// retry.
						if (!isAppendSearch) {
							showFailureView();
						}
						mFooterView.showErrorView();
					}
				});
	}

	@Override
	public void clearData() {
		// Setting mSearchState to null also makes any reply still in flight be dropped.
		mList.clear();
		mAdapter.notifyDataSetChanged();
		mSearchState = null;
	}

	@Override
	public void showHotAndHistoryView() {
		mBaseFunctionView.showPageView(mHistoryView);
	}

	@Override
	public void showSearchLoadingView() {
		showLoadingView();
		mFooterView.showLoadingView();
	}

	@Override
	public void updateHotView(List<KeyWordObj> hotList,
			final OnHotItemClickListener onHotItemClickListener) {
		RecyclerView rvHot = (RecyclerView) mHistoryHolder.getView(R.id.rvHot);
		View tvHotSearch = mHistoryHolder.getView(R.id.tvHotSearch);
		if (CheckUtils.isEmpty(hotList)) {
			rvHot.setVisibility(View.GONE);
			tvHotSearch.setVisibility(View.GONE);
		} else {
			rvHot.setVisibility(View.VISIBLE);
			tvHotSearch.setVisibility(View.VISIBLE);
			// Layout manager, spacing and adapter are set up only the first time, so repeated
			// updates do not stack item decorations; later calls just swap the list.
			if (rvHot.getAdapter() == null) {
				// Two columns with vertical scrolling turned off, so the grid does not scroll by
				// itself inside the panel.
				rvHot.setLayoutManager(new GridLayoutManager(mContext, 2) {
					@Override
					public boolean canScrollVertically() {
						return false;
					}
				});
				rvHot.addItemDecoration(new SpacesItemDecoration(ViewUtils.dip2px(mContext, 16),
						ViewUtils.dip2px(mContext, 18)));
				rvHot.setAdapter(new SearchHotAdapter(mContext));
			}

			SearchHotAdapter adapter = (SearchHotAdapter) rvHot.getAdapter();
			adapter.setList(hotList);
			adapter.setOnItemClickListener(onHotItemClickListener);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void updateHistoryView(List<String> historyList,
			final OnHistoryItemClickListener onItemClickListener) {
		RecyclerView rvHistory = (RecyclerView) mHistoryHolder.getView(R.id.rvHistory);
		final View ivCloseHistory = mHistoryHolder.getView(R.id.ivCloseHistory);
		View vgSearchHistoryTitle = mHistoryHolder.getView(R.id.vgSearchHistoryTitle);
		// A null or empty history hides both the title row and the list.
		if (CheckUtils.isEmpty(historyList)) {
			vgSearchHistoryTitle.setVisibility(View.GONE);
			rvHistory.setVisibility(View.GONE);
		} else {
			vgSearchHistoryTitle.setVisibility(View.VISIBLE);
			rvHistory.setVisibility(View.VISIBLE);
			if (rvHistory.getAdapter() == null) {
				rvHistory.setLayoutManager(new GridLayoutManager(mContext, 2) {
					@Override
					public boolean canScrollVertically() {
						return false;
					}
				});
				rvHistory.addItemDecoration(new SpacesItemDecoration(ViewUtils.dip2px(mContext, 16),
						ViewUtils.dip2px(mContext, 16)));
				rvHistory.setAdapter(new SearchHistoryAdapter(mContext));
			}

			SearchHistoryAdapter adapter = (SearchHistoryAdapter) rvHistory.getAdapter();
			adapter.setList(historyList);
			adapter.setOnItemClickListener(onItemClickListener);
			adapter.notifyDataSetChanged();

			// The clear listener is rebound on each update, so it always calls the latest listener
			// passed in.
			ivCloseHistory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onHistoryClearListener(v);
					}
				}
			});
		}
	}

	@Override
	protected void onFailureReload() {
		super.onFailureReload();

		// clearData() resets mSearchState, so keep the keyword first
		String keyWord = getCurrentSearch();
		clearData();
		showSearchLoadingView();
		// search creates a new SearchState, so the reload starts again from the first page.
		search(keyWord);
	}
}
