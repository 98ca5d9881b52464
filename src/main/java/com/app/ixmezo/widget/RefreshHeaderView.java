package com.app.ixmezo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.app.ixmezo.widget.list.view.NewsHeaderView;

/**
 * Pull-to-refresh header of the video search results; it looks and acts as the news lists' one.
 */
public class RefreshHeaderView extends NewsHeaderView {

    public RefreshHeaderView(Context context) {
        super(context);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
