/*
 * Renders one LongYun native ad as a banner with an image, a title, a description and a close
 * control, and passes user actions on to registered ADListeners. populateView inflates the layout,
 * finds the widgets and then fills them, in that order, because refreshView uses the widgets that
 * initView finds. When the view is attached, it reports a display to the SDK model. A click is
 * reported to the SDK model before listeners are notified, while close and exposure only notify
 * listeners.
 */
package com.app.ixmezo.ads.supplier.longyun.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.NativeADView;
import com.bumptech.glide.Glide;
import com.longyun.juhe_sdk.model.natives.NativeAdModel;

import java.util.HashSet;
import java.util.Set;

public class LongYunBannerView extends NativeADView {
    private NativeAdModel mData;
    private TextView mTvTitle;
    private TextView mTvDescription;
    private ImageView mIvImage;
    /**
     * Because this is a set, registering the same listener twice still delivers each event to it
     * once.
     */
    private Set<ADListener> mListenerList = new HashSet<>();
    private View mViewClose;
    private View mAdView;

    public LongYunBannerView(@NonNull Context context, NativeAdModel data) {
        super(context);
        mData = data;
    }

    @Override
    public View populateView(LayoutInflater inflater) {
        mAdView = inflater.inflate(R.layout.ad_view_info_flow_left_image_right_text, this, false);
        initView(mAdView);
        refreshView(mData);
        return mAdView;
    }

    private int getLength(String str) {
        return str == null ? 0 : str.length();
    }

    private void refreshView(final NativeAdModel data) {
        // A null image URL is replaced with an empty string before it is passed to Glide.
        String url = data.getImageUrl() == null ? "" : data.getImageUrl();
        Glide.with(mContext).load(url).into(mIvImage);
        // The shorter of title and description goes into the title field
        boolean titleShort = getLength(data.getTitle()) <= getLength(data.getDescription());
        mTvTitle.setText(titleShort ? data.getTitle() : data.getDescription());
        mTvDescription.setText(titleShort ? data.getDescription() : data.getTitle());
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SDK model receives the inflated layout rather than the view that was
                // clicked.
                data.onClick(mAdView);
                for (ADListener item : mListenerList) {
                    item.onADClicked(LongYunBannerView.this, -1);
                }
            }
        };
        // Closing only notifies listeners; nothing is removed from the screen or reported to the
        // SDK model here.
        mViewClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ADListener item : mListenerList) {
                    item.onADClosed(LongYunBannerView.this);
                }
            }
        });
        mAdView.setOnClickListener(clickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tells the SDK model that the ad was shown, using the layout inflated in populateView as
        // the view.
        mData.onDisplay(mAdView);
    }

    private void initView(View itemView) {
        mIvImage = (ImageView) itemView.findViewById(R.id.image);
        mTvTitle = (TextView) itemView.findViewById(R.id.title);
        mTvDescription = (TextView) itemView.findViewById(R.id.description);
        mViewClose = itemView.findViewById(R.id.close);
    }

    @Override
    public void exposure() {
        for (ADListener item : mListenerList) {
            item.onADExposure(this);
        }
    }

    public void registerAdListener(@NonNull ADListener listener) {
        mListenerList.add(listener);
    }

    public void unregisterAdListener(@NonNull ADListener listener) {
        mListenerList.remove(listener);
    }

    @Override
    public void destroyView() {

    }
}
