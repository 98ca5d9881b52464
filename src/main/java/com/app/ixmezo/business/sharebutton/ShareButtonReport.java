/*
 * Report entry with the more_alert_report icon and report label, recommend badge always hidden.
 * Click handling is supplied later by setClickListener.
 */
package com.app.ixmezo.business.sharebutton;

import android.content.Context;

import com.app.ixmezo.R;
import com.app.ixmezo.business.sharebutton.base.ShareButtonImp;

/**
 * 举报按钮
 */
public class ShareButtonReport extends ShareButtonImp {

    public ShareButtonReport(Context context, int row) {
        super(context, row, R.drawable.more_alert_report, false, R.string.report, null);
    }

}
