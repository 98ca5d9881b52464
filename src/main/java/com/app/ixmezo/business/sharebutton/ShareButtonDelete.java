/*
 * Delete entry with the more_alert_delete icon and delete label, recommend badge hidden. Its click
 * action must be attached later through setClickListener.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * 删除按钮
 */
public class ShareButtonDelete extends ShareButtonImp {

    public ShareButtonDelete(Context context, int row) {
        super(context, row, R.drawable.more_alert_delete, false, R.string.delete, null);
    }

}
