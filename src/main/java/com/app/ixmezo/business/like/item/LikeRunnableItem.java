/*
 * Toggles the praise state of one news item through NetManager.doPraise, with state held in memory
 * and each confirmed remote value stored through CommentConfig.setFavoriteMap.
 */
package com.app.ixmezo.business.like.item;

import android.content.Context;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.like.LikeRunnableBase;
import com.app.ixmezo.business.like.MemoryStateProvider;
import com.app.ixmezo.business.like.RunnableQueueObserver;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;

public class LikeRunnableItem extends LikeRunnableBase {
    private NewsObj.Item mItem;
    private final Context mContext;

    public LikeRunnableItem(Context context, final NewsObj.Item item, RunnableQueueObserver observer) {
        super(new MemoryStateProvider() {
            public void setRemotePositive(boolean positive) {
                super.setRemotePositive(positive);
                // Keyed by the item passed to the constructor, not by any item set later through
                // setItem.
                CommentConfig.setFavoriteMap(item.getItemId(), positive);
            }
        }, observer);

        this.mItem = item;
        this.mContext = context;
    }

    @Override
    protected void request(boolean isPositive, DefaultJsonCallback callback) {
        // A true flag sends "praise" and a false flag sends "noPraise"; the item type is sent as a
        // string.
        NetManager.doPraise(mContext, mItem.getItemId(), mItem.getType()+"", isPositive?"praise":"noPraise", callback);
    }

    /**
     * Changes which item later requests target; the persistence key stays tied to the
     * constructor's item.
     */
    public void setItem(NewsObj.Item item){
        this.mItem = item;
    }
}
