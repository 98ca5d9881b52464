/*
 * Shows the coin result after a rewarded video, on top of CoinRewardDialog, with buttons that
 * depend on whether the user was logged in when it was created. The factory adds an isLogin flag
 * to the base arguments. initView fills the base class's views with a fixed title, the coin text
 * and click handlers that log an event and then either close or open the login screen.
 */
package com.app.ixmezo.business.rewardvideo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.business.news.dialog.CoinRewardDialog;
import com.app.ixmezo.module.news.activity.LoginActivity;

public class RewardVideoAdResultDialog extends CoinRewardDialog {
    /**
     * isLogin is fixed here, so the confirm button keeps this value even if the user logs in while
     * the dialog is open.
     */
    public static RewardVideoAdResultDialog newRewardVideoAdDialog(int coin,boolean isLogin){
        RewardVideoAdResultDialog dialog = new RewardVideoAdResultDialog();
        // The base class builds the Bundle that holds the coin; title and button text go in as
        // null because initView sets its own.
        Bundle arguments = CoinRewardDialog.getArguments(null,coin,null);
        arguments.putBoolean("isLogin",isLogin);
        dialog.setArguments(arguments);
        dialog.setStyle(STYLE_NORMAL, R.style.AlertDialog);
        return dialog;
    }

    @Override
    protected void initView(View view, String title, int coin, String buttonText) {
        mTvTitle.setText(R.string.watch_video);
        mTvDesc.setText(getCoinText(coin));
        final boolean isLogin = getArguments().getBoolean("isLogin",false);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onEvent(getActivity(), "REWARDED_VIDEO_GET_CLOSE_CLICK");
                dismiss();
            }
        });
        // A logged-in user gets only the confirm button; a guest can also close.
        mIvClose.setVisibility(isLogin?View.GONE:View.VISIBLE);
        mTvConfirm.setText(isLogin?R.string.alert_ok_i_know:R.string.login_to_receive);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin){
                    EventManagerPm.onEvent(getActivity(), "REWARDED_VIDEO_GET_I_KNOW_CLICK");
                    dismiss();
                }else {
                    EventManagerPm.onEvent(getActivity(),"REWARDED_VIDEO_GET_LOGIN_CLICK");
                    LoginActivity.actionShow(getActivity(),"reward_video_ad");
                    dismiss();
                }
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
