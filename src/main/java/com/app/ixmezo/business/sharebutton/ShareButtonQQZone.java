/*
 * Share entry with the share_qqkj icon and share_qq_zone label. The recommend badge follows
 * showRecommend, and no listener is attached yet.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * QQZone按钮
 */
public class ShareButtonQQZone extends ShareButtonImp {

    public ShareButtonQQZone(Context context, boolean showRecommend, int row) {
        super(context, row, R.drawable.share_qqkj, showRecommend, R.string.share_qq_zone, null);
    }
}
