// Stand-in for the Pangle (bytedance) ad SDK's TTImage: an image of a native ad.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    boolean isValid();

    String getImageUrl();
}
