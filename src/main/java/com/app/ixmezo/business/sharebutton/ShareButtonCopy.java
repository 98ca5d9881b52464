/*
 * Copy entry for the share menu with the share_button_copy icon and copy label. It has no
 * recommend badge and no click listener until one is set.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * 复制按钮
 */
public class ShareButtonCopy extends ShareButtonImp {

    public ShareButtonCopy(Context context, int row) {
        super(context, row,
                R.drawable.share_button_copy,
                false,
                R.string.copy,
                null);
    }

}
