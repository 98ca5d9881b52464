/*
 * Loads an image URL into an ImageView through Glide, cropped to a circle, and picks one of seven
 * bundled default avatar drawables at random for use as the fallback image.
 */
package com.app.ixmezo.ads.tool.utils;

import android.content.Context;
import android.widget.ImageView;

import com.app.ixmezo.ads.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    public static void loadCircleAvatar(Context context, String url, ImageView view, int defaultAvatar) {
        int resId = defaultAvatar;
        // The same resource serves as the placeholder while loading and as the image shown if the
        // load fails.
        RequestOptions options = new RequestOptions()
                .circleCrop()
                .error(resId)
                .placeholder(resId);
        Glide.with(context).load(url).apply(options).into(view);
    }

    public static int getRandomAvatarId() {
        int[] avatarIds = {
                R.drawable.ad_default_avatar1,
                R.drawable.ad_default_avatar2,
                R.drawable.ad_default_avatar3,
                R.drawable.ad_default_avatar4,
                R.drawable.ad_default_avatar5,
                R.drawable.ad_default_avatar6,
                R.drawable.ad_default_avatar7
        };
        // Math.random is in [0, 1), so the index lies between 0 and 6: for example 0.95 * 7 =
        // 6.65, which truncates to 6, the last avatar.
        return avatarIds[(int) (Math.random() * avatarIds.length)];
    }
}
