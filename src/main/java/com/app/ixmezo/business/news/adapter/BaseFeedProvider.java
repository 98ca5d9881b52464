/*
 * Binds one feed entry (cast to NewsObj.Item) into a recycled row holder: the author header, time,
 * follow button, title with topic prefix and expand toggle, like, dislike, comment and forward
 * counters, and a stack of best comments. convert runs the full bind; updatePartially redraws the
 * top and bottom sections but keeps the direct-share button's current visibility. Like, dislike
 * and comment-like taps flip local state on a StateProvider, redraw at once, and post a runnable
 * 500 ms later on a Handler, so fast repeated taps collapse into one pending request. Error
 * callbacks restore the UI only while the holder still shows the same adapter position. Like and
 * dislike block each other through the runnables that bindLike and bindUnLike store on the holder.
 */
package com.app.ixmezo.business.news.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.like.HandlerQueueObserver;
import com.app.ixmezo.business.like.OnStateEventCallback;
import com.app.ixmezo.business.like.StateProvider;
import com.app.ixmezo.business.like.comment.LikeRunnableComment;
import com.app.ixmezo.business.like.item.DislikeRunnableItem;
import com.app.ixmezo.business.like.item.LikeRunnableItem;
import com.app.ixmezo.business.news.autoplay.image.holder.ImageHolderFeed;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.business.newsdetail.image.NewsImageActivity;
import com.app.ixmezo.business.newsdetail.text.NewsTextActivity;
import com.app.ixmezo.business.newsdetail.video.NewsVideoActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.module.news.preview.ImagePreviewActivity;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.FigureUtils;
import com.app.ixmezo.widget.AnimationCheckBox;
import com.app.ixmezo.widget.CommentImageView;
import com.app.ixmezo.widget.attention.NewAttentionView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.google.gson.Gson;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.TimeUtils;
import com.ixmezo.utils.android.ClipboardUtil;
import com.ixmezo.utils.android.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseFeedProvider extends BaseItemProvider<Object, BaseNewsViewHolder> {
    /**
     * Display flags read at bind time by bindTime (showTime, showRightTime, showCreateTime) and
     * bindAttention (showAttention, showNegative).
     */
    protected NewsListAdapter.ItemProperty mItemProperty;

    public BaseFeedProvider(@NonNull NewsListAdapter.ItemProperty itemProperty) {
        mItemProperty = itemProperty;
    }
    /**
     * Only swaps the reference. Rows already bound keep their current look until they are bound
     * again.
     */
    public void setItemProperty(NewsListAdapter.ItemProperty itemProperty) {
        if (mItemProperty != itemProperty) {
            mItemProperty = itemProperty;
        }
    }

    @Override
    public void convert(BaseNewsViewHolder helper, Object item, int position) {
        // Every item routed to this provider must be a NewsObj.Item; any other type fails this
        // cast with a ClassCastException.
        final NewsObj.Item newsItem = (NewsObj.Item) item;
        helper.setTag(newsItem);
        helper.setItemProvider(this);
        bindListener(helper, newsItem);
        updateTopView(helper, newsItem);
        // A fresh bind passes false, which hides the direct-share button. updatePartially passes
        // the holder's current visibility instead.
        updateBottomView(helper, false, newsItem);
    }
    /**
     * bindLike and bindUnLike store mLikeRunnable and mDislikeRunnable on the holder, and each
     * click listener reads the other's runnable. Both calls therefore finish before any tap can
     * arrive.
     */
    private void updateBottomView(BaseNewsViewHolder helper, boolean showDirectShareWhenLike, NewsObj.Item newsItem) {
        bindLike(helper, newsItem);
        bindUnLike(helper, newsItem);
        bindComment(helper, newsItem);
        bindForward(helper, showDirectShareWhenLike, newsItem);

        updateBestComments(helper, newsItem);
    }

    private void updateTopView(BaseNewsViewHolder helper, NewsObj.Item newsItem) {
        refreshUserInfo(helper, newsItem);
        bindTime(helper, newsItem);
        bindAttention(helper, newsItem);
        bindTitle(helper, newsItem);
    }

    private void refreshUserInfo(BaseNewsViewHolder helper, NewsObj.Item newsItem) {
        ImageView avatar = helper.getView(R.id.ivAvatar);
        TextView nickName = helper.getView(R.id.tvNickname);
        View vip = helper.getView(R.id.ivVip);

        ImageUtil.setCircularImage(mContext, newsItem.getIcon(), avatar, R.drawable.edit_avatar,
                R.drawable.edit_avatar, -1);
        nickName.setText(newsItem.getNickname());
        // Role 1 is the only value that shows the VIP badge.
        vip.setVisibility(newsItem.getRole() == 1 ? View.VISIBLE : View.GONE);
    }

    private void updateBestComments(BaseNewsViewHolder helper, NewsObj.Item newsItem) {
        int availableSize = CheckUtils.listSize(newsItem.getBestComment());
        LinearLayout vgBestComments = helper.getView(R.id.llBestComments);


        // Matches the child count to the comment count, removing children from the front or
        // inflating new ones at the end. Example: 3 children and 1 comment removes index 0 twice,
        // keeping the last child with its cached RViewHolder tag. An availableSize of 0 removes
        // every child.
        while (vgBestComments.getChildCount() != availableSize) {
            if (vgBestComments.getChildCount() > availableSize) {
                vgBestComments.removeViewAt(0);
            } else {
                LayoutInflater.from(mContext).inflate(R.layout.item_best_comment, vgBestComments, true);
            }
        }

        // Each child i is rebound to comment i. This loop relies on the child count now equaling
        // availableSize.
        for (int i = 0; i < availableSize; i++) {
            updateBestCommentView(helper, i, newsItem, newsItem.getBestComment().get(i), true, true);
        }
    }

    /**
     * Binds the child at index position_in_ixmezo to one comment. The only caller passes true for
     * both the best-comment badge flag and the click-response flag.
     */
    private void updateBestCommentView(BaseNewsViewHolder helper, final int position_in_ixmezo, NewsObj.Item newsItem, final CommentObj.Comment item,
                                       boolean shouldShowBestCommentUi, boolean shouldResponseClickEvent) {
        LinearLayout vgBestComments = helper.getView(R.id.llBestComments);
        View viewComment = vgBestComments.getChildAt(position_in_ixmezo);
        // Adapter position captured at bind time. The error callbacks compare it with the holder's
        // later position to detect that the row was rebound.
        final int position = helper.getAdapterPosition();

        final NewsObj.Item tempItem = newsItem;
        //check status
        Boolean isLikeByCache = CommentConfig.getCommentPraise(newsItem.getItemId() + item.getId());
        RViewHolder tempHolder;
        boolean isLike;
        if (isLikeByCache == null) {
            if (item.getIsPraise() == 1) {
                isLike = true;
            } else {
                isLike = false;
            }
        } else {
            isLike = isLikeByCache;
        }

        // The first bind of a child view creates its RViewHolder and a dedicated Handler and
        // stores them in the view tag. Later binds reuse them, so a pending like request from an
        // earlier bind can be cancelled below.
        if ((tempHolder = (RViewHolder) viewComment.getTag()) == null) {
            tempHolder = new RViewHolder(viewComment, mContext, -1);
            tempHolder.setTag(new Handler());
            viewComment.setTag(tempHolder);
        }
        Handler tempLikeHandler = (Handler) tempHolder.getTag();
        // Drops any delayed like runnable posted while this view showed another comment, so that
        // runnable never runs.
        tempLikeHandler.removeCallbacksAndMessages(null);

        View vgLikeCommentContainer = tempHolder.getView(R.id.vgLikeComment);
        ImageView avatarComment = tempHolder.getView(R.id.ivAvatarComment);
        View vipComment = tempHolder.getView(R.id.ivVipComment);
        TextView nickNameComment = tempHolder.getView(R.id.tvNicknameComment);
        TextView commentContent = tempHolder.getView(R.id.tvCommentComment);
        View bestIconComment = tempHolder.getView(R.id.ivBestIconComment);
        View bestCommentImageComment = tempHolder.getView(R.id.ivBestCommentImageComment);
        //bind info
        ImageUtil.setImage(mContext, item.getFromIcon(), avatarComment, R.drawable.edit_avatar, -1, -1);
        vipComment.setVisibility(item.getRole() == 1 ? View.VISIBLE : View.GONE);
        nickNameComment.setText(item.getFromName());
        if (!TextUtils.isEmpty(item.getContent())) {
            commentContent.setVisibility(View.VISIBLE);
            commentContent.setText(item.getContent());
        } else {
            commentContent.setVisibility(View.GONE);
        }
        //bind status
        updateBesetCommentLikeUi(tempHolder, item, isLike, false);
        final RViewHolder finalHolder = tempHolder;
        //bind runnable
        final LikeRunnableComment tempLikeRunnable = new LikeRunnableComment(mContext, newsItem, item, new HandlerQueueObserver(tempLikeHandler));
        tempLikeRunnable.setOnStateEventCallback(new OnStateEventCallback() {
            @Override
            public void onResponseMistake(boolean tempState, String description) {
                // A description of "4" shows the forbidden toast even if the row has since been
                // rebound. The reset below is guarded separately.
                if ("4".equals(description)) {
                    ToastPm.showForbiddenToast();
                }
                // Resets the UI only if the holder is at the same adapter position and the same
                // view still sits at this child index, so a rebound or removed child is never
                // repainted with this comment's state.
                if (position == helper.getAdapterPosition() && vgBestComments.getChildCount() > position_in_ixmezo && vgBestComments.getChildAt(position_in_ixmezo) == viewComment) {
                    reset(tempState);
                }
            }

            @Override
            public void onFailureMistake(boolean tempState) {
                if (position == helper.getAdapterPosition() && vgBestComments.getChildCount() > position_in_ixmezo && vgBestComments.getChildAt(position_in_ixmezo) == viewComment) {
                    ToastPm.showNetworkErrorToast();
                    reset(tempState);
                }
            }

            // Redraws this comment's like UI with the state reported by the callback, without
            // animation.
            private void reset(boolean tempState) {
                updateBesetCommentLikeUi(finalHolder, item, tempState, false);
            }

        });
        final StateProvider commentStateProvider = tempLikeRunnable.getProvider();
        // Local and remote state both start equal to what is displayed.
        commentStateProvider.setLocalPositive(isLike);
        commentStateProvider.setRemotePositive(isLike);
        //bind listener
        vgLikeCommentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen and the like state is left
                // untouched.
                if (!SpUtils.get("UserLoginStatus", false)) {
                    LoginActivity.actionShow(mContext, ApplicationUtils.getTypeSource(newsItem, "comment_praise"));
                } else {
                    // Toggles the local state and logs an event only when turning the like on. It
                    // then cancels any pending runnable, redraws with animation, and posts the
                    // runnable after 500 ms. Example: on then off within 500 ms leaves one
                    // runnable, posted after the second tap, with local state back at its start
                    // value.
                    commentStateProvider.setLocalPositive(!commentStateProvider.isLocalPositive());
                    if (commentStateProvider.isLocalPositive()) {
                        EventManagerPm.onCommentLikeEvent(mContext, tempItem, item.getId(), true);
                    }
                    tempLikeHandler.removeCallbacksAndMessages(null);
                    updateBesetCommentLikeUi(finalHolder, item, commentStateProvider.isLocalPositive(), true);
                    tempLikeHandler.postDelayed(tempLikeRunnable, 500);
                }
            }
        });
        // Passing null clears a click listener left from an earlier bind when clicks should be
        // ignored.
        viewComment.setOnClickListener(shouldResponseClickEvent ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onBestCommentClick(mContext, tempItem, item.getId());
                toDetail(mContext, helper, tempItem, true);
            }
        } : null);

        bestIconComment.setVisibility(shouldShowBestCommentUi ? View.VISIBLE : View.GONE);
        bestCommentImageComment.setVisibility(shouldShowBestCommentUi ? View.VISIBLE : View.GONE);
        //load comment image.
        refreshCommentImage(tempHolder, tempItem, item);
    }

    /**
     * Draws one comment's like checkbox, count and text color for the state temp, animating only
     * when inAnimation is true.
     */
    private void updateBesetCommentLikeUi(RViewHolder commentHolder, CommentObj.Comment item, boolean temp, boolean inAnimation) {
        TextView tvLikeNum = commentHolder.getView(R.id.tvLikeNumComment);
        AnimationCheckBox cbLike = commentHolder.getView(R.id.cbLikeComment);

        tvLikeNum.setTextColor(mContext.getResources().getColor(temp ? R.color.tab_like_text_color_select : R.color.gray_text_21));
        cbLike.setChecked(temp, inAnimation);
        // The server count is adjusted by one when temp differs from the server's isPraise.
        // Example: upNum 10 with isPraise 0 and temp true shows 11. isPraise 1 with temp false
        // shows 9. Matching flags show 10.
        int tempLikeNum = item.getUpNum();
        if ((item.getIsPraise() == 1) != temp) {
            tempLikeNum += temp ? 1 : -1;
        }
        tvLikeNum.setText(tempLikeNum + "");

    }

    /**
     * Turns the comment's images into ImageObj entries. The preview URL falls back to the full
     * image when it is null, and the last flag is true only when there is exactly one image.
     */
    private void refreshCommentImage(RViewHolder commentHolder, NewsObj.Item tempItem, final CommentObj.Comment item) {
        final CommentImageView commentImageView = (CommentImageView) commentHolder.getView(R.id.commentImageView);
        final boolean shouldLoadImage = !CheckUtils.isEmpty(item.getImages());
        //get available image url.
        final List<ImageObj> urls = new ArrayList<>();

        for (int i = 0; i < (shouldLoadImage ? item.getImages().size() : 0); i++) {
            NewsObj.Item.ImageInfo bean = item.getImages().get(i);
            urls.add(new ImageObj(bean.getImage(), bean.getPreview() == null ? bean.getImage() : bean.getPreview(),
                    bean.getLongPreview(), bean.getWidth(), bean.getHeight(), item.getImages().size() == 1));
        }

        //event counting variable
        final int[] downPosition = new int[2];
        commentImageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downPosition[0] = (int) event.getX();
                    downPosition[1] = (int) event.getY();
                }
                // Returning false lets the view's own click and long-click handling run after the
                // coordinates are recorded.
                return false;
            }
        });
        if (CheckUtils.isEmpty(urls)) {
            commentImageView.setVisibility(View.GONE);
        } else {
            commentImageView.setVisibility(View.VISIBLE);
            commentImageView.removeImages();
            // Only the first image is shown inline. A tap still opens the preview with the full
            // urls list at the tapped position.
            commentImageView.addImages(Arrays.asList(new ImageObj[]{urls.get(0)}));
            commentImageView.setOnChildClickLListener(new CommentImageView.OnChildClickListener() {
                @Override
                public void onChildClick(View view, int position) {
                    EventManagerPm.onEvent(mContext, tempItem, "COMMENT_IMAGE_CLICK", "comment_id", item.getId());
                    ImagePreviewActivity.actionShowForCommentImage(mContext, urls, position, tempItem, item.getId());
                }

                @Override
                public boolean onChildLongClick(View view, int position) {
                    // Returning true consumes the long press, so it does not fall through to other
                    // handlers.
                    return true;
                }
            });
        }
    }


    /**
     * The left and right time views are toggled independently by showTime and showRightTime.
     * showCreateTime chooses the created timestamp over the release timestamp for both.
     */
    private void bindTime(BaseNewsViewHolder helper, final NewsObj.Item item) {
        TextView tvRelease = helper.getView(R.id.tvTime);
        TextView tvTimeRight = helper.getView(R.id.tvTimeRight);
        if (mItemProperty.showTime) {
            tvRelease.setVisibility(View.VISIBLE);
            if (mItemProperty.showCreateTime) {
                tvRelease.setText(TimeUtils.timeLogic(item.getCreatedAt()));
            } else {
                tvRelease.setText(TimeUtils.timeLogic(item.getReleaseTime()));
            }
        } else {
            tvRelease.setVisibility(View.GONE);
        }

        if (mItemProperty.showRightTime) {
            tvTimeRight.setVisibility(View.VISIBLE);
            if (mItemProperty.showCreateTime) {
                tvTimeRight.setText(TimeUtils.timeLogic(item.getCreatedAt()));
            } else {
                tvTimeRight.setText(TimeUtils.timeLogic(item.getReleaseTime()));
            }
        } else {
            tvTimeRight.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the top and bottom sections without re-tagging the holder or re-registering child
     * click ids. It keeps the direct-share button as currently shown.
     */
    public void updatePartially(BaseNewsViewHolder helper, Object item) {
        NewsObj.Item newsItem = (NewsObj.Item) item;
        updateTopView(helper, newsItem);
        updateBottomView(helper, helper.isDirectShareButtonVisible(), newsItem);
    }

    /**
     * The registered ids go through the adapter library's child-click handling. The comment area
     * instead gets its own listener, which logs an event and opens the detail screen at the
     * comments.
     */
    private void bindListener(BaseNewsViewHolder helper, final NewsObj.Item item) {
        helper.addOnClickListener(R.id.tvNickname);
        helper.addOnClickListener(R.id.ivAvatar);
        helper.addOnClickListener(R.id.ivFeedback);
        helper.addOnClickListener(R.id.tvExpandContent);
        helper.addOnClickListener(R.id.vgForward);
        helper.addOnClickListener(R.id.ivWechatSessionDirectShare);
        helper.getView(R.id.vgComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeDetailClickEvent(mContext, item,true);
                toDetail(mContext, helper, item,true);
            }
        });
    }

    private void bindAttention(final BaseViewHolder holder, NewsObj.Item item) {
        NewAttentionView viewById = holder.getView(R.id.newAttentionView);
        ImageView ivFeedback = (ImageView) holder.getView(R.id.ivFeedback);
        if (mItemProperty.showAttention) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
        // The user id and follow status are set even when the view is hidden, so its state is
        // current if the flag later shows it.
        viewById.setUserId(item.getAuthorId(), item.getAttentionStatus());
        viewById.addEvenManagerPm(item);

        int visibility = mItemProperty.showNegative ? View.VISIBLE : View.GONE;
        ivFeedback.setVisibility(visibility);
    }

    private void bindTitle(BaseViewHolder holder, final NewsObj.Item item) {
        final TextView tvTitle = holder.getView(R.id.tvTextContent);
        final TextView tvExpandContent = holder.getView(R.id.tvExpandContent);
        //当无标题也无话题时
        if (TextUtils.isEmpty(item.getTopic()) && TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setVisibility(View.GONE);
            tvExpandContent.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getTopic())) {
                tvTitle.setText(item.getTitle());
            } else {
                tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
                // Builds "#topic#title". The colored span runs from 0 to topic length + 2 to cover
                // both hash marks. Example: topic "abc" colors "#abc#", the first 5 characters.
                SpannableStringBuilder text_topic = new SpannableStringBuilder("#" + item.getTopic() + "#" + item.getTitle());
                text_topic.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.news_autotext_color)), 0,
                        item.getTopic().length() + 2,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.title_text_normal));
                tvTitle.setText(text_topic);
            }
            // line count not measured yet: lift the limit so it can be measured
            if (item.maxLines == -1) {
                tvTitle.setMaxLines(Integer.MAX_VALUE);
            }
            // Runs once per bind after layout and removes itself first. The first measurement is
            // cached in item.maxLines, so later binds of the same item skip measuring.
            tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (item.maxLines == -1) {
                        item.maxLines = tvTitle.getLineCount();
                    }
                    int maxLine = item.maxLines;
                    boolean currentShowMore = item.showMoreText;
                    // More than 9 lines enables the toggle. When showMoreText is true the title is
                    // cut to 7 lines with the "all" label; otherwise it is fully shown with the
                    // "collapse" label. Example: a 12-line title with showMoreText true displays 7
                    // lines.
                    if (maxLine > 9) {
                        tvExpandContent.setVisibility(View.VISIBLE);
                        if (currentShowMore) {
                            tvExpandContent.setText(R.string.all_text);
                            tvTitle.setMaxLines(7);
                        } else {
                            tvExpandContent.setText(R.string.collapse_text);
                            tvTitle.setMaxLines(Integer.MAX_VALUE);
                        }
                    } else {
                        tvExpandContent.setVisibility(View.GONE);
                        tvTitle.setMaxLines(Integer.MAX_VALUE);
                    }
                    // Returning false cancels this draw pass, so the new line limit takes effect
                    // before the title first appears.
                    return false;
                }
            });
        }
    }

    /**
     * 点踩
     *
     * @param helper
     * @param item
     */
    private void bindUnLike(final BaseNewsViewHolder helper, final NewsObj.Item item) {
        // The cached dislike state wins when non-null; otherwise the server isTread flag decides,
        // with 1 meaning disliked.
        Boolean currentIsTreadByCache = CommentConfig.getItemTread(item.getItemId());
        boolean currentIsTread;
        if (currentIsTreadByCache != null) {
            currentIsTread = currentIsTreadByCache;
        } else {
            currentIsTread = item.getIsTread() == 1;
        }
        // Position captured for the error callbacks, which reset the UI only if the holder is
        // still at this position.
        final int position = helper.getAdapterPosition();
        LinearLayout vgDislike = helper.getView(R.id.vgDislike);
        updateDisLikeUi(helper, item, currentIsTread, false);
        // Cancels the recycled holder's pending dislike runnable before a new one replaces it.
        helper.mDislikeHandler.removeCallbacksAndMessages(null);
        final DislikeRunnableItem tempDislikeRunnable = new DislikeRunnableItem(mContext, new HandlerQueueObserver(helper.mDislikeHandler), item);
        tempDislikeRunnable.getProvider().setLocalPositive(currentIsTread);
        tempDislikeRunnable.getProvider().setRemotePositive(currentIsTread);
        tempDislikeRunnable.setOnStateEventCallback(new OnStateEventCallback() {
            @Override
            public void onResponseMistake(boolean tempState, String description) {
                // A description of "5" shows the forbidden toast whatever the row now shows.
                if ("5".equals(description)) {
                    ToastPm.showForbiddenToast();
                }
                if (position == helper.getAdapterPosition()) {
                    resetState(tempState);
                }
            }

            @Override
            public void onFailureMistake(boolean tempState) {
                if (position == helper.getAdapterPosition()) {
                    ToastPm.showNetworkErrorToast();
                    resetState(tempState);
                }
            }

            private void resetState(boolean tempState) {
                updateDisLikeUi(helper, item, tempState, false);
            }
        });
        // Stored on the holder so bindLike's click listener can see whether a dislike is active or
        // in flight.
        helper.mDislikeRunnable = tempDislikeRunnable;

        vgDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtils.get("UserLoginStatus", false)) {
                    LoginActivity.actionShow(mContext, ApplicationUtils.getTypeSource(item, "tread"));
                } else {
                    StateProvider localResponseState = helper.mLikeRunnable.getProvider();
                    StateProvider providerByDislike = tempDislikeRunnable.getProvider();

                    // A dislike tap is accepted only while the like is neither locally nor
                    // remotely on. Example: a just-tapped like still within its 500 ms delay has
                    // local state true, so this branch shows the "cannot dislike" toast.
                    if (!localResponseState.isRemotePositive() && !localResponseState.isLocalPositive()) {
                        providerByDislike.setLocalPositive(!providerByDislike.isLocalPositive());
                        if (providerByDislike.isLocalPositive()) {
                            EventManagerPm.onTreadEvent(mContext, item);
                        }
                        helper.mDislikeHandler.removeCallbacksAndMessages(null);
                        updateDisLikeUi(helper, item, providerByDislike.isLocalPositive(), true);
                        helper.mDislikeHandler.postDelayed(tempDislikeRunnable, 500);
                    } else {
                        ToastPm.showShortToast(R.string.cannot_disliked_cause_liked);
                    }
                }
            }
        });

    }

    /**
     * Draws the dislike checkbox, count and color for isTreadTemp, animating only when inAnimation
     * is true.
     */
    private void updateDisLikeUi(BaseNewsViewHolder helper, NewsObj.Item item, boolean isTreadTemp, boolean inAnimation) {
        TextView tvDislikeNum = helper.getView(R.id.tvDislike);
        AnimationCheckBox cbDislike = helper.getView(R.id.cbDislike);
        cbDislike.setChecked(isTreadTemp, inAnimation);

        tvDislikeNum.setText(getDislikeText(item, isTreadTemp));
        tvDislikeNum.setTextColor(ContextCompat.getColor(mContext, isTreadTemp ?
                R.color.tab_like_text_color_select2
                : R.color.tab_like_text_color_normal2));
    }

    private void updateLikeUi(BaseViewHolder helper, NewsObj.Item item, boolean currentPraiseTemp, boolean inAnimation) {
        AnimationCheckBox cbLike = helper.getView(R.id.cbLike);
        TextView tvLike = helper.getView(R.id.tvLike);
        cbLike.setChecked(currentPraiseTemp, inAnimation);
        tvLike.setText(getLikeText(item, currentPraiseTemp));
        tvLike.setTextColor(ContextCompat.getColor(mContext, currentPraiseTemp ?
                R.color.tab_like_text_color_select2
                : R.color.tab_like_text_color_normal2));
    }

    /**
     * Same adjustment as the comment like count, then formatted by dealFigureNormal. Example:
     * praiseNum 99 with isPraise 1 and the like now off formats 98.
     */
    private String getLikeText(NewsObj.Item item, boolean currentPraiseTemp) {
        int currentPraiseNumTemp = item.getPraiseNum();
        if ((item.getIsPraise() == 1) != currentPraiseTemp) {
            currentPraiseNumTemp += currentPraiseTemp ? 1 : -1;
        }
        return FigureUtils.dealFigureNormal(currentPraiseNumTemp);
    }

    /**
     * Server tread count, shifted by one when isTreadTemp differs from the server's isTread flag.
     */
    private String getDislikeText(NewsObj.Item item, boolean isTreadTemp) {
        int dislikeNum = item.getTreadNum();
        if ((item.getIsTread() == 1) != isTreadTemp) {
            dislikeNum += isTreadTemp ? 1 : -1;
        }
        return FigureUtils.dealFigureNormal(dislikeNum);
    }

    private void bindLike(final BaseNewsViewHolder helper, final NewsObj.Item item) {
        // isFavorite returns a plain boolean, so unlike the dislike cache there is no null
        // fallback to the server flag.
        boolean likeByCache = CommentConfig.isFavorite(item);
        final int position = helper.getAdapterPosition();
        LinearLayout vgLike = helper.getView(R.id.vgLike);
        // Cancels the recycled holder's pending like runnable before the UI and the new runnable
        // are set up.
        helper.mLikeHandler.removeCallbacksAndMessages(null);
        updateLikeUi(helper, item, likeByCache, false);
        final LikeRunnableItem tempLikeRunnable = new LikeRunnableItem(mContext, item, new HandlerQueueObserver(helper.mLikeHandler));
        tempLikeRunnable.setOnStateEventCallback(new OnStateEventCallback() {
            @Override
            public void onResponseMistake(boolean tempState, String description) {
                if ("5".equals(description)) {
                    ToastPm.showForbiddenToast();
                }
                if (position == helper.getAdapterPosition()) {
                    resetState(tempState);
                }
            }

            @Override
            public void onFailureMistake(boolean tempState) {
                if (position == helper.getAdapterPosition()) {
                    ToastPm.showNetworkErrorToast();
                    resetState(tempState);
                }
            }

            void resetState(boolean realState) {
                updateLikeUi(helper, item, realState, false);
            }
        });
        tempLikeRunnable.getProvider().setLocalPositive(likeByCache);
        tempLikeRunnable.getProvider().setRemotePositive(likeByCache);
        // Stored on the holder so the dislike listener can check whether a like is active or
        // pending.
        helper.mLikeRunnable = tempLikeRunnable;
        vgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtils.get("UserLoginStatus", false)) {
                    LoginActivity.actionShow(mContext, ApplicationUtils.getTypeSource(item, "praise"));
                } else {
                    StateProvider likeProvider = tempLikeRunnable.getProvider();
                    StateProvider dislikeProvider = helper.mDislikeRunnable.getProvider();

                    // Mirror of the dislike guard: a local or remote dislike blocks the like tap.
                    if (dislikeProvider.isLocalPositive() || dislikeProvider.isRemotePositive()) {
                        ToastPm.showShortToast(R.string.cannot_like_cause_disliked);
                    } else {
                        likeProvider.setLocalPositive(!likeProvider.isLocalPositive());
                        if (likeProvider.isLocalPositive()) {
                            EventManagerPm.onItemLikeEvent(mContext, item);
                            // Turning the like on reveals the direct-share button. updatePartially
                            // keeps it shown, but a full convert hides it again.
                            helper.setDirectShareButtonVisibility(true);
                        }
                        updateLikeUi(helper, item, likeProvider.isLocalPositive(), true);
                        // Cancelling after the UI update has the same effect as before it: only
                        // the latest runnable stays posted.
                        helper.mLikeHandler.removeCallbacksAndMessages(null);
                        helper.mLikeHandler.postDelayed(tempLikeRunnable, 500);
                    }
                }
            }
        });
    }

    private void bindComment(BaseViewHolder helper, NewsObj.Item item) {
        TextView tvComment = helper.getView(R.id.tvComment);
        // The displayed count is the server comment count plus the size CommentConfig reports for
        // this item.
        int count = item.getCommentNum() + CommentConfig.getMyCommentSize(item.getItemId());
        tvComment.setText(FigureUtils.dealFigureNormal(count));
    }

    private void bindForward(BaseNewsViewHolder helper, boolean showDirectShareWhenLike, NewsObj.Item item) {
        TextView tvComment = helper.getView(R.id.tvFrowardNum);
        int count = CommentConfig.getForwardSize2(item);
        // Shows the numeric forward count only when isSharedNews is true; otherwise it shows the
        // plain forward label.
        if (CommentConfig.isSharedNews()) {
            tvComment.setText(FigureUtils.dealFigureNormal(count));
        } else {
            tvComment.setText(R.string.forward);
        }
        helper.setDirectShareButtonVisibility(showDirectShareWhenLike);
    }

    /**
     * Image items require the holder to be an ImageHolderFeed, whose current playIndex is passed
     * to the image screen. Any other holder type throws here. An item matching none of the three
     * types opens nothing.
     */
    protected void toDetail(Context context, BaseNewsViewHolder helper, NewsObj.Item item, boolean isCommentPosition) {
        if (ApplicationUtils.isImageItem(item)) {
            NewsImageActivity.start(context, item, isCommentPosition, ((ImageHolderFeed) helper).getPlayState().playIndex);
        } else if (ApplicationUtils.isVideoItem(item)) {
            NewsVideoActivity.start(context, item, isCommentPosition, false);
        } else if (ApplicationUtils.isTextItem(item)) {
            NewsTextActivity.start(context, item, isCommentPosition);
        }
    }

    /**
     * Comment-area taps log the JUMP_COMMENT_CLICK type action. Other taps log DETAIL_CLICK for
     * image and text items and the literal VIDEO_CLICK for video items. Other item types log
     * nothing.
     */
    protected void makeDetailClickEvent(Context context, NewsObj.Item item, boolean isCommentPosition) {
        if (ApplicationUtils.isImageItem(item) || ApplicationUtils.isTextItem(item)) {
            EventManagerPm.onEvent(context, item, isCommentPosition ? ApplicationUtils.getTypeAction(item, "JUMP_COMMENT_CLICK") : ApplicationUtils.getTypeAction(item, "DETAIL_CLICK"));
        } else if (ApplicationUtils.isVideoItem(item)) {
            EventManagerPm.onEvent(context, item, isCommentPosition ? ApplicationUtils.getTypeAction(item, "JUMP_COMMENT_CLICK") : "VIDEO_CLICK");
        }
    }

    /**
     * A whole-row tap logs an event and opens the detail screen at the top rather than at the
     * comments.
     */
    @Override
    public void onClick(BaseNewsViewHolder helper, Object data, int position) {
        super.onClick(helper, data, position);
        NewsObj.Item item = (NewsObj.Item) data;
        makeDetailClickEvent(mContext, item,false);
        toDetail(mContext, helper, item,false);
    }

    @Override
    public boolean onLongClick(BaseNewsViewHolder helper, Object data, int position) {
        // With debug false, nothing is copied and false is returned, so the long press is not
        // consumed. Setting it to true copies the item as JSON to the clipboard and consumes the
        // press.
        boolean debug = false;
        if (debug) {
            ClipboardUtil.setStringToClipboard(mContext, new Gson().toJson(data));
            ToastPm.showShortToast(R.string.copy_success);
        }
        return debug;
    }
}
