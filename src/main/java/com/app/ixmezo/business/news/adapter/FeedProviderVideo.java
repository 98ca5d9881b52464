/*
 * Binds a video news item: after the base binding it converts the item with VideoDataProvider into
 * the VideoHolderFeedNormal holder's data, refreshes the holder and stores the holder as the tag
 * of its vgVideoAll view.
 */
package com.app.ixmezo.business.news.adapter;

import android.support.annotation.NonNull;

import com.app.ixmezo.R;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderFeedNormal;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;

public class FeedProviderVideo extends BaseFeedProvider {

    public FeedProviderVideo(@NonNull NewsListAdapter.ItemProperty itemProperty) {
        super(itemProperty);
    }


    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_feed_video;
    }

    @Override
    public void convert(BaseNewsViewHolder helper, final Object data, int position) {
        super.convert(helper,data,position);
        final NewsObj.Item item = (NewsObj.Item) data;

        // The holder created for this view type must be a VideoHolderFeedNormal, or this cast
        // throws; refresh is called only after the new data is set.
        final VideoHolderFeedNormal videoHolderFeed = (VideoHolderFeedNormal) helper;
        videoHolderFeed.setData(VideoDataProvider.convertItem(item));
        videoHolderFeed.refresh();
        helper.setTag(R.id.vgVideoAll, helper);
    }
}
