/*
 * Share entry with the share_weixin icon and share_wechat_session label. The recommend badge shows
 * only when showRecommend is true.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * 微信分享按钮
 */
public class ShareButtonWechatSession extends ShareButtonImp {

    public ShareButtonWechatSession(Context context, boolean showRecommend,int row) {
        super(context, row, R.drawable.share_weixin, showRecommend, R.string.share_wechat_session, null);
    }

}
