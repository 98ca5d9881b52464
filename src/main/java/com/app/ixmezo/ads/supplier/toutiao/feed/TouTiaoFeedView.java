/*
 * Builds the on-screen view for one TT feed ad and forwards the ad's clicks, shows and close taps
 * to a FeedAdListener. populateView picks a holder and layout from the ad's image mode, then
 * bindHolder and bindData fill text and images, register the item for SDK interaction and set up
 * the progress bar. The bar's text depends on the interaction type; for download ads,
 * ProgressDownloadListener drives it from download callbacks. mHolder is set in populateView and
 * read later by bindData, the attach callbacks and the download listener, so populateView must run
 * before any of them.
 */
package com.app.ixmezo.ads.supplier.toutiao.feed;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.callback.ImageOptions;
import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.ads.supplier.toutiao.ToastTTAppDownloadListener;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * TT 信息流
 *
 */

public class TouTiaoFeedView extends FeedAdView {

    private static final String TAG = TouTiaoFeedView.class.getSimpleName();
    /**
     * SDK ad taken from the feed data's origin data; every bound value, listener and mode check
     * reads from it.
     */
    private TTFeedAd mFeedAd;
    private FeedAdListener mListener;
    /**
     * Built once from the application context; attached to the ad in refreshButtonText for
     * download ads and again on each attach to a window once a holder exists.
     */
    private TTAppDownloadListener mDownloadListener;
    /**
     * Holder of the populated view; null until populateView runs, and stays null for an
     * unsupported image mode.
     */
    private AdViewHolder mHolder;

    public TouTiaoFeedView(@NonNull final Context context, @NonNull FeedAdListener
            listener, FeedData<TTFeedAd> feedData) {
        super(context, feedData);
        mFeedAd = feedData.getOriginData();
        mListener = listener;
        this.mDownloadListener = new ProgressDownloadListener(context.getApplicationContext());
    }

    @Override
    public View populateView(LayoutInflater inflater) {
        AdViewHolder adViewHolder = null;
        // 2: 小图, 3: 大图, 4: 组图, 5: 视频
        switch (mFeedAd.getImageMode()) {
            case 2:
                // Inflated with no parent, so the root's layout attributes are not applied until
                // the view is added to a container.
                adViewHolder = new SmallAdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_small_pic, null, false));
                break;
            case 3:
                adViewHolder = new LargeAdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_large_pic, null, false));
                break;
            case 4:
                adViewHolder = new GroupAdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_group_pic, null, false));
                break;
            case 5:
                adViewHolder = new VideoAdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_large_video, null, false));
                break;
        }
        // Must be assigned before bindHolder, because bindData reads mHolder.mProgressBar. For any
        // mode other than 2 to 5, it becomes null and an empty View is returned, so later attach
        // callbacks find no holder and do nothing.
        mHolder = adViewHolder;
        if (adViewHolder != null) {
            bindHolder(adViewHolder, mFeedAd);
            return adViewHolder.itemView;
        } else {
            return new View(mContext);
        }

    }

    /**
     * True only for mode 5, the mode that populateView maps to VideoAdViewHolder.
     */
    public boolean isVideo() {
        return mFeedAd.getImageMode() == 5;
    }

    /**
     * Dispatches on the holder's subtype; each branch first calls bindData for the shared fields
     * and interaction registration, then loads its own media. The small and large branches use the
     * first image when it is valid, the group branch needs three, and the video branch embeds the
     * SDK's own view.
     */
    private void bindHolder(AdViewHolder adViewHolder, TTFeedAd ttFeedAd) {
        if (adViewHolder instanceof SmallAdViewHolder) {
            SmallAdViewHolder adHolder = ((SmallAdViewHolder) adViewHolder);
            bindData(adHolder, ttFeedAd);
            if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                TTImage image = ttFeedAd.getImageList().get(0);
                if (image != null && image.isValid()) {
                    loadImage(adHolder.mSmallImage, image.getImageUrl());
                }
            }
        } else if (adViewHolder instanceof LargeAdViewHolder) {
            LargeAdViewHolder adHolder = ((LargeAdViewHolder) adViewHolder);
            bindData(adHolder, ttFeedAd);
            if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                TTImage image = ttFeedAd.getImageList().get(0);
                if (image != null && image.isValid()) {
                    loadImage(adHolder.mLargeImage, image.getImageUrl());
                }
            }
        } else if (adViewHolder instanceof GroupAdViewHolder) {
            GroupAdViewHolder adHolder = ((GroupAdViewHolder) adViewHolder);
            bindData(adHolder, ttFeedAd);
            // With fewer than three images no group slot is loaded at all; a null or invalid entry
            // skips only its own slot.
            if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() >= 3) {
                TTImage image01 = ttFeedAd.getImageList().get(0);
                TTImage image02 = ttFeedAd.getImageList().get(1);
                TTImage image03 = ttFeedAd.getImageList().get(2);
                if (image01 != null && image01.isValid()) {
                    loadImage(adHolder.mGroupImage1, image01.getImageUrl());
                }
                if (image02 != null && image02.isValid()) {
                    loadImage(adHolder.mGroupImage2, image02.getImageUrl());
                }
                if (image03 != null && image03.isValid()) {
                    loadImage(adHolder.mGroupImage3, image03.getImageUrl());
                }
            }
        } else if (adViewHolder instanceof VideoAdViewHolder) {
            VideoAdViewHolder adHolder = ((VideoAdViewHolder) adViewHolder);
            bindData(adHolder, ttFeedAd);
            // The callbacks do nothing; the listener is cleared again in onDetachedFromWindow.
            ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    //视频素材加载完成
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    //视频播放异常
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    //视频播放开始
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    //视频播放暂停
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    //视频播放继续
                }
            });
            if (adHolder.videoView != null) {
                View vw = ttFeedAd.getAdView();
                // The SDK view is added only when it has no parent, because adding a view that
                // already has one throws IllegalStateException. If it is still attached elsewhere,
                // the container keeps its old contents.
                if (vw != null && vw.getParent() == null) {
                    adHolder.videoView.removeAllViews();
                    adHolder.videoView.addView(vw);
                }
            }
        }
    }

    /**
     * Glide is tied to mContext and loads the URL into the ImageView asynchronously.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        Glide.with(mContext)
                .load(imageUrl)
                .into(imageView);
    }

    /**
     * Registers the whole itemView as both click and creative view, so a tap anywhere on the item
     * counts. It maps the SDK callbacks to listener calls, fills title, source, description and
     * icon, and finally sets the progress bar for the interaction type.
     */
    private void bindData(AdViewHolder adViewHolder, TTFeedAd ad) {
        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adViewHolder.itemView);
        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(adViewHolder.itemView);
        //注册点击与展示回调，itemView须为ViewGroup
        ad.registerViewForInteraction((ViewGroup) adViewHolder.itemView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    Log.d(TAG, "广告" + ad.getTitle() + "被点击");
                    mListener.onADClicked(TouTiaoFeedView.this);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    Log.d(TAG, "广告" + ad.getTitle() + "被创意按钮被点击");
                    // Creative clicks are reported to the listener the same way as ordinary
                    // clicks; if the SDK passes a null ad, nothing is reported.
                    mListener.onADClicked(TouTiaoFeedView.this);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    Log.d(TAG, "广告" + ad.getTitle() + "展示");
                    // The SDK's show callback is the point where exposure reaches the listener.
                    mListener.onADExposure(TouTiaoFeedView.this);
                }
            }
        });

        if (adViewHolder.mTitle != null) {
            adViewHolder.mTitle.setText(ad.getTitle());
        }

        // Only LargeAdViewHolder looks up a close view, so the other layouts get no close
        // handling.
        if (adViewHolder.mClose != null) {
            adViewHolder.mClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onADClosed(TouTiaoFeedView.this);
                }
            });
        }
        adViewHolder.mDescription.setText(ad.getDescription());
        // Falls back to a fixed label when the title is null; otherwise the title appears here as
        // well as in mTitle.
        adViewHolder.mSource.setText(ad.getTitle() == null ? "广告来源" : ad.getTitle());
        TTImage icon = ad.getIcon();
        if (icon != null && icon.isValid() && adViewHolder.mIcon != null) {
            ImageOptions options = new ImageOptions();
            Log.d(TAG, "bindData: ");

            loadImage(adViewHolder.mIcon, icon.getImageUrl());
        }

        // This is the same holder as adViewHolder here, because populateView stores mHolder before
        // binding.
        ProgressBar progressBar = mHolder.mProgressBar;
        refreshButtonText(adViewHolder, ad, progressBar);
    }

    /**
     * Picks the bar text by interaction type: 2 and 3 show "check detail", 5 shows "call now", 4
     * wires up downloading, and any other value hides the bar. The non-download cases show 100
     * once isAttachOverChangeProgressTime is true and 0 before that. This runs at bind time and
     * again from onAttachOverChangeProgressTime, which is how the bar fills later.
     */
    private void refreshButtonText(AdViewHolder adViewHolder, TTFeedAd ad,
                                   ProgressBar progressBar) {
        switch (ad.getInteractionType()) {
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                int nowProgress = (showFullProgressOverTime() && isAttachOverChangeProgressTime()) ? 100 : 0;
                updateProgressAndText(progressBar, R.string.ad_ads_common_check_detail, nowProgress);
                break;
            case 5:
                progressBar.setVisibility(View.VISIBLE);
                int nowProgress2 = (showFullProgressOverTime() && isAttachOverChangeProgressTime()) ? 100 : 0;
                updateProgressAndText(progressBar, R.string.ad_ads_common_call_now, nowProgress2);
                break;
            case 4:
                // The SDK is given an Activity for the download only when mContext is one.
                if (mContext instanceof Activity) {
                    ad.setActivityForDownloadApp((Activity) mContext);
                }
                progressBar.setVisibility(View.VISIBLE);
                bindDownLoadStatusController(adViewHolder, ad);

                // For download ads the text is not set here; it comes from
                // ProgressDownloadListener's callbacks.
                mFeedAd.setDownloadListener(mDownloadListener);
                break;
            case 3:
                progressBar.setVisibility(View.VISIBLE);
                int nowProgress3 = (showFullProgressOverTime() && isAttachOverChangeProgressTime()) ? 100 : 0;
                updateProgressAndText(progressBar, R.string.ad_ads_common_check_detail, nowProgress3);
                break;
            default:
                progressBar.setVisibility(View.GONE);
        }
    }

    private void bindDownLoadStatusController(AdViewHolder adViewHolder, TTFeedAd ad) {
        ad.getDownloadStatusController();
    }

    @Override
    public void destroy() {
        super.destroy();
        mListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers the download listener on each attach, but only after a view has been
        // populated, since the listener dereferences mHolder.
        if (mHolder != null) {
            mFeedAd.setDownloadListener(mDownloadListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the video listener is cleared on detach; the download listener stays set on the ad.
        this.mFeedAd.setVideoAdListener(null);
    }

    /**
     * Base-class hook; it does nothing before populateView. If the bar is not already full, it
     * fades the bar from 0.6 to 1.0 alpha over 500 ms, then re-runs refreshButtonText so the
     * non-download types switch to 100.
     */
    @Override
    protected void onAttachOverChangeProgressTime() {
        if (mHolder == null) {
            return;
        }
        ProgressBar progressBar = mHolder.mProgressBar;

        AlphaAnimation alphaAnimation = null;
        // For example, with max 100 and progress 0 the fade plays; at 100 of 100 it is skipped.
        if (progressBar.getMax() != progressBar.getProgress()) {
            alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
            alphaAnimation.setDuration(500);
            progressBar.startAnimation(alphaAnimation);
        }
        refreshButtonText(mHolder, mFeedAd, progressBar);
    }

    /**
     * No-op; exposure reaches the listener only through the SDK's onAdShow callback registered in
     * bindData.
     */
    @Override
    public void exposure() {
    }

    @Override
    public void destroyView() {
    }

    private boolean isDownloadAd() {
        return mFeedAd.getInteractionType() == 4;
    }

    /**
     * Constant true, so the 100-or-0 choice in the callers depends only on
     * isAttachOverChangeProgressTime.
     */
    private boolean showFullProgressOverTime() {
        return true;
    }

    /**
     * Inner, non-static class, so it can read the outer mHolder and call updateProgressAndText.
     * Each override first calls the parent's handler, then maps the SDK download state to a string
     * and a progress value.
     */
    private class ProgressDownloadListener extends ToastTTAppDownloadListener {
        ProgressDownloadListener(Context context) {
            super(context);
        }

        @Override
        public void onIdle() {
            super.onIdle();
            Log.d(TAG, "onIdle: ");
            // Idle and failed states both show "start download", with the same 100-or-0 rule as
            // the non-download buttons.
            int nowProgress = (showFullProgressOverTime() && isAttachOverChangeProgressTime()) ? 100 : 0;
            updateProgressAndText(mHolder.mProgressBar, R.string.ad_ads_common_start_download, nowProgress);
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            super.onDownloadActive(totalBytes, currBytes, fileName, appName);
            int progress;
            // Percent of bytes done: for example, 500000 of 2000000 gives 500000 * 100 / 2000000 =
            // 25. Multiplying before dividing keeps integer division from rounding to 0, and a
            // total of 0 is treated as 0% instead of dividing by zero.
            if (totalBytes == 0L) progress = 0;
            else progress = (int) ((currBytes * 100L) / totalBytes);
            Log.d(TAG, "onDownloadActive: " + totalBytes + "/" + currBytes + "/" + "fileName..." + "/" + appName + "    " + progress + "%");
            updateProgressAndText(mHolder.mProgressBar, R.string.ad_ads_common_on_download, progress);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            super.onDownloadPaused(totalBytes, currBytes, fileName, appName);
            int progress;
            if (totalBytes == 0L) progress = 0;
            else progress = (int) ((currBytes * 100L) / totalBytes);
            Log.d(TAG, "onDownloadPaused: " + totalBytes + "/" + currBytes + "/" + "fileName..." + "/" + appName + "    " + progress + "%");
            updateProgressAndText(mHolder.mProgressBar, R.string.ad_ads_common_on_pause, progress);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            super.onDownloadFailed(totalBytes, currBytes, fileName, appName);
            Log.d(TAG, "onDownloadFailed: " + totalBytes + "/" + currBytes + "/" + "fileName..." + "/" + appName);
            int nowProgress = (showFullProgressOverTime() && isAttachOverChangeProgressTime()) ? 100 : 0;
            updateProgressAndText(mHolder.mProgressBar, R.string.ad_ads_common_start_download, nowProgress);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            super.onDownloadFinished(totalBytes, fileName, appName);
            Log.d(TAG, "onDownloadFinished: " + totalBytes + "/" + "fileName..." + "/" + appName);
            // Finished and installed both show a full bar, with "install" and "open" text
            // respectively.
            updateProgressAndText(mHolder.mProgressBar, R.string.ad_ads_common_start_install, 100);
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            super.onInstalled(fileName, appName);
            Log.d(TAG, "onInstalled: " + "fileName..." + "/" + appName);
            updateProgressAndText(mHolder.mProgressBar, R.string.ad_ads_common_start_open, 100);
        }
    }

    /**
     * Each holder looks up its layout's views by ID; a view missing from the layout leaves its
     * field null.
     */
    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;

        public LargeAdViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
            mDescription = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
            mSource = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
            mLargeImage = (ImageView) view.findViewById(R.id.iv_listitem_image);
            mIcon = (ImageView) view.findViewById(R.id.iv_listitem_icon);
            // itemView and view are the same object here, set by the base constructor.
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pbDownload);
            mClose = view.findViewById(R.id.close);
        }
    }

    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1, mGroupImage2, mGroupImage3;

        public GroupAdViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
            mSource = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
            mDescription = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
            mGroupImage1 = (ImageView) view.findViewById(R.id.iv_listitem_image1);
            mGroupImage2 = (ImageView) view.findViewById(R.id.iv_listitem_image2);
            mGroupImage3 = (ImageView) view.findViewById(R.id.iv_listitem_image3);
            mIcon = (ImageView) view.findViewById(R.id.iv_listitem_icon);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pbDownload);
        }
    }

    private static class VideoAdViewHolder extends AdViewHolder {
        /**
         * Container into which bindHolder places the SDK-supplied video view.
         */
        FrameLayout videoView;

        public VideoAdViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
            mDescription = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
            mSource = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
            videoView = (FrameLayout) view.findViewById(R.id.iv_listitem_video);
            mIcon = (ImageView) view.findViewById(R.id.iv_listitem_icon);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pbDownload);
        }
    }

    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;

        public SmallAdViewHolder(View view) {
            super(view);

            mTitle = (TextView) view.findViewById(R.id.tv_listitem_ad_title);
            mSource = (TextView) view.findViewById(R.id.tv_listitem_ad_source);
            mDescription = (TextView) view.findViewById(R.id.tv_listitem_ad_desc);
            mSmallImage = (ImageView) view.findViewById(R.id.iv_listitem_image);
            mIcon = (ImageView) view.findViewById(R.id.iv_listitem_icon);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.pbDownload);
        }
    }

    /**
     * Shared fields for every layout; itemView is the inflated root and the view registered with
     * the SDK for clicks.
     */
    private static class AdViewHolder {
        View itemView;
        TextView mTitle, mDescription, mSource;
        ImageView mIcon;
        View mClose;
        ProgressBar mProgressBar;

        public AdViewHolder(View view) {
            this.itemView = view;
        }
    }
}
