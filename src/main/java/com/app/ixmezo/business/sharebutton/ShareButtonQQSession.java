/*
 * Share entry using the share_qq icon and share_qq_session label. showRecommend decides whether
 * the recommend badge is visible, and the click listener starts null.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * QQ分享按钮
 */
public class ShareButtonQQSession extends ShareButtonImp {

    public ShareButtonQQSession(Context context, boolean showRecommend, int row) {
        super(context, row, R.drawable.share_qq, showRecommend, R.string.share_qq_session, null);
    }
}
