/*
 * Item provider for the library's multi-type adapter that reports the fixed view type given at
 * construction. In convert it replaces a ContextThemeWrapper mContext with its base context, so
 * subclasses that call super.convert work with the unwrapped context.
 */
package com.app.ixmezo.base;

import android.view.ContextThemeWrapper;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public  abstract class BaseItemProviderPm<T> extends BaseItemProvider<T, BaseViewHolder> {
    private int type;
    public BaseItemProviderPm(int type){
        this.type = type;
    }

    @Override
    public int viewType() {
        return type;
    }

    @Override
    public void convert(BaseViewHolder helper, T data, int position) {
        if (mContext instanceof ContextThemeWrapper){
            // Only one layer is removed; a base context that is itself a wrapper is kept as it is.
            mContext = ((ContextThemeWrapper) mContext).getBaseContext();
        }
    }
}
