/*
 * Shows one source's search results for a keyword in a list that loads more pages as the user
 * scrolls. newInstance puts the keyword in the arguments, onAttach copies it into mKeyTag, and
 * onCreateView builds the list and asks for page 1 at once. getData fetches a page as HTML with
 * Jsoup on a new thread, parses it with HtmlParse and posts the result to the UI thread. There,
 * page 1 replaces the shown results and later pages are appended, while mPage tracks the last page
 * asked for.
 */
package com.app.ixmezo.business.player.search;

import android.app.Activity;
import android.os.Bundle;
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
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SecondSearchResultFragment extends Fragment {
    private String mKeyTag;
    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    private LinearLayout llEmpty;
    private List<SearchResultBean> mList;
    private ResultRecyclerAdapter resultRecyclerAdapter;
    /**
     * Last page requested. It starts at 1 because start fetches page 1 directly, so the first
     * load-more asks for page 2.
     */
    private int mPage = 1;

    public SecondSearchResultFragment() {
    }

    /**
     * The keyword is stored under "key", the same key onAttach reads back; a fragment made only
     * with the empty constructor has no arguments and keeps a null keyword.
     */
    public static SecondSearchResultFragment newInstance(String key) {
        SecondSearchResultFragment fragment = new SecondSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read on attach, which runs before onCreateView, so mKeyTag is already set
        // when start sends the first request.
        Bundle args = getArguments();
        if (args != null) {
            mKeyTag = args.getString("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_search_result2, container, false);
        initView(inflate);

        // start must follow initView because it uses pullLoadMoreRecyclerView, which initView
        // assigns.
        start();
        return inflate;
    }

    private void start() {
        pullLoadMoreRecyclerView.setRefreshing(true);
        getData(mKeyTag, 1);
    }

    private void initView(View inflate) {
        llEmpty = (LinearLayout) inflate.findViewById(R.id.layout_empty_data);
        pullLoadMoreRecyclerView = (PullLoadMoreRecyclerView) inflate.findViewById(R.id.search_recyclerView);
        pullLoadMoreRecyclerView.setLinearLayout();
        pullLoadMoreRecyclerView.setPushRefreshEnable(true);
        pullLoadMoreRecyclerView.setFooterViewText("正在为您加载更多...");
        pullLoadMoreRecyclerView.setFooterViewTextColor(R.color.deep_gray);     // 设置加载颜色
        pullLoadMoreRecyclerView.setFooterViewBackgroundColor(R.color.white);   // 设置背景色
        pullLoadMoreRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only ends the refresh state; it does not reload page 1 or reset
                // mPage.
                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
            }

            @Override
            public void onLoadMore() {
                // mPage moves forward before the request and is not moved back if that page comes
                // back empty; a failed request moves it back.
                mPage += 1;
                getData(mKeyTag, mPage);
            }
        });

        resultRecyclerAdapter = new ResultRecyclerAdapter(getActivity());
        resultRecyclerAdapter.setmOnClickListener(new ResultRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes mList, which receives the same pages in the same order as
                // the adapter: page 1 as a replacement, later pages appended. The last argument is
                // 2 here and 3 in the third-source fragment.
                SearchItemDetailActivity.startSelf(getActivity(), mList.get(position).getFileName(), mList.get(position).getSkipUrl(), 2);
            }
        });
        pullLoadMoreRecyclerView.setAdapter(resultRecyclerAdapter);
    }

    // Loads a result page on a worker thread and updates the list on the UI thread
    private void getData(final String keyTag, final int page) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Document document = null;
                try {
                    // Both the keyword and the page number go into the request address, so page 3
                    // puts 3 where %d stands.
                    String format = String.format("https://wangpan007.com/share/baiduo1kw%spg%d", keyTag, page);
                    document = Jsoup.connect(format).get();
                    final List<SearchResultBean> list = HtmlParse.parseSecondSearchResultHtml(document);
                    // The fragment may be detached when the response arrives; getActivity is then
                    // null and the parsed page is dropped.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (page == 1) {

                                    // An empty first page means no results: the empty view is
                                    // shown, pull refresh is switched off and the spinner stops.
                                    if (list.size() == 0) {
                                        pullLoadMoreRecyclerView.setPullRefreshEnable(false);
                                        llEmpty.setVisibility(View.VISIBLE);
                                        pullLoadMoreRecyclerView.setRefreshing(false);
                                    } else {
                                        mList = list;
                                        resultRecyclerAdapter.setData(list, "new");
                                        pullLoadMoreRecyclerView.setRefreshing(false);
                                    }
                                } else {
                                    // An empty later page counts as the end of the results. mPage
                                    // stays at that page, so another load-more asks for the page
                                    // after it.
                                    if (list.size() == 0) {
                                        Toast.makeText(getActivity(), "到底了，没有更多数据了～～～", Toast.LENGTH_SHORT).show();
                                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                        pullLoadMoreRecyclerView.setPullRefreshEnable(false);
                                    } else {
                                        mList.addAll(list);
                                        resultRecyclerAdapter.setData(list, "up");
                                        pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                                    }
                                }

                            }
                        });
                    }
                } catch (IOException e) {
                    // Network errors are logged and end the loading state, and the list keeps what
                    // it already had.
                    e.printStackTrace();
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The page counter is only stepped back when this failed request
                                // is still the latest one, so a retry asks for the same page. For
                                // example, page 4 fails while mPage is 4, mPage becomes 3, and the
                                // next load-more requests page 4 again. A failed page 1 leaves
                                // mPage at 1.
                                if (page > 1 && mPage == page) {
                                    mPage--;
                                }
                                Toast.makeText(activity, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                pullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                            }
                        });
                    }
                }

            }
        }).start();
    }
}
