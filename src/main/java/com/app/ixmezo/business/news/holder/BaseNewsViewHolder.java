/*
 * Base view holder for feed items. It remembers the bound item in mTag and the provider that bound
 * it, so updatePartially can ask that provider to redraw just this holder. It also carries like
 * and dislike runnables, each with its own handler, for other code to schedule.
 */
package com.app.ixmezo.business.news.holder;

import android.os.Handler;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.business.like.LikeRunnableBase;
import com.app.ixmezo.business.news.adapter.BaseFeedProvider;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 业务类item 基类
 */

public class BaseNewsViewHolder extends BaseViewHolder {
    private Object mTag;
    private BaseFeedProvider mItemProvider;

    /**
     * Each Handler is created with the looper of the thread that constructs the holder.
     */
    public LikeRunnableBase mLikeRunnable;
    public LikeRunnableBase mDislikeRunnable;
    public Handler mLikeHandler = new Handler();
    public Handler mDislikeHandler = new Handler();

    public BaseNewsViewHolder(View view) {
        super(view);
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public void setItemProvider(BaseFeedProvider baseFeedProvider) {
        mItemProvider = baseFeedProvider;
    }

    /**
     * Does nothing until setItemProvider has been called. After that, it passes this holder and
     * the stored tag back to the provider.
     */
    public void updatePartially() {
        if (mItemProvider != null) {
            mItemProvider.updatePartially(this, mTag);
        }
    }

    public void setDirectShareButtonVisibility(boolean visible) {
        //暂无
        getView(R.id.ivWechatSessionDirectShare).setVisibility(View.GONE);
    }

    public boolean isDirectShareButtonVisible() {
        return getView(R.id.ivWechatSessionDirectShare).getVisibility() == View.VISIBLE;
    }
}
