/*
 * Lists people with avatar, role badge, nickname, intro and a follow control, with an optional
 * footer row after the last person. Pages are appended or replaced by addData, and showFootView
 * adds the footer; both keep RecyclerView notifications in step with the list and the isShowFoot
 * flag. The footer sits at index personItems.size(), which the count, layout and bind methods each
 * check. Tapping a person copies their fields into a news item and opens the person screen.
 */
package com.app.ixmezo.module.news.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.AttentionObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.widget.attention.NewAttentionView;

import java.util.ArrayList;
import java.util.List;

public class PersonAdapter extends BaseRAdapter {

    /**
     * True while the footer row is counted at the end of the list.
     */
    private boolean isShowFoot;
    private List<AttentionObj.Person> personItems = new ArrayList<>();
    /**
     * Set by addData; when true, the last person row hides its divider.
     */
    private boolean isEnd = false;

    public PersonAdapter(Activity context) {
        super(context);
        this.isShowFoot = false;
    }

    @Override
    public int getItemCount() {
        // With 5 people and the footer shown this returns 6, with the footer at position 5.
        return isShowFoot
                ? personItems.size() + 1
                : personItems.size();
    }

    /**
     * Counts only people, leaving out the footer.
     */
    public int getPersonItemCount() {
        return personItems.size();
    }

    @Override
    protected int getItemLayout(int position) {
        return isShowFoot && (position == personItems.size())
                ? R.layout.attention_item_footview
                : R.layout.attention_item;
    }

    @Override
    public void onBindViewHolder(RViewHolder holder, final int position) {
        // Only person rows are bound; the footer row has no data to fill.
        if (!(isShowFoot && (position == personItems.size()))) {
            View view = holder.getView(R.id.attention_item);

            ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
            View ivVip = holder.getView(R.id.ivVip);
            TextView tv_nickname = (TextView) holder.getView(R.id.tv_nickname);

            TextView tv_intro = (TextView) holder.getView(R.id.tv_intro);
            final View line = holder.getView(R.id.line);
            ImageUtil.setCircularImage(mContext, personItems.get(position).getIcon(), iv_head);
            // The VIP badge shows only for role 1.
            ivVip.setVisibility(personItems.get(position).getRole() == 1 ? View.VISIBLE : View.GONE);
            tv_intro.setText(personItems.get(position).getIntro());
            tv_nickname.setText(personItems.get(position).getNickname());

            // Each bind resets the divider to visible, since a recycled view may come from a row
            // that hid it.
            line.setTag(false);
            if (!((Boolean) line.getTag())) {
                line.setVisibility(View.VISIBLE);
            }

            //最后一项不显示分割线
            if (isEnd && (position == personItems.size() - 1)) {
                line.setTag(true);
                line.setVisibility(View.GONE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bind-time position is captured, and the person is converted into a news
                    // item for the person screen.
                    PersonActivity.actionShowAndMakeEvent(mContext, getItem(personItems.get(position)));
                }
            });

            NewAttentionView attention_attention = (NewAttentionView) holder.getView(R.id.attention_attention);
            attention_attention.setInfoTye(personItems.get(position).getAttentionStatus());
            attention_attention.setUserId(personItems.get(position).getAuthorId(), personItems.get(position).getAttentionStatus());
            //这个人是自己则隐藏
            if (personItems.get(position).getAuthorId().equals(UserInfoConfig.instance.getConfig().getAuthorId())) {
                attention_attention.setVisibility(View.GONE);
            } else {
                attention_attention.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Copies profile fields one by one into a new news item; any field not copied keeps the item's
     * default.
     */
    private NewsObj.Item getItem(AttentionObj.Person person) {
        NewsObj.Item item = new NewsObj.Item();
        item.setNickname(person.getNickname());
        item.setAge(person.getAge());
        item.setAttentionCount(person.getAttentionCount());
        item.setAuthorId(person.getAuthorId());
        item.setFansCount(person.getFansCount());
        item.setIcon(person.getIcon());
        item.setSex(person.getSex());
        item.setLocation(person.getLocation());
        item.setConstellation(person.getConstellation());
        item.setIntro(person.getIntro());
        return item;
    }

    public synchronized void addData(List<AttentionObj.Person> items, String action, boolean isEnd) {
        // A null or empty page changes nothing, leaving the footer and isEnd as they were.
        if (items == null || items.size() == 0) {
            return;
        }
        if (isShowFoot) {
            // the footer row goes before the new rows are counted
            notifyItemRemoved(personItems.size());
        }
        isShowFoot = false;
        this.isEnd = isEnd;
        // "new" replaces the list with the caller's list object, so later appends change that same
        // list; any other action appends.
        if ("new".equals(action)) {
            personItems = items;
            notifyDataSetChanged();
        } else {
            // Insertion starts at the old size; with 10 people, 5 more notifies positions 10 to
            // 14.
            int position = personItems.size();
            personItems.addAll(items);
            notifyItemRangeInserted(position, items.size());
        }
    }

    /**
     * 显示or隐藏footView
     *
     * @param show 是否显示
     */
    public synchronized void showFootView(boolean show) {
        isShowFoot = show;
        // Hiding only clears the flag, and the footer row goes away with the next data
        // notification (addData removes a shown one first).
        if (isShowFoot) {
            notifyItemInserted(personItems.size());
        }
    }

    /**
     * Returns the live list, not a copy, so changes to it bypass adapter notifications.
     */
    public List<AttentionObj.Person> getList() {
        return personItems;
    }
}
