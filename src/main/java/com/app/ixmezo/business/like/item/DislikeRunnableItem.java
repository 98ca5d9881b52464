/*
 * Toggles the tread state of one news item through NetManager.doTread, with state held in memory
 * and each confirmed remote value stored through CommentConfig.setItemTread.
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

public class DislikeRunnableItem extends LikeRunnableBase{
    private NewsObj.Item mItem;
    private final Context mContext;

    public DislikeRunnableItem(Context context, RunnableQueueObserver observer, final NewsObj.Item item) {
        super(new MemoryStateProvider() {
            public void setRemotePositive(boolean positive) {
                super.setRemotePositive(positive);
                // Keyed by the item passed to the constructor, not by any item set later through
                // setItem.
                CommentConfig.setItemTread(item.getItemId(), positive);
            }
        }, observer);
        mContext = context;
        mItem = item;
    }


    @Override
    protected void request(boolean isPositive, DefaultJsonCallback callback) {
        // A true flag sends "tread" and a false flag sends "noTread"; the item type is sent as a
        // string.
        NetManager.doTread(mContext, mItem.getItemId(), mItem.getType()+"", isPositive?"tread":"noTread", callback);
    }

    /**
     * Changes which item later requests target; the persistence key stays tied to the
     * constructor's item.
     */
    public void setItem(NewsObj.Item item){
        this.mItem = item;
    }
}
