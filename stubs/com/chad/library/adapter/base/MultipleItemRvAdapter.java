/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.MultipleItemRvAdapter): a
 * BaseQuickAdapter whose rows are bound by the item provider registered for each item's view type; a tap
 * or long press on a row goes to that provider unless the adapter has its own item click listener. Only
 * the members the app uses.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    protected ProviderDelegate mProviderDelegate;

    public MultipleItemRvAdapter(List<T> data) {
        super(0, data);
    }

    /** Subclasses call this at the end of their constructor, once their fields are set. */
    public void finishInitialize() {
        mProviderDelegate = new ProviderDelegate();
        registerItemProvider();
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider provider = mProviderDelegate.getItemProviders().get(viewType);
        if (provider == null) {
            // an item of a type no provider is registered for gets an empty row
            View empty = new View(parent.getContext());
            empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return createBaseViewHolder(empty);
        }
        return createBaseViewHolder(getItemView(provider.layout(), parent));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(final V helper, T item) {
        final BaseItemProvider provider = mProviderDelegate.getItemProviders().get(helper.getItemViewType());
        if (provider == null) {
            return;
        }
        provider.mContext = helper.itemView.getContext();
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        provider.convert(helper, item, position);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int dataPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
                if (dataPosition < 0 || dataPosition >= mData.size()) {
                    return;
                }
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(MultipleItemRvAdapter.this, v, dataPosition);
                } else {
                    provider.onClick(helper, mData.get(dataPosition), dataPosition);
                }
            }
        });
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int dataPosition = helper.getAdapterPosition() - getHeaderLayoutCount();
                if (dataPosition < 0 || dataPosition >= mData.size()) {
                    return false;
                }
                return provider.onLongClick(helper, mData.get(dataPosition), dataPosition);
            }
        });
    }
}
