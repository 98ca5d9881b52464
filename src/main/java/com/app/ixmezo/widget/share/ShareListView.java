/*
 * Builds a share panel as a vertical stack: one horizontal row for each row index the supplied
 * buttons use, dividers between rows, then a bottom section that holds the cancel text.
 * setShareButton clears and rebuilds everything on each call. getTvCancel returns null until the
 * first call, because the cancel view comes from the inflated bottom layout.
 */
package com.app.ixmezo.widget.share;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.ixmezo.utils.android.ViewUtils;

import java.util.List;

public class ShareListView extends LinearLayout {

    private TextView tvCancel;

    {
        // Runs for either constructor after the LinearLayout super call, so both get the same
        // orientation and background.
        init();
    }

    public ShareListView(Context context) {
        super(context);
    }

    public ShareListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.im_share_alert_bg);
    }

    public <T extends ShareButton> void setShareButton(List<T> shareList) {
        //先移除所有的子控件
        removeAllViews();

        //取下一共有多少行，然后初始化带权的布局，用来放置分享按钮
        int rownum = 0;
        for(T one : shareList) {
            rownum = Math.max(rownum, one.getRow());
        }
        // The row count is the highest row index plus one; for example, buttons on rows 0 and 1
        // give two rows, and an empty list still yields one empty row.
        rownum += 1;
        for (int i=0; i<rownum; ++i) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(HORIZONTAL);
            // With a weight sum of 4 and each button weighted 1, a row has four equal slots, and
            // fewer buttons leave the remaining slots empty.
            layout.setWeightSum(4);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            addView(layout, -1, ViewUtils.dip2px(getContext(), 110));
            if (i != rownum - 1) {
                //如果不是最后一行(最后一行分割线和bottom是一起的)，就添加分割线
                LayoutInflater.from(getContext()).inflate(R.layout.share_divider, this);
            }
        }

        LayoutInflater.from(getContext()).inflate(R.layout.divider2, this);
        LayoutInflater.from(getContext()).inflate(R.layout.share_bottom, this);

        //再真正的把分享按钮放进去
        for(T one : shareList) {
            // Rows and dividers alternate as children, so row r is at index 2r; this holds only if
            // each share_divider inflation adds exactly one child. With rows 0 and 1, row 1 is
            // child 2.
            LinearLayout linearLayout = (LinearLayout) getChildAt(one.getRow() * 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            linearLayout.addView(one.getView(), params);
        }

        // This lookup must come after share_bottom is inflated, since the cancel view lives in
        // that layout.
        tvCancel = (TextView) findViewById(R.id.tvShareCancel);
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public interface ShareButton {
        int getRow();

        View getView();
    }

}
