/*
 * Binds publisher rows from a list shared with its owner: nickname, circular avatar, VIP marker,
 * fan count and follow button. The fan count is adjusted by the follow status cached in
 * CommentConfig, so a follow or unfollow made elsewhere shows without reloading. The count is
 * recomputed whenever the follow button reports a new status. Tapping the avatar or the row opens
 * the person page with an item copied from the author fields.
 */
package com.app.ixmezo.business.discover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.im.DiscoverPageIm;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.FigureUtils;
import com.app.ixmezo.widget.attention.NewAttentionView;

import java.util.List;

public abstract class PublisherAdapter extends BaseRAdapter {

  private final String mLabel;
  /**
   * Kept by reference, not copied; the owner mutates it and must notify the adapter.
   */
  private List<DiscoverPageIm.AuthorInfo> mList;

  public PublisherAdapter(Activity context, List<DiscoverPageIm.AuthorInfo> list, String label) {
    super(context);
    mList = list;
    mLabel = label;
  }

  /**
   * A null list is shown as empty.
   */
  @Override public int getItemCount() {
    return mList == null ? 0 : mList.size();
  }

  @Override public void onBindViewHolder(RViewHolder holder, int position) {
    final DiscoverPageIm.AuthorInfo data = mList.get(position);
    TextView tvNickname = holder.tv(R.id.tvNickname);
    View ivVip = holder.getView(R.id.ivVip);
    final TextView tvFans = holder.tv(R.id.tvFans);
    final NewAttentionView attentionView =
        (NewAttentionView) holder.getView(R.id.newAttentionView);
    ImageView ivAvatar = holder.iv(R.id.ivAvatar);
    tvNickname.setText(data.nickname);
    ImageUtil.setCircularImage(mContext, data.icon, ivAvatar, R.drawable.edit_avatar,
        R.drawable.edit_avatar, -1);
    // Only role 1 shows the VIP marker.
    ivVip.setVisibility(data.role == 1 ? View.VISIBLE : View.GONE);

    refreshFollowAndFansCount(attentionView, tvFans, data, mLabel);
    attentionView.setOnStatusChangeListener(new NewAttentionView.OnStatusChangeListener() {
      @Override public void onResponseStatusChanged(int status) {
        refreshFollowAndFansCount(attentionView, tvFans, data, mLabel);
      }
    });
    // One listener serves both the avatar and the whole row, building the person item from this
    // row's data.
    View.OnClickListener onAuthorClickListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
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
    holder.itemView.setOnClickListener(onAuthorClickListener);
  }

  /**
   * The cache overrides the item's status. For example, with 10 fans, an item saying "not
   * following" and a cache saying "following" shows 11, the reverse shows 9, and no cache entry
   * leaves 10.
   */
  private void refreshFollowAndFansCount(NewAttentionView attentionView, TextView tvFans,
      DiscoverPageIm.AuthorInfo item, String tabName) {
    Integer followStatusCache = CommentConfig.getFollowStatus(item.authorId);
    boolean isMeFollowingItem = ApplicationUtils.isMeFollowing(item.attentionStatus);
    boolean isMeFollowingCache =
        followStatusCache == null ? isMeFollowingItem : ApplicationUtils.isMeFollowing(followStatusCache);
    int fansCount = item.fansCount;
    if (isMeFollowingItem != isMeFollowingCache) {
      if (isMeFollowingCache) {
        fansCount = fansCount + 1;
      } else {
        fansCount = fansCount - 1;
      }
    }
    tvFans.setText(FigureUtils.dealFigureNormal(fansCount) + "人关注");
    // The button gets the item's original server status, not the cached one.
    attentionView.setUserId(item.authorId, item.attentionStatus);
    attentionView.addEvenManagerPm(tabName);
  }
}
