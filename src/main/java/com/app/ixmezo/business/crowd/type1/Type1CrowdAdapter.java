/*
 * Binds each CrowdModel to one notice row: avatar, VIP badge, a sentence made of the person's
 * nickname plus an action phrase, a formatted time and a follow button. The nickname becomes
 * tappable through a SpannableString that carries a Clickable span. Tapping the name or the avatar
 * logs a personal-page event and opens PersonActivity for the author. The name tap also posts
 * EventBus_UpdateItem with the row's adapter position, so a subscriber can refresh that row later.
 */
package com.app.ixmezo.business.crowd.type1;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.bean.im.CrowdModel;
import com.app.ixmezo.business.crowd.eventbus.EventBus_UpdateItem;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.widget.CircleImageViewPm;
import com.app.ixmezo.widget.attention.NewAttentionView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子
 *
 */
public class Type1CrowdAdapter extends BaseQuickAdapter<CrowdModel,BaseViewHolder> {

    public Type1CrowdAdapter(@Nullable List<CrowdModel> data) {
        super(R.layout.recycleview_adapter_crowd_type1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CrowdModel crowdModel) {
        CircleImageViewPm mCircleImageViewPm = helper.getView(R.id.circleImageview_crowd_userAvatar);
        View ivVip = helper.getView(R.id.ivVip);

        // An empty or null icon falls back to the bundled default avatar instead of loading a
        // remote image.
        if(TextUtils.isEmpty(crowdModel.person.getIcon())) {
            mCircleImageViewPm.setImageResource(R.drawable.edit_avatar);
        } else {
            ImageUtil.setCircularImage(mContext,crowdModel.person.getIcon(),mCircleImageViewPm);
        }
        // Only role 1 shows the VIP badge, and GONE removes the badge's space for every other
        // role.
        ivVip.setVisibility(crowdModel.person.getRole() == 1 ? View.VISIBLE:View.GONE);
        mCircleImageViewPm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onPersonalPageClickEvent(mContext,null,crowdModel.person.getAuthorId(),false);
                PersonActivity.actionShow(mContext,crowdModel.person.getAuthorId());
            }
        });

        String name = crowdModel.person.getNickname();
        String text = "";
        // Item types 1 to 4 each pick a phrase: follow, like, comment or profile visit; any other
        // type leaves the phrase empty, so the row shows the name and a trailing space.
        switch(crowdModel.item.type) {
            case 1:
                text = "关注了你";
                break;
            case 2:
                text = "点赞了你的内容";
                break;
            case 3:
                text = "评论了你的内容";
                break;
            case 4:
                text = "访问了你的主页";
                break;
        }

        TextView mTextView = helper.getView(R.id.textview_crowd_text);
        // The adapter position is read at bind time and captured in the span's listener, so a
        // later tap posts the position this row had when it was last bound.
        mTextView.setText(getClickableSpan(name,text,crowdModel.person.getAuthorId(),helper.getAdapterPosition()));
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, and
        // the name would not react to taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        helper.setText(R.id.textview_crowd_time, TimeUtil.getDefaultTimeShowString(crowdModel.item.create_at));
        NewAttentionView mNewsAttention = helper.getView(R.id.newsattention_crowd_attention);
        mNewsAttention.addEvenManagerPm("");
        mNewsAttention.setUserId(crowdModel.person.getAuthorId(),crowdModel.person.getAttentionStatus());
    }

    /**
     * Builds the text as name, a space, then the phrase, and makes only the name range clickable;
     * for the name "Ann" the span covers characters 0 to 3 and the space and phrase stay plain.
     */
    private SpannableString getClickableSpan(String name, String text, final String authorId, final int index)  {

        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                EventBus.getDefault().post(new EventBus_UpdateItem(index));
                EventManagerPm.onPersonalPageClickEvent(mContext,null,authorId,false);
                PersonActivity.actionShow(mContext,authorId);
            }
        };

        SpannableString spanableInfo = new SpannableString(name + " " + text);
        int start = 0;
        int end;
        if(name != null) {
            end = name.length();
        } else {
            // A null nickname gives the empty range 0 to 0, so the span covers no characters.
            end = 0;
        }

        spanableInfo.setSpan(new Clickable(l), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Adapts a plain click listener to ClickableSpan so a tap on the span is forwarded to it; a
     * null listener makes the tap do nothing.
     */
    class Clickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public Clickable (View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void updateDrawState (TextPaint ds) {
            // Replaces the default link look with a fixed color and no underline.
            ds.setColor(Color.parseColor("#406599"));
            ds.setUnderlineText(false); // 去掉下划线
        }

        @Override
        public void onClick (View v) { // 重写父类点击事件
            if(mListener != null) {
                mListener.onClick(v);
            }
        }
    }
}
