/*
 * Shows one LongYun native feed ad with an avatar, a nickname, a description, a large image and a
 * progress-bar button, and passes clicks and exposures on to registered FeedAdListeners.
 * populateView inflates the layout, finds the widgets and then fills them from the FeedData's
 * model, so it must run before the other methods touch those widgets. The progress bar acts as the
 * call-to-action. Its text depends on whether the ad is an app, and it is filled to 0 or 100
 * depending on whether the attach-progress moment has passed.
 */
package com.app.ixmezo.ads.supplier.longyun.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.feed.FeedAdListener;
import com.app.ixmezo.ads.ad.feed.FeedAdView;
import com.app.ixmezo.ads.ad.feed.data.FeedData;
import com.app.ixmezo.ads.tool.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.longyun.juhe_sdk.model.natives.NativeAdModel;

import java.util.HashSet;
import java.util.Set;

public class LongYunFeedView extends FeedAdView {
    private final FeedData<NativeAdModel> mFeedData;
    private View mAdView;
    private ImageView mIvAvatar;
    private TextView mTvNickname;
    private TextView mTvDescription;
    private ImageView mIvImage;
    private ProgressBar mPbDownload;
    /**
     * Because this is a set, a listener registered twice is notified once per event.
     */
    private Set<FeedAdListener> mListenerList = new HashSet<>();

    public LongYunFeedView(@NonNull Context context, FeedData<NativeAdModel> feedData) {
        super(context, feedData);
        mFeedData = feedData;
    }

    @Override
    protected void onAttachOverChangeProgressTime() {
        // Skips the animation when the bar is already full, for example when refreshView already
        // set it to 100 because isAttachOverChangeProgressTime() was true.
        if (mPbDownload.getProgress() != mPbDownload.getMax()) {
            // Fades the bar from 60% to full opacity over 500 ms while the progress is set to 100.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
            alphaAnimation.setDuration(500);
            mPbDownload.startAnimation(alphaAnimation);
            updateProgressAndText(mPbDownload, mFeedData.getOriginData().isApp() ? R.string.ad_ads_common_start_download : R.string.ad_ads_common_start_view, 100);
        }
    }

    @Override
    public View populateView(LayoutInflater inflater) {
        mAdView = inflater.inflate(R.layout.ad_view_info_flow_top_text_bottom_image, this, false);
        initView(mAdView);
        refreshView(mFeedData.getOriginData());
        return mAdView;
    }

    private int getLength(String str) {
        return str == null ? 0 : str.length();
    }

    private void refreshView(final NativeAdModel data) {
        String imageUrl = data.getImageUrl() == null ? "" : data.getImageUrl();
        Glide.with(mContext).load(imageUrl).into(mIvImage);
        // With no icon URL, the avatar view is left as the layout provides it.
        if (data.getIconUrl() != null) {
            ImageUtils.loadCircleAvatar(mContext, data.getIconUrl(), mIvAvatar, ImageUtils.getRandomAvatarId());
        }
        // The shorter of title and description goes into the nickname field
        boolean titleShort = getLength(data.getTitle()) <= getLength(data.getDescription());
        mTvNickname.setText(titleShort ? data.getTitle() : data.getDescription());
        mTvDescription.setText(titleShort ? data.getDescription() : data.getTitle());
        // Progress starts at 100 if the attach-progress time has already passed; otherwise it
        // starts at 0 until onAttachOverChangeProgressTime fills it.
        updateProgressAndText(mPbDownload, mFeedData.getOriginData().isApp() ? R.string.ad_ads_common_start_download : R.string.ad_ads_common_start_view, isAttachOverChangeProgressTime() ? 100 : 0);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                data.onClick(mAdView);
                for (FeedAdListener item : mListenerList) {
                    item.onADClicked(LongYunFeedView.this);
                }
            }
        };
        mAdView.setOnClickListener(clickListener);
        // The progress bar shares the click handler, so tapping it also reports the click to the
        // SDK model and to the listeners.
        mPbDownload.setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reports the display to the SDK model with the layout inflated in populateView.
        mFeedData.getOriginData().onDisplay(mAdView);
    }

    private void initView(View itemView) {
        mIvAvatar = (ImageView) itemView.findViewById(R.id.avatar);
        mTvNickname = (TextView) itemView.findViewById(R.id.nickname);
        mTvDescription = (TextView) itemView.findViewById(R.id.description);
        mIvImage = (ImageView) itemView.findViewById(R.id.image);
        mPbDownload = (ProgressBar) itemView.findViewById(R.id.pbDownload);
    }

    @Override
    public void exposure() {
        // Only notifies listeners; the SDK model is told about the display in onAttachedToWindow,
        // not here.
        for (FeedAdListener item : mListenerList) {
            item.onADExposure(this);
        }
    }

    public void registerAdListener(@NonNull FeedAdListener listener) {
        mListenerList.add(listener);
    }

    public void unregisterAdListener(@NonNull FeedAdListener listener) {
        mListenerList.remove(listener);
    }

    @Override
    public void destroyView() {

    }
}
