/*
 * Shows a link card with an image, title and description from the attachment. A tap logs an H5
 * click event and opens the attachment's url in NormalWebViewActivity.
 */
package com.netease.nim.demo.session.viewholder.pm;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.netease.nim.demo.session.extension.pm.Web1Attachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ixmezo.utils.android.ViewUtils;

public class MsgViewHolderWeb1 extends MsgViewHolderBase {
    private ImageView mIvImg;
    private TextView mTvTitle;
    private TextView mTvContent;

    public MsgViewHolderWeb1(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_web_1;
    }

    @Override
    protected void inflateContentView() {
        mIvImg = findViewById(R.id.ivImg);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvContent = findViewById(R.id.tvContent);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void bindContentView() {
        Web1Attachment attachment = (Web1Attachment) message.getAttachment();
        // The image gets rounded top corners of 4 dp, converted to pixels by ViewUtils.dip2px,
        // with gray_bg_14 passed as the color resource.
        ImageUtil.setRoundImageTop(context, attachment.getImage(), mIvImg, ViewUtils.dip2px(context,4),R.color.gray_bg_14);
        mTvTitle.setText(attachment.getTitle());
        mTvContent.setText(attachment.getDescription());

    }

    @Override
    protected void onItemClick() {
        Web1Attachment attachment = (Web1Attachment) message.getAttachment();
        EventManagerPm.onH5MsgClickEvent(context,attachment);
        // The event is logged before the web screen starts. The url comes straight from the
        // attachment, and null is passed as the second argument.
        NormalWebViewActivity.actionShow(context,null,attachment.getUrl(),true);
    }
}
