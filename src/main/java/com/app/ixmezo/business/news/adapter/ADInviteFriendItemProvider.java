/*
 * Binds an ad entry of the news list into a row with an image and, for ad type 0, an optional
 * title, sizing the image to keep the ad's aspect ratio. convert casts the item to NewsObj.Ad,
 * loads the image with image_bg as placeholder and edits the image's LinearLayout params in place.
 * onClick logs two click events and opens the ad's URL in NormalWebViewActivity.
 */
package com.app.ixmezo.business.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.EventUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ixmezo.utils.android.ViewUtils;

public class ADInviteFriendItemProvider extends BaseItemProvider<Object, BaseNewsViewHolder> {
    @Override
    public int viewType() {
        return 11;
    }

    @Override
    public int layout() {
        return R.layout.news_item_ad_invite_friend;
    }

    @Override
    public void convert(BaseNewsViewHolder helper, Object data, int position) {
        NewsObj.Ad info = (NewsObj.Ad) data;
        int typeAdInviteFriend = 0;
        ImageView ad_image = helper.getView(R.id.ad_image);
        // Only type 0 gets a title and 19dp side margins with an 8dp top margin; other types keep
        // whatever margins the image params already hold.
        if (info.getType() == typeAdInviteFriend) {
            TextView ad_title = helper.getView(R.id.ad_title);
            if (TextUtils.isEmpty(info.getTitle())) {
                ad_title.setVisibility(View.GONE);
            } else {
                ad_title.setVisibility(View.VISIBLE);
                ad_title.setText(info.getTitle());
            }
            LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) ad_image.getLayoutParams();
            imageParams.setMargins(ViewUtils.dip2px(mContext, 19), ViewUtils.dip2px(mContext, 8), ViewUtils.dip2px(mContext, 19), 0);
            ad_image.setLayoutParams(imageParams);

            ImageUtil.setImage(mContext, info.getImage(), ad_image, R.drawable.image_bg, -1, -1);
        } else {
            ImageUtil.setImage(mContext, info.getImage(), ad_image, R.drawable.image_bg, -1, -1);
        }

        int width = info.getWidth();
        int height = info.getHeight();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ad_image.getLayoutParams();
        // A zero width or height gives no usable ratio, so the image falls back to 200dp high
        // instead of dividing by zero.
        if (width == 0 || height == 0) {
            int defaultHeight = 200;
            params.height = ViewUtils.dip2px(mContext, defaultHeight);
        } else {
            // Height follows the ad's ratio over the screen width minus the side margins: a 1080px
            // screen, 57px margins on each side and a 600x300 ad give 966 * 300 / 600 = 483px.
            int screenWidth = AppUtils.getScreenWidth(mContext);
            int imageW = screenWidth - params.leftMargin - params.rightMargin;
            params.height = (int) (imageW * 1.0f * height / width);
        }

        // The params object was changed in place without setLayoutParams, so a layout pass must be
        // requested for the new height to take effect.
        ad_image.requestLayout();
    }

    @Override
    public void onClick(BaseNewsViewHolder helper, Object data, int position) {
        NewsObj.Ad item = (NewsObj.Ad) data;
        EventUtils.onEvent("NEWS_AD_INVITE_CLICK");
        EventManagerPm.onEvent(mContext, "FEED_AD_CLICK", "channel", "youkan", "itemId", item.getId(),"type","0");
        NormalWebViewActivity.actionShow(mContext, null, item.getUrl(), false);
    }
}
