/*
 * Menu entry for blocking or unblocking. The icon is share_button_block in both cases, and
 * isBlockButton only switches the label between block and cancel_block.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * 拉黑按钮
 */
public class ShareButtonBlock extends ShareButtonImp {

    public ShareButtonBlock(Context context, int row, boolean isBlockButton) {
        super(context, row,
                R.drawable.share_button_block,
                false,
                isBlockButton ? R.string.block : R.string.cancel_block,
                null);
    }

}
