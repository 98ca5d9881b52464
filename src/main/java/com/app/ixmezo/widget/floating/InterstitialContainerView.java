/*
 * Full-screen holder for an interstitial ad: the constructor inflates a layout with a content
 * area, an ad slot and a close button, and refreshView swaps an ad view into the slot.
 * Close-button taps go to the single registered OnFloatViewOperationListener, which decides how to
 * dismiss.
 */
package com.app.ixmezo.widget.floating;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.ixmezo.R;
import com.app.ixmezo.utils.AppUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

public class InterstitialContainerView extends FrameLayout {
    private final ImageView mIvClose;
    private final FrameLayout mVgAdContainer;
    private OnFloatViewOperationListener mOnFloatViewOperationListener;

    public InterstitialContainerView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.interstitial_container_view, this, true);
        mVgAdContainer = findViewById(R.id.vgAdContainer);
        View vgContent = findViewById(R.id.vgContent);
        final ViewGroup.LayoutParams layoutParams = vgContent.getLayoutParams();
        // The content area gets the full screen width and the screen height minus the status bar,
        // e.g. 1920 - 72 = 1848 px tall.
        layoutParams.width = AppUtils.getScreenWidth(context);
        layoutParams.height = AppUtils.getScreenHeight(context) - ScreenUtil.getStatusBarHeight(context);
        mIvClose = findViewById(R.id.ivClose);

        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if(mOnFloatViewOperationListener != null){
                    mOnFloatViewOperationListener.onCloseClick();
                }
            }
        });
    }

    public void refreshView(View view,int width,int height,int gravity){
        // Any previous ad is removed first; a null view leaves the slot empty.
        mVgAdContainer.removeAllViews();
        if(view != null){
            mVgAdContainer.addView(view, width, height);
            // addView(view, width, height) gives the child this FrameLayout's own params, so the
            // cast holds; gravity is set afterwards and requestLayout applies it.
            final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            layoutParams.gravity = gravity;
            mVgAdContainer.requestLayout();
        }
    }

    public void setOnFloatViewOperationListener(OnFloatViewOperationListener onFloatViewOperationListener) {
        mOnFloatViewOperationListener = onFloatViewOperationListener;
    }

    public interface OnFloatViewOperationListener {
        void onCloseClick();
    }
}
