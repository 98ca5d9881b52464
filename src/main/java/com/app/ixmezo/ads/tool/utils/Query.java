package com.app.ixmezo.ads.tool.utils;

import android.content.Context;
import android.view.View;

import com.androidquery.AbstractAQuery;

/**
 * The ad views' view finder over a layout: android-query's chained id(...).text(...) calls, plus
 * view() (the view found, or null) and touched(listener).
 */
public class Query extends AbstractAQuery<Query> {

    public Query(Context context, View root) {
        super(root);
    }

    public Query(View root) {
        super(root);
    }

    public View view() {
        return getView();
    }

    public Query touched(View.OnTouchListener listener) {
        View view = getView();
        if (view != null) {
            view.setOnTouchListener(listener);
        }
        return this;
    }
}
