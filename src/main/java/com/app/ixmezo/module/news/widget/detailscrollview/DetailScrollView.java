package com.app.ixmezo.module.news.widget.detailscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The detail page's scroll container that IDetailWebView and IDetailListView children are handed;
 * nothing in the app places one yet.
 */
public class DetailScrollView extends LinearLayout {

    public DetailScrollView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
