/*
 * Renders one native ad from the Bytedance SDK as a left-image, right-text card and relays its
 * events to an ADListener. populateView inflates the layout, and setAdData fills in the title, the
 * description and the first valid image via Glide. setAdData also wires the close button, attaches
 * a download listener for download-type ads and registers the whole card with the SDK, so clicks
 * and impressions come back through the interaction listener. Closing, clicks and exposure are all
 * reported against this view object, and destroy clears the listener after the base teardown.
 */
package com.app.ixmezo.ads.supplier.toutiao.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.ads.R;
import com.app.ixmezo.ads.ad.ADListener;
import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.supplier.toutiao.ToastTTAppDownloadListener;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoNativeBannerAdView extends NativeADView {
    private final TTNativeAd mTtBannerAd;
    private ADListener mListener;

    public TouTiaoNativeBannerAdView(@NonNull Context context, @NonNull ADListener listener, TTNativeAd ttBannerAd) {
        super(context);
        this.mTtBannerAd = ttBannerAd;
        this.mListener = listener;
    }

    @Override
    public View populateView(LayoutInflater inflater) {
        // Inflated with attachToRoot false, so the caller decides where the returned card goes;
        // inflation uses mContext rather than the inflater passed in.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ad_view_info_flow_left_image_right_text_tt, this, false);
        setAdData(view, mTtBannerAd);
        return view;
    }

    private void setAdData(View view, TTNativeAd ttNativeAd) {
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView description = (TextView) view.findViewById(R.id.description);
        TextView title = (TextView) view.findViewById(R.id.title);
        View close = view.findViewById(R.id.close);
        title.setText(ttNativeAd.getTitle());
        // Only the first image is shown, and only when the list is non-empty and that image
        // reports itself valid; otherwise the image view keeps whatever the layout gives it.
        if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()) {
            TTImage ttImage = ttNativeAd.getImageList().get(0);
            if (ttImage != null && ttImage.isValid()) {
                Glide.with(mContext).load(ttImage.getImageUrl()).into(image);
            }
        }
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only notifies the listener; nothing here removes or hides the card.
                mListener.onADClosed(TouTiaoNativeBannerAdView.this);
            }
        });
        description.setText(ttNativeAd.getDescription());
        switch (ttNativeAd.getInteractionType()) {
            case 4:
                // download-type ad
                ttNativeAd.setDownloadListener(new ToastTTAppDownloadListener(mContext.getApplicationContext()));
                break;
            default:
        }
        // The root card is both the click view and the creative view, so a tap anywhere on it is
        // handled by the SDK.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(view);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(view);
        ttNativeAd.registerViewForInteraction((ViewGroup) view, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    // Ordinary clicks and creative clicks are reported identically, each with the
                    // same fixed -1 argument.
                    mListener.onADClicked(TouTiaoNativeBannerAdView.this, -1);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    mListener.onADClicked(TouTiaoNativeBannerAdView.this, -1);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    // Exposure is reported from the SDK's show callback, not from this class's
                    // exposure method.
                    mListener.onADExposure(TouTiaoNativeBannerAdView.this);
                }
            }
        });
    }

    @Override
    public void exposure() {

    }


    @Override
    public void destroyView() {

    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the listener reference happens after the base class has done its own teardown.
        mListener = null;
    }
}
