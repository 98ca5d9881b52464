/*
 * Large detail-page video holder. It supplies a VideoWidgetDetailBig, an ExoVideoPortDetailBig and
 * a ControllerItem to the base constructor. Once that returns, it shows the idle view, finds the
 * replacement controller view and loads the item's first picture into the preview image.
 */
package com.app.ixmezo.business.news.autoplay.video.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.base.adapter.RViewHolder;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.news.autoplay.video.VideoWidget;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerBase;
import com.app.ixmezo.business.news.autoplay.video.holdercontroller.ControllerItem;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPort;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPortBase;
import com.app.ixmezo.business.news.autoplay.video.port.ExoVideoPortDetailBig;
import com.app.ixmezo.business.news.autoplay.video.statistics.imp.EventExecutorItemImp;
import com.app.ixmezo.business.news.autoplay.video.widget.VideoWidgetDetailBig;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.video.exoplayer.MyPlayerControlView;

public class VideoHolderDetailBig extends VideoHolderDetail {

    public MyPlayerControlView mController;

    public <T extends VideoHolderDetail> VideoHolderDetailBig(View itemVgRoot,
                                                              Context context,
                                                              int layoutResId,
                                                              NewsObj.Item item,
                                                              ControllerBase.SharedPlayerManager<T> sharedPlayerManager,
                                                              MyPlayerControlView.OnOrientationButtonClickListener orientationButtonClickListener) {
        super(itemVgRoot, context, layoutResId, item, sharedPlayerManager, orientationButtonClickListener);
        // Runs after super, so mWidget, mPort and mIvPreview are already set.
        initViews();
    }

    protected void initViews() {
        mWidget.showIdleView();
        mController = getView(R.id.myControllerReplace);
        // Requires a non-empty picture list; get(0) throws on an empty one.
        ImageUtil.loadImage(mItem.getPicture().get(0), new OnBitmapResponseListener() {
            @Override
            public void onResourceReady(String uri, Bitmap bitmap) {
                // The bitmap arrives asynchronously, so it is dropped if the activity is finishing
                // by then.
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
        // Called from the base constructor, before this class's constructor body runs.
        return new VideoWidgetDetailBig(this);
    }

    @Override
    protected ExoVideoPortBase getPort(VideoWidget widget) {
        return new ExoVideoPortDetailBig(mContext, this, widget);
    }

    @Override
    protected ControllerItem<RViewHolder> getVideoHolderController(VideoWidget widget, ExoVideoPort port, ControllerBase.SharedPlayerManager sharedPlayerManager, MyPlayerControlView.OnOrientationButtonClickListener orientationButtonClickListener) {
        // Passes the mPort and mWidget fields, which hold the same objects as the parameters
        // because the base constructor assigns them before this call.
        ControllerItem<RViewHolder> controller = new ControllerItem<>(mContext, this, mPort, mWidget, this, sharedPlayerManager, new EventExecutorItemImp(false), orientationButtonClickListener, false);
        controller.setData(mItem);
        return controller;
    }

    /**
     * The cast succeeds because getPort(VideoWidget) in this class always creates an
     * ExoVideoPortDetailBig.
     */
    public ExoVideoPortDetailBig getPort() {
        return (ExoVideoPortDetailBig) mPort;
    }
}
