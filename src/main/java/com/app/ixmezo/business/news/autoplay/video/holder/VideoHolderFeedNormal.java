/*
 * Binds one news video item in the feed. Overridden factory methods supply a normal feed widget, a
 * feed player port and an item controller. The port's progress callback reveals the direct-share
 * button. refresh() clears progress, sets the duration and watch-count text, and sizes the
 * preview, player and container to the video's aspect ratio. It also loads the cover and, for tall
 * layouts, a blurred backdrop. Autoplay follows a static per-network flag in AutoPlayHelper.
 */
package com.app.ixmezo.business.news.autoplay.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.AutoPlayHelper;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerBase;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerItem;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPortFeed;
import com.app.ixmezo.business.news.autoplay.video.statistics.imp.EventExecutorItemImp;
import com.app.ixmezo.business.news.autoplay.video.widget.VideoWidgetFeedNormal;
import com.app.ixmezo.business.newsdetail.video.NewsVideoActivity;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.glide.VideoBlurTransformer;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.FigureUtils;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixmezo.utils.android.ViewUtils;

public class VideoHolderFeedNormal extends VideoHolderFeed<NewsObj.Item> {

    private ProgressBar mProgressBar;
    // 点击次数
    private TextView mTvWatchNum;
    //视频时长
    private TextView mTvDuration;

    public VideoHolderFeedNormal(View itemView, Context context, ControllerBase.SharedPlayerManager sharedPlayerManager) {
        super(itemView, context, sharedPlayerManager);
    }

    @Override
    public void init() {
        super.init();
        // Runs after super.init(), so these lookups come after the parent's own setup.
        initViews();
    }

    private void initViews() {
        mProgressBar = (ProgressBar) getView(R.id.pbProgress);
        mTvWatchNum = (TextView) getView(R.id.vertical_show_time);
        mTvDuration = (TextView) getView(R.id.vertical_duration);
    }

    @Override
    protected VideoWidget initVideoWidget() {
        return new VideoWidgetFeedNormal(this);
    }

    @Override
    protected ExoVideoPort initVideoPort(VideoWidget mWidget) {
        ExoVideoPortFeed exoVideoPortFeed = new ExoVideoPortFeed(mContext, this, mWidget);
        exoVideoPortFeed.addProgressListener(new MyPlayerControlView.OnProgressCallback() {
            @Override
            public void onProgressChanged(long position, long bufferedPosition, long duration) {
                // 20 * 1000 reads position as milliseconds, so the share button appears once
                // playback passes 20 seconds. The visibility check stops it from being set again
                // on every later progress tick.
                if (position >= 20 * 1000 && !isDirectShareButtonVisible()) {
                    setDirectShareButtonVisibility(true);
                }
            }
        });
        return exoVideoPortFeed;
    }

    @Override
    protected ControllerBase initHolderController(VideoWidget mWidget, ExoVideoPort mPort) {
        // The orientation button does not switch to full screen in place. It reports a full-screen
        // click for the item and opens NewsVideoActivity with the same item.
        return new ControllerItem<>(mContext, this, mPort, mWidget, this, mSharedPlayerManager, new EventExecutorItemImp(false), new MyPlayerControlView.OnOrientationButtonClickListener() {
            @Override
            public void onOrientationButtonClick(View v, boolean isFullScreen) {
                EventManagerPm.onFullScreenClick(mContext, mData.getOriginData(), true);
                NewsVideoActivity.start(mContext, mData.getOriginData(), false, true);
            }
        }, false);
    }

    @Override
    public void refresh() {
        NewsObj.Item item = mData.getOriginData();
        // Both progress bars are zeroed so a previous item's played and buffered positions do not
        // carry over.
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);

        // The idle view is shown only when no player is attached, so an item that is playing keeps
        // its current view.
        if (!mPort.isAttachedPlayer()) {
            mWidget.showIdleView();
        }
        mTvDuration.setText(item.getDuration());
        mTvWatchNum.setText(FigureUtils.dealFigureNormal(item.getWatchNum()) + "次播放");
        // Uses the first picture as the cover, so the picture list must not be empty.
        String imgUrl = item.getPicture().get(0);
        int maxHeight = ViewUtils.dip2px(mContext, 360);
        boolean isHorizontalVideo = false;
        int screenWidth = 0;
        screenWidth = AppUtils.getScreenWidth(mContext);
        // Square videos count as horizontal because the test is width >= height.
        if (item.getWidth() >= item.getHeight()) {
            isHorizontalVideo = true;
        }
        int width = 0;
        int height = 0;
        // If either dimension is 0, width and height stay 0. Example: screen 1080 and video
        // 1920x1080 give height 1080*1080/1920 = 607. That stays horizontal unless 360dp in pixels
        // is smaller.
        if (item.getHeight() != 0 && item.getWidth() != 0) {
            if (isHorizontalVideo) {
                width = screenWidth;
                height = width * item.getHeight() / item.getWidth();
            }
            // Portrait videos, and horizontal ones taller than maxHeight, take the capped height
            // and a scaled width. Example: 720x1280 with maxHeight 1080 gives width 720*1080/1280
            // = 607.
            if ((!isHorizontalVideo || height > maxHeight)) {
                isHorizontalVideo = false;
                height = maxHeight;
                width = item.getWidth() * height / item.getHeight();
            }
        }
        // Only the container's height is set; its width is left to the layout.
        mVgVideoAll.getLayoutParams().height = height;
        mIvPreview.getLayoutParams().width = width;
        mIvPreview.getLayoutParams().height = height;
        mPlayerView.getLayoutParams().width = width;
        mPlayerView.getLayoutParams().height = height;
        ImageUtil.setImage(mContext, imgUrl, mIvPreview, R.color.gray_bg_18, -1, R.color.gray_bg_18, width, height);
        ImageView ivBlurBg = (ImageView) getView(R.id.ivBlurBg);
        // Tall layouts leave empty space at the sides, which is filled with a blurred copy of the
        // cover at the same size. Horizontal layouts clear the image so an earlier item's blur is
        // not left behind.
        if (!isHorizontalVideo) {
            RequestOptions requestOptions = new RequestOptions()
                    .override(width, height)
                    .placeholder(R.color.gray_bg_18)// 占位图
                    .dontAnimate()// 去除动画，用作占位图
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new VideoBlurTransformer());
            Glide.with(mContext)
                    .load(imgUrl)
                    .apply(requestOptions)
                    .into(ivBlurBg);
        } else {
            ivBlurBg.setImageBitmap(null);
        }
    }

    @Override
    public boolean inAutoPlayCondition(boolean inWifi) {
        return inWifi ? AutoPlayHelper.sWifiAutoPlayEnable : AutoPlayHelper.s4GAutoPlayEnable;
    }
}
