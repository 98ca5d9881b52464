/*
 * Binds a list of AttentionModel authors into topic cells whose margin and divider logic assumes
 * rows of three. Each bind splits the nickname across two text views, shows the fan count and
 * loads the avatar. It then reconciles follow state with CommentConfig, configures the
 * NewAttentionView, and wires the avatar to open PersonActivity. Position-based margins and
 * divider visibility are set on every bind, because recycled holders keep their previous layout
 * params.
 */
package com.app.ixmezo.business.discover.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.discover.EventBus.UserAttention;
import com.app.ixmezo.business.discover.model.AttentionModel;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.FigureUtils;
import com.app.ixmezo.widget.CircleImageViewPm;
import com.app.ixmezo.widget.attention.NewAttentionView;
import com.ixmezo.utils.android.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecycleTopicAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the caller's list. getItemCount and every bind read it
     * live.
     */
    private List<AttentionModel> list = new ArrayList<>();
    private Context context;
    /**
     * Passed to NewAttentionView.addEvenManagerPm on each bind.
     */
    private final String title;

    public RecycleTopicAdapter(List<AttentionModel> list, Context context,String title) {
        this.list = list;
        this.context = context;
        this.title=title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_adapter_topic,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final AttentionModel attentionModel = list.get(position);
        // nickname must be non-null, and at most 6 characters go on the first line. For example, a
        // 15-char name shows chars 0-5, then chars 6-10 plus an ellipsis. A name of 7 to 12 chars
        // puts the whole remainder on line two.
        if (list.get(position).nickname.length()>6){
            viewHolder.textview_adaptertopic_name.setText(list.get(position).nickname.substring(0,6));
            if (list.get(position).nickname.length()>12)
                viewHolder.textview_adaptertopic_name_second.setText(list.get(position).nickname.substring(6, 11)+"...");
            else
                viewHolder.textview_adaptertopic_name_second.setText(list.get(position).nickname.substring(6,list.get(position).nickname.length()));
        }else {
            viewHolder.textview_adaptertopic_name.setText(list.get(position).nickname);
            viewHolder.textview_adaptertopic_name_second.setText("");
        }
        // fansCount must be a decimal integer string, or Integer.valueOf throws. A fixed suffix
        // follows the formatted count.
        viewHolder.textview_adaptertopic_count.setText(FigureUtils.dealFigureNormal(Integer.valueOf(list.get(position).fansCount))+"人关注");
        ImageUtil.setImage(context,list.get(position).icon,viewHolder.circleImageview_topic_avater);
        // A cached CommentConfig status wins over attentionStatus. If the result differs from
        // inAttention, a user_attention_topic event is posted with this position and the flipped
        // flag.
        Integer integer = CommentConfig.getFollowStatus(attentionModel.authorId);
        boolean inAttention = ApplicationUtils.isMeFollowing(integer == null ? attentionModel.attentionStatus : integer);
        if (inAttention!=attentionModel.inAttention) {
            EventBus.getDefault().post(new UserAttention("user_attention_topic", position, !attentionModel.inAttention));
        }
        // Reset on every bind, since a holder is reused for different authors.
        viewHolder.newattention_topic_attention.setLabel("topic");
        viewHolder.newattention_topic_attention.setUserId(attentionModel.authorId, attentionModel.attentionStatus);
        viewHolder.newattention_topic_attention.addEvenManagerPm(title);

        viewHolder.circleImageview_topic_avater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list at click time using the position captured at bind time, then
                // copies the fields into a NewsObj.Item.
                AttentionModel attentionModelTemp = list.get(position);
                NewsObj.Item author = new NewsObj.Item();
                author.setAuthorId(attentionModelTemp.authorId);
                author.setNickname(attentionModelTemp.nickname);
                author.setIcon(attentionModelTemp.icon);
                author.setLocation(attentionModelTemp.location);
                author.setConstellation(attentionModelTemp.constellation);
                author.setIntro(attentionModelTemp.intro);
                author.setSex(attentionModelTemp.sex);
                author.setAge(attentionModelTemp.age);
                // parseInt throws on a non-numeric fansCount, just like the count text above.
                author.setFansCount(Integer.parseInt(attentionModelTemp.fansCount));
                author.setAttentionCount(attentionModelTemp.attentionCount);
                PersonActivity.actionShowAndMakeEvent(context,author);
            }
        });

        // Positions 0-2 get an 18dp top margin on the avatar. The else branch resets it to zero so
        // a recycled holder does not keep it.
        if (position<3){
            ViewGroup.MarginLayoutParams topicAvaterLP = (ViewGroup.MarginLayoutParams) viewHolder.circleImageview_topic_avater.getLayoutParams();
            topicAvaterLP.setMargins(0,ViewUtils.dip2px(context,18),0,0);
            viewHolder.circleImageview_topic_avater.setLayoutParams(topicAvaterLP);
        }else {
            ViewGroup.MarginLayoutParams topicAvaterLP = (ViewGroup.MarginLayoutParams) viewHolder.circleImageview_topic_avater.getLayoutParams();
            topicAvaterLP.setMargins(0,0,0,0);
            viewHolder.circleImageview_topic_avater.setLayoutParams(topicAvaterLP);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.view_itemDecoration.getLayoutParams();
        // Size of the last row, or 3 when the size divides evenly. With 7 items this is 1, so only
        // position 6 hides its divider; with 9 items positions 6-8 hide it.
        int tempListSizeMOD3is = list.size()%3 == 0?3:list.size() % 3;
        // Only role 1 shows the VIP badge.
        if (attentionModel.role==1){
            viewHolder.ivVip.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivVip.setVisibility(View.GONE);
        }
        if (position>=list.size()-tempListSizeMOD3is){
            viewHolder.view_itemDecoration.setVisibility(View.GONE);
        }else {
            viewHolder.view_itemDecoration.setVisibility(View.VISIBLE);
            // Divider inset by column: 25dp left for the first column, 25dp right for the third,
            // and none for the middle.
            if (position%3==0){
                layoutParams.setMargins(ViewUtils.dip2px(context,25),0,0,0);
                viewHolder.view_itemDecoration.setLayoutParams(layoutParams);
            }else if (position%3==2){
                layoutParams.setMargins(0,0,ViewUtils.dip2px(context,25),0);
                viewHolder.view_itemDecoration.setLayoutParams(layoutParams);
            }else {
                layoutParams.setMargins(0,0,0,0);
                viewHolder.view_itemDecoration.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.textview_adaptertopic_name)
        public TextView textview_adaptertopic_name;
        @BindView(R.id.textview_adaptertopic_name2)
        public TextView textview_adaptertopic_name_second;
        @BindView(R.id.circleImageview_topic_avater)
        public CircleImageViewPm circleImageview_topic_avater;
        @BindView(R.id.textview_adaptertopic_count)
        public TextView textview_adaptertopic_count;
        @BindView(R.id.newattention_topic_attention)
        public NewAttentionView newattention_topic_attention;
        @BindView(R.id.view_itemDecoration)
        public View view_itemDecoration;
        @BindView(R.id.ivVip)
        public ImageView ivVip;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
