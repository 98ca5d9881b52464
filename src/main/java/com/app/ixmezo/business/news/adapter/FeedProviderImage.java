/*
 * Binds an image news item: after the base binding it passes the item to the ImageHolderFeed
 * holder, turns each image info into an ImageObj and hands that list to FeedImagesView. Tapping an
 * image logs an IMAGE_SCAN_CLICK event and opens ImagePreviewActivity on the same list at the
 * tapped index.
 */
package com.app.ixmezo.business.news.adapter;

import android.support.annotation.NonNull;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.bean.ImageObj;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.image.holder.ImageHolderFeed;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.module.news.preview.ImagePreviewActivity;
import com.app.ixmezo.widget.FeedImagesView;

import java.util.ArrayList;
import java.util.List;

public class FeedProviderImage extends BaseFeedProvider {

    public FeedProviderImage(@NonNull NewsListAdapter.ItemProperty itemProperty) {
        super(itemProperty);
    }

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_feed_image;
    }

    @Override
    public void convert(BaseNewsViewHolder helper, final Object data, int position) {
        super.convert(helper,data,position);
        final NewsObj.Item item = (NewsObj.Item) data;
        ((ImageHolderFeed)helper).setItem(item);
        FeedImagesView newsFeedImages = helper.getView(R.id.feedimage_newsImage_image);
        // The click callback captures this list, so the preview gets exactly the images shown; an
        // empty image list yields an empty list.
        final List<ImageObj> images = new ArrayList<>();
        for (int k = 0; k < item.getImage().size(); k++) {
            NewsObj.Item.ImageInfo imageInfo = item.getImage().get(k);
            // Every ImageObj gets the same flag: true only when the item has exactly one image, so
            // 1 image gives true and 3 images give false for all three.
            boolean singleImage = false;
            if (item.getImage().size() == 1) {
                singleImage = true;
            }
            images.add(new ImageObj(
                    imageInfo.getImage(),
                    imageInfo.getPreview(),
                    imageInfo.getLongPreview(),
                    imageInfo.getWidth(),
                    imageInfo.getHeight(),
                    singleImage));
        }
        newsFeedImages.setFeedImagesView(images, true, new FeedImagesView.FeedImagesViewInterface() {
            @Override
            public void imageOnClick(int position) {
                EventManagerPm.onEvent(mContext,item,"IMAGE_SCAN_CLICK");
                ImagePreviewActivity.actionShow(mContext, images, position,item);
            }
        });
    }
}
