// Stand-in for the NetEase IM UI kit class
// com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText: a text message, and the view of
// any message whose attachment has no registered view holder (its push text, or "[消息]").
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        contentContainer.addView(textView);
    }

    @Override
    protected void bindContentView() {
        String text = message.getMsgType() == MsgTypeEnum.text ? message.getContent() : message.getPushContent();
        textView.setText(text == null ? "[消息]" : text);
    }
}
