/*
 * Share entry with the share_pyq icon and share_wechat_moments label. showRecommend toggles the
 * recommend badge, and the click listener starts null.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * 微信朋友圈
 */
public class ShareButtonWechatMoments extends ShareButtonImp {

    public ShareButtonWechatMoments(Context context, boolean showRecommend, int row) {
        super(context, row, R.drawable.share_pyq, showRecommend, R.string.share_wechat_moments,null);
    }

}
