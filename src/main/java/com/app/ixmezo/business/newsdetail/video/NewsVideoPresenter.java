/*
 * Drives the comment list under a video news item. The host item and launch flags come from the
 * starting Intent. start() either loads the first page or marks comments as disabled, and each
 * later page is fetched by updateList(), keyed on the last comment already in the adapter. Each
 * response updates the adapter lists, footer style and top band text, and the first one can scroll
 * to a comment named by the Intent. mIsRefreshing stops retry and preload from starting a second
 * fetch while one is running, and mNoMoreData feeds preloadEnable().
 */
package com.app.ixmezo.business.newsdetail.video;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;

import com.app.ixmezo.R;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.net.neptunecallback.CommentsCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.utils.callback.UserProvider;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoPresenter implements NewsVideoContract.Presenter {
    private final NewsVideoContract.View mView;
    private final Activity mContext;

    private final NewsObj.Item mHostItem;
    private final boolean mFullscreenMode;

    /**
     * Set at the start of updateList() and cleared at the end of either callback. Retry and
     * preload do nothing while it is true.
     */
    private boolean mIsRefreshing;
    /**
     * Set in start() when the Intent carries a non-empty commentId, and cleared after the first
     * response. Only the first page can trigger the jump to that comment.
     */
    private boolean doScrollSpecificComment;
    private boolean mNoMoreData;
    /**
     * Comment id from the Intent. It is sent with every fetch, as an empty string when absent,
     * because nothing clears it.
     */
    private String mScrollCommentId;

    public NewsVideoPresenter(Activity context, NewsVideoContract.View view) {
        mContext = context;
        mView = view;

        // The log line below dereferences this item at once, so construction relies on the "item"
        // extra being present.
        mHostItem = (NewsObj.Item) mContext.getIntent().getSerializableExtra("item");
        mFullscreenMode = mContext.getIntent().getBooleanExtra("fullscreen", false);

        L.d("__item", "itemId: " + mHostItem.getItemId() + "\ntype: " + mHostItem.getType()
                + "\npicture: " + (CheckUtils.isEmpty(mHostItem.getPicture()) ? "" : mHostItem.getPicture().get(0)) + "\nurl: " + mHostItem.getUrl());
    }

    @Override
    public void start() {
        mScrollCommentId = mContext.getIntent().getStringExtra("commentId");
        doScrollSpecificComment = !CheckUtils.isEmpty(mScrollCommentId);

        // Item animations stay off while the first page fills in. updateList() restores a
        // DefaultItemAnimator 500 ms after a successful response.
        mView.getRecyclerView().setItemAnimator(null);

        //加载评论
        if (allowComment()) {
            updateList();
        } else {
            // With comments disabled no fetch runs. The footer gets style 5, and the item two
            // positions from the end is redrawn.
            mView.getViewAdapter().setFooterStyle(5);
            mView.getViewAdapter().notifyItemChanged(mView.getViewAdapter().getItemCount() - 2);
        }

        //全屏模式
        if (mFullscreenMode) {
            // Posts the full-screen switch 50 ms later on the current thread's looper, so it runs
            // after start() has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.setVideoFullScreen(true);
                }
            }, 50);
        }
        //滚动到评论页面
        else if (!doScrollSpecificComment && mContext.getIntent().getBooleanExtra("showComment", false)) {
            mView.scrollToVideoComment(false);
        }
    }

    @Override
    public boolean allowComment() {
        return 1 == mHostItem.getAllowComment();
    }

    @Override
    public NewsObj.Item getHostItem() {
        return mHostItem;
    }

    @Override
    public boolean preloadEnable() {
        // Becomes false once a response reports isBottom 1, and true again after any later
        // response that is not at the bottom.
        return !mNoMoreData;
    }

    @Override
    public void onFooterRetryClick() {
        if (!mIsRefreshing)
            updateList();
    }

    @Override
    public void onScrollPreload() {
        if (!mIsRefreshing)
            updateList();
    }

    @Override
    public boolean isFullScreenMode() {
        return mFullscreenMode;
    }

    @Override
    public boolean pauseOnStart() {
        return mContext.getIntent().getBooleanExtra("pauseOnStart", false);
    }

    /**
     * Fetches the next page of comments after the last one shown. With an empty adapter it sends
     * artId "0", scoreNum "0" and refreshType "new". Otherwise it sends the last comment's id and
     * up count with refreshType "old". For example, a last comment with id "c9" and 12 ups gives
     * "c9", "12" and "old".
     */
    private void updateList() {
        mIsRefreshing = true;

        final CommentObj.Comment lastCommentItem = getLastCommentItem();
        String artId = lastCommentItem == null ? "0" : lastCommentItem.getId();
        String scoreNum = lastCommentItem == null ? "0" : lastCommentItem.getUpNum() + "";
        String refreshType = lastCommentItem == null ? "new" : "old";
        NetManager.getFetchComments(mContext, mHostItem.getItemId(),
                mHostItem.getType() + "", artId, scoreNum, mScrollCommentId == null ? "" : mScrollCommentId, refreshType, new CommentsCallback() {
                    @Override
                    public void onResponse(String url, CommentObj response, int statusCode) {
                        // The special comment indices refer to the lists as received, before any
                        // filtering below.
                        final List<CommentObj.Comment> receivedHotList = response.getHotComment() == null ? null : new ArrayList<CommentObj.Comment>(response.getHotComment());
                        final List<CommentObj.Comment> receivedNewList = response.getNewComment() == null ? null : new ArrayList<CommentObj.Comment>(response.getNewComment());
                        // Result "0" means success. Any other result sets footer style 2 and
                        // redraws the footer item, leaving the lists untouched.
                        if ("0".equals(response.getResult())) {
                            // 过滤作者黑名单评论
                            if (mHostItem.getIsMyUpload() == 1) {
                                // Only for items the user uploaded, both response lists go through
                                // filterBlockUser, keyed on each comment's author id.
                                // remoteHotList and remoteNewList below are read after this
                                // filtering.
                                UserProvider<CommentObj.Comment> userProvider = new UserProvider<CommentObj.Comment>() {
                                    @Override
                                    public String getAuthorId(CommentObj.Comment t) {
                                        return t.getFromAuthorId();
                                    }
                                };
                                ApplicationUtils.filterBlockUser(response.getHotComment(), userProvider);
                                ApplicationUtils.filterBlockUser(response.getNewComment(), userProvider);
                            }

                            List<CommentObj.Comment> remoteHotList = response.getHotComment();
                            List<CommentObj.Comment> remoteNewList = response.getNewComment();

                            // isBottom 1 stops paging. The footer gets style 3 only when the local
                            // and remote hot and new lists are all empty, and style 1 otherwise.
                            // Any other value keeps paging open with style 4.
                            if (1 == response.getIsBottom()) {
                                mNoMoreData = true;

                                List<CommentObj.Comment> localHotList = mView.getViewAdapter().getHotList();
                                List<CommentObj.Comment> localNewList = mView.getViewAdapter().getNewList();

                                if (CheckUtils.isEmpty(localHotList) && CheckUtils.isEmpty(localNewList) &&
                                        CheckUtils.isEmpty(remoteHotList) && CheckUtils.isEmpty(remoteNewList))
                                    mView.getViewAdapter().setFooterStyle(3);
                                else
                                    mView.getViewAdapter().setFooterStyle(1);
                            } else {
                                mNoMoreData = false;
                                mView.getViewAdapter().setFooterStyle(4);
                            }

                            // When hot comments are present, both lists go through addToList and
                            // every row except the header is redrawn. Otherwise only the new
                            // comments are inserted through insertToNewListAndNotify. The top band
                            // text is refreshed in both cases.
                            if (!CheckUtils.isEmpty(remoteHotList)) {
                                mView.getViewAdapter().addToList(remoteHotList, remoteNewList);
                                mView.getViewAdapter().notifyAllExceptHeader();
                                mView.getViewAdapter().updateTopBandText(mView.getTopBandTextView());
                            } else {
                                mView.getViewAdapter().insertToNewListAndNotify(remoteNewList, true);
                                mView.getViewAdapter().updateTopBandText(mView.getTopBandTextView());
                            }

                            // Turns back on the item animations that start() switched off, 500 ms
                            // after this response.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DefaultItemAnimator animator = new DefaultItemAnimator();
                                    mView.getRecyclerView().setItemAnimator(animator);
                                }
                            }, 500);
                        } else {
                            mView.getViewAdapter().setFooterStyle(2);
                            mView.getViewAdapter().notifyItemChanged(mView.getViewAdapter().getFooter1Index());
                        }

                        // Runs only on the first successful response after start() got a
                        // commentId. The special comment holds an index into the hot or new list,
                        // where -1 means absent, and the hot index wins. Indices are looked up in
                        // the copies taken before filtering, so removing blocked authors cannot
                        // shift them.
                        if ("0".equals(response.getResult()) && doScrollSpecificComment) {
                            if (response.getSpecialComment() != null && (response.getSpecialComment().getHotComment() != -1 || response.getSpecialComment().getNewComment() != -1)) {
                                CommentObj.Comment c = null;

                                if (response.getSpecialComment().getHotComment() != -1)
                                    c = receivedHotList.get(response.getSpecialComment().getHotComment());
                                else if (response.getSpecialComment().getNewComment() != -1)
                                    c = receivedNewList.get(response.getSpecialComment().getNewComment());

                                final CommentObj.Comment finalC = c;
                                // Posted so the lookup runs after the adapter updates above. The
                                // comment is found by indexOf in the adapter's real list. If it is
                                // not there, for example because the block filter removed it, the
                                // view just scrolls to the comment section.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int i = mView.getViewAdapter().getListReal().indexOf(finalC);
                                        if (i == -1) {
                                            mView.scrollToComment(true);
                                        } else {
                                            mView.scrollTo(i, true);
                                        }
                                    }
                                });

                            } else {
                                // Handles a missing special comment, or both indices at -1. A
                                // toast reports the comment as deleted and the view scrolls to the
                                // comment section.
                                ToastPm.showShortToast(R.string.comment_deleted);
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mView.scrollToComment(true);
                                    }
                                });
                            }


                        }
                        // Cleared at the end of every successful callback, so the targeted scroll
                        // is attempted once whatever the result.
                        mIsRefreshing = false;
                        doScrollSpecificComment = false;
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        // On network failure the footer gets style 2, as for a non-zero result.
                        // Both flags are cleared so a retry can fetch again.
                        mView.getViewAdapter().setFooterStyle(2);
                        mView.getViewAdapter().notifyItemChanged(mView.getViewAdapter().getItemCount() - 2);

                        mIsRefreshing = false;
                        doScrollSpecificComment = false;
                    }
                });
    }

    /**
     * Returns the last new comment if there is one, else the last hot comment, else null. This
     * choice sets the paging keys in updateList().
     */
    private CommentObj.Comment getLastCommentItem() {
        List<CommentObj.Comment> newList = mView.getViewAdapter().getNewList();
        List<CommentObj.Comment> hotList = mView.getViewAdapter().getHotList();
        return (!CheckUtils.isEmpty(newList) ? newList.get(newList.size() - 1) :
                (!CheckUtils.isEmpty(hotList) ? hotList.get(hotList.size() - 1) : null));
    }
}
