/*
 * Binds one selected media entry in the publish list. Delete and image taps go to the adapter's
 * child-click callback, a play icon shows for type 2 entries, and the thumbnail is sized so its
 * shorter side equals publish_preview_size, keeping the source aspect ratio, before the local
 * preview file is loaded.
 */
package com.app.ixmezo.business.publish.holder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseItemProviderPm;
import com.app.ixmezo.bean.custom.publish.PublishObjItem;
import com.app.ixmezo.image.ImageUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixmezo.utils.CheckUtils;

import java.io.File;

public class PublishProviderItem extends BaseItemProviderPm<PublishObjItem> {
    public PublishProviderItem(int type) {
        super(type);
    }

    @Override
    public int layout() {
        return R.layout.item_publish_item;
    }

    @Override
    public void convert(BaseViewHolder helper, PublishObjItem data, int position) {
        super.convert(helper, data, position);

        View ivPlayIcon = helper.getView(R.id.ivPlayIcon);
        ImageView ivImage = (ImageView) helper.getView(R.id.ivImage);

        helper.addOnClickListener(R.id.ivDelete);
        helper.addOnClickListener(R.id.ivImage);

        // Only type 2 shows the icon; every other type hides it with GONE.
        ivPlayIcon.setVisibility(data.getType() == 2 ? View.VISIBLE : View.GONE);

        // The ratios below divide by width and height, so a zero in either one, or a missing
        // preview path, falls through to clearing the image instead.
        if (data.getWidth() != 0 && data.getHeight() != 0 && !CheckUtils.isEmpty(data.getPreviewPath())) {
            int width ;
            int height ;
            int initLength = (int) mContext.getResources().getDimension(R.dimen.publish_preview_size);
            // For a portrait source the width is fixed and the height is scaled. With a 300 px
            // base, 1080x1920 gives 1920/1080 = 1.777…, times 300 = 533.3, truncated to 533. A
            // square source takes the else branch, and both sides equal the base.
            if (data.getWidth() < data.getHeight()) {
                width = initLength;
                height = (int) (((float)data.getHeight()/data.getWidth())* initLength);
            } else {
                height = initLength;
                width = (int) (((float)data.getWidth()/data.getHeight()) * initLength);
            }

            ivImage.getLayoutParams().width = width;
            ivImage.getLayoutParams().height = height;
            // Writing to the existing layout params changes nothing on screen until a layout pass,
            // which this requests.
            ivImage.requestLayout();

            ImageUtil.setImage(mContext,Uri.fromFile(new File(data.getPreviewPath())).toString(), ivImage);
        } else {
            // This clears a recycled holder's previous picture, but the view keeps its last width
            // and height.
            ivImage.setImageBitmap(null);
        }
    }
}
