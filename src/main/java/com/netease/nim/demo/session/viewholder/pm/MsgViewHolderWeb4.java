/*
 * Shows a Web4Attachment as an app-style card with a small round icon, a nick name, a title used
 * as a slogan and a larger image, and opens the attachment's URL when tapped. inflateContentView
 * caches the four views that bindContentView fills from the attachment, so it has to run first.
 * onItemClick reports the click through EventManagerPm before it launches NormalWebViewActivity.
 */
package com.netease.nim.demo.session.viewholder.pm;

import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.netease.nim.demo.session.extension.pm.Web4Attachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 网页消息->样式4
 */
public class MsgViewHolderWeb4 extends MsgViewHolderBase {
    private ImageView mIvAppIconSmall;      //APP头像小号
    private TextView mTvAppName;            //APP名称
    private TextView mTvSlogan;             //广告语
    private ImageView mIvAppIcon;           //应用图标

    public MsgViewHolderWeb4(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_web_4;
    }

    @Override
    protected void inflateContentView() {
        mIvAppIconSmall = (ImageView) findViewById(R.id.ivAppIconSmall);
        mTvAppName = (TextView) findViewById(R.id.tvAppName);
        mTvSlogan = (TextView) findViewById(R.id.tvSlogan);
        mIvAppIcon = (ImageView) findViewById(R.id.ivAppIcon);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes a Web4Attachment; any other attachment type throws ClassCastException
        // here and in onItemClick.
        Web4Attachment attachment = (Web4Attachment) message.getAttachment();

        // The small icon comes from getIcon and is drawn circular, while the large image comes
        // from getImage with a gray color resource passed along, so the two pictures are read from
        // different attachment fields.
        ImageUtil.setCircularImage(context, attachment.getIcon(), mIvAppIconSmall);
        mTvAppName.setText(attachment.getNickName());
        mTvSlogan.setText(attachment.getTitle());
        ImageUtil.setImage(context, attachment.getImage(), mIvAppIcon, R.color.gray_bg_14);
    }

    @Override
    protected void onItemClick() {
        Web4Attachment attachment = (Web4Attachment) message.getAttachment();
        // The whole attachment is reported, not just its URL, and this happens before the page is
        // opened.
        EventManagerPm.onH5MsgClickEvent(context, attachment);
        NormalWebViewActivity.actionShow(context, null, attachment.getUrl(), true);
    }
}
