/*
 * Binds one comment, either the host comment itself or one of its replies, into a feed-comment row
 * of a multi-type list. Each bind in convert picks a usable context, resolves the like state, then
 * refreshes the author header, like and forward controls, the text with its reply prefix and
 * collapse toggle, the first comment image, and the link back to the host item. Reply input,
 * forwarding and deletion are handed to CommentPerformer, with host and reply told apart by
 * reference identity against mHostComment. The measured line count and expanded flag live in a
 * CommentState from CommentInfoProvider, so they persist when rows are recycled and rebound.
 */
package com.app.ixmezo.business.comment.holder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.comment.adapter.CommentInfoProvider;
import com.app.ixmezo.business.comment.adapter.FeedCommentAdapterBase;
import com.app.ixmezo.business.like.HandlerQueueObserver;
import com.app.ixmezo.business.like.LikeRunnableBase;
import com.app.ixmezo.business.like.OnStateEventCallback;
import com.app.ixmezo.business.like.StateProvider;
import com.app.ixmezo.business.like.comment.LikeRunnableComment;
import com.app.ixmezo.business.like.comment.LikeRunnableSecondComment;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.business.newsdetail.image.NewsImageActivity;
import com.app.ixmezo.business.newsdetail.text.NewsTextActivity;
import com.app.ixmezo.business.newsdetail.video.NewsVideoActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.interfaces.CommentPopWindowListener;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.module.news.preview.ImagePreviewActivity;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.AnimationCheckBox;
import com.app.ixmezo.widget.CircleImageViewPm;
import com.app.ixmezo.widget.CommentImageView;
import com.app.ixmezo.widget.ReportDialog;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.TimeUtils;
import com.ixmezo.utils.android.ClipboardUtil;
import com.ixmezo.utils.android.SpUtils;
import com.ixmezo.utils.android.TextSectionSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves a single view type, given by the caller, for comment rows of one host item and one host
 * comment.
 */
public class ItemProviderComment extends BaseItemProvider<CommentObj.Comment, CommentViewHolder> {
    private int mViewType;
    private final int mUserColor;
    private final int mUserPressColor;
    private final NewsObj.Item mHostItem;
    private final CommentObj.Comment mHostComment;
    private boolean mShowCheckOriginFeed;
    /**
     * Replaced on every convert call. It is used for resources, image loading, analytics and
     * starting activities.
     */
    private Context mContext2;
    private final CommentInfoProvider mCommentInfoProvider;
    private final CommentPerformer mCommentPerformer;
    /**
     * Shared by every row this provider binds: it holds the last touch-down point on any row's
     * item view, relative to that view. The long-click popup adds its X to the pressed view's
     * window X.
     */
    final int[] downPosition = new int[2];

    public ItemProviderComment(int viewType, NewsObj.Item item, CommentObj.Comment hostComment, boolean showCheckOriginFeed, CommentInfoProvider commentInfoProvider, CommentPerformer commentPerformer) {
        super();
        mViewType = viewType;
        mHostItem = item;
        mCommentInfoProvider = commentInfoProvider;
        mHostComment = hostComment;
        mCommentPerformer = commentPerformer;
        // Resolved once from the application context. They become the normal and pressed colours
        // of the tappable reply-target name.
        mUserColor = MyApplication.getContext().getResources().getColor(R.color.pink_text_2);
        mUserPressColor = MyApplication.getContext().getResources().getColor(R.color.gray_bg_12);
        mShowCheckOriginFeed = showCheckOriginFeed;
    }

    @Override
    public int viewType() {
        return mViewType;
    }

    @Override
    public int layout() {
        return R.layout.item_feed_comment;
    }

    @Override
    public void convert(final CommentViewHolder holder, final CommentObj.Comment item, final int position) {
        // A theme wrapper that is not an Activity is unwrapped to its base context. An Activity,
        // or any other context, is kept as is.
        if (mContext instanceof ContextThemeWrapper && !(mContext instanceof Activity)) {
            mContext2 = ((ContextThemeWrapper)mContext).getBaseContext();
        } else {
            mContext2 = mContext;
        }
        boolean isHostComment = isHostComment(item);
        CommentInfoProvider.CommentState commentState = mCommentInfoProvider.stableGetCommentState(item);
        // a locally cached like state of the host comment wins over the server flag
        Boolean liked = (isHostComment ? CommentConfig.getCommentPraise(mHostItem.getItemId() + item.getId()) : null);
        if (liked == null) {
            liked = (1 == item.getIsPraise());
        }

        View viewDivider = holder.getView(R.id.viewDivider);

        // The host comment row is white and reply rows are transparent.
        holder.itemView.setBackgroundColor(mContext2.getResources().getColor(isHostComment ? R.color.white : R.color.transparent));
        // INVISIBLE rather than GONE keeps the divider's space in the first row.
        viewDivider.setVisibility(mCommentInfoProvider.isFirstItem(item) ? View.INVISIBLE : View.VISIBLE);
        refreshUserInfo(holder, item);
        refreshLike(item, position, holder, liked);
        refreshTextContent(item, holder, position, commentState);
        refreshImage(holder, item, position);
        refreshCheckOriginFeed(holder, item, position);

        // Returning false only records the press position. The event still goes on to the click
        // and long-click handling.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPosition[0] = (int) event.getX();
                    downPosition[1] = (int) event.getY();
                }
                return  false;

            }
        });
    }

    private void refreshCheckOriginFeed(BaseViewHolder holder, final CommentObj.Comment item, int position) {
        // The link back to the host item needs both the constructor flag and a host comment row.
        // Reply rows never show it.
        boolean showCheckOriginFeed = mShowCheckOriginFeed && isHostComment(item);
        View vgCheckReplyAll = holder.getView(R.id.vgCheckReplyAll);
        TextView tvCheckReply = holder.getView(R.id.tvCheckReply);
        View vgCheckReply = holder.getView(R.id.vgCheckReply);

        vgCheckReplyAll.setVisibility(showCheckOriginFeed ? View.VISIBLE : View.GONE);
        if (showCheckOriginFeed) {
            tvCheckReply.setText(R.string.check_origin_feed);
            vgCheckReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen is chosen by the host item's type. If it matches none of
                    // the three checks, the tap does nothing.
                    if (ApplicationUtils.isVideoItem(mHostItem)) {
                        NewsVideoActivity.start(mContext2, mHostItem, false, false);
                    } else if (ApplicationUtils.isImageItem(mHostItem)){
                        NewsImageActivity.start(mContext2, mHostItem, false, 0);
                    } else if (ApplicationUtils.isTextItem(mHostItem)){
                        NewsTextActivity.start(mContext2, mHostItem, false);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(CommentViewHolder helper, CommentObj.Comment data, int position) {
        // A tap anywhere on the row acts like a tap on the text: it opens reply input for this
        // comment.
        onContentClick(helper.itemView, data, downPosition, helper);
    }

    @Override
    public boolean onLongClick(CommentViewHolder helper, CommentObj.Comment data, int position) {
        // Returning false leaves the row's long press unhandled here. The content container's own
        // long-click listener shows the menu.
        return false;
    }

    private void refreshUserInfo(CommentViewHolder holder, final CommentObj.Comment item) {
        CircleImageViewPm ivAvatar = holder.getView(R.id.ivAvatar);
        TextView tvNickname = holder.getView(R.id.tvNickname);
        TextView tvTime = holder.getView(R.id.tvTime);
        View ivSuperComment = holder.getView(R.id.ivSuperComment);
        View ivSuperCommentBadge = holder.getView(R.id.ivSuperCommentBadge);
        View ivVip = holder.getView(R.id.ivVip);

        tvNickname.setText(item.getFromName());
        tvTime.setText(TimeUtils.timeLogic(item.getCreatedAt()));
        ImageUtil.setImage(mContext2, item.getFromIcon(), ivAvatar, R.drawable.edit_avatar, -1, -1);
        // A bestComment value of 1 shows both the super-comment mark and its badge. A role of 1
        // shows the VIP mark.
        ivSuperComment.setVisibility(item.getBestComment() == 1 ? View.VISIBLE : View.GONE);
        ivSuperCommentBadge.setVisibility(item.getBestComment() == 1 ? View.VISIBLE : View.GONE);
        ivVip.setVisibility(item.getRole() == 1 ? View.VISIBLE : View.GONE);
        View.OnClickListener startPageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPersonPage(item.getFromAuthorId());
            }
        };
        // The avatar and the nickname share one listener that opens the author's personal page.
        ivAvatar.setOnClickListener(startPageListener);
        tvNickname.setOnClickListener(startPageListener);
    }

    private void refreshLike(final CommentObj.Comment item, final int position, final CommentViewHolder holder, boolean liked) {
        View vgLike = holder.getView(R.id.vgLike);
        View vgForward = holder.getView(R.id.vgForward);

        // A recycled holder may still have a delayed like runnable queued for the comment it
        // showed before. It is cleared before new listeners are wired.
        holder.mHandler.removeCallbacksAndMessages(null);
        updateLikeUi(holder, item, liked, false);
        boolean isHostComment = isHostComment(item);
        LikeRunnableBase tempLikeRunnable;
        // Host comments use the first-level like runnable and replies the second-level one. Both
        // report through an observer wrapping this holder's handler.
        if (isHostComment) {
            tempLikeRunnable = new LikeRunnableComment(mContext2, mHostItem, item, new HandlerQueueObserver(holder.mHandler));
        } else {
            tempLikeRunnable = new LikeRunnableSecondComment(mContext2, mHostItem, item, new HandlerQueueObserver(holder.mHandler));
        }
        final LikeRunnableBase likeRunnable = tempLikeRunnable;
        final StateProvider provider = likeRunnable.getProvider();
        // The provider's local and remote states both start at the state just drawn.
        provider.setLocalPositive(liked);
        provider.setRemotePositive(liked);
        likeRunnable.setOnStateEventCallback(new OnStateEventCallback() {
            @Override
            public void onFailureMistake(boolean isPositiveActual) {
            }

            @Override
            public void onResponseMistake(boolean isPositiveActual, String result) {
                // A "4" result also shows the forbidden toast before the state is restored.
                if ("4".equals(result)) {
                    ToastPm.showForbiddenToast();
                }
                // The row is only restored if this holder still shows the same adapter position.
                // Otherwise a recycled row bound to another comment would get this comment's
                // state.
                if (position == holder.getAdapterPosition()) {
                    resetState(isPositiveActual);
                }
            }

            private void resetState(boolean isPositiveActual) {
                updateLikeUi(holder, item, isPositiveActual, false);
            }
        });

        vgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the stored login flag, which defaults to false, the tap opens login
                // tagged with the comment_praise source, and the like state is left unchanged.
                if (!SpUtils.get("UserLoginStatus", false)) {
                    LoginActivity.actionShow(mContext2, ApplicationUtils.getTypeSource(mHostItem, "comment_praise"));
                } else {
                    // The local state is flipped. An analytics event is logged only when the flip
                    // turns the like on, with separate events for host comments and replies.
                    provider.setLocalPositive(!provider.isLocalPositive());
                    if (provider.isLocalPositive()) {
                        if (isHostComment(item)) {
                            EventManagerPm.onCommentLikeEvent(mContext2, mHostItem, item.getId(), item.getBestComment() == 1);
                        } else {
                            EventManagerPm.onSecondCommentLikeEvent(mContext2, mHostItem);
                        }
                    }
                    // The taps are debounced. Each tap cancels the queued runnable, redraws at
                    // once with animation and requeues it for 500 ms. For example, like, unlike
                    // and like within 300 ms send a single run, 500 ms after the last tap,
                    // carrying the final liked state.
                    holder.mHandler.removeCallbacksAndMessages(null);
                    updateLikeUi(holder, item, provider.isLocalPositive(), true);
                    holder.mHandler.postDelayed(likeRunnable, 500L);
                }
            }
        });

        vgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding is delegated with the host comment, this comment, the host item and
                // the holder.
                mCommentPerformer.showForwardAlert(mHostComment, item, mHostItem, holder);
            }
        });
    }

    private void refreshTextContent(final CommentObj.Comment item, final CommentViewHolder holder, final int position, final CommentInfoProvider.CommentState commentState) {
        final TextView tvContent = holder.getView(R.id.tvContent);
        final TextView tvAllText = holder.getView(R.id.tvAllText);
        final View vgContentContainer = holder.getView(R.id.vgContentContainer);

        String content;
        // A comment with a non-empty target author id is drawn as a reply: the reply string, then
        // the target's name with a colon, then the text.
        boolean isReply = !TextUtils.isEmpty(item.getToAuthorId());
        if (isReply) {
            String reply = mContext2.getString(R.string.reply);
            String name = item.getToName() + ":";
            content = reply + name + item.getContent();
            // The span covers the name and its colon. For example, a two-character reply string
            // and the name "Ann:" give span 2 to 6. Tapping it opens the target author's page.
            TextSectionSpan.TextSection textSection = new TextSectionSpan.TextSection(reply.length(), reply.length() + name.length(), mUserColor, mUserPressColor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPersonPage(item.getToAuthorId());
                }
            });
            tvContent.setText(new TextSectionSpan(content, tvContent, textSection));
        } else {
            content = item.getContent();
            tvContent.setText(content);
        }
        // Empty text is given a line count of 0, so it is never measured and the expand toggle
        // stays hidden.
        if (CheckUtils.isEmpty(content)) {
            commentState.lineCount = 0;
        }

        // A line count of -1 means not yet measured. Measuring runs once, before the next draw.
        // The listener removes itself and stores the count in commentState, so later binds of the
        // same comment skip it.
        if (commentState.lineCount == -1) {
            tvContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvContent.getViewTreeObserver().removeOnPreDrawListener(this);
                    commentState.lineCount = tvContent.getLineCount();
                    updateLines(tvContent, tvAllText, commentState);
                    return true;
                }
            });
        } else {
            updateLines(tvContent, tvAllText, commentState);
        }

        tvContent.setVisibility(CheckUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        vgContentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick(v, item, downPosition, holder);
            }
        });
        // Returning true consumes the long press, so no click follows it.
        vgContentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onContentLongClick(v, item, holder);
                return true;
            }
        });
    }

    /**
     * The popup's X is the container's window X plus the last touch-down X recorded on a row.
     */
    private void onContentLongClick(View v, final CommentObj.Comment item, final CommentViewHolder holder) {
        int[] outLocation = new int[2];
        v.getLocationInWindow(outLocation);
        int downX = outLocation[0] + downPosition[0];
        showCommentLongClickPopupWindow(item, downX, v, new FeedCommentAdapterBase.onDeleteClickListener() {
            @Override
            public void onDelete() {
                delete(item, mHostItem, holder);
            }
        }, !CheckUtils.isEmpty(item.getContent()), getCommentTypeForReport(item));
    }

    private void onContentClick(View v, final CommentObj.Comment item, int[] downPosition, CommentViewHolder holder) {
        // For the host comment the author id is passed as empty. For a reply it is the reply
        // author's id, so input targets that person. isInputDirect is always false here.
        mCommentPerformer.showSecondCommentAlert(mHostComment, isHostComment(item) ? "" : item.getFromAuthorId(), item.getFromName(), mHostItem, false);
    }

    @NonNull
    private ReportDialog.CommentType getCommentTypeForReport(CommentObj.Comment comment) {
        // Host comments are reported as first level and replies as second level.
        return isHostComment(comment) ? ReportDialog.CommentType.first : ReportDialog.CommentType.second;
    }

    private void refreshImage(final CommentViewHolder holder, final CommentObj.Comment item, int position) {
        CommentImageView commentImageView = holder.getView(R.id.commentImageView);
        boolean showCommentImage = !CheckUtils.isEmpty(item.getImages());
        List<ImageObj> images = new ArrayList<>();
        // Every image is converted. The preview falls back to the full image when missing, and the
        // last flag is true only when the comment has exactly one image.
        for (int i = 0; i < (showCommentImage ? item.getImages().size() : 0); i++) {
            NewsObj.Item.ImageInfo imageInfo = item.getImages().get(i);
            images.add(new ImageObj(imageInfo.getImage(),
                    imageInfo.getPreview() == null ? imageInfo.getImage() : imageInfo.getPreview(),
                    imageInfo.getLongPreview(), imageInfo.getWidth(), imageInfo.getHeight(),
                    item.getImages().size() == 1));
        }

        // This local array shadows the field and holds the press point inside the image view, for
        // the image's long-click popup.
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
            // The recycled view is cleared before adding images. Only the first image is shown,
            // but a tap opens the preview over the full list at the tapped index.
            commentImageView.removeImages();
            commentImageView.addImages(Arrays.asList(new ImageObj[]{images.get(0)}));
            commentImageView.setOnChildClickLListener(new CommentImageView.OnChildClickListener() {
                @Override
                public void onChildClick(View v, int index) {
                    EventManagerPm.onEvent(mContext2, mHostItem, "COMMENT_IMAGE_CLICK", "comment_id", item.getId());
                    ImagePreviewActivity.actionShowForCommentImage(mContext2, images, index, mHostItem, item.getId());
                }

                @Override
                public boolean onChildLongClick(View view, int index) {
                    int[] outLocation = new int[2];
                    view.getLocationInWindow(outLocation);
                    int downX = outLocation[0] + downPosition[0];
                    showCommentLongClickPopupWindow(item, downX, view, new FeedCommentAdapterBase.onDeleteClickListener() {
                        @Override
                        public void onDelete() {
                            delete(item, mHostItem, holder);
                        }
                    }, false, getCommentTypeForReport(item));
                    return true;
                }
            });
        }
    }

    /**
     * More than 9 lines collapses the text to 7 unless it is expanded. For example, 12 lines shows
     * 7 lines plus the all-text toggle, and tapping it sets isExpanded and reruns this method to
     * show the collapse text. Counts of 9 or fewer, including 0, show every line with no toggle.
     */
    private void updateLines(TextView tvContent, TextView tvAllText, CommentInfoProvider.CommentState commentState) {
        final boolean lessThanMaxLines = commentState.lineCount <= 9;
        boolean isExpanded = commentState.isExpanded || lessThanMaxLines;
        tvContent.setMaxLines(isExpanded ? Integer.MAX_VALUE : 7);
        if (lessThanMaxLines) {
            tvAllText.setVisibility(View.GONE);
        } else {
            tvAllText.setVisibility(View.VISIBLE);
            if (isExpanded) {
                tvAllText.setText(R.string.collapse_text2);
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

    private void updateLikeUi(CommentViewHolder holder, CommentObj.Comment item, boolean liked, boolean isAnimation) {
        updateLikeTextUi(holder, item, liked);
        updateLikeImageUi(holder, liked, isAnimation);
    }

    /**
     * The server count already includes the server's like flag, so a differing local state shifts
     * it by one. For example, upNum 10 with isPraise 1 and liked false shows 9, and upNum 10 with
     * isPraise 0 and liked true shows 11.
     */
    private void updateLikeTextUi(CommentViewHolder holder, CommentObj.Comment item, boolean liked) {
        TextView tvLikeNum = holder.getView(R.id.tvLikeNum);
        boolean isPraise = 1 == item.getIsPraise();
        int upNum = item.getUpNum();
        if (isPraise != liked) {
            if (isPraise) {
                upNum--;
            } else {
                upNum++;
            }
        }
        if (liked) {
            tvLikeNum.setTextColor(mContext2.getResources().getColor(R.color.tab_like_text_color_select));
        } else {
            tvLikeNum.setTextColor(mContext2.getResources().getColor(R.color.gray_text_6));
        }
        tvLikeNum.setText("" + upNum);
    }

    private void updateLikeImageUi(CommentViewHolder holder, boolean liked, boolean isAnimation) {
        AnimationCheckBox cbLike = holder.getView(R.id.cbLike);
        cbLike.setChecked(liked, isAnimation);
    }

    /**
     * Reference identity, not equals: a separate object with the same id counts as a reply.
     */
    private boolean isHostComment(CommentObj.Comment comment) {
        return comment == mHostComment;
    }

    /**
     * canCopy selects the text menu over the image menu. An isMyComment value of 1 is passed to
     * either menu.
     */
    private void showCommentLongClickPopupWindow(final CommentObj.Comment item, int downX, View anchor, final FeedCommentAdapterBase.onDeleteClickListener listener, boolean canCopy, final ReportDialog.CommentType commentType) {
        CommentPopWindowListener commentPopWindowListener = new CommentPopWindowListener() {
            @Override
            public void OnClickDelete() {
                listener.onDelete();
            }

            @Override
            public void OnClickCopy() {
                // Null content is copied as an empty string.
                ClipboardUtil.setStringToClipboard(mContext2, item.getContent() == null ? "" : item.getContent());
            }

            @Override
            public void OnClickReport() {
                // The report dialog receives mContext2 cast to FragmentActivity, together with the
                // comment id and its level.
                AlertCenter.getCommentReportDialog((FragmentActivity) mContext2, item.getId(), commentType);
            }
        };
        if (!canCopy) {
            AlertCenter.popImageCommentMenu(mContext2, anchor, downX, commentPopWindowListener, 1 == item.getIsMyComment());
        } else {
            AlertCenter.popTextCommentMenu(mContext2, anchor, downX, commentPopWindowListener, 1 == item.getIsMyComment());
        }
    }

    /**
     * The page-click event is logged before the personal page opens.
     */
    private void startPersonPage(String uid) {
        EventManagerPm.onPersonalPageClickEvent(mContext2, mHostItem, uid, true);
        PersonActivity.actionShow(mContext2, uid);
    }

    private void delete(CommentObj.Comment item, NewsObj.Item mHostItem, CommentViewHolder holder) {
        // Host comments are deleted as first-level comments. Replies are deleted together with
        // their host comment. The mHostItem parameter shadows the field and receives the same
        // value from both callers.
        if (isHostComment(item)) { // delete comment
            mCommentPerformer.deleteFirstComment(item, mHostItem, holder);
        } else { // delete comment reply
            mCommentPerformer.deleteSecondComment(mHostComment, item, mHostItem, holder);
        }
    }

    /**
     * Implemented by the list's owner, which carries out reply input, forwarding and deletions for
     * rows bound here.
     */
    public interface CommentPerformer {
        void showForwardAlert(CommentObj.Comment hostComment, CommentObj.Comment item, NewsObj.Item mHostItem, BaseViewHolder holder);

        void showSecondCommentAlert(CommentObj.Comment mHostComment, String authorId, String fromName, NewsObj.Item mHostItem, boolean isInputDirect);

        void deleteSecondComment(CommentObj.Comment mHostComment, CommentObj.Comment item, NewsObj.Item mHostItem, BaseViewHolder holder);

        void deleteFirstComment(CommentObj.Comment item, NewsObj.Item mHostItem, BaseViewHolder holder);
    }
}
