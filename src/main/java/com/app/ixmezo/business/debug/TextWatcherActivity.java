/*
 * Debug screen that shows the current clipboard text in a TextView.
 */
package com.app.ixmezo.business.debug;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseActivity;
import com.ixmezo.utils.android.ClipboardUtil;

public class TextWatcherActivity extends BaseActivity{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_watcher);
        TextView tvInput = (TextView) findViewById(R.id.tvInput);
        // The clipboard is read once in onCreate, so later copies show only after the activity is
        // created again.
        tvInput.setText(ClipboardUtil.readStringFromClipboard(mContext));
    }
}
