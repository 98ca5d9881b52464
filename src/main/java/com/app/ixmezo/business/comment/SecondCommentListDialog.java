/*
 * Shows every reply to one comment in a full-height bottom sheet, with the host comment pinned as
 * the first list row, and handles replying and deleting. showDialog reuses or replaces the
 * fragment and passes everything in through arguments, which initView reads back when the view is
 * built. initView then fills the list with the host comment and starts a paged fetch; later pages
 * load as the user scrolls near the end or taps the footer to retry. Fetch flags drive the footer
 * state. Sending and deleting replies update the list in place and the shown reply count, and
 * deleting the host comment closes the sheet. Lifecycle events go to a page-stay timer and to an
 * optional caller callback.
 */
package com.app.ixmezo.business.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.bean.news.SecondCommentResultObj;
import com.app.ixmezo.bean.news.SecondaryCommentResultObj;
import com.app.ixmezo.business.comment.adapter.SecondCommentListAdapter;
import com.app.ixmezo.business.comment.holder.ItemProviderComment;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;
import com.app.ixmezo.module.news.helper.PageStayTimerAc;
import com.app.ixmezo.module.news.helper.PageStayTimerFrg;
import com.app.ixmezo.module.news.widget.FeedCommentFooter;
import com.app.ixmezo.module.news.widget.NewsBottomView;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.net.neptunecallback.DeleteCommentCallback;
import com.app.ixmezo.net.neptunecallback.FetchSecondCommentCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.callback.UserProvider;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.alert.CommentDialog;
import com.app.ixmezo.widget.alert.OnAlertClickListener2;
import com.app.ixmezo.widget.alert.PmAlert;
import com.app.ixmezo.widget.slide.SlideParentLayout;
import com.app.ixmezo.widget.slide.SlideUp;
import com.app.ixmezo.widget.slide.SlideUpBuilder;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixmezo.utils.CheckUtils;

import java.util.List;

/**
 * Dialog 显示全部二级评论
 */

public class SecondCommentListDialog extends DialogFragment
        implements ItemProviderComment.CommentPerformer {
    /**
     * Argument keys that getDialog writes and initView and onStart read back.
     */
    public static final String PARAM_HOST_COMMENT = "paramHostComment";
    public static final String PARAM_HOST_ITEM = "paramHostItem";
    public static final String PARAM_SHOW_COMMENT_DIALOG = "paramShowCommentDialog";
    public static final String PARAM_SPECIAL_COMMENT_ID = "paramSpecialCommentId";
    public static final String PARAM_SHOW_CHECK_ORIGIN = "paramShowCheckOrigin";
    /**
     * Measures how long the sheet stays visible and reports it through the callback set in
     * onCreate.
     */
    protected PageStayTimerFrg mPageTimer;

    private FragmentActivity mContext;
    /**
     * Only posts the delayed reply box from onStart; onDismiss clears it so the box cannot open
     * after the sheet is gone.
     */
    private Handler mCommentHandler = new Handler();
    private OnLifeCallback mOnLifeCallback;
    private OnDismissListener mOnDismissListener;
    private CommentObj.Comment mHostComment;
    private NewsObj.Item mHostItem;
    private SecondCommentListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private FeedCommentFooter mFooter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Fetch state read by requestAllow and refreshFooter: a request is in flight, the last one
     * failed, or the server reported the last page.
     */
    private boolean mIsOnRequest;
    private boolean mIsRequestError;
    private boolean mNoMoreData;
    /**
     * Reset to false in each onStart and set only when deleting the host comment succeeds; it is
     * passed to both dismiss callbacks.
     */
    private boolean mHostCommentDeleted;
    private TextView mTvReplyNumber;
    /**
     * Starts from the host comment's reply count. It goes up by one on each sent reply and down by
     * one on each delete response.
     */
    private int mReplyCount;
    /**
     * Reply to jump to. mScrollToComment and mToastDelete are true only when this id is non-empty,
     * and all three are cleared after the first answered fetch.
     */
    private String mSpecialCommentId;
    private boolean mScrollToComment;
    private boolean mToastDelete;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mHostItem and mHostComment are set later in initView. The callback reads them only when
        // a stay event is reported, after the view exists.
        mPageTimer = new PageStayTimerFrg(this, "SECOND_COMMENT_LONG");
        mPageTimer.setOnStayEventCallback(new PageStayTimerAc.OnStayEventCallback() {
            @Override
            public void makeStayEvent(Activity activityInstance, String statPageName, long stayTime) {
                // A zero stay time is not logged.
                if(stayTime > 0) {
                    EventManagerPm.onEvent(activityInstance, mHostItem, statPageName,
                            "time", stayTime + "",
                            "commentId", mHostComment.getId());
                }
            }
        });
    }

    /**
     * Looks up the shown instance by its simple class-name tag. If that instance belongs to
     * another host comment or item, it is removed and a new one is shown. A matching instance is
     * kept with its earlier arguments, and only the life callback is replaced.
     */
    public static void showDialog(FragmentActivity context, CommentObj.Comment hostComment,
                                  NewsObj.Item hostItem, boolean showCommentDialog,
                                  String specialCommentId, boolean showCheckOrigin, OnLifeCallback onLifeCallback) {
        FragmentManager fm = context.getSupportFragmentManager();
        String tag = SecondCommentListDialog.class.getSimpleName();
        SecondCommentListDialog dialog = findSecondCommentListDialog(fm, tag);
        // isCurrentNeedDialog compares only the host comment id and item id, so a different
        // showCommentDialog or specialCommentId alone does not cause a new instance.
        if (dialog != null && !isCurrentNeedDialog(dialog, hostComment, hostItem, showCommentDialog, specialCommentId)) {
            fm.beginTransaction().remove(dialog).commit();
            dialog = null;
        }
        if (dialog == null) {
            dialog = SecondCommentListDialog.getDialog(hostComment, hostItem, showCommentDialog, specialCommentId, showCheckOrigin);
            dialog.show(fm, tag);
        }
        // Runs on both paths, so the newest caller gets the lifecycle events even when an existing
        // instance is reused.
        dialog.setOnLifeCallback(onLifeCallback);
    }

    private static SecondCommentListDialog findSecondCommentListDialog(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null && fragment instanceof SecondCommentListDialog) {
            return (SecondCommentListDialog) fragment;
        }
        return null;
    }

    /**
     * Builds an instance that is not yet shown. Style 0 is DialogFragment.STYLE_NORMAL with the
     * comment list theme. All inputs go into the argument bundle so they survive the fragment
     * being recreated.
     */
    public static SecondCommentListDialog getDialog(CommentObj.Comment hostComment,
                                                    NewsObj.Item hostItem, boolean showCommentDialog,
                                                    String specialCommentId, boolean showCheckOrigin) {
        SecondCommentListDialog secondCommentListDialog = new SecondCommentListDialog();
        secondCommentListDialog.setStyle(0, R.style.CommentListDialogStyle);
        Bundle args = new Bundle();
        args.putSerializable(PARAM_HOST_COMMENT, hostComment);
        args.putSerializable(PARAM_HOST_ITEM, hostItem);
        args.putBoolean(PARAM_SHOW_COMMENT_DIALOG, showCommentDialog);
        args.putString(PARAM_SPECIAL_COMMENT_ID, specialCommentId);
        args.putBoolean(PARAM_SHOW_CHECK_ORIGIN, showCheckOrigin);
        secondCommentListDialog.setArguments(args);

        return secondCommentListDialog;
    }

    /**
     * Returns true only when the dialog has arguments holding a host comment and an item whose ids
     * both equal those given. A missing argument gives false. hostComment and hostItem must not be
     * null, because their ids are read once the stored values are found.
     */
    public static boolean isCurrentNeedDialog(SecondCommentListDialog dialog, CommentObj.Comment hostComment,
                                              NewsObj.Item hostItem, boolean showCommentDialog, String specialCommentId) {
        boolean needDialog = false;
        if (dialog.getArguments() != null) {
            Bundle arguments = dialog.getArguments();
            CommentObj.Comment host = (CommentObj.Comment) arguments.getSerializable(SecondCommentListDialog.PARAM_HOST_COMMENT);
            if (null != host && host.getId().equals(hostComment.getId())) {
                NewsObj.Item item = (NewsObj.Item) arguments.getSerializable(SecondCommentListDialog.PARAM_HOST_ITEM);
                if (null != item && item.getItemId().equals(hostItem.getItemId())) {
                    needDialog = true;
                }
            }
        }
        return needDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_secondary_comment_list, container, false);
        initView(view);
        return view;
    }

    /**
     * Runs from onCreateView, so a recreated view reads the arguments again. The order is
     * required: initTop must set mTvReplyNumber before updateReplyCount, and initRecyclerView must
     * create mLayoutManager and mAdapter before initSlide and requestComments use them.
     */
    private void initView(View view) {
        mContext = getActivity();
        mHostComment = (CommentObj.Comment) getArguments().getSerializable(PARAM_HOST_COMMENT);
        mHostItem = (NewsObj.Item) getArguments().getSerializable(PARAM_HOST_ITEM);
        mSpecialCommentId = getArguments().getString(PARAM_SPECIAL_COMMENT_ID, null);
        // Both flags follow the same test: with a target reply id, the first fetch scrolls to that
        // reply, or shows a toast when the server gives no position for it.
        mToastDelete = !CheckUtils.isEmpty(mSpecialCommentId);
        mScrollToComment = !CheckUtils.isEmpty(mSpecialCommentId);
        boolean showCheckOrigin = getArguments().getBoolean(PARAM_SHOW_CHECK_ORIGIN, false);
        mReplyCount = mHostComment.getSecondCommentCount();
        initTop(view);
        updateReplyCount();
        initBottom(view);
        initRecyclerView(view, showCheckOrigin);
        initSlide(view);
        requestComments();

    }

    /**
     * Sets up the drag-to-close behaviour. The sheet starts fully shown, and gestures work within
     * a 400dp touch area.
     */
    private void initSlide(View view) {
        SlideUpBuilder builder = new SlideUpBuilder(view)
                .withListeners(new SlideUp.Listener.Events() {
                    @Override
                    public void onSlide(float percent) {
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                        // Once the sheet has been dragged fully out of view, the window exit
                        // animation is switched off so it does not play a second time. dismiss is
                        // posted so it runs after this visibility callback returns.
                        if (visibility == View.GONE) {
                            getDialog().getWindow().setWindowAnimations(R.style.window_animation_null);
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                }
                            });
                        }
                    }
                })
                .withStartGravity(Gravity.BOTTOM)
                .withLoggingEnabled(true)
                .withGesturesEnabled(true)
                .withTouchableAreaDp(400)
                .withStartState(SlideUp.State.SHOWED);
        SlideUp slideUp = builder.build();
        slideUp.show();
        // The parent layout gets the list's layout manager, which is why initRecyclerView must run
        // before this method.
        SlideParentLayout layout = (SlideParentLayout) view.findViewById(R.id.slideParentLayout);
        layout.setLayoutManager(mLayoutManager);
    }

    /**
     * Works out the paging cursor from the last list row. The host comment is added as row 0
     * before the first call, so the list is never empty here. If the host comment is still the
     * last row, no reply has loaded yet and the cursor is "0"; otherwise it is the last loaded
     * reply's id.
     */
    private void requestComments() {
        List<CommentObj.Comment> data = mAdapter.getData();
        CommentObj.Comment lastComment = data.get(data.size() - 1);
        String hostCommentId = mHostComment.getId();
        String lastSecondaryCommentId;
        if (lastComment == mHostComment) {
            lastSecondaryCommentId = "0";
        } else {
            lastSecondaryCommentId = lastComment.getId();
        }
        int itemType = mHostItem.getType();
        requestComments(mContext, hostCommentId, lastSecondaryCommentId, itemType,
                CheckUtils.isEmpty(mSpecialCommentId) ? "0" : mSpecialCommentId);
        // The overload sets mIsOnRequest before this call, so unless the response is already back,
        // the footer shows loading.
        refreshFooter();
    }

    /**
     * Blocks a second fetch while one is in flight and after the server reports the last page. A
     * failed fetch does not block, so scrolling can retry.
     */
    private boolean requestAllow() {
        return !mIsOnRequest && !mNoMoreData;
    }

    private void initRecyclerView(View view, boolean showCheckOrigin) {
        // The footer's default height is the window height minus the value getDimens derives from
        // the bottom-bar and title dimensions. This lets a nearly empty list still fill the
        // visible area.
        int dialogHeight = getDialogHeight();
        int contentHeight = dialogHeight - ApplicationUtils.getDimens(mContext,
                R.dimen.news_detail_bottom_height, R.dimen.secondary_dialog_title_height);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new SecondCommentListAdapter(mContext, mHostItem, mHostComment, showCheckOrigin,
                SecondCommentListDialog.this);
        // The host comment is row 0, so a reply's position in the server list is one less than its
        // adapter position.
        mAdapter.addData(mHostComment);

        mFooter = new FeedCommentFooter(mContext);
        mFooter.setDefaultHeight(contentHeight);
        mFooter.setNoMoreLayoutId(R.layout.feed_comment_footer_nomoredata2);
        // Passes Integer.MAX_VALUE as the footer's item height.
        mFooter.setItemHeight(Integer.MAX_VALUE);
        mAdapter.addFooterView(mFooter);
        mRecyclerView.setAdapter(mAdapter);
        // 关闭默认动画
        mRecyclerView.setItemAnimator(null);
        // The next page is requested while scrolling down once the last visible row is within 8 of
        // the end. For example, with 30 rows that happens when row 22 or later is visible and dy
        // is positive. Upward scrolls never trigger it.
        mRecyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                        int totalItemCount = mLayoutManager.getItemCount();
                        // 调用上拉刷新函数
                        if (lastVisibleItem >= totalItemCount - 8 && dy > 0) {
                            if (requestAllow()) {
                                requestComments();
                            }
                        }
                    }
                });
    }

    /**
     * The bottom bar shows only the comment input here, with like and forward hidden. A tap opens
     * a reply to the host comment, with or without the picture option.
     */
    private void initBottom(View view) {
        NewsBottomView mNewsBottomView = (NewsBottomView) view.findViewById(R.id.newsBottomView);
        mNewsBottomView.setBackgroundResource(R.color.white);
        mNewsBottomView.getDivider().setVisibility(View.VISIBLE);
        mNewsBottomView.setLikeForwardVisibility(false);
        mNewsBottomView.setOnCommentClickListener(new NewsBottomView.OnCommentClickListener() {
            @Override
            public void onCommentClick(boolean clickPic) {
                makeCommentAlert(clickPic);
            }
        });
    }

    private void initTop(View view) {
        View close = view.findViewById(R.id.ivClose);
        mTvReplyNumber = (TextView) view.findViewById(R.id.tvReplyNumber);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Formats the reply_count string with mReplyCount, so it must run after every change to that
     * count.
     */
    private void updateReplyCount() {
        mTvReplyNumber.setText(mContext.getString(R.string.reply_count, mReplyCount + ""));
    }

    private void makeCommentAlert(boolean clickPic) {
        EventManagerPm.onEvent(mContext, mHostItem, "INPUTBOX_SHOW");
        // An empty toId means the reply goes to the host comment itself, not to another reply.
        showSecondCommentAlert(mHostComment, "", mHostComment.getFromName(), mHostItem, clickPic);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window fills the screen width and height and sits at the bottom, so the sliding
            // layout can move the content in from the bottom edge.
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            attributes.height = getDialogHeight();
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(attributes);
        }
        // 打开评论框
        boolean showCommentDialog = getArguments().getBoolean(PARAM_SHOW_COMMENT_DIALOG, false);
        if (showCommentDialog) {
            // The flag is cleared in the arguments before posting, so a later onStart (for example
            // after coming back to the app) does not open the reply box again. The 200 ms delay
            // lets the sheet show first.
            getArguments().putBoolean(PARAM_SHOW_COMMENT_DIALOG, false);
            mCommentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSecondCommentAlert(mHostComment, "",
                            mHostComment.getFromName(), mHostItem, false);
                }
            }, 200);
        }
        // Runs on every start, so a host deletion reported by an earlier dismiss is not carried
        // over.
        mHostCommentDeleted = false;
    }

    /**
     * Screen height minus the status bar, for example 1920 - 63 = 1857 px.
     */
    private int getDialogHeight() {
        int screenHeight = AppUtils.getScreenHeight(mContext);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
        return screenHeight - statusBarHeight;
    }

    /**
     * Sets mIsOnRequest before the call and clears it on both outcomes. mNoMoreData is updated
     * before the finishing check, so the paging state stays correct even when nothing is drawn.
     */
    private void requestComments(Context context, String hostCommentId,
                                 String lastSecondaryCommentId, int itemType, String specialCommentId) {
        mIsOnRequest = true;
        mIsRequestError = false;
        NetManager.getSecondComment(context, hostCommentId,
                lastSecondaryCommentId, itemType + "", specialCommentId,
                new FetchSecondCommentCallback() {
                    @Override
                    public void onResponse(String url, SecondaryCommentResultObj response, int statusCode) {
                        mIsOnRequest = false;
                        // An isBottom of 1 marks the last page and stops further scroll-triggered
                        // fetches.
                        mNoMoreData = 1 == response.getIsBottom();
                        if (AppUtils.activityIsFinishing(context)) {
                            return;
                        }
                        if ("0".equals(response.getResult())) {
                            // On the user's own upload, replies from blocked authors are filtered
                            // out of the page by author id before they are added.
                            if (mHostItem.getIsMyUpload() == 1) {
                                ApplicationUtils.filterBlockUser(response.getSecondComment(), new UserProvider<CommentObj.Comment>() {
                                    @Override
                                    public String getAuthorId(CommentObj.Comment obj) {
                                        return obj.getFromAuthorId();
                                    }
                                });
                            }
                            mIsRequestError = false;
                            if (!CheckUtils.isEmpty(response.getSecondComment())) {
                                // New replies are appended after the rows already loaded, which
                                // keeps the last-row cursor valid for the next page.
                                mAdapter.addData(response.getSecondComment());
                            }
                            refreshFooter();
                            final int position = response.getSpecialSecondPosition();
                            // The scroll is posted so that it runs after the rows just added are
                            // laid out. For example, a special position of 3 scrolls to adapter
                            // row 4.
                            if (mScrollToComment && position != -1) {
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // +1 为了看全评论，因为我们在addData时增加了一个comment项
                                        mLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                                    }
                                });
                            }
                            // A target reply with no position (-1) counts as deleted, so the user
                            // gets a toast instead of a scroll.
                            if (mToastDelete && position == -1) {
                                ToastPm.showShortToast(R.string.second_comment_deleted);
                            }
                        } else {
                            mIsRequestError = true;
                            ToastPm.showShortToast(R.string.data_error);
                            refreshFooter();
                        }
                        // Cleared after any answered request, successful or not, so later pages do
                        // not scroll or send the target id again. onFailure leaves them set, so a
                        // retry asks for the target once more.
                        mScrollToComment = false;
                        mSpecialCommentId = null;
                        mToastDelete = false;
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        mIsOnRequest = false;
                        mIsRequestError = true;
                        if (AppUtils.activityIsFinishing(context)) {
                            return;
                        }
                        ToastPm.showNetworkErrorToast();
                        refreshFooter();
                    }
                });

    }

    /**
     * Deletes the host comment after the user confirms. The position is read before the alert
     * opens. Only onNegativeClick sends the delete; onPositiveClick just closes the alert.
     */
    @Override
    public void deleteFirstComment(final CommentObj.Comment item, final NewsObj.Item hostItem, final BaseViewHolder holder) {
        final int position = holder.getAdapterPosition();
        showDeleteDialog(new OnAlertClickListener2() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
                NetManager.deleteComment(mContext, hostItem.getItemId(), item.getId(),
                        hostItem.getType() + "", new DeleteCommentCallback() {
                            @Override
                            public void onResponse(String url, BaseDataObj response, int statusCode) {
                                onFirstCommentDeleteResponse(holder, item, position, response, hostItem);
                            }

                            @Override
                            public void onFailure(String url, int statusCode) {
                                onFirstCommentDeleteFailure(holder, item, position, statusCode);
                            }
                        });
            }
        });
    }

    @Override
    public void deleteSecondComment(final CommentObj.Comment hostComment, final CommentObj.Comment item, final NewsObj.Item hostItem, final BaseViewHolder holder) {
        final int adapterPosition = holder.getAdapterPosition();
        showDeleteDialog(new OnAlertClickListener2() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
                NetManager.deleteSecondaryComment(mContext, hostComment.getId(), item.getId(),
                        hostItem.getType() + "", new DefaultJsonCallback() {
                            @Override
                            public void onResponse(String url, BaseDataObj response, int statusCode) {
                                mReplyCount--;
                                updateReplyCount();
                                onSecondCommentDeleteResponse(response, holder, item, adapterPosition);
                            }

                            @Override
                            public void onFailure(String url, int statusCode) {
                                onSecondCommentDeleteFailure(statusCode);
                            }
                        });
            }
        });
    }

    @Override
    public void showSecondCommentAlert(final CommentObj.Comment hostComment,
                                       final String toId, String toName, final NewsObj.Item hostItem, final boolean clickPic) {
        EventManagerPm.onEvent(mContext, hostItem, "INPUTBOX_SHOW");
        AlertCenter.commentAlert(mContext, mHostItem, hostComment.getId(), toId,
                mContext.getString(R.string.reply_somebody_hint, toName),
                hostComment.getFromAuthorId(), clickPic, new CommentDialog.CommentCallback() {
                    @Override
                    public void onSendCommentSuccess(CommentDialog dialog, String itemId, String hostId,
                                                     boolean showCheckOrigin, Object obj) {
                        mReplyCount++;
                        updateReplyCount();
                        // The comment dialog hands back its result as an Object, and for replies
                        // here it is a SecondCommentResultObj.
                        SecondCommentResultObj response = (SecondCommentResultObj) obj;
                        onSecondCommentSendResponse(dialog, hostComment, toId, response, showCheckOrigin);
                    }

                    @Override
                    public void onSendCommentFailure(CommentDialog dialog, String hostId, String toId) {
                        onSecondCommentSendFailure(dialog, hostComment);
                    }
                }, R.style.CommentDialogStyleLight);
    }

    @Override
    public void showForwardAlert(final CommentObj.Comment hostComment, final CommentObj.Comment item, final NewsObj.Item hostItem, final BaseViewHolder holder) {
        final boolean isFirstComment = hostComment == item;
        EventManagerPm.onForwardClickEvent(mContext, hostItem,
                isFirstComment ? "2" : "3");
        ShareButtonImp.ShareItemClickListener commentMoreListener = new ShareButtonImp.ShareItemClickListener() {
            @Override
            public void onClick(View view, Dialog dialog) {
                dialog.dismiss();
                if (isFirstComment) {
                    deleteFirstComment(item, hostItem, holder);
                } else {
                    deleteSecondComment(hostComment, item, hostItem, holder);
                }
            }
        };
        AlertCenter.moreAlert2(mContext,
                ApplicationUtils.getButtonListComment(mContext, hostItem, item, isFirstComment, commentMoreListener));
    }

    /**
     * Shows a two-button confirm alert that cannot be dismissed by touching outside. The caller's
     * listener decides which button deletes.
     */
    private Dialog showDeleteDialog(OnAlertClickListener2 listener) {
        Dialog dialog = PmAlert.getTwoButtonAlert(mContext,
                R.string.delete_confirm, R.string.delete_comment_confirm,
                R.string.cancel, R.string.confirm_delete, false, listener);
        dialog.show();
        return dialog;
    }

    private void onFirstCommentDeleteResponse(BaseViewHolder holder, CommentObj.Comment item,
                                              int position, BaseDataObj response, NewsObj.Item hostItem) {
        // The stored count of the user's own comments for the item is lowered as soon as any
        // response arrives. This happens before the finishing check and whatever the result.
        CommentConfig.setMyCommentCount(hostItem.getItemId(),
                CommentConfig.getMyCommentSize(hostItem.getItemId()) - 1);
        if (AppUtils.activityIsFinishing(mContext)) {
            return;
        }
        if ("0".equals(response.getResult())) {
            // The flag must be set before dismiss, because onDismiss reports it to both callbacks.
            mHostCommentDeleted = true;
            dismiss();
        } else {
            ToastPm.showShortToast(R.string.operate_fail);
        }
    }

    private void onFirstCommentDeleteFailure(BaseViewHolder holder, CommentObj.Comment item, int position, int statusCode) {
        if (AppUtils.activityIsFinishing(mContext)) {
            return;
        }
        ToastPm.showNetworkErrorToast();
    }

    /**
     * If the activity is finishing, the method returns without closing the input dialog.
     */
    private void onSecondCommentSendResponse(CommentDialog dialog, CommentObj.Comment hostItem, String toId, SecondCommentResultObj response, boolean showCheckOrigin) {
        if (AppUtils.activityIsFinishing(mContext)) {
            return;
        }
        dialog.dismiss();
        if ("0".equals(response.getResult())) {
            // A new reply goes in at row 1, directly below the host comment, not at the end.
            // Paging uses the last row's id, so it is not affected.
            mAdapter.addData(1, response.getSecondComment());
            ToastPm.showShortToast(R.string.send_success);
            refreshFooter();
        } else {
            ToastPm.showShortToast(R.string.send_fail);
        }

    }

    /**
     * Priority is loading, then no more data, then error with a tap-to-retry. If none of these is
     * set, the footer keeps its current view.
     */
    private void refreshFooter() {
        if (mIsOnRequest) {
            mFooter.showLoadingView();
        } else if (mNoMoreData) {
            mFooter.showNoMoreDataView();
        } else if (mIsRequestError) {
            FeedCommentFooter.OnMoreClickListener onMoreClickListener = new FeedCommentFooter.OnMoreClickListener() {
                @Override
                public void onNoMoreClick(TextView textView, ProgressBar progressBar) {
                    // Tapping retry goes through the cursor-building requestComments, so it
                    // continues from the last loaded reply.
                    requestComments();
                }
            };
            mFooter.showClickLoadMoreView(onMoreClickListener, false);
        }
    }

    private void onSecondCommentDeleteResponse(BaseDataObj response, BaseViewHolder holder, CommentObj.Comment obj, int adapterPosition) {
        if (AppUtils.activityIsFinishing(mContext)) {
            return;
        }
        if ("0".equals(response.getResult())) { // 删除二级评论成功
            List<CommentObj.Comment> data = mAdapter.getData();
            // Nothing to remove from an empty list.
            if (CheckUtils.isEmpty(data)) {
                return;
            }
            // Removal is by object, so a reply that is no longer in the list is ignored. The
            // notify uses the reply's index in the list at response time rather than the
            // position captured before the alert.
            int index = data.indexOf(obj);
            boolean remove = index != -1;
            if (remove) {
                data.remove(index);
                mAdapter.notifyItemRemoved(index);
                ToastPm.showShortToast(R.string.delete_success);
            }
        } else {
            ToastPm.showShortToast(R.string.operate_fail);
        }
    }

    /**
     * Only informs the user; the reply count and list stay unchanged because no response arrived.
     */
    private void onSecondCommentDeleteFailure(int statusCode) {
        if (AppUtils.activityIsFinishing(mContext)) {
            return;
        }
        ToastPm.showNetworkErrorToast();
    }

    /**
     * Closes the reply input only while the activity is still running, then reports the failure.
     */
    private void onSecondCommentSendFailure(CommentDialog dialog, CommentObj.Comment hostComment) {
        if (AppUtils.activityIsFinishing(mContext)) {
            return;
        }
        dialog.dismiss();
        ToastPm.showShortToast(R.string.send_fail);
    }

    /**
     * The dismiss listener is cleared after one call, but the life callback is kept. The posted
     * reply-box runnable is removed so it cannot fire after the sheet closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(mHostCommentDeleted);
        }
        mOnDismissListener = null;
        mCommentHandler.removeCallbacksAndMessages(null);
        if (mOnLifeCallback != null) {
            mOnLifeCallback.onDismiss(mHostCommentDeleted);
        }
    }

    /**
     * Receives the host-deleted flag once, on the next dismiss.
     */
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * showDialog also sets this, replacing any earlier callback.
     */
    public void setOnLifeCallback(OnLifeCallback onLifeCallback) {
        mOnLifeCallback = onLifeCallback;
    }

    public interface OnDismissListener {
        void onDismiss(boolean delete);
    }

    /**
     * Lets the caller follow the sheet's resume, pause and dismiss. onDismiss tells whether the
     * host comment was deleted here.
     */
    public interface OnLifeCallback {
        void onResume();

        void onPause();

        void onDismiss(boolean hostCommentDeleted);
    }

    /**
     * The stay timer resumes before the caller is told.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPageTimer.onResume();
        if (mOnLifeCallback != null) {
            mOnLifeCallback.onResume();
        }
    }

    /**
     * Pausing the timer here ends a stay period, which is then reported through the onCreate
     * callback.
     */
    @Override
    public void onPause() {
        super.onPause();
        mPageTimer.onPause();
        if (mOnLifeCallback != null) {
            mOnLifeCallback.onPause();
        }
    }

    /**
     * Hiding the fragment without pausing it still affects the stay time, so the change is passed
     * to the timer.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mPageTimer.onHiddenChanged(hidden);
    }
}
