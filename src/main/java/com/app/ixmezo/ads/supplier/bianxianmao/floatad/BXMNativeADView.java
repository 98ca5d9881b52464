/*
 * Floating ad view backed by one BXMFloatEntity. populateView builds a stretched ImageView that
 * fills its parent and loads the entity's image URL into it with Glide. On a tap it notifies the
 * optional OnFloatAdClickListener and then calls openWebPage with the redirect URL. The listener
 * may be set after populateView, because the click handler reads the field at tap time.
 */
package com.app.ixmezo.ads.supplier.bianxianmao.floatad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.ixmezo.ads.ad.NativeADView;
import com.app.ixmezo.ads.ad.floatad.OnFloatAdClickListener;
import com.app.ixmezo.ads.tool.entity.BXMFloatEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BXMNativeADView extends NativeADView {

    private final BXMFloatEntity mEntity;

    private OnFloatAdClickListener mOnFloatAdClickListener;

    public BXMNativeADView(@NonNull Context context, BXMFloatEntity entity) {
        super(context);
        mEntity = entity;
    }

    @Override
    public View populateView(LayoutInflater inflater) {

        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Both URLs are read once, when the view is populated, and are captured by the click
        // handler.
        final String imgUrl = mEntity.getImgUrl();
        final String url = mEntity.getRedirectUrl();
        Glide.with(mContext)
                .load(imgUrl)
                .apply(new RequestOptions().override(Integer.MAX_VALUE, Integer.MAX_VALUE))
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is optional; with none set, a tap still opens the redirect page.
                if(mOnFloatAdClickListener != null) {
                    mOnFloatAdClickListener.onFloatAdClick();
                }
                openWebPage(url);
            }
        });

        return imageView;
    }

    @Override
    public void exposure() {

    }

    @Override
    public void destroyView() {

    }

    public void setOnFloatAdClickListener(OnFloatAdClickListener onFloatAdClickListener) {
        mOnFloatAdClickListener = onFloatAdClickListener;
    }

    /**
     * Returns the same entity passed to the constructor, not a copy.
     */
    public BXMFloatEntity getData() {
        return mEntity;
    }
}
