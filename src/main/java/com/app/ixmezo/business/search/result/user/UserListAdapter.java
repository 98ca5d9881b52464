/*
 * Binds found user accounts to rows showing avatar, nickname, intro, a VIP badge and a follow
 * control, and opens the user's profile page when the row or avatar is tapped. The list passed to
 * the constructor is kept by reference, so a caller that adds to it and notifies the adapter sees
 * the new rows. getList hands back that same list.
 */
package com.app.ixmezo.business.search.result.user;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.bean.news.UserObj;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.widget.attention.NewAttentionView;

import java.util.List;

public class UserListAdapter extends BaseRAdapter {
	private List<UserObj> mList;

	public UserListAdapter(Activity context, List<UserObj> mList) {
		super(context);
		this.mList = mList;
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	protected int getItemLayout(int position) {
		return R.layout.item_search_user;
	}

	@Override
	public void onBindViewHolder(RViewHolder holder, int position) {
		final UserObj data = mList.get(position);

		final ImageView ivAvatar = holder.iv(R.id.ivAvatar);
		View ivVip = holder.getView(R.id.ivVip);
		TextView tvNickname = holder.tv(R.id.tvNickname);
		TextView tvDesc = holder.tv(R.id.tvDesc);
		NewAttentionView attentionView = (NewAttentionView) holder.getView(R.id.newAttentionView);

		tvNickname.setText(data.nickname);
		ImageUtil.setCircularImage(mContext, data.icon, ivAvatar, R.drawable.edit_avatar,
				R.drawable.edit_avatar, -1);
		// Only role 1 shows the VIP badge. GONE rather than INVISIBLE frees its space for other
		// roles, and both states are set because rows are recycled.
		ivVip.setVisibility(data.role == 1 ? View.VISIBLE : View.GONE);

		tvDesc.setText(data.intro);

		// Follow state is pushed into the control on every bind, because the same view is reused
		// for different users as rows recycle.
		refreshFollowStatus(attentionView, data);
		attentionView.setOnStatusChangeListener(new NewAttentionView.OnStatusChangeListener() {
			@Override
			public void onResponseStatusChanged(int status) {
			}
		});

		View.OnClickListener onAuthorClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// PersonActivity takes a NewsObj.Item, so the user's profile fields are copied
				// into a fresh one on each tap; any field not copied here keeps its default.
				NewsObj.Item item = new NewsObj.Item();
				item.setAuthorId(data.authorId);
				item.setNickname(data.nickname);
				item.setIcon(data.icon);
				item.setLocation(data.location);
				item.setConstellation(data.constellation);
				item.setIntro(data.intro);
				item.setSex(data.sex);
				item.setAge(data.age);
				item.setFansCount(data.fansCount);
				item.setAttentionCount(data.attentionCount);
				PersonActivity.actionShowAndMakeEvent(mContext, item);
			}
		};
		ivAvatar.setOnClickListener(onAuthorClickListener);
		// The same listener is set on the avatar and on the whole row, so both open the same
		// profile.
		holder.itemView.setOnClickListener(onAuthorClickListener);
	}

	private void refreshFollowStatus(NewAttentionView attentionView, final UserObj item) {
		attentionView.setUserId(item.authorId, item.attentionStatus);
	}

	public List<UserObj> getList() {
		return mList;
	}
}
