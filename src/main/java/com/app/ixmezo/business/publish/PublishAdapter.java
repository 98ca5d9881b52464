/*
 * Multi-type RecyclerView adapter over a mixed Object list. getViewType maps each element to a
 * view type by its class, and registerItemProvider registers one provider per type, so add slots
 * and selected media entries can share one list.
 */
package com.app.ixmezo.business.publish;

import android.support.annotation.Nullable;

import com.app.ixmezo.bean.custom.publish.PublishObjAdd;
import com.app.ixmezo.bean.custom.publish.PublishObjItem;
import com.app.ixmezo.business.publish.holder.PublishProviderAdd;
import com.app.ixmezo.business.publish.holder.PublishProviderItem;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;

import java.util.List;

public class PublishAdapter extends MultipleItemRvAdapter<Object,BaseViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_ITEM = 2;

    public PublishAdapter(@Nullable List<Object> data) {
        super(data);
        finishInitialize();
    }

    @Override
    protected int getViewType(Object data) {
        if(data instanceof PublishObjItem){
            return TYPE_ITEM;
        }else if(data instanceof PublishObjAdd){
            return TYPE_ADD;
        }
        // Elements of any other class map to 0, and no provider is registered here for 0.
        return 0;
    }


    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new PublishProviderAdd(TYPE_ADD));
        mProviderDelegate.registerProvider(new PublishProviderItem(TYPE_ITEM));
    }
}
