/*
 * Shows one paged list of search results for a keyword, taken from one of three sources chosen by
 * index. Each page is fetched and parsed on a new thread, then applied on the UI thread. Page 1
 * replaces the list, later pages append to it, and an empty later page turns off load-more.
 * Load-more increments mPage before fetching and a failed fetch rolls it back, so mPage tracks the
 * last page that loaded. A tap opens the detail screen with the row's name and address, using
 * index as the request code.
 */
package com.app.ixmezo.business.player.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.player.SearchResultBean;
import com.app.ixmezo.business.player.adapter.ResultRecyclerAdapter;
import com.app.ixmezo.utils.HtmlParse;
import com.app.ixmezo.widget.RefreshFooterView;
import com.app.ixmezo.widget.RefreshHeaderView;
import com.ixmezo.utils.android.SpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SearchResultFragment extends Fragment {

    private TextView textView;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * Source selector: 1 and 2 choose the two fixed URL templates, and any other value uses the
     * stored base URL. It is also passed on as the detail screen's request code.
     */
    private int mIndex;
    /**
     * Last page requested. It starts at 1 because start loads page 1.
     */
    private int mPage = 1;
    private String key;
    private String url;

    protected RefreshHeaderView headerView;
    protected RefreshFooterView footerView;

    /**
     * Rows that click positions index into; page 1 replaces it and later pages append to it.
     */
    private List<SearchResultBean> mList = new ArrayList<>();
    private ResultRecyclerAdapter resultRecyclerAdapter;

    private SmartRefreshLayout refreshLayout;

    public static SearchResultFragment newInstance(int index, String key) {
        SearchResultFragment f = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("key", key);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mIndex stays 0 and key stays null, so getData takes the stored-URL
        // branch.
        Bundle args = getArguments();
        if (args != null) {
            mIndex = args.getInt("index");
            key = args.getString("key");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container,false);
        initView(view);
        // Fetching starts whenever the view is created, always from page 1.
        start();
        return view;
    }

    private void start(){
        Log.d("test","当前index:" + mIndex + "当前page:" + mPage);
        getData(mIndex,1);
    }
    private void initView(View view){
        textView = view.findViewById(R.id.tv);
        textView.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout = view.findViewById(R.id.search_refresh);

        footerView = new RefreshFooterView(getContext());
        headerView = new RefreshHeaderView(getContext());

        resultRecyclerAdapter = new ResultRecyclerAdapter(getActivity());
        recyclerView.setAdapter(resultRecyclerAdapter);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // No item animator, so appended pages appear without change animations.
        recyclerView.setItemAnimator(null);

        refreshLayout.setDragRate(0.5f);
        refreshLayout.setHeaderMaxDragRate(5);

        refreshLayout.setRefreshHeader(headerView);
        refreshLayout.setRefreshFooter(footerView);
        refreshLayout.setEnableAutoLoadMore(true);
        // Blocks interaction with the list while a load is running.
        refreshLayout.setDisableContentWhenLoading(true);
        //刷新的 listener
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
        //加载更多的 listener
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advanced before the call so getData receives the new page. getData rolls it back
                // if the fetch fails.
                mPage++;
                getData(mIndex,mPage);

            }
        });

        resultRecyclerAdapter.setmOnClickListener(new ResultRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // mIndex becomes the request code, which selects the matching parser in the detail
                // screen.
                SearchItemDetailActivity.startSelf(getActivity(),
                        mList.get(position).getFileName(),
                        mList.get(position).getSkipUrl(),mIndex);
            }
        });
    }

    private void getData(final int index,final int page){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Document document;
                    if(index ==1){
                        url = String.format("http://www.panduoduo.net/s/comb/n-%s&s-size1&ty-bd/%d",key,page);
                    }else if(index == 2){
                        url = String.format("https://wangpan007.com/share/baiduo1kw%spg%d",key,page);
                    }else {
                        // For other indexes, the site root is read from preferences. With root R,
                        // key abc and page 2 the URL becomes R/l/abc-hot-desc-2.
                        String baseUrl = SpUtils.get("searchUrl", "");
                        url = String.format(baseUrl+"/l/%s-hot-desc-%d",key,page);
                    }

                    document = Jsoup.connect(url).get();
                    final List<SearchResultBean> list = HtmlParse.parseSearchResultHtml(document);
                    // If the fragment is detached by the time the page arrives, the result is
                    // dropped.
                    if(getActivity() != null){

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(page ==1){
                                    // Page 1 replaces the rows and ends the refresh animation
                                    // after 500 ms.
                                    mList = list;
                                    resultRecyclerAdapter.setData(list,"new");
                                    refreshLayout.finishRefresh(500);

                                }else {
                                    // An empty later page marks the end of results, and load-more
                                    // is switched off so no further requests are made.
                                    if (list.size()==0){
                                        Toast.makeText(getActivity(),"到底了，没有更多数据了～～～",Toast.LENGTH_SHORT).show();
                                        refreshLayout.finishLoadMore(0);
                                        refreshLayout.setEnableLoadMore(false);
                                    }else {
                                        mList.addAll(list);
                                        resultRecyclerAdapter.setData(list,"up");
                                        refreshLayout.finishLoadMore(0);
                                    }
                                }
                            }
                        });
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    if(getActivity() != null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(page ==1){
                                    refreshLayout.finishRefresh(0);
                                }else {
                                    // Only the failed page is undone, so the next load-more
                                    // retries it. If page 3 fails, mPage returns to 2 and the next
                                    // scroll asks for 3 again.
                                    mPage = page - 1;
                                    refreshLayout.finishLoadMore(0);
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
