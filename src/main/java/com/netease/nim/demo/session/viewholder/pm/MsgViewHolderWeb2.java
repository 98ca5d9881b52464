/*
 * Shows a chat message that carries a Web2Attachment as a card with a picture, a title and a
 * description, and opens the attachment's URL in a web page when tapped. inflateContentView caches
 * the three views that bindContentView later fills from the attachment, so it has to run before
 * any bind or the fields are still null. onItemClick reads the attachment again and reports the
 * click through EventManagerPm before it launches NormalWebViewActivity.
 */
package com.netease.nim.demo.session.viewholder.pm;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.netease.nim.demo.session.extension.pm.Web2Attachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderWeb2 extends MsgViewHolderBase {
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvContent;

    public MsgViewHolderWeb2(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_web_2;
    }

    @Override
    protected void inflateContentView() {
        mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is bound only to messages carrying a Web2Attachment; any
        // other attachment type throws ClassCastException here and again in onItemClick.
        Web2Attachment attachment = (Web2Attachment) message.getAttachment();
        ImageUtil.setImage(context, attachment.getImage(), mIvIcon, R.color.gray_bg_14);
        mTvTitle.setText(attachment.getTitle());
        mTvContent.setText(attachment.getDescription());
    }

    @Override
    protected void onItemClick() {
        Web2Attachment attachment = (Web2Attachment) message.getAttachment();
        EventManagerPm.onH5MsgClickEvent(context, attachment);
        NormalWebViewActivity.actionShow(context, null, attachment.getUrl(), true);
    }
}
