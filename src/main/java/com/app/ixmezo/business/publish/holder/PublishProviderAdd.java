/*
 * Renders the add slot of the publish list from item_publish_add and registers ivAdd for the
 * adapter's child-click callback, so the tap is handled by whoever listens on the adapter, not
 * here.
 */
package com.app.ixmezo.business.publish.holder;

import com.app.ixmezo.R;
import com.app.ixmezo.base.BaseItemProviderPm;
import com.app.ixmezo.bean.custom.publish.PublishObjAdd;
import com.chad.library.adapter.base.BaseViewHolder;

public class PublishProviderAdd extends BaseItemProviderPm<PublishObjAdd> {
    public PublishProviderAdd(int type) {
        super(type);
    }

    @Override
    public int layout() {
        return R.layout.item_publish_add;
    }

    @Override
    public void convert(BaseViewHolder helper, PublishObjAdd data, int position) {
        super.convert(helper, data, position);

        helper.addOnClickListener(R.id.ivAdd);
    }
}
