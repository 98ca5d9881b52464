/*
 * Shows a third source's search results for a keyword, with the same flow as the second-source
 * fragment: the keyword arrives through the arguments, pages are fetched with Jsoup on a worker
 * thread, parsed by HtmlParse and applied on the UI thread. The base address for each request
 * comes from the stored "searchUrl" value. If that value is "error", start sends no request and
 * disables both pulling and loading more. Page 1 replaces the list, later pages are appended, and
 * mPage tracks the last page asked for.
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
import com.ixmezo.utils.android.SpUtils;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class ThirdSearchResultFragment extends Fragment {
    private String mKeyTag;
    private PullLoadMoreRecyclerView pullLoadMoreRecyclerView;
    private LinearLayout llEmpty;
    private List<SearchResultBean> mList;
    private ResultRecyclerAdapter resultRecyclerAdapter;
    /**
     * Last page requested. It starts at 1 because start loads page 1 itself, so the first
     * load-more asks for page 2.
     */
    private int mPage = 1;

    public ThirdSearchResultFragment() {
    }

    /**
     * The keyword is kept under "key" in the arguments so that onAttach can read it back.
     */
    public static ThirdSearchResultFragment newInstance(String key) {
        ThirdSearchResultFragment fragment = new ThirdSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("key", key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so mKeyTag is set by the time start sends the first request.
        Bundle args = getArguments();
        if (args != null) {
            mKeyTag = args.getString("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_search_result2, container, false);
        initView(inflate);
        // start must follow initView, since both its branches use pullLoadMoreRecyclerView.
        start();
        return inflate;
    }

    private void start() {
        // The stored value "error" marks the source as unusable. In that case no request is sent,
        // refresh and load-more are switched off and the spinner is hidden, so the list stays
        // empty. Any other stored value starts the page-1 load.
        if (!SpUtils.get("searchUrl", "").equals("error")) {
            pullLoadMoreRecyclerView.setRefreshing(true);
            getData(mKeyTag, 1);
        } else {
            pullLoadMoreRecyclerView.setPullRefreshEnable(false);
            pullLoadMoreRecyclerView.setPushRefreshEnable(false);
            pullLoadMoreRecyclerView.setPullRefreshEnable(false);
            pullLoadMoreRecyclerView.setRefreshing(false);
        }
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
                // mPage advances before the request and stays advanced even if the page is empty;
                // a failed request moves it back.
                mPage += 1;
                getData(mKeyTag, mPage);
            }
        });

        resultRecyclerAdapter = new ResultRecyclerAdapter(getActivity());
        resultRecyclerAdapter.setmOnClickListener(new ResultRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes mList, which receives the same pages in the same order as
                // the adapter. The last argument is 3 here and 2 in the second-source fragment.
                SearchItemDetailActivity.startSelf(getActivity(), mList.get(position).getFileName(), mList.get(position).getSkipUrl(), 3);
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
                    // The stored base address is read again on every request, so a changed value
                    // applies from the next page on. The path appended to it is built from the
                    // keyword and the page number.
                    String format = String.format(SpUtils.get("searchUrl", "") + "/l/%s-hot-desc-%d", keyTag, page);
                    document = Jsoup.connect(format).get();
                    final List<SearchResultBean> list = HtmlParse.parseThirdResultHtml(document);
                    // If the fragment has been detached, getActivity is null and the parsed page
                    // is dropped.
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
                                    // stays advanced, so another load-more asks for the next page
                                    // number.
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
                    // Network errors are logged and end the loading state, and the shown list is
                    // left unchanged.
                    e.printStackTrace();
                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The page counter is only stepped back when this failed request
                                // is still the latest one, so a retry asks for the same page. For
                                // example, page 5 fails while mPage is 5, mPage drops to 4, and
                                // the next load-more asks for 5 again. A failed page 1 leaves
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
