/*
 * Binds a video feed ad by moving the holder's own video view (vgVideoAll) into the ad view's
 * video_layout and placing the ad view in flContainer. Rendering and the weak activity reference
 * happen on every bind, while the view moves and the video data refresh happen only when the
 * container does not already show this ad view. The holder must be a VideoHolderFeedAd and the
 * ad's origin data a PMMobResponseEntity.AdInfo, or the casts throw.
 */
package com.app.ixmezo.business.news.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;
import com.app.ixmezo.bean.custom.VideoDataProvider;
import com.app.ixmezo.business.news.autoplay.video.holder.VideoHolderFeedAd;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;
import com.app.ixmezo.third.ad.ThirdFeedAd;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.lang.ref.WeakReference;

public class ADThirdProviderPmVideo extends BaseItemProvider<ThirdFeedAd, BaseNewsViewHolder> {
    @Override
    public int viewType() {
        return 101;
    }

    @Override
    public int layout() {
        return R.layout.news_item_ad_video;
    }

    @Override
    public void convert(BaseNewsViewHolder helper, final ThirdFeedAd data, int position) {
        View viewVideo = helper.getView(R.id.vgVideoAll);

        FeedAdView adView = data.getAdObj();
        //调用render方法渲染广告视图
        adView.render();
        data.getAdObj().setWeakActivity(new WeakReference<>((FragmentActivity) mContext));

        ViewGroup flContainer = (ViewGroup) helper.getView(R.id.flContainer);

        if(flContainer.getChildAt(0)!=adView){
            //需要先把视图从上一个parent中移除
            if (viewVideo.getParent() != null){
                ((ViewGroup) viewVideo.getParent()).removeView(viewVideo);
            }
            //需要先把视图从上一个parent中移除
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            // 视频更新
            ViewGroup video_layout = (ViewGroup) adView.findViewById(R.id.video_layout);
            video_layout.addView(viewVideo);

            // The video view is already inside the new ad view, so clearing the container removes
            // only the previous ad view.
            flContainer.removeAllViews();
            flContainer.addView(adView);


            // 视频数据更新
            PMMobResponseEntity.AdInfo adInfo = (PMMobResponseEntity.AdInfo) adView.getFeedData().getOriginData();

            VideoHolderFeedAd videoHolderFeedAd = (VideoHolderFeedAd) helper;
            // The ad's origin data is converted into video data for the holder, and refresh is
            // called only after the new data is set.
            videoHolderFeedAd.setData(VideoDataProvider.convertItem(adInfo));
            videoHolderFeedAd.refresh();
        }
    }

}
