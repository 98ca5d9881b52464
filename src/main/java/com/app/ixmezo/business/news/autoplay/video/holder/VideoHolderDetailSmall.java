/*
 * Small detail-page video holder that sizes its own item view from the item's width and height. It
 * supplies a VideoWidgetDetailSmall, an ExoVideoPortDetailSmall and a ControllerItem to the base
 * constructor. It then shows the idle view and sets a fixed width taken from a dimension resource,
 * with a height that keeps the aspect ratio. Finally it loads the first picture into the preview
 * image.
 */
package com.app.ixmezo.business.news.autoplay.video.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerBase;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerItem;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPortBase;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPortDetailSmall;
import com.app.ixmezo.business.news.autoplay.video.statistics.imp.EventExecutorItemImp;
import com.app.ixmezo.business.news.autoplay.video.widget.VideoWidgetDetailSmall;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;

public class VideoHolderDetailSmall extends VideoHolderDetail {

    public <T extends VideoHolderDetail> VideoHolderDetailSmall(View itemVgRoot,
                                                                Context context,
                                                                NewsObj.Item item,
                                                                ControllerBase.SharedPlayerManager<T> sharedPlayerManager,
                                                                MyPlayerControlView.OnOrientationButtonClickListener orientationButtonClickListener) {
        super(itemVgRoot, context, View.NO_ID, item, sharedPlayerManager, orientationButtonClickListener);
        // Runs after super, so mItem and mWidget are available.
        initViews();
    }

    protected void initViews() {
        mWidget.showIdleView();
        int width = mItem.getWidth();
        int height = mItem.getHeight();
        // Square and zero-sized items count as portrait and use the vertical width.
        boolean isPortrait = width <= height;
        int videoWidth = (int) mContext.getResources().getDimension(!isPortrait ? R.dimen.small_horizontal_video_width:R.dimen.small_vertical_video_width);
        // Mutates the item view's existing layout params, so the item view must already have some.
        ViewGroup.LayoutParams params = this.itemView.getLayoutParams();
        params.width = videoWidth;
        // Keeps the aspect ratio, and a zero width or height gives height 0 rather than a division
        // by zero. For example, videoWidth 300 with an item of 1280x720 gives 300*720/1280 =
        // 168.75, truncated to 168.
        params.height = (height == 0 || width == 0) ? 0 : (int) ((videoWidth * 1.0f * height) / width);
        // Requires a non-empty picture list; failures are ignored, and the bitmap is skipped if
        // the activity is finishing.
        ImageUtil.loadImage(mItem.getPicture().get(0), new OnBitmapResponseListener() {
            @Override
            public void onResourceReady(String uri, Bitmap bitmap) {
                if (!AppUtils.activityIsFinishing(mContext)) {
                    mIvPreview.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onException(Exception exception, String uri) {

            }
        });
    }

    @Override
    protected VideoWidget getWidget() {
        return new VideoWidgetDetailSmall(this);
    }

    @Override
    protected ExoVideoPortBase getPort(VideoWidget widget) {
        return new ExoVideoPortDetailSmall(mContext, this, widget);
    }

    @Override
    protected ControllerItem<RViewHolder> getVideoHolderController(VideoWidget widget,
                                                                   ExoVideoPort port,
                                                                   ControllerBase.SharedPlayerManager sharedPlayerManager,
                                                                   MyPlayerControlView.OnOrientationButtonClickListener orientationButtonClickListener) {
        // Passes the mPort and mWidget fields and sets both boolean flags to true, where the large
        // variant passes false.
        ControllerItem<RViewHolder> controller = new ControllerItem<>(mContext, this, mPort, mWidget, this, sharedPlayerManager, new EventExecutorItemImp(true), orientationButtonClickListener, true);
        controller.setData(mItem);
        return controller;
    }

    /**
     * The cast succeeds because getPort(VideoWidget) here always creates an
     * ExoVideoPortDetailSmall.
     */
    public ExoVideoPortDetailSmall gePort() {
        return (ExoVideoPortDetailSmall) mPort;
    }
}
