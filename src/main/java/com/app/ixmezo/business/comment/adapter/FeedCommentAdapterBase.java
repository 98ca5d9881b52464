/*
 * Shows the comments of one article in a RecyclerView by flattening hot comments, new comments and
 * optional header, footer and band rows into one list, mListReal. That list mixes comment objects
 * with boxed type constants, and each row's view type is read straight from its element. Comment
 * rows get the avatar, like toggle, expandable text, first image and reply dialog wired up, while
 * subclasses supply the header and footer holders, their binding and the removal of a deleted
 * comment. The mutating methods change mHotList or mNewList, call formatList to rebuild mListReal,
 * then send narrow notify calls. Those calls are worked out from whether the band row existed
 * before and after the change.
 */
package com.app.ixmezo.business.comment.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.comment.EventActivity;
import com.app.ixmezo.business.comment.SecondCommentListDialog;
import com.app.ixmezo.business.like.HandlerQueueObserver;
import com.app.ixmezo.business.like.OnStateEventCallback;
import com.app.ixmezo.business.like.StateProvider;
import com.app.ixmezo.business.like.comment.LikeRunnableComment;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.interfaces.CommentPopWindowListener;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.module.news.preview.ImagePreviewActivity;
import com.app.ixmezo.net.neptunecallback.DeleteCommentCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.AnimationCheckBox;
import com.app.ixmezo.widget.CommentImageView;
import com.app.ixmezo.widget.ReportDialog;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.alert.CommentDialog;
import com.app.ixmezo.widget.alert.OnAlertClickListener2;
import com.app.ixmezo.widget.alert.PmAlert;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.TimeUtils;
import com.ixmezo.utils.android.ClipboardUtil;
import com.ixmezo.utils.android.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must build and bind both headers and both footers, and decide how a deleted comment
 * leaves the list; everything about comment rows and list bookkeeping lives here.
 */
public abstract class FeedCommentAdapterBase extends BaseRAdapter {

    /**
     * These values are both RecyclerView view types and the boxed markers stored in mListReal for
     * non-comment rows. TYPE_ITEM is never stored, because a comment object itself stands for that
     * type.
     */
    public static final int TYPE_HEADER1 = 0x0001;
    public static final int TYPE_HEADER2 = 0x0002;
    public static final int TYPE_ITEM = 0x0003;
    public static final int TYPE_FOOTER1 = 0x0004;
    public static final int TYPE_FOOTER2 = 0x0005;
    /**
     * The band row separates the hot comments from the new ones and exists only while both lists
     * are non-empty.
     */
    public static final int TYPE_BAND = 0x0006;

    /**
     * The article whose comments are shown. Its item id, joined with a comment id, keys the cached
     * praise state, and it is passed to every event, network call and dialog.
     */
    private final NewsObj.Item newsItem;
    /**
     * Expansion state and measured line count per comment id, kept outside the views so that a
     * recycled row restores the right collapsed or expanded text. Entries are added on demand and
     * never removed here.
     */
    private Map<String, ExpandCommentObj> expandComment = new HashMap<>();
    /**
     * The two source lists. mListReal is rebuilt from them only by formatList, so any direct
     * change must be followed by formatList and a notify call.
     */
    protected List<CommentObj.Comment> mHotList = new ArrayList<>();
    protected List<CommentObj.Comment> mNewList = new ArrayList<>();
    /**
     * Flattened rows in the order header1, header2, hot comments, band, new comments, footer1,
     * footer2. Each optional row appears only when its flag or band rule allows.
     */
    protected List<Object> mListReal = new ArrayList<>();
    /**
     * These flags are read only when formatList runs and when insert indexes are computed, so
     * changing them has no effect until the list is rebuilt and notified.
     */
    protected boolean showHeader1;
    protected boolean showHeader2;
    protected boolean showFooter1;
    protected boolean showFooter2;

    public FeedCommentAdapterBase(Activity context, NewsObj.Item newItem) {
        super(context);
        this.newsItem = newItem;
    }

    @Override
    public int getItemCount() {
        // The count reflects the last formatList call, not the current state of the hot and new
        // lists.
        return mListReal.size();
    }

    @Override
    protected int getItemLayout(int position) {
        // A non-comment element is cast to int, which unboxes the Integer marker that formatList
        // stored.
        Object o = mListReal.get(position);
        return o instanceof CommentObj.Comment ? TYPE_ITEM : ((int) o);
    }

    /**
     * The position must hold a comment; a marker position throws ClassCastException.
     */
    protected CommentObj.Comment getItem(int position) {
        return (CommentObj.Comment) mListReal.get(position);
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type falls through the switch and returns a null holder.
        RViewHolder rViewHolder = null;
        switch (viewType) {
            case TYPE_HEADER1:
                rViewHolder = getHeader1Holder(parent);
                break;
            case TYPE_HEADER2:
                rViewHolder = getHeader2Holder(parent);
                break;
            case TYPE_ITEM:
                rViewHolder = getItemHolder(parent);
                break;
            case TYPE_FOOTER1:
                rViewHolder = getFooter1Holder(parent);
                break;
            case TYPE_FOOTER2:
                rViewHolder = getFooter2Holder(parent);
                break;
            case TYPE_BAND:
                rViewHolder = getBandHolder(parent);
                break;

        }
        return rViewHolder;
    }

    @NonNull
    private ItemHolder getItemHolder(ViewGroup parent) {
        // Comment rows get an ItemHolder so that each row owns the Handler used to debounce like
        // requests.
        ItemHolder rViewHolder = new ItemHolder(inflateView(parent, R.layout.news_comment_item), mContext, TYPE_ITEM);
        return rViewHolder;
    }

    protected abstract RViewHolder getFooter1Holder(ViewGroup parent);

    protected abstract RViewHolder getFooter2Holder(ViewGroup parent);

    protected abstract RViewHolder getHeader1Holder(ViewGroup parent);

    protected abstract RViewHolder getHeader2Holder(ViewGroup parent);

    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        // Dispatch uses the layout id given to the holder at creation. TYPE_BAND has no case, so
        // the band keeps the label set in getBandHolder.
        switch (holder.getLayoutId()) {
            case TYPE_HEADER1:
                refreshHeader1(holder, position);
                break;
            case TYPE_HEADER2:
                refreshHeader2(holder, position);
                break;
            case TYPE_ITEM:
                refreshItem(holder, getItem(position), position, false);
                break;
            case TYPE_FOOTER1:
                refreshFooter1(holder, position);
                break;
            case TYPE_FOOTER2:
                refreshFooter2(holder, position);
                break;
        }
    }

    protected abstract void refreshFooter2(RViewHolder holder, int position);

    protected abstract void refreshFooter1(RViewHolder holder, int position);

    protected abstract void refreshHeader2(RViewHolder holder, int position);

    protected abstract void refreshHeader1(RViewHolder holder, int position);

    /**
     * Binds one comment row and is also called again when the reply dialog closes. The shown like
     * state prefers the praise flag cached in CommentConfig under the article id plus comment id,
     * and falls back to the server flag. For example, isPraise 1 with a cached false shows the row
     * as not liked.
     */
    protected void refreshItem(RViewHolder holder, final CommentObj.Comment item, final int position, boolean forceFreshLike) {
        getExpandedCommentObj(item.getId());
        Boolean isLike = CommentConfig.getCommentPraise(newsItem.getItemId() + item.getId());
        final boolean cacheLikeState = isLike == null ? (item.getIsPraise() == 1 ? true : false) : isLike;

        final ImageView ivAvatar = (ImageView) holder.getView(R.id.ivAvatar);
        TextView tvNickname = (TextView) holder.getView(R.id.tvNickname);
        TextView tvTime = (TextView) holder.getView(R.id.tvTime);
        View ivSuperComment = holder.getView(R.id.ivSuperComment);
        View ivSuperCommentBadge = holder.getView(R.id.ivSuperCommentBadge);
        final CommentImageView commentImageView = (CommentImageView) holder.getView(R.id.commentImageView);
        View ivVip = holder.getView(R.id.ivVip);

        tvNickname.setText(item.getFromName());
        tvTime.setText(TimeUtils.commentTimeLogic(item.getCreatedAt()));
        ImageUtil.setCircularImage(mContext, item.getFromIcon(), ivAvatar, R.drawable.edit_avatar, R.drawable.edit_avatar, -1);
        // Role 1 shows the VIP mark, and bestComment 1 shows both super-comment views.
        ivVip.setVisibility(item.getRole() == 1 ? View.VISIBLE : View.GONE);
        ivSuperComment.setVisibility(item.getBestComment() == 1 ? View.VISIBLE : View.GONE);
        ivSuperCommentBadge.setVisibility(item.getBestComment() == 1 ? View.VISIBLE : View.GONE);
        // The avatar and the nickname share one listener that logs the click and opens the
        // author's personal page.
        View.OnClickListener startPageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPersonPage(item.getFromAuthorId());
            }
        };
        ivAvatar.setOnClickListener(startPageListener);
        tvNickname.setOnClickListener(startPageListener);
        // Tapping the row or its image opens the reply list. The compose alert pops up straight
        // away only when the comment has no replies yet.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondaryCommentListAlert(item, newsItem, holder, position, shouldPopCommentAlert(item), null);
            }
        });
        commentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondaryCommentListAlert(item, newsItem, holder, position, shouldPopCommentAlert(item), null);
            }
        });
        final View viewDivider = holder.getView(R.id.viewDivider);
        // Compared by identity: the divider under the last hot comment is made invisible, while
        // still taking up its space, right before the band or the new section.
        if (!CheckUtils.isEmpty(mHotList) && mHotList.get(mHotList.size() - 1) == item) {
            viewDivider.setVisibility(View.INVISIBLE);
        } else {
            viewDivider.setVisibility(View.VISIBLE);
        }
        refreshLike(item, position, (ItemHolder) holder, cacheLikeState);
        refreshTextContent(item, holder, position);
        refreshImage(holder, item, position);
    }

    /**
     * The displayed count starts from the server's upNum and moves by one when the shown state
     * differs from the server's isPraise. With upNum 10 and isPraise 1, showing not liked gives 9;
     * with isPraise 0, showing liked gives 11; otherwise 10.
     */
    private void updateLikeTextUi(RViewHolder holder, CommentObj.Comment item, boolean like) {
        TextView tvLikeNum = (TextView) holder.getView(R.id.tvLikeNum);
        boolean originalLike = 1 == item.getIsPraise() ? true : false;
        int likeNumber = item.getUpNum();
        if (originalLike != like) {
            if (originalLike) {
                likeNumber--;
            } else {
                likeNumber++;
            }
        }
        if (like) {
            tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.tab_like_text_color_select));
        } else {
            tvLikeNum.setTextColor(mContext.getResources().getColor(R.color.gray_text_6));
        }
        tvLikeNum.setText("" + likeNumber);
    }

    /**
     * Animation is requested only from a user tap; binding and error resets pass false so recycled
     * rows do not animate.
     */
    private void updateLikeImageUi(RViewHolder holder, boolean like, boolean animation) {
        AnimationCheckBox cb = (AnimationCheckBox) holder.getView(R.id.cbLike);
        cb.setChecked(like, animation);
    }

    private void updateLikeUi(RViewHolder holder, CommentObj.Comment item, boolean like, boolean animation) {
        updateLikeTextUi(holder, item, like);
        updateLikeImageUi(holder, like, animation);
    }

    /**
     * Each bind creates a fresh LikeRunnableComment whose provider starts with both remote and
     * local state equal to the shown state. Taps flip the local state and repost the runnable 500
     * ms later, cancelling any pending post, so a burst of taps sends at most one delayed run.
     */
    private void refreshLike(final CommentObj.Comment item, final int position, final ItemHolder holder, final boolean like) {
        View vgLike = holder.getView(R.id.vgLike);
        View vgForward = holder.getView(R.id.vgForward);
        getExpandedCommentObj(item.getId());
        // The position is captured at bind time; the error callbacks compare it with the holder's
        // current position so that a holder rebound to another row is not reset with this
        // comment's state.
        final int adapterPosition = holder.getAdapterPosition();

        // This drops whatever the holder's handler still has queued from its previous binding,
        // including a like run tapped less than 500 ms earlier.
        holder.uiHandler.removeCallbacksAndMessages(null);
        updateLikeUi(holder, item, like, false);
        final LikeRunnableComment likeRunnable = new LikeRunnableComment(mContext, newsItem, item, new HandlerQueueObserver(holder.uiHandler));
        final StateProvider provider = likeRunnable.getProvider();
        provider.setRemotePositive(like);
        provider.setLocalPositive(like);
        likeRunnable.setOnStateEventCallback(new OnStateEventCallback() {
            @Override
            public void onResponseMistake(boolean isPositiveActual, String result) {
                // A result of "4" shows the forbidden toast whether or not the row still shows
                // this comment.
                if ("4".equals(result)) {
                    ToastPm.showForbiddenToast();
                }
                if (adapterPosition == holder.getAdapterPosition()) {
                    resetState(isPositiveActual);
                }
            }

            @Override
            public void onFailureMistake(boolean isPositiveActual) {
                if (adapterPosition == holder.getAdapterPosition()) {
                    ToastPm.showNetworkErrorToast();
                    resetState(isPositiveActual);
                }
            }

            // Both error paths restore the state the server actually holds, without animation.
            private void resetState(boolean isPositiveActual) {
                updateLikeUi(holder, item, isPositiveActual, false);
            }
        });
        vgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in is sent to login with the source "comment_praise",
                // and no state changes.
                if (!SpUtils.get("UserLoginStatus", false)) {
                    LoginActivity.actionShow(mContext, ApplicationUtils.getTypeSource(newsItem, "comment_praise"));
                } else {
                    provider.setLocalPositive(!provider.isLocalPositive());
                    if (provider.isLocalPositive()) {
                        // The like event is logged only when the toggle moves to liked.
                        EventManagerPm.onCommentLikeEvent(mContext, newsItem, item.getId(), item.getBestComment() == 1);
                    }
                    holder.uiHandler.removeCallbacksAndMessages(null);
                    updateLikeUi(holder, item, provider.isLocalPositive(), true);
                    holder.uiHandler.postDelayed(likeRunnable, 500L);
                }
            }
        });
        // The forward entry is hidden, so the listener set below runs only if the view becomes
        // visible again.
        vgForward.setVisibility(View.GONE);
        vgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onForwardClickEvent(mContext, newsItem, "2");
                AlertCenter.moreAlert2(mContext,
                        ApplicationUtils.getButtonListComment(mContext, newsItem, item, true, new ShareButtonImp.ShareItemClickListener() {
                            @Override
                            public void onClick(View view, Dialog dialog) {
                                // The share sheet's delete entry closes the sheet before the
                                // delete confirmation opens.
                                dialog.dismiss();
                                onDeleteClick(item, holder, position);
                            }
                        }));
            }
        });
    }

    /**
     * Asks for confirmation first. Only onNegativeClick sends the delete request; onPositiveClick
     * just closes the alert.
     */
    private Dialog onDeleteClick(final CommentObj.Comment item, final RViewHolder holder,
                                 final int position) {
        return showDeleteDialog(new OnAlertClickListener2() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                dialog.dismiss();
                final ProgressDialog progressDialog = null;

                NetManager.deleteComment(mContext, newsItem.getItemId(), item.getId(), "" + newsItem.getType(), new DeleteCommentCallback() {
                    @Override
                    public void onResponse(String url, BaseDataObj response, int statusCode) {
                        // The stored own-comment count for this article drops by one on every
                        // server response, before the finishing check and whatever the result
                        // code.
                        CommentConfig.setMyCommentCount(newsItem.getItemId(), (CommentConfig.getMyCommentSize(newsItem.getItemId()) - 1));
                        // If the activity is finishing, no UI is touched and neither the dialog
                        // nor the subclass hears back.
                        if (AppUtils.activityIsFinishing(mContext)) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        onDeleteResponse(holder, item, position, response);
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        if (AppUtils.activityIsFinishing(mContext)) {
                            return;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        onDeleteFailure(holder, item, position, statusCode);
                    }
                });
            }
        });
    }

    /**
     * Result "0" counts as success: the subclass removes the row and a success toast shows. Any
     * other result only shows the failure toast. Subclasses may override this.
     */
    protected void onDeleteResponse(RViewHolder holder, CommentObj.Comment item, int position, BaseDataObj response) {
        if ("0".equals(response.getResult())) {
            deleteCommentInRecyclerView(item);
            ToastPm.showShortToast(R.string.delete_success);
        } else {
            ToastPm.showShortToast(R.string.operate_fail);
        }
    }

    protected abstract void deleteCommentInRecyclerView(CommentObj.Comment item);

    protected abstract void onDeleteFailure(RViewHolder holder, CommentObj.Comment item, int position, int statusCode);

    /**
     * Returns the alert already shown, so a caller can keep a handle to it.
     */
    private Dialog showDeleteDialog(OnAlertClickListener2 listener) {
        Dialog twoButtonAlert = PmAlert.getTwoButtonAlert(mContext, R.string.delete_confirm, R.string.delete_comment_confirm, R.string.cancel, R.string.confirm_delete, false, listener);
        twoButtonAlert.show();
        return twoButtonAlert;
    }

    /**
     * A lineCount of -1 means the text has not been measured yet. It is measured once, at the
     * first pre-draw after binding, and cached for the comment id, so later binds call updateLines
     * at once. Empty content is fixed at 0 lines and never measured.
     */
    private void refreshTextContent(final CommentObj.Comment item, final RViewHolder holder, final int position) {
        final TextView tvContent = (TextView) holder.getView(R.id.tvContent);
        final TextView tvAllText = holder.tv(R.id.tvAllText);
        View vgCheckReply = holder.getView(R.id.vgCheckReply);
        TextView tvCheckReply = (TextView) holder.getView(R.id.tvCheckReply);
        View vgCheckReplyAll = holder.getView(R.id.vgCheckReplyAll);
        final String content = item.getContent();
        final ExpandCommentObj commentState = getExpandedCommentObj(item.getId());
        if (CheckUtils.isEmpty(content)) {
            commentState.lineCount = 0;
        }
        if (commentState.lineCount == -1) {
            // The listener removes itself first so it runs only once. It runs after setText below,
            // so getLineCount reflects this comment's content.
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    int lineCount = tvContent.getLineCount();
                    commentState.lineCount = lineCount;
                    updateLines(tvContent, tvAllText, commentState);
                    return true;
                }
            });
        } else {
            updateLines(tvContent, tvAllText, commentState);
        }

        tvContent.setText(content);
        tvContent.setVisibility(CheckUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondaryCommentListAlert(item, newsItem, holder, position, shouldPopCommentAlert(item), null);
            }
        });
        // Holds the touch-down point relative to the view so the long-press menu can open under
        // the finger. The touch listener returns false so that clicks and long clicks still fire.
        final int[] downPosition = new int[2];

        tvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPosition[0] = (int) event.getX();
                    downPosition[1] = (int) event.getY();
                }
                return false;
            }
        });
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int[] outLocation = new int[2];
                v.getLocationInWindow(outLocation);
                // Window x of the view plus the finger's x inside it: a view at x 40 touched at
                // 120 puts the menu at 160.
                int downX = outLocation[0] + downPosition[0];
                showCommentLongClickPopupWindow(item, downX, v, new onDeleteClickListener() {
                    @Override
                    public void onDelete() {
                        onDeleteClick(item, holder, position);
                    }
                }, !CheckUtils.isEmpty(content), ReportDialog.CommentType.first);
                return true;
            }
        });
        vgCheckReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSecondaryCommentListAlert(item, newsItem, holder, position, shouldPopCommentAlert(item), null);
            }
        });
        // The "view all replies" group shows only with at least one reply, while the reply-count
        // label is filled in every time.
        vgCheckReplyAll.setVisibility(item.getSecondCommentCount() > 0 ? View.VISIBLE : View.GONE);
        tvCheckReply.setText(mContext.getString(R.string.check_reply, "" + item.getSecondCommentCount()));
    }

    /**
     * The host must be both a FragmentActivity and an EventActivity, or the casts throw. While the
     * dialog is in front, the host's own pause work runs, and it resumes when the dialog pauses,
     * but only if the host is currently resumed. On dismiss, a deleted host comment is removed;
     * otherwise the row is rebound to pick up changes.
     */
    private void showSecondaryCommentListAlert(final CommentObj.Comment comment, NewsObj.Item hostItem,
                                               final RViewHolder holder, final int position, boolean showCommentAlert, String specialCommentId) {
        EventManagerPm.onSecondCommentShowEvent(mContext, hostItem, comment.getId());
        FragmentActivity activity = (FragmentActivity) mContext;
        final EventActivity eventActivity = (EventActivity) mContext;
        SecondCommentListDialog.showDialog(activity, comment, newsItem, showCommentAlert, specialCommentId, false, new SecondCommentListDialog.OnLifeCallback() {
            @Override
            public void onResume() {
                if (eventActivity.isResuming()) {
                    eventActivity.performOnPauseBusiness();
                }
            }

            @Override
            public void onPause() {
                if (eventActivity.isResuming()) {
                    eventActivity.performOnResumeBusiness();
                }
            }

            @Override
            public void onDismiss(boolean hostCommentDeleted) {
                if (hostCommentDeleted) {
                    deleteCommentInRecyclerView(comment);
                } else {
                    refreshItem(holder, comment, position, true);
                }
            }
        });
    }

    /**
     * Returns null when no fragment has the tag or when it is another fragment type.
     */
    private SecondCommentListDialog findSecondCommentListDialog(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null || !(fragment instanceof SecondCommentListDialog)) {
            return null;
        }
        return (SecondCommentListDialog) fragment;
    }


    /**
     * Returns early if the activity is finishing; otherwise it closes the compose dialog and shows
     * the send-failure toast.
     */
    private void onSecondarySendFailure(CommentDialog dialog, CommentObj.Comment item, final RViewHolder holder,
                                        String toId) {
        if (AppUtils.activityIsFinishing(mContext)) {
            return;
        }
        dialog.dismiss();
        ToastPm.showShortToast(R.string.send_fail);
    }

    /**
     * Text of 9 lines or fewer shows in full with no toggle. Longer text is cut to 7 lines until
     * expanded. For example, 12 lines show 7 lines plus "all text", and tapping that switches to
     * unlimited lines with a collapse label. Zero lines counts as short.
     */
    private void updateLines(TextView tvContent, TextView tvAllText, final ExpandCommentObj commentState) {
        boolean lessThanMaxLines = commentState.lineCount <= 9 ? true : false;
        boolean showAll = (!commentState.isExpanded && !lessThanMaxLines) ? false : true;
        tvContent.setMaxLines(showAll ? Integer.MAX_VALUE : 7);
        if (lessThanMaxLines) {
            tvAllText.setVisibility(View.GONE);
        } else {
            tvAllText.setVisibility(View.VISIBLE);
            if (showAll) {
                tvAllText.setText(R.string.collapse_text2);
                // Each toggle flips the stored flag and calls this method again, which swaps both
                // the label and the listener, and the state survives recycling.
                tvAllText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentState.isExpanded = false;
                        updateLines(tvContent, tvAllText, commentState);
                    }
                });
            } else {
                tvAllText.setText(R.string.all_text);
                tvAllText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentState.isExpanded = true;
                        updateLines(tvContent, tvAllText, commentState);
                    }
                });
            }
        }
    }

    /**
     * Each image info becomes an ImageObj whose preview falls back to the full image when absent.
     * The final flag is true only when the comment has exactly one image. Only the first image is
     * shown, but the preview screen gets the whole list and the tapped index.
     */
    private void refreshImage(RViewHolder holder, final CommentObj.Comment item, final int position) {

        final CommentImageView commentImageView = (CommentImageView) holder.getView(R.id.commentImageView);
        boolean showImage = CheckUtils.isEmpty(item.getImages()) ? false : true;
        List<ImageObj> images = new ArrayList<>();
        for (int i = 0; i < (showImage ? item.getImages().size() : 0); i++) {
            NewsObj.Item.ImageInfo imageInfo = item.getImages().get(i);
            images.add(new ImageObj(imageInfo.getImage(),
                    imageInfo.getPreview() == null ? imageInfo.getImage() : imageInfo.getPreview(),
                    imageInfo.getLongPreview(), imageInfo.getWidth(),
                    imageInfo.getHeight(), item.getImages().size() == 1));
        }

        // Same finger-position capture as for the text, used to place the image long-press menu.
        final int[] downPosition = new int[2];
        commentImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPosition[0] = (int) event.getX();
                    downPosition[1] = (int) event.getY();
                }
                return false;
            }
        });


        if (CheckUtils.isEmpty(images)) {
            commentImageView.setVisibility(View.GONE);
        } else {
            commentImageView.setVisibility(View.VISIBLE);
            // Old images are cleared first, because the recycled view may still hold the previous
            // comment's images.
            commentImageView.removeImages();
            commentImageView.addImages(Arrays.asList(images.get(0)));
            commentImageView.setOnChildClickLListener(new CommentImageView.OnChildClickListener() {
                @Override
                public void onChildClick(View v, int index) {
                    EventManagerPm.onEvent(mContext, newsItem, "COMMENT_IMAGE_CLICK",
                            "comment_id", item.getId());
                    ImagePreviewActivity.actionShowForCommentImage(mContext, images, index, newsItem, item.getId());
                }

                @Override
                public boolean onChildLongClick(View view, int index) {
                    int[] outLocation = new int[2];
                    view.getLocationInWindow(outLocation);
                    int downX = outLocation[0] + downPosition[0];
                    showCommentLongClickPopupWindow(item, downX, view, new onDeleteClickListener() {
                        @Override
                        public void onDelete() {
                            onDeleteClick(item, holder, position);
                        }
                    }, false, ReportDialog.CommentType.first);
                    return true;
                }
            });
        }
    }

    /**
     * Creates the state on first lookup, so every caller gets a non-null object for the id.
     */
    private ExpandCommentObj getExpandedCommentObj(String hostId) {
        ExpandCommentObj expandCommentObj = expandComment.get(hostId);
        if (expandCommentObj == null) {
            expandCommentObj = new ExpandCommentObj();
            expandComment.put(hostId, expandCommentObj);
        }
        return expandCommentObj;
    }

    private void startPersonPage(String id) {
        EventManagerPm.onPersonalPageClickEvent(mContext, newsItem, id, true);
        PersonActivity.actionShow(mContext, id);
    }

    /**
     * True when the comment has no replies, so the reply dialog opens with its compose alert.
     */
    private boolean shouldPopCommentAlert(CommentObj.Comment comment) {
        return comment.getSecondCommentCount() <= 0 ? true : false;
    }


    /**
     * showCopy picks the text menu or the image menu. Whether the comment is the user's own
     * (isMyComment 1) is passed on to the menu. Copying null content puts an empty string on the
     * clipboard, and a report opens the report dialog with the given comment type.
     */
    private void showCommentLongClickPopupWindow(final CommentObj.Comment item, int downX, View anchor,
                                                 final onDeleteClickListener listener,
                                                 boolean showCopy, final ReportDialog.CommentType commentType) {

        CommentPopWindowListener commentPopWindowListener = new CommentPopWindowListener() {
            @Override
            public void OnClickCopy() {
                ClipboardUtil.setStringToClipboard(mContext, item.getContent() == null ? "" : item.getContent());
            }

            @Override
            public void OnClickDelete() {
                listener.onDelete();
            }

            @Override
            public void OnClickReport() {
                AlertCenter.getCommentReportDialog((FragmentActivity) mContext, item.getId(), commentType);
            }
        };
        if (!showCopy) {//image
            AlertCenter.popImageCommentMenu(mContext, anchor,
                    downX, commentPopWindowListener, 1 == item.getIsMyComment() ? true : false);
        } else {//text
            AlertCenter.popTextCommentMenu(mContext, anchor, downX,
                    commentPopWindowListener, 1 == item.getIsMyComment() ? true : false);
        }
    }


    /**
     * Setting a flag does not change the rows until formatList runs and the adapter is notified.
     */
    public void setShowFooter1(boolean showFooter1) {
        this.showFooter1 = showFooter1;
    }

    public void setShowHeader2(boolean showHeader2) {
        this.showHeader2 = showHeader2;
    }

    public void setShowHeader1(boolean showHeader1) {
        this.showHeader1 = showHeader1;
    }


    public void setShowFooter2(boolean showFooter2) {
        this.showFooter2 = showFooter2;
    }

    /**
     * Each holder owns a Handler created during onCreateViewHolder on the UI thread. Like taps,
     * the delayed like run and its observer all share it, and each rebind clears it.
     */
    class ItemHolder extends RViewHolder {

        private final Handler uiHandler;

        public ItemHolder(View itemView, Context context, int layoutId) {
            super(itemView, context, layoutId);
            uiHandler = new Handler();
        }
    }


    /**
     * isExpanded starts false, so text starts collapsed. lineCount starts at -1, meaning not
     * measured.
     */
    static class ExpandCommentObj {
        boolean isExpanded;
        int lineCount = -1;
    }

    public interface onDeleteClickListener {
        void onDelete();
    }

    /**
     * Forwards span clicks to the wrapped listener and draws the span without an underline.
     */
    private class ClickSpannable extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener onClickListener;

        public ClickSpannable(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View widget) {
            onClickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * The band sits just above the new comments, so its label is fixed to "new comments". It
     * reuses ItemHolder with the band layout.
     */
    protected RViewHolder getBandHolder(ViewGroup parent) {
        ItemHolder holder = new ItemHolder(inflateView(parent, R.layout.comment_band2), mContext, TYPE_BAND);
        holder.tv(R.id.tvHotComments).setText(R.string.new_comments);
        return holder;
    }


    public boolean isShowHeader1() {
        return showHeader1;
    }

    public boolean isShowHeader2() {
        return showHeader2;
    }

    public boolean isShowFooter1() {
        return showFooter1;
    }

    public boolean isShowFooter2() {
        return showFooter2;
    }

    /**
     * indexOf matches the boxed constant by equals against the stored markers and returns -1 when
     * that row is not in the list.
     */
    public int getFooter2Index() {
        return mListReal.indexOf(TYPE_FOOTER2);
    }

    public int getFooter1Index() {
        return mListReal.indexOf(TYPE_FOOTER1);
    }

    public int getBandIndex() {
        return mListReal.indexOf(TYPE_BAND);
    }

    /**
     * These return the live lists, so a caller that edits them must also call formatList and
     * notify.
     */
    public List<Object> getListReal() {
        return mListReal;
    }

    public List<CommentObj.Comment> getHotList() {
        return mHotList;
    }

    public List<CommentObj.Comment> getNewList() {
        return mNewList;
    }

    /**
     * Records the band position and the row index before removing, then compares band presence
     * before and after. If the band vanishes and the deleted row sat just below it, both rows go
     * in one range. For example, with header1 shown, hot [A] at 1, band at 2 and new [B] at 3,
     * deleting B removes positions 2 and 3. Any other change to the band triggers a full refresh.
     */
    public void removeCommentAndNotify(CommentObj.Comment comment, boolean footerChanged) {
        boolean haveBandBefore = shouldHaveBand(mHotList, mNewList);
        int bandIndex = mListReal.indexOf(TYPE_BAND);
        int deleteIndex = mListReal.indexOf(comment);
        if (deleteIndex != -1) {
            // The comment is looked for in the hot list first and only then in the new list.
            boolean remove = mHotList.remove(comment);
            if (!remove) {
                mNewList.remove(comment);
            }
            boolean haveBandAfter = shouldHaveBand(mHotList, mNewList);
            formatList();
            if (haveBandBefore != haveBandAfter) {
                if (haveBandBefore && bandIndex + 1 == deleteIndex) {
                    notifyItemRangeRemoved(bandIndex, 2);
                    if (footerChanged) {
                        notifyAllExceptHeader();
                    }
                } else {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRemoved(deleteIndex);
                if (footerChanged) {
                    notifyAllExceptHeader();
                }
            }

        } else if (footerChanged) {
            notifyAllExceptHeader();
        }
    }

    /**
     * The new top comment lands after the headers, the hot comments and any band that already
     * existed. For example, with header1 shown and 3 hot comments but no new ones, the index is 4.
     * The band then appears at 4 with the comment at 5, so 2 rows are inserted.
     */
    public void insertToNewListTopAndNotify(CommentObj.Comment comment, boolean footerChanged) {
        boolean haveBandBefore = shouldHaveBand(mHotList, mNewList);
        mNewList.add(0, comment);
        boolean haveBandAfter = shouldHaveBand(mHotList, mNewList);
        formatList();
        int index = mHotList.size();
        if (showHeader1) {
            index++;
        }
        if (showHeader2) {
            index++;
        }
        if (haveBandBefore) {
            index++;
        }

        if (footerChanged) {
            // With changed footers, the inserted rows are announced first, and then every row
            // after the headers is refreshed.
            notifyItemRangeInserted(index, !haveBandBefore && haveBandAfter ? 2 : 1);
            notifyAllExceptHeader();
        } else {
            if (!haveBandBefore && haveBandAfter) {
                notifyItemRangeInserted(index, 2);
            } else {
                notifyItemInserted(index);
            }
        }
    }

    /**
     * The insert index is taken before appending: headers, plus both lists, plus any existing
     * band, which is the first footer slot. With header1 on, 2 hot comments, no new ones and 3
     * appended, the band appears at 3 and the items at 4 to 6, so 4 rows are inserted from 3.
     */
    public void insertToNewListAndNotify(List<CommentObj.Comment> newList, boolean footerChanged) {
        boolean haveBandBefore = shouldHaveBand(mHotList, mNewList);
        int insertIndex = mHotList.size() + mNewList.size();
        if (showHeader1) {
            insertIndex++;
        }
        if (showHeader2) {
            insertIndex++;
        }
        if (haveBandBefore) {
            insertIndex++;
        }
        if (!CheckUtils.isEmpty(newList)) {
            mNewList.addAll(newList);
        }
        boolean haveBandAfter = shouldHaveBand(mHotList, mNewList);
        formatList();
        if (haveBandBefore != haveBandAfter) {
            if (!haveBandBefore) {
                if (footerChanged) {
                    notifyItemRangeInserted(insertIndex, CheckUtils.listSize(newList) + 1);
                    // Refreshing from the insert point to the end also rebinds the footer rows.
                    notifyItemRangeChanged(insertIndex, getItemCount() - insertIndex);
                } else {
                    notifyItemRangeInserted(insertIndex, CheckUtils.listSize(newList) + 1);
                }
            } else {
                notifyAllExceptHeader();
            }
        } else {
            if (footerChanged) {
                notifyItemRangeInserted(insertIndex, CheckUtils.listSize(newList));
                notifyItemRangeChanged(insertIndex, getItemCount() - insertIndex);
            } else {
                notifyItemRangeInserted(insertIndex, CheckUtils.listSize(newList));
            }
        }
    }

    /**
     * Appends and rebuilds without notifying, so the caller must notify the adapter itself.
     */
    public void addToList(List<CommentObj.Comment> hotList, List<CommentObj.Comment> newList) {
        if (!CheckUtils.isEmpty(hotList)) {
            mHotList.addAll(hotList);
        }
        if (!CheckUtils.isEmpty(newList)) {
            mNewList.addAll(newList);
        }
        formatList();
    }

    /**
     * Rebuilds the flattened list from scratch. The constants are autoboxed to Integer, which
     * getItemLayout unboxes and the index lookups match.
     */
    public void formatList() {
        mListReal.clear();
        if (showHeader1) {
            mListReal.add(TYPE_HEADER1);
        }
        if (showHeader2) {
            mListReal.add(TYPE_HEADER2);
        }
        mListReal.addAll(mHotList);
        if (shouldHaveBand(mHotList, mNewList)) {
            mListReal.add(TYPE_BAND);
        }

        mListReal.addAll(mNewList);

        if (showFooter1) {
            mListReal.add(TYPE_FOOTER1);
        }
        if (showFooter2) {
            mListReal.add(TYPE_FOOTER2);
        }
    }

    /**
     * Skips only the shown header rows and refreshes everything after them, including the footers.
     */
    public void notifyAllExceptHeader() {
        int index = 0;
        if (showHeader1) {
            index++;
        }
        if (showHeader2) {
            index++;
        }
        notifyItemRangeChanged(index, getItemCount() - index);
    }

    /**
     * The band needs both lists non-empty; null or empty on either side means no band.
     */
    private boolean shouldHaveBand(List hotList, List newList) {
        return !CheckUtils.isEmpty(hotList) && !CheckUtils.isEmpty(newList);
    }

    /**
     * The top label reads "new comments" only when there are no hot comments but some new ones;
     * otherwise, including when both lists are empty, it reads "hot comments".
     */
    public void updateTopBandText(TextView topBandText) {
        if (CheckUtils.isEmpty(mHotList) && !CheckUtils.isEmpty(mNewList)) {
            topBandText.setText(R.string.new_comments);
        } else {
            topBandText.setText(R.string.hot_comments);
        }
    }
}
