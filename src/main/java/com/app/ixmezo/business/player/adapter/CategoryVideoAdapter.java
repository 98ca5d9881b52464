/*
 * Shows video folders as a list, one row per key of a map from folder name to that folder's video
 * items. Each row shows the key and the size of its list, and a click opens VideoActivity with the
 * key and the list. addData stores the map, appends its keys to fileNameList and redraws, so rows
 * follow the order in which keys were added.
 */
package com.app.ixmezo.business.player.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.BaseRAdapter;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.player.LocalVideoItem;
import com.app.ixmezo.business.video.VideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryVideoAdapter extends BaseRAdapter {

  private Activity mContext;
  private List<String> fileNameList = new ArrayList<>();
  private Map<String, List<LocalVideoItem>> allVideoItemsMap = new HashMap<>();

  public CategoryVideoAdapter(Activity context) {
    super(context);
    mContext = context;
  }

  @Override public int getItemCount() {
    return fileNameList == null ? 0 : fileNameList.size();
  }

  @Override protected int getItemLayout(int position) {
    return R.layout.item_video_folder;
  }

  @Override public void onBindViewHolder(RViewHolder holder, int position) {
    final String fileNameKey = fileNameList.get(position);
    TextView nameTv = holder.tv(R.id.folder_name_tv);
    TextView sumTv = holder.tv(R.id.folder_sum_tv);
    nameTv.setText(fileNameKey);
    sumTv.setText(allVideoItemsMap.get(fileNameKey).size() + "个视频");
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        VideoActivity.actionShow(mContext, fileNameKey, allVideoItemsMap.get(fileNameKey));
      }
    });
  }

  /**
   * A null or empty map is ignored and the old rows stay; otherwise keys are appended in the map's
   * iteration order, which a HashMap does not fix.
   */
  public synchronized void addData(Map<String, List<LocalVideoItem>> allVideoItemsMap) {
    if (allVideoItemsMap == null || allVideoItemsMap.size() == 0) {
      return;
    }

    this.allVideoItemsMap = allVideoItemsMap;
    for (String key : allVideoItemsMap.keySet()) {
      fileNameList.add(key);
    }
    notifyDataSetChanged();
  }
}
