package com.app.ixmezo.business.crowd.type2;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.im.CrowdType2Model;
import com.app.ixmezo.business.crowd.eventbus.EventBus_UpdateItem;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.business.newsdetail.image.NewsImageActivity;
import com.app.ixmezo.business.newsdetail.text.NewsTextActivity;
import com.app.ixmezo.business.newsdetail.video.NewsVideoActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.alert.AlertCenter;
import com.app.ixmezo.widget.alert.CommentDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Likes (type 2) and comments (type 3) the user received. The avatar opens the sender's profile,
 * the post line opens the post, and on a comment row "reply" answers the comment in place.
 */
public class Type2CrowdAdapter extends BaseQuickAdapter<CrowdType2Model, BaseViewHolder> {

    public Type2CrowdAdapter(@Nullable List<CrowdType2Model> data) {
        super(R.layout.item_type2_crowd, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CrowdType2Model model) {
        ImageView avatar = helper.getView(R.id.iv_type2_crowd_avatar);
        if (TextUtils.isEmpty(model.icon)) {
            avatar.setImageResource(R.drawable.edit_avatar);
        } else {
            ImageUtil.setCircularImage(mContext, model.icon, avatar);
        }
        View.OnClickListener toPerson = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBus_UpdateItem(helper.getAdapterPosition()));
                PersonActivity.actionShow(mContext, model.userId);
            }
        };
        avatar.setOnClickListener(toPerson);
        helper.getView(R.id.tv_type2_crowd_name).setOnClickListener(toPerson);
        helper.setText(R.id.tv_type2_crowd_name, model.nickname);
        helper.setText(R.id.tv_type2_crowd_action, mContext.getString(model.type == 3
                ? R.string.screens_crowd_commented : R.string.screens_crowd_liked));
        helper.setText(R.id.tv_type2_crowd_time, model.time);
        helper.setText(R.id.tv_type2_crowd_comment, model.comment == null ? "" : model.comment.content);
        helper.getView(R.id.tv_type2_crowd_comment).setVisibility(
                model.comment == null || TextUtils.isEmpty(model.comment.content) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_type2_crowd_item, model.item == null ? "" : model.item.getTitle());
        helper.getView(R.id.tv_type2_crowd_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openItem(model);
            }
        });

        View reply = helper.getView(R.id.tv_type2_crowd_reply);
        reply.setVisibility(model.type == 3 && model.item != null ? View.VISIBLE : View.GONE);
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertCenter.commentAlert((FragmentActivity) mContext, model.item, model.commentId, model.userId,
                        mContext.getString(R.string.screens_crowd_reply_hint, model.nickname),
                        model.item.getAuthorId(), false, new CommentDialog.CommentCallback() {
                            @Override
                            public void onSendCommentSuccess(CommentDialog dialog, String itemId, String commentId,
                                                             boolean hasImages, Object result) {
                                ToastPm.showShortToast(R.string.screens_crowd_reply_sent);
                            }

                            @Override
                            public void onSendCommentFailure(CommentDialog dialog, String itemId, String commentId) {
                            }
                        });
            }
        });
    }

    private void openItem(CrowdType2Model model) {
        if (model.item == null) {
            return;
        }
        if (ApplicationUtils.isImageItem(model.item)) {
            NewsImageActivity.start(mContext, model.item, true, 0, model.commentId);
        } else if (ApplicationUtils.isVideoItem(model.item)) {
            NewsVideoActivity.start(mContext, model.item, true, false, false, model.commentId);
        } else if (ApplicationUtils.isTextItem(model.item)) {
            NewsTextActivity.start(mContext, model.item, model.commentId);
        }
    }
}
