/*
 * Supplies only the layout for a red point notification item. Inflating, binding and tapping have
 * empty bodies, so the item shows the layout as it is defined, and a tap does nothing in this
 * class.
 */
package com.netease.nim.demo.session.viewholder.pm;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderRedPointNotification extends MsgViewHolderBase {
    private ImageView mIvAppIcon;
    private TextView mTvAppName;
    private TextView mTvSlogan;
    private ImageView mIvAppIconSmall;

    public MsgViewHolderRedPointNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_red_point_notification;
    }

    @Override
    protected void inflateContentView() {

    }

    @Override
    protected void bindContentView() {

    }

    @Override
    protected void onItemClick() {

    }
}
