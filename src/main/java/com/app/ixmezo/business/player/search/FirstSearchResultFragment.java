/*
 * Shows paged search results for a keyword given through the arguments. onAttach reads the
 * keyword, onCreateView builds the list and fetches page 1, and each load-more raises mPage and
 * fetches the next page. Every fetch runs on a new thread: Jsoup downloads the page, HtmlParse
 * turns it into SearchResultBean items, and the results go back to the UI thread to update mList,
 * the adapter, the empty view and the loading indicators.
 */
package com.app.ixmezo.business.player.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.player.SearchResultBean;
import com.app.ixmezo.business.player.adapter.ResultRecyclerAdapter;
import com.app.ixmezo.utils.HtmlParse;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 搜索结果页面
 */
public class FirstSearchResultFragment extends Fragment {

  private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
  private LinearLayout llEmpty;
  private String mKeyTag;
  /**
   * Holds the same items in the same order as the adapter, because the click handler looks rows up
   * here by adapter position.
   */
  private List<SearchResultBean> mList;
  /**
   * Number of the last page asked for; a failed load-more steps it back.
   */
  private int mPage = 1;
  private ResultRecyclerAdapter resultRecyclerAdapter;

  public static FirstSearchResultFragment newInstance(String key) {
    FirstSearchResultFragment fragment = new FirstSearchResultFragment();
    Bundle args = new Bundle();
    args.putString("key", key);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The keyword is read here, before onCreateView runs, so start has it when it requests page 1.
   */
  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    Bundle bundle = getArguments();
    if (bundle != null) {
      mKeyTag = bundle.getString("key");
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_search_result2, container, false);
    initView(root);
    start();
    return root;
  }

  private void start() {
    pullLoadMoreRecyclerView.setRefreshing(true);
    getData(mKeyTag, 1);
  }

  private void initView(View root) {
    llEmpty = root.findViewById(R.id.layout_empty_data);
    pullLoadMoreRecyclerView = root.findViewById(R.id.search_recyclerView);
    pullLoadMoreRecyclerView.setLinearLayout();
    pullLoadMoreRecyclerView.setPushRefreshEnable(true);
    pullLoadMoreRecyclerView.setFooterViewText("正在为您加载更多...");
    pullLoadMoreRecyclerView.setFooterViewTextColor(R.color.deep_gray);
    pullLoadMoreRecyclerView.setFooterViewBackgroundColor(R.color.white);
    pullLoadMoreRecyclerView.setOnPullLoadMoreListener(
        new PullLoadMoreRecyclerView.PullLoadMoreListener() {
          @Override
          public void onRefresh() {
            // Pull-down only stops the indicator; it does not fetch again.
            pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
          }

          @Override
          public void onLoadMore() {
            // After page 1 the first load-more asks for page 2.
            mPage++;
            getData(mKeyTag, mPage);
          }
        });

    resultRecyclerAdapter = new ResultRecyclerAdapter(getActivity());
    resultRecyclerAdapter.setmOnClickListener(new ResultRecyclerAdapter.OnClickListener() {
      @Override
      public void onClick(View view, int position) {
        // Both lists are appended together in the UI-thread callback, so position indexes mList
        // the same way the adapter does.
        SearchItemDetailActivity.startSelf(getActivity(), mList.get(position).getFileName(), mList.get(position).getSkipUrl(), 1);
      }
    });
    pullLoadMoreRecyclerView.setAdapter(resultRecyclerAdapter);
  }

  private void getData(final String keyTag, final int page) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        Document document;
        try {
          // %s takes the keyword and %d the page number; get blocks, which is why this runs off
          // the UI thread.
          document = Jsoup.connect(String.format("http://www.panduoduo.net/s/comb/n-%s&s-size1&ty-bd/%d", keyTag, page)).get();
          final List<SearchResultBean> list = HtmlParse.parseSearchResultHtml(document);
          // getActivity is null once the fragment is detached, and the result is then dropped.
          if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (page == 1) {
                  if (list.size() == 0) {
                    // With no first-page results, pull refresh is turned off and the empty layout
                    // is shown.
                    pullLoadMoreRecyclerView.setPullRefreshEnable(false);
                    llEmpty.setVisibility(View.VISIBLE);
                    pullLoadMoreRecyclerView.setRefreshing(false);
                  } else {
                    // own copy, so appending here does not also grow the adapter's list
                    mList = new ArrayList<>(list);
                    resultRecyclerAdapter.setData(list, "new");
                    pullLoadMoreRecyclerView.setRefreshing(false);
                  }
                } else {
                  if (list.size() == 0) {
                    // An empty later page marks the end, so the footer stops and pull refresh is
                    // turned off.
                    Toast.makeText(getActivity(), "到底了，没有更多数据了～～～", Toast.LENGTH_SHORT).show();
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                    pullLoadMoreRecyclerView.setPullRefreshEnable(false);
                  } else {
                    // mList and the adapter both grow by the same items, keeping positions
                    // aligned.
                    mList.addAll(list);
                    resultRecyclerAdapter.setData(list, "up");
                    pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                  }
                }
              }
            });
          }
        } catch (IOException e) {
          // Connection failures are logged, the indicator is stopped and the page counter is
          // stepped back so the same page is asked for again.
          e.printStackTrace();
          final Activity activity = getActivity();
          if (activity != null) {
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                // Only a failed later page that is still the newest request steps back: if page 3
                // fails while mPage is 3, mPage becomes 2 and the next load-more asks for 3 again.
                if (page > 1 && mPage == page) {
                  mPage--;
                }
                // Both indicators are stopped since the failure may come from the first load or a
                // load-more.
                pullLoadMoreRecyclerView.setRefreshing(false);
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
              }
            });
          }
        }
      }
    }).start();
  }
}
