package com.app.ixmezo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.app.ixmezo.widget.list.view.NewsFooterView2;

/**
 * Load-more footer of the video search results; it looks and acts as the news lists' one.
 */
public class RefreshFooterView extends NewsFooterView2 {

    public RefreshFooterView(Context context) {
        super(context);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
