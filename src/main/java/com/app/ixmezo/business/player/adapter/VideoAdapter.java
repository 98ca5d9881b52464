/*
 * Shows local videos as rows of thumbnail, name, size and duration, and opens VideoPlayActivity
 * with the row's item on click. addData swaps in a whole new list and redraws it.
 */
package com.app.ixmezo.business.player.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.player.LocalVideoItem;
import com.app.ixmezo.business.video.VideoPlayActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseRAdapter {

  private List<LocalVideoItem> localVideoItemList = new ArrayList<>();

  public VideoAdapter(Activity context) {
    super(context);
  }

  @Override public int getItemCount() {
    return localVideoItemList == null ? 0 : localVideoItemList.size();
  }

  @Override protected int getItemLayout(int position) {
    return R.layout.item_video;
  }

  @Override public void onBindViewHolder(RViewHolder holder, int position) {
    final LocalVideoItem item = localVideoItemList.get(position);
    ImageView ivThumbnail = holder.iv(R.id.thumbnail_iv);
    TextView tvName = holder.tv(R.id.video_name_tv);
    TextView tvSize = holder.tv(R.id.size_tv);
    TextView tvDuration = holder.tv(R.id.duration_tv);
    // Without a thumbnail path the logo drawable is shown; otherwise Glide loads the path into the
    // view.
    if (item.getThumbnailsPath() == null) {
      ivThumbnail.setImageDrawable(
          mContext.getResources().getDrawable(R.drawable.logo));
    } else {
      Glide.with(mContext).load(item.getThumbnailsPath()).into(ivThumbnail);
    }
    tvName.setText(item.getVideoName());
    tvSize.setText(item.getVideoSize());
    tvDuration.setText(item.getVideoDuration());
    // The listener captures the item bound now, so a reused holder gets a new listener on its next
    // bind.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VideoPlayActivity.actionShow(mContext, item);
      }
    });
  }

  /**
   * Null or empty data is ignored and the current rows stay; otherwise the list is replaced, not
   * appended to.
   */
  public synchronized void addData(List<LocalVideoItem> data) {
    if (data == null || data.size() == 0) {
      return;
    }
    localVideoItemList = data;
    notifyDataSetChanged();
  }
}
