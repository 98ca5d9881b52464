/*
 * Builds one share-menu cell and reports its grid row to ShareListView through the ShareButton
 * interface. The constructor inflates share_item, fills in the icon, recommend badge and label,
 * and sends clicks on the icon only to the current listener. The listener and dialog are read at
 * click time, so callers may attach them after construction with setClickListener and setDialog.
 * Every subclass here passes a null listener, so that later call is what makes the cell respond.
 */
package com.app.ixmezo.business.sharebutton.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.widget.alert.ShareImageView;
import com.app.ixmezo.widget.share.ShareListView;
import com.ixmezo.utils.android.ViewUtils;

public class ShareButtonImp implements ShareListView.ShareButton {
    private final View view;
    private final int row;
    private Dialog dialog;
    private ShareItemClickListener clickListener;

    public ShareButtonImp(Context context, int row, int res, boolean showRecommend, Object titleResId, ShareItemClickListener clickListener) {
        this.row = row;
        // Inflating without a parent leaves the layout_ attributes of share_item's root unapplied
        // until the view is added to a container.
        view = LayoutInflater.from(context).inflate(R.layout.share_item, null, false);
        ShareImageView shareImageView = (ShareImageView) view.findViewById(R.id.shareImageView);
        View ivRecommend = view.findViewById(R.id.ivRecommend);
        TextView tvShareText = (TextView) view.findViewById(R.id.tvShareText);
        shareImageView.setImageResource(res);
        ivRecommend.setVisibility(showRecommend ? View.VISIBLE : View.GONE);
        ViewUtils.setText(tvShareText, titleResId);
        shareImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareButtonClick(v);
            }
        });
        setClickListener(clickListener);
    }

    private void onShareButtonClick(View view) {
        // With no listener set, a tap on the icon does nothing.
        if (clickListener != null) {
            clickListener.onClick(view, dialog);
        }

    }

    public void setClickListener(ShareItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public View getView() {
        return view;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public interface ShareItemClickListener {
        /**
         * 响应分享按钮的点击事件
         * @param shareImageView 按下的控件
         * @param dialog 如果没有设置,则是null.
         */
        void onClick(View shareImageView, Dialog dialog);
    }

}
