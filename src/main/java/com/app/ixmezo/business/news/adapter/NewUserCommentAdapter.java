/*
 * Binds a user's own comments, each paired with the news item it was posted on, into rows of a
 * quick-adapter list. For each row, convert works out the like state, fills the avatar, the item
 * preview and the comment text, and folds long text after six lines. It also wires clicks for
 * liking, opening the item, sharing or deleting, and showing the whole thread. A like is shown at
 * once, and its request runs on the holder's handler after 500 ms; the request's callbacks roll
 * the UI back on failure. updateLikeUi and getLikeText derive the checkbox and the count from the
 * server count plus the current like state.
 */
package com.app.ixmezo.business.news.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.bean.im.MyCommentObjIm;
import com.app.ixmezo.bean.news.CommentObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.comment.SecondCommentListDialog;
import com.app.ixmezo.business.crowd.EmptyItemActivity;
import com.app.ixmezo.business.like.HandlerQueueObserver;
import com.app.ixmezo.business.like.LikeRunnableBase;
import com.app.ixmezo.business.like.OnStateEventCallback;
import com.app.ixmezo.business.like.StateProvider;
import com.app.ixmezo.business.like.comment.LikeRunnableComment;
import com.app.ixmezo.business.like.comment.LikeRunnableSecondComment;
import com.app.ixmezo.business.news.eventBus.MyCommentDelete;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.business.newsdetail.image.NewsImageActivity;
import com.app.ixmezo.business.newsdetail.text.NewsTextActivity;
import com.app.ixmezo.business.newsdetail.video.NewsVideoActivity;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.module.news.preview.ImagePreviewActivity;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.net.neptunecallback.DeleteCommentCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.FigureUtils;
import com.app.ixmezo.widget.AnimationCheckBox;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;
import com.ixmezo.utils.android.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each row is a CommentItem holding the comment, the news item, the author's profile fields and a
 * commentType that selects first-level or second-level behaviour; convert calls equals on
 * commentType unconditionally, so it must not be null.
 */
public class NewUserCommentAdapter extends BaseQuickAdapter<MyCommentObjIm.CommentItem, UserCommentViewHolder> {

    /**
     * The row layout passed here must contain every view id that convert and updateLikeUi look up,
     * or getView returns nothing for them.
     */
    public NewUserCommentAdapter(@Nullable List<MyCommentObjIm.CommentItem> data) {
        super(R.layout.recycleview_adapter_user_comment, data);
    }

    @Override
    protected void convert(final UserCommentViewHolder helper, final MyCommentObjIm.CommentItem commentItem) {
        final CommentObj.Comment comment = commentItem.comment;
        final NewsObj.Item item = commentItem.item;

        // The cached like flag is looked up under a key built from the item id and the comment id,
        // so the same comment on another item is cached separately.
        Boolean value = CommentConfig.getCommentPraise(item.getItemId() + comment.getId());
        boolean isPraised;
        // A cached value wins over the server flag. For example, the server says isPraise 1 but
        // the user unliked locally (cached false), so the row shows not liked.
        if (value == null) {//曾经没有点过赞
            if (comment.getIsPraise() == 1) {//也许取服务器的返回
                isPraised = true;
            } else {//也许取服务器的返回
                isPraised = false;
            }
        } else {//已经点过赞
            isPraised = value;//取本地
        }

        //图文
        TextView tvImageDesc = (TextView) helper.getView(R.id.tvImageDesc);
        View vgImageParent = helper.getView(R.id.vgImageParent);

        View ivVip = helper.getView(R.id.ivVip);


        //头像加载
        final ImageView mCircleImageViewPm = (ImageView) helper.getView(R.id.circleImageview_comment_userAvatar);
        // An empty icon skips the network load and shows the default avatar; otherwise the same
        // drawable serves as placeholder and error image.
        if (TextUtils.isEmpty(commentItem.icon)) {
            mCircleImageViewPm.setImageResource(R.drawable.edit_avatar);
        } else {
            ImageUtil.setCircularImage(mContext, commentItem.icon, mCircleImageViewPm, R.drawable.edit_avatar, R.drawable.edit_avatar, -1);
        }
        // Only role 1 shows the VIP badge; any other role hides it, which also resets recycled
        // rows.
        ivVip.setVisibility(commentItem.role == 1 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.textview_comment_time, TimeUtil.getDefaultTimeShowString(commentItem.time));
        helper.setText(R.id.textview_comment_name, commentItem.nickname);
        //加载图片
        ImageView mItemImage = (ImageView) helper.getView(R.id.imageview_comment_baseimage);
        // With pictures, the first one is shown and the description text is cleared; without
        // pictures, a gray placeholder is used and the title goes into the description instead.
        if (!CheckUtils.isEmpty(item.getPicture())) {
            ImageUtil.setImage(mContext, item.getPicture().get(0), mItemImage);
            tvImageDesc.setText(null);
            vgImageParent.setVisibility(View.VISIBLE);
        } else {
            mItemImage.setImageResource(R.color.gray_bg_11);
            tvImageDesc.setText(item.getTitle());
            vgImageParent.setVisibility(View.GONE);
        }

        helper.setText(R.id.textview_comment_basetext, item.getTitle());
        //共用部分end

        final TextView textview_comment_text = (TextView) helper.getView(R.id.textview_comment_text);
        //不是评论型
        if (TextUtils.isEmpty(comment.getToAuthorId()) || commentItem.commentType.equals("comment")) {
            String showText = comment.getContent();
            if (!TextUtils.isEmpty(showText)) {
                textview_comment_text.setVisibility(View.VISIBLE);
            } else {
                textview_comment_text.setVisibility(View.GONE);
            }
            // Empty content still hides the view above, so a comment with only an image shows no
            // blank text line.
            textview_comment_text.setText(showText);
        } else if (commentItem.commentType.equals("second_comment")) {
            textview_comment_text.setVisibility(View.VISIBLE);
            // LinkMovementMethod is what routes taps to the ClickableSpan on the replied-to user's
            // name; without it the name would not react.
            textview_comment_text.setMovementMethod(LinkMovementMethod.getInstance());
            textview_comment_text.setText(getClickableSpanUser(comment.getToName(), comment.getContent(), comment.getToAuthorId()));
        }
        final FlexboxLayout flexbox_comment_show = (FlexboxLayout) helper.getView(R.id.flexbox_comment_show);
        // The fold controls are reset to hidden and unlimited lines on every bind, so a recycled
        // holder never keeps the folded state of an earlier row.
        flexbox_comment_show.setVisibility(View.GONE);
        textview_comment_text.setMaxLines(Integer.MAX_VALUE);

        // Line counts are only valid after layout, so the check waits for the next pre-draw pass;
        // the listener removes itself after one run.
        textview_comment_text.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //是否要进行折叠
                if (textview_comment_text.getLineCount() >= 9) {
                    Layout layout = textview_comment_text.getLayout();
                    String desc = textview_comment_text.getText().toString();
                    int start = 0;
                    int end = 0;
                    String subDesc = "";
                    for (int i = 0; i < 7; i++) {
                        end = layout.getLineEnd(i);
                        subDesc = desc.substring(start, end);
                        start = end;
                    }
                    final TextView textview_comment_showall = (TextView) helper.getView(R.id.textview_comment_showall);

                    flexbox_comment_show.setVisibility(View.VISIBLE);
                    // The main view shows six lines, and the seventh is shown in the separate
                    // last-line view next to the show-all control inside the flexbox.
                    textview_comment_text.setMaxLines(6);
                    TextView textview_comment_textlast = (TextView) helper.getView(R.id.textview_comment_textlast);
                    textview_comment_textlast.setText(subDesc);
                    textview_comment_showall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flexbox_comment_show.setVisibility(View.GONE);
                            textview_comment_text.setMaxLines(Integer.MAX_VALUE);
                        }
                    });
                }
                textview_comment_text.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning false cancels this draw pass so the view is laid out again with the
                // new line limit before anything is drawn.
                return false;
            }
        });


        //评论图片
        ImageView imageview_comment_image = (ImageView) helper.getView(R.id.imageview_comment_image);
        // Only the first image of a comment is previewed, with corners rounded to 4 dp converted
        // to pixels.
        if (comment.getImages() == null || comment.getImages().size() == 0) {
            imageview_comment_image.setVisibility(View.GONE);
        } else {
            String showImage = comment.getImages().get(0).getImage();
            if (!TextUtils.isEmpty(showImage)) {
                imageview_comment_image.setVisibility(View.VISIBLE);
                ImageUtil.setRoundImage(mContext, showImage, imageview_comment_image, ViewUtils.dip2px(mContext, 4));
            }
        }

        // intoImagePreview reads the first image, so it relies on the comment having at least one;
        // that holds whenever the thumbnail was made visible.
        imageview_comment_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转图片详情
                intoImagePreview(item, comment);
            }
        });
        final ViewGroup vgLike = helper.getView(R.id.vgLike);
        final boolean isFirstComment = commentItem.commentType.equals("comment");
        final boolean isSecondComment = commentItem.commentType.equals("second_comment");
        //点赞提交到服务器
        if (isFirstComment || isSecondComment) {
            final LikeRunnableBase likeRunnable;
            if (isFirstComment) {
                likeRunnable = new LikeRunnableComment(mContext, item, comment, new HandlerQueueObserver(helper.mLikeHandler));
            } else {
                likeRunnable = new LikeRunnableSecondComment(mContext, item, comment, new HandlerQueueObserver(helper.mLikeHandler));
            }

            final StateProvider provider = likeRunnable.getProvider();

            // Local and remote states both start from the resolved flag, so the provider treats
            // the row as in sync until the user taps.
            provider.setLocalPositive(isPraised);
            provider.setRemotePositive(isPraised);

            //只在holder仍显示同一位置时回滚UI
            final int position = helper.getAdapterPosition();
            likeRunnable.setOnStateEventCallback(new OnStateEventCallback() {
                @Override
                public void onResponseMistake(boolean isPositiveActual, String errCode) {

                    // This error code shows the forbidden toast even when the holder has moved on;
                    // the rollback below still needs a matching position.
                    if ("4".equals(errCode)) {
                        ToastPm.showForbiddenToast();
                    }

                    if (position == helper.getAdapterPosition()) {
                        resetState(isPositiveActual);
                    }
                }


                @Override
                public void onFailureMistake(boolean isPositiveActual) {
                    // A network failure toasts and rolls back only while the holder still shows
                    // this row.
                    if (position == helper.getAdapterPosition()) {
                        //出错显示ToastPm
                        ToastPm.showNetworkErrorToast();

                        resetState(isPositiveActual);
                    }
                }

                private void resetState(boolean isPositiveActual) {
                    // Rollback uses the state the callback reports as actual, with no animation.
                    updateLikeUi(helper, comment, isPositiveActual, false);
                }
            });

            final LikeRunnableBase finalLikeRunnable = likeRunnable;
            vgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to login, tagged with a praise source for the
                    // item, and the like state is not touched.
                    boolean isLogin = SpUtils.get("UserLoginStatus", false);
                    if (!isLogin) {
                        LoginActivity.actionShow(mContext, ApplicationUtils.getTypeSource(item, "praise"));
                        return;
                    }

                    // When toastIfDisliked returns true the tap is ignored; otherwise the local
                    // state flips and an analytics event is logged only when the new state is
                    // liked.
                    if (!ApplicationUtils.toastIfDisliked(item)) {
                        provider.setLocalPositive(!provider.isLocalPositive());
                        if (provider.isLocalPositive()) {
                            if (isFirstComment) {
                                EventManagerPm.onCommentLikeEvent(mContext, item, comment.getId(), comment.getBestComment() == 1);
                            } else if (isSecondComment) {
                                EventManagerPm.onSecondCommentLikeEvent(mContext, item);
                            }
                        }
                        updateLikeUi(helper, comment, provider.isLocalPositive(), true);
                        //及时更新UI并延迟500毫秒发送请求
                        helper.mLikeHandler.removeCallbacksAndMessages(null);
                        helper.mLikeHandler.postDelayed(finalLikeRunnable, 500);
                    }
                }
            });
        } else {
            // Rows of any other comment type cannot be liked, and a tap only shows a data-error
            // toast.
            vgLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //出错显示ToastPm
                    ToastPm.showShortToast(R.string.data_error);
                }
            });
        }
        // This sets the initial like display for every row, including the non-likeable case,
        // without animation.
        updateLikeUi(helper, comment, isPraised, false);

        helper.getView(R.id.linearlayout_comment_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //图片视频文字各自处理
                if (ApplicationUtils.isImageItem(item)) {
                    NewsImageActivity.start(mContext, item, false, 0);
                } else if (ApplicationUtils.isVideoItem(item)) {
                    NewsVideoActivity.start(mContext, item, false, false);
                } else if (ApplicationUtils.isTextItem(item)) {
                    NewsTextActivity.start(mContext, item, false);
                }
            }
        });
        helper.getView(R.id.imageview_comment_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first-level flag picks the forward event code and, through
                // getButtonListComment, the button set whose listener deletes the comment.
                boolean isFirstComment = commentItem.commentType.equals("comment");
                EventManagerPm.onForwardClickEvent(mContext, item, isFirstComment ? "2" : "3");
                //转发动作
                AlertCenter.moreAlert2(mContext, ApplicationUtils.getButtonListComment(mContext, item, comment, isFirstComment, new ShareButtonImp.ShareItemClickListener() {
                    @Override
                    public void onClick(View view, final Dialog dialog) {
                        // The dialog is dismissed before the delete request starts, so the result
                        // is reported only by toast.
                        dialog.dismiss();
                        //删除评论
                        if (isFirstComment) {
                            NetManager.deleteComment(mContext, item.getItemId(), comment.getId(), "" + item.getType(), new DeleteCommentCallback() {

                                @Override
                                public void onFailure(String url, int errorCode) {
                                    ToastPm.showShortToast("删除失败");
                                }

                                @Override
                                public void onResponse(String url, BaseDataObj result, int statusCode) {
                                    ToastPm.showShortToast("删除成功");
                                    // The row index is looked up when the response arrives, not at
                                    // click time, so it reflects the list as it is then; indexOf
                                    // gives -1 if the item is no longer in mData.
                                    EventBus.getDefault().post(new MyCommentDelete("NewsListFragmentComment", mData.indexOf(commentItem)));
                                }
                            });
                        } else {
                            // A second-level comment is deleted under its parent, whose id comes
                            // from lastComment, so lastComment must be set for these rows.
                            NetManager.deleteSecondaryComment(mContext, commentItem.lastComment.getId(), comment.getId(), "" + item.getType(), new DefaultJsonCallback() {

                                @Override
                                public void onFailure(String url, int errorCode) {
                                    ToastPm.showShortToast("删除失败");
                                }

                                @Override
                                public void onResponse(String url, BaseDataObj result, int statusCode) {
                                    ToastPm.showShortToast("删除成功");
                                    EventBus.getDefault().post(new MyCommentDelete("NewsListFragmentComment", mData.indexOf(commentItem)));
                                }
                            });
                        }

                    }
                }));
            }
        });

        helper.getView(R.id.relative_comment_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //全文点击动作
                if (commentItem.commentType.equals("comment")) {
                    //根据条目id获取是否删除过
                    Boolean isMyDelete = CommentConfig.getIsMyDelete(item.getItemId());
                    if (isMyDelete != null && isMyDelete) {//用户点击了删除
                        EmptyItemActivity.start(mContext);
                    } else {
                        //图片视频文字各自处理
                        if (ApplicationUtils.isImageItem(item)) {
                            // These detail starts carry the comment id, unlike the row click
                            // above, so the target screen receives which comment to show.
                            NewsImageActivity.start(mContext, item, true, 0, comment.getId());
                        } else if (ApplicationUtils.isVideoItem(item)) {
                            NewsVideoActivity.start(mContext, item, true, false, false, comment.getId());
                        } else if (ApplicationUtils.isTextItem(item)) {
                            NewsTextActivity.start(mContext, item, comment.getId());
                        }
                    }
                } else {
                    // Second-level rows open the parent thread in a dialog, which needs mContext
                    // to be a FragmentActivity or the cast throws.
                    EventManagerPm.onSecondCommentShowEvent(mContext, item, commentItem.lastComment.getId());
                    SecondCommentListDialog.showDialog((FragmentActivity) mContext, commentItem.lastComment, commentItem.item, false, comment.getId(), true, new SecondCommentListDialog.OnLifeCallback() {
                        @Override
                        public void onDismiss(boolean isDeleted) {
                            //不干事
                        }

                        @Override
                        public void onResume() {

                        }

                        @Override
                        public void onPause() {

                        }
                    });
                }
            }
        });
    }

    /**
     * The checkbox, the count text and its colour are all driven by the same isLike flag so they
     * cannot disagree; doAnimate is true only for a user tap.
     */
    private void updateLikeUi(BaseViewHolder helper, CommentObj.Comment comment, boolean isLike, boolean doAnimate) {
        TextView tvLike = helper.getView(R.id.textview_comment_count);

        AnimationCheckBox cbLike = helper.getView(R.id.cbLike);
        cbLike.setChecked(isLike, doAnimate);
        tvLike.setText(getLikeText(comment, isLike));
        tvLike.setTextColor(ContextCompat.getColor(mContext, isLike ? R.color.tab_like_text_color_select2 : R.color.tab_like_text_color_normal2));

    }

    /**
     * The server count already includes the server's own like, so it is adjusted only when the
     * shown state differs. For example, upNum 10 with isPraise 0 and isLike true gives 11; with
     * isPraise 1 and isLike false it gives 9.
     */
    private String getLikeText(CommentObj.Comment comment, boolean isLike) {
        int upNum = comment.getUpNum();


        if ((comment.getIsPraise() == 1) != isLike) {
            if (isLike) {
                upNum++;
            } else {
                upNum--;
            }
        }

        return FigureUtils.dealFigureNormal(upNum);
    }

    /**
     * Width and height are passed through, and the same URL is used for all three image sizes of
     * the single preview entry, opened at index 0.
     */
    private void intoImagePreview(NewsObj.Item item, CommentObj.Comment comment) {

        NewsObj.Item.ImageInfo imageInfo = comment.getImages().get(0);
        List<ImageObj> dataBeanList = new ArrayList<ImageObj>();
        ImageObj ImageObj = new ImageObj(imageInfo.getImage(), imageInfo.getImage(), imageInfo.getImage()
                , imageInfo.getWidth(), imageInfo.getHeight(), true);

        dataBeanList.add(ImageObj);
        ImagePreviewActivity.actionShow(mContext, dataBeanList, 0, item);
    }

    /**
     * The reply prefix is two characters, so the span runs from index 2 up to the name length plus
     * 3, covering the name and the colon. For the name "Tom" that is indices 2 to 6.
     * String.valueOf matches the concatenation, which also writes a null name as "null".
     */
    private SpannableString getClickableSpanUser(String userName, String comment, final String userId) {
        View.OnClickListener clickUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //人物详情
                PersonActivity.actionShow(mContext, userId);
            }
        };
        SpannableString spanableInfo = new SpannableString("回复" + userName + ":" + comment);
        spanableInfo.setSpan(new Clickable(clickUser), 2, String.valueOf(userName).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * 可点击的文字，颜色为#FE6969且无下划线
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * This overrides the default link styling on every draw.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FE6969"));
            ds.setUnderlineText(false);
        }

        /**
         * A null listener makes a tap do nothing instead of throwing.
         */
        public void onClick(View v) {
            if (mListener != null)
                mListener.onClick(v);
        }
    }
}
