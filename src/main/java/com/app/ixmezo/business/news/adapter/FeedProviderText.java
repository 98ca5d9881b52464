/*
 * Registers text-only feed items under view type 4 with the item_feed_text layout and binds them
 * solely through BaseFeedProvider's convert, adding nothing of its own.
 */
package com.app.ixmezo.business.news.adapter;

import android.support.annotation.NonNull;

import com.app.ixmezo.R;
import com.app.ixmezo.business.news.holder.BaseNewsViewHolder;

public class FeedProviderText extends BaseFeedProvider {

    public FeedProviderText(@NonNull NewsListAdapter.ItemProperty itemProperty) {
        super(itemProperty);
    }

    @Override
    public int viewType() {
        return 4;
    }

    @Override
    public int layout() {
        return R.layout.item_feed_text;
    }

    @Override
    public void convert(BaseNewsViewHolder helper, final Object data, int position) {
        super.convert(helper,data,position);
    }
}
