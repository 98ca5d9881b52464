/*
 * Copy-link entry built from share_button_link and the copy_link label. It never shows the
 * recommend badge and starts without a click listener.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * 复制链接按钮
 */
public class ShareButtonShareLink extends ShareButtonImp {

    public ShareButtonShareLink(Context context, int row) {
        super(context, row,
                R.drawable.share_button_link,
                false,
                R.string.copy_link,
                null);
    }

}
