/*
 * Feed holder for video ads. It builds a VideoWidgetFeedAd, an ExoVideoPortAd and a ControllerAd,
 * and also finds a progress bar. refresh resets the progress, shows the idle view unless a player
 * is attached, sizes the container, preview and player from the creative's dimensions, and loads
 * the preview. For creatives narrower than full screen, it also loads a blurred copy behind them.
 * Autoplay is allowed on Wi-Fi, or when the 4G autoplay flag is on.
 */
package com.app.ixmezo.business.news.autoplay.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.tool.entity.PMMobResponseEntity;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerAd;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerBase;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPortAd;
import com.app.ixmezo.business.news.autoplay.video.statistics.imp.EventExecutorAdImp;
import com.app.ixmezo.business.news.autoplay.video.widget.VideoWidgetFeedAd;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.glide.VideoBlurTransformer;
import com.app.ixmezo.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ViewUtils;

public class VideoHolderFeedAd extends VideoHolderFeed<PMMobResponseEntity.AdInfo> {

    private ProgressBar mProgressBar;

    public VideoHolderFeedAd(View itemView, Context context, ControllerBase.SharedPlayerManager sharedPlayerManager) {
        super(itemView, context, sharedPlayerManager);
    }

    @Override
    public void init() {
        // super.init must run first so the widget, port and views exist; mProgressBar has no
        // initialiser, so this assignment survives construction.
        super.init();
        mProgressBar = getView(R.id.pbProgress);
    }

    @Override
    protected VideoWidget initVideoWidget() {
        return new VideoWidgetFeedAd(this);
    }

    @Override
    protected ExoVideoPort initVideoPort(VideoWidget widget) {
        // Uses the mWidget field, which init assigned just before this call, so it equals the
        // parameter.
        return new ExoVideoPortAd(mContext, this, mWidget);
    }

    @Override
    protected ControllerBase initHolderController(VideoWidget widget, ExoVideoPort port) {
        ControllerAd controller = new ControllerAd(mContext, this, mPort, mWidget, this, mSharedPlayerManager, new EventExecutorAdImp());
        return controller;
    }

    @Override
    public void refresh() {
        PMMobResponseEntity.AdInfo item = mData.getOriginData();
        // Held views are reused, so both progress values are reset for the new ad.
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);

        // A holder whose player is attached keeps its current view instead of going back to idle.
        if (!mPort.isAttachedPlayer()) {
            mWidget.showIdleView();
        }
        // An empty or missing image list gives a null preview URL.
        String previewUrl = CheckUtils.isEmpty(item.getImg_url()) ? null : item.getImg_url().get(0);
        int screenW = AppUtils.getScreenWidth(mContext);
        ImageView ivBlurBg = getView(R.id.ivBlurBg);

        int videoH = 0;
        boolean isFullScreenVideo = false;
        int videoW = 0;
        int maxH = ViewUtils.dip2px(mContext, 360f);//最大高度
        // Landscape and square creatives start as full-width candidates.
        isFullScreenVideo = item.getCreative_width() >= item.getCreative_height();
        // If either creative dimension is zero, the sizes stay 0x0.
        if (item.getCreative_width() != 0 && item.getCreative_height() != 0) {
            if (isFullScreenVideo) {
                videoW = screenW;
                videoH = videoW * item.getCreative_height() / item.getCreative_width();
            }
            // Full width is dropped when the creative is portrait or the scaled height exceeds
            // maxH. For example, with a 1080px screen, a 1920x1080 creative gives 1080*1080/1920 =
            // 607 and stays full width. A 720x1280 creative with maxH 1080 instead gets height
            // 1080 and width 1080*720/1280 = 607.
            if (!isFullScreenVideo || videoH > maxH) {
                isFullScreenVideo = false;
                videoH = maxH;
                videoW = videoH * item.getCreative_width() / item.getCreative_height();
            }
        }
        // The container takes only the height, while the preview and player take both dimensions.
        mVgVideoAll.getLayoutParams().height = videoH;
        mIvPreview.getLayoutParams().width = videoW;
        mIvPreview.getLayoutParams().height = videoH;
        mPlayerView.getLayoutParams().width = videoW;
        mPlayerView.getLayoutParams().height = videoH;
        ImageUtil.setImage(mContext, previewUrl, mIvPreview, R.color.gray_bg_18, -1, R.color.gray_bg_18, videoW, videoH);
        // A narrower video leaves space at the sides, which a blurred copy of the preview fills.
        if (!isFullScreenVideo) {
            RequestOptions option = new RequestOptions()
                    .override(videoW, videoH)
                    .placeholder(R.color.gray_bg_18)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new VideoBlurTransformer());

            Glide.with(mContext)
                    .load(previewUrl)
                    .apply(option)
                    .into(ivBlurBg);
        } else {
            // Cleared so that a reused holder does not keep an earlier ad's blur.
            ivBlurBg.setImageBitmap(null);
        }
    }

    @Override
    public boolean inAutoPlayCondition(boolean wifiConnected) {
        return wifiConnected || AutoPlayHelper.s4GAutoPlayEnable;
    }
}
