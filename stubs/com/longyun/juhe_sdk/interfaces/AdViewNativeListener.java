// Stand-in for the LongYun ad SDK's AdViewNativeListener: the answer to a native ad request.
package com.longyun.juhe_sdk.interfaces;

import java.util.ArrayList;

public interface AdViewNativeListener {
    void onAdRecieved(String adId, ArrayList ads);

    void onAdStatusChanged(String adId, int status);

    void onAdFailed(String message);
}
