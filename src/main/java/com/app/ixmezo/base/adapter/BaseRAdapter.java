package com.app.ixmezo.base.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter whose view type is the item's layout id (getItemLayout), so the default
 * onCreateViewHolder inflates that layout into an RViewHolder.
 */
public abstract class BaseRAdapter extends RecyclerView.Adapter<RViewHolder> {

    protected Activity mContext;
    protected String TAG = getClass().getSimpleName();

    public BaseRAdapter(Activity context) {
        mContext = context;
    }

    /**
     * 返回position对应的布局，也作为viewType
     */
    protected abstract int getItemLayout(int position);

    @Override
    public int getItemViewType(int position) {
        return getItemLayout(position);
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RViewHolder(inflateView(parent, viewType), mContext, viewType);
    }

    protected View inflateView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }
}
