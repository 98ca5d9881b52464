/*
 * Plain view holder for the text content, passing all its arguments unchanged to RViewHolder.
 */
package com.app.ixmezo.business.newsdetail.text;

import android.content.Context;
import android.view.View;

import com.app.ixmezo.base.adapter.RViewHolder;

public class NewsTextViewHolder extends RViewHolder {//文字的支架
    public NewsTextViewHolder(View itemView, Context context, int layoutId) {
        super(itemView, context, layoutId);
    }
}
