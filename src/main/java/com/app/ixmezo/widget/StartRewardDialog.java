/*
 * Shows a borderless, undimmed popup with an amount, a looping star animation and a title chosen
 * by reward kind. Callers build it through newInstance, whose setters fill the amount, unit kind
 * and reward kind. onSaveInstanceState and onCreate carry those three values across recreation.
 * onCreateView styles the window, binds the views and then has initViews fill them. The back key
 * is swallowed and outside touches are ignored, so the popup closes only through dismiss, which
 * animationStart schedules 2.5 seconds later.
 */
package com.app.ixmezo.widget;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;
import com.app.ixmezo.utils.AppUtils;

public class StartRewardDialog extends DialogFragment {


    @BindView(R.id.tv_reward_money)
    TextView mTvRewardMoney;
    @BindView(R.id.tv_reward_title)
    TextView mTvRewardTitle;

    @BindView(R.id.bg_star)
    ImageView mIvStar;

    private String mMoney;
    private String mMoneyType;
    /**
     * Defaults to START, so a caller that never sets a type, or a bundle without one, still gets a
     * title.
     */
    private RewardType mRewardType = RewardType.START;

    /**
     * Values go in through setters rather than fragment arguments, so they survive recreation only
     * through the save and restore pair below.
     */
    public static StartRewardDialog newInstance(String money,String moneyType,RewardType type) {
        StartRewardDialog dialog = new StartRewardDialog();
        dialog.setMoney(money);
        dialog.setMoneyType(moneyType);
        dialog.setRewardType(type);
        return dialog;
    }

    public void setMoney(String money) {
        mMoney = money;
    }

    public void setMoneyType(String moneyType){
        mMoneyType = moneyType;
    }

    public void setRewardType(RewardType rewardType){
        mRewardType = rewardType;
    }

    public enum RewardType{
        SIGNIN,START,SHARE
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only when the fragment is recreated; the keys must match those written in
        // onSaveInstanceState, and a missing type keeps the default.
        if (savedInstanceState != null) {
            mMoney = savedInstanceState.getString("money");
            mMoneyType = savedInstanceState.getString("money_type");
            RewardType type = (RewardType) savedInstanceState.getSerializable("reward_type");
            if (type != null) {
                mRewardType = type;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("money", mMoney);
        outState.putString("money_type", mMoneyType);
        outState.putSerializable("reward_type", mRewardType);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.dialog_start_reward, container);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        getDialog().getWindow().setWindowAnimations(R.style.BounceAnimation);
        getDialog().getWindow().setDimAmount(0.0f);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for back, both key down and key up, together with no cancel on
                // outside touch, leaves the user no way to close the popup.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Binding must come before initViews, which writes into the bound fields.
        ButterKnife.bind(this, mRootView);
        initViews();
        return mRootView;
    }

    private void initViews() {
        AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.star_splash);
        mIvStar.setBackgroundDrawable(anim);
        anim.start();

        if (mRewardType.equals(RewardType.SIGNIN)) {
            mTvRewardTitle.setText("签到成功");
        } else if (mRewardType.equals(RewardType.START)) {
            mTvRewardTitle.setText("欢迎回来");
        } else if (mRewardType.equals(RewardType.SHARE)) {
            mTvRewardTitle.setText("分享成功");
        }
        // mMoneyType must be non-null here; only the exact value coin picks the coin label, so
        // money 5 with coin shows +5 and the coin label, while any other type gets the currency
        // label.
        if(mMoneyType.equals("coin")){
            mTvRewardMoney.setText("+" + mMoney + "金币");
        }else {
            mTvRewardMoney.setText("+" + mMoney + "元");
        }

    }

    public void animationStart() {
        // new Handler() uses the calling thread's looper, so this must be called on a thread that
        // has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips dismiss when, after the 2500 ms delay, the fragment has no activity or its
                // activity is finishing.
                if (getActivity() != null && !AppUtils.activityIsFinishing(getActivity())) {
                    dismiss();
                }
            }
        }, 2500);
    }

}
