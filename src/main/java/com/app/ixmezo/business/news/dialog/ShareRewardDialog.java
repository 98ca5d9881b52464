/*
 * Share reward popup. newDialog stores the title, coin and button text as fragment arguments and
 * applies the AlertDialog style. initView then fills the base class views from those values.
 */
package com.app.ixmezo.business.news.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.utils.ApplicationUtils;

/**
 * 分享奖励弹窗
 */

public class ShareRewardDialog extends CoinRewardDialog {

    public ShareRewardDialog() {
    }

    public static ShareRewardDialog newDialog(String title, int coin, String buttonText) {
        Bundle arguments = getArguments(title, coin, buttonText);
        ShareRewardDialog dialog = new ShareRewardDialog();
        // Arguments are kept with the fragment, so the same values reach initView when the
        // framework recreates the dialog.
        dialog.setArguments(arguments);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AlertDialog);
        return dialog;
    }


    @Override
    protected void initView(View view, String title, int coin, String buttonText) {
        // The close view only dismisses the dialog.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvTitle.setText(title);
        mTvDesc.setText(getCoinText(coin));
        mTvConfirm.setText(buttonText);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the host activity to ApplicationUtils.openTaskCentOrToast and
                // then dismisses, so the dialog closes on either outcome.
                ApplicationUtils.openTaskCentOrToast(getActivity());
                dismiss();
            }
        });
    }
}
