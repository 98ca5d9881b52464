package com.app.ixmezo.business.news.commenthisotry;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.im.MyCommentObjIm;
import com.app.ixmezo.business.news.adapter.NewUserCommentAdapter;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.net.ApiRequest;
import com.app.ixmezo.net.neptunecallback.BaseJsonCallback;
import com.app.ixmezo.base.BaseFragment;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's comment history (the profile's comments tab, and My comments): pages of
 * fetchMyCommentHistory for the logged-in user, fetchUserCommentHistory for another author,
 * keyed by the last comment shown; the next page loads at the list's end.
 */
public class CommentHistoryFragment extends BaseFragment {
    private static final String EXTRA_AUTHOR_ID = "extra_author_id";
    private static final String EXTRA_MINE = "extra_mine";

    private String mAuthorId;
    private boolean mMine;
    private NewUserCommentAdapter mAdapter;
    private View mEmptyView;
    private boolean mLoading;
    private boolean mNoMoreData;

    public static CommentHistoryFragment getFragment(String authorId, boolean mine) {
        CommentHistoryFragment fragment = new CommentHistoryFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_AUTHOR_ID, authorId);
        args.putBoolean(EXTRA_MINE, mine);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAuthorId = getArguments().getString(EXTRA_AUTHOR_ID);
        mMine = getArguments().getBoolean(EXTRA_MINE);
    }

    @Override
    protected void onCreateView(View rootView) {
        setContentView(R.layout.fragment_comment_history);
        mEmptyView = findViewById(R.id.tv_comment_history_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_comment_history);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewUserCommentAdapter(new ArrayList<MyCommentObjIm.CommentItem>());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    load();
                }
            }
        });
        load();
    }

    @Override
    public String getFloatingParentName() {
        return getClass().getName();
    }

    private void load() {
        if (mLoading || mNoMoreData) {
            return;
        }
        mLoading = true;
        List<MyCommentObjIm.CommentItem> data = mAdapter.getData();
        final boolean first = data.isEmpty();
        String lastId = first ? "0" : data.get(data.size() - 1).id;
        String url = mMine ? HostConstant.getMyComment() : HostConstant.getUserComment();
        BaseJsonCallback<MyCommentObjIm> callback = new BaseJsonCallback<MyCommentObjIm>(MyCommentObjIm.class) {
            @Override
            public void onResponse(String url, MyCommentObjIm response, int statusCode) {
                mLoading = false;
                if (!isAdded()) {
                    return;
                }
                if ("0".equals(response.result) && !CheckUtils.isEmpty(response.data)) {
                    mAdapter.addData(response.data);
                } else {
                    mNoMoreData = true;
                }
                mEmptyView.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String url, int statusCode) {
                mLoading = false;
                if (isAdded() && first) {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        };
        if (mMine) {
            ApiRequest.pmPost(mContext, url, callback, "action", first ? "new" : "old", "lastId", lastId);
        } else {
            ApiRequest.pmPost(mContext, url, callback, "action", first ? "new" : "old", "lastId", lastId,
                    "authorId", mAuthorId);
        }
    }
}
