/*
 * Shows a Web3Attachment, which holds a list of WebActionObj entries, as one card. The first entry
 * fills the head image and text, and each further entry becomes a row in mLlList. bindContentView
 * keeps the rows already in the list, removes or inflates only enough to match the entry count,
 * and then refreshChild fills each row and sets its click. A click on the head or on any row
 * reports the attachment through EventManagerPm and opens that entry's URL in
 * NormalWebViewActivity.
 */
package com.netease.nim.demo.session.viewholder.pm;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.bean.im.v2.WebActionObj;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.h5.NormalWebViewActivity;
import com.netease.nim.demo.session.extension.pm.Web3Attachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.ViewUtils;

import java.util.List;

public class MsgViewHolderWeb3 extends MsgViewHolderBase {
    private View mVgHead;
    private ImageView mIvImg;
    private TextView mTvText;
    private LinearLayout mLlList;

    public MsgViewHolderWeb3(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_web_3;
    }

    @Override
    protected void inflateContentView() {
        mVgHead = findViewById(R.id.vgHead);
        // The head image and text are looked up inside mVgHead, so a tap on either falls within
        // the clickable head area.
        mIvImg = (ImageView) mVgHead.findViewById(R.id.ivImg);
        mTvText = (TextView) mVgHead.findViewById(R.id.tvText);
        mLlList = (LinearLayout) findViewById(R.id.llList);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void bindContentView() {
        final Web3Attachment attachment = (Web3Attachment) message.getAttachment();
        List<WebActionObj> list = attachment.getList();
        int size = CheckUtils.listSize(list);
        // An empty list (size 0 from CheckUtils.listSize) clears the head and drops every row, and
        // the method returns before list.get(0) is reached.
        if (size == 0) {
            mIvImg.setImageBitmap(null);
            mTvText.setText(null);
            mLlList.removeAllViews();

            return;
        }

        // The first entry is used only for the head and never gets a row of its own below.
        final WebActionObj webActionObj = list.get(0);
        ImageUtil.setRoundImageTop(context, webActionObj.getImage(), mIvImg, ViewUtils.dip2px(context, 4), R.color.gray_bg_14);
        mTvText.setText(webActionObj.getTitle());

        // The listener is set again on every bind so that it captures this message's attachment
        // and first entry, not the ones from an earlier bind.
        mVgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onH5MsgClickEvent(context, attachment);
                NormalWebViewActivity.actionShow(context, null, webActionObj.getUrl(), true);
            }
        });

        //--- 子项目 ---//
        int childSize = size - 1;
        int childCount = mLlList.getChildCount();
        // differ compares the rows on hand with the rows needed, which is the entry count minus
        // the head. With 3 rows and 2 entries, childSize is 1 and differ is 2, so two rows are
        // removed from the front. With 1 row and 4 entries, differ is -2, so two new rows are
        // inflated and appended. Either way the row count ends at size - 1.
        int differ = childCount - childSize;
        if (differ > 0) {
            for (int i = 0; i < differ; i ++) {
                mLlList.removeViewAt(0);
            }
        } else if (differ < 0) {
            for (int i = 0; i < Math.abs(differ); i++) {
                // Passing false to inflate uses mLlList for the layout parameters but does not
                // attach the row; the next line adds it.
                View child = LayoutInflater.from(context).inflate(R.layout.nim_message_item_web_3_child, mLlList, false);
                mLlList.addView(child);
            }
        }

        // Entry i, starting from 1, maps to row i - 1, and only the final entry is flagged
        // lastOne.
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                View childView = mLlList.getChildAt(i - 1);
                refreshChild(childView, list.get(i), i == list.size() - 1, attachment);
            }
        }
    }

    /**
     * The divider visibility and the background are set on every call, because a row kept from an
     * earlier bind may have been the last one before and is not the last one now.
     */
    private void refreshChild(View child, final WebActionObj webActionObj, boolean lastOne, final Web3Attachment attachment) {
        ImageView ivIcon = (ImageView) child.findViewById(R.id.ivIcon);
        TextView tvText = (TextView) child.findViewById(R.id.tvText);
        View viewDivider = child.findViewById(R.id.viewDivider);
        tvText.setText(webActionObj.getTitle());
        ImageUtil.setImage(context, webActionObj.getImage(), ivIcon, R.color.gray_bg_14);
        viewDivider.setVisibility(lastOne ? View.GONE : View.VISIBLE);
        child.setBackgroundResource(lastOne ? R.drawable.bg_web_3_action_child2 : R.drawable.bg_web_3_action_child1);
        // This listener replaces any earlier one, so a reused row opens its current entry's URL.
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onH5MsgClickEvent(context, attachment);
                NormalWebViewActivity.actionShow(context, null, webActionObj.getUrl(), true);
            }
        });
    }
}
