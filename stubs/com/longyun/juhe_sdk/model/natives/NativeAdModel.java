// Stand-in for the LongYun ad SDK's NativeAdModel: one native ad (the stand-in loads none).
package com.longyun.juhe_sdk.model.natives;

import android.view.View;

public interface NativeAdModel {
    String getImageUrl();

    String getIconUrl();

    String getTitle();

    String getDescription();

    boolean isApp();

    void onClick(View view);

    void onDisplay(View view);
}
