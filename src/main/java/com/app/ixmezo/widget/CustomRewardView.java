/*
 * Shows a reward banner with a star frame animation, a title chosen by reward type and the amount
 * with its unit, then hides itself after 2.5 seconds. The layout is inflated into this view, and
 * its children are bound by ButterKnife in the three-argument constructor.
 */
package com.app.ixmezo.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.ixmezo.R;

public class CustomRewardView extends RelativeLayout {

    @BindView(R.id.tv_reward_money)
    TextView mTvRewardMoney;
    @BindView(R.id.tv_reward_title)
    TextView mTvRewardTitle;
    @BindView(R.id.bg_star)
    ImageView mIvStar;

    public CustomRewardView(Context context) {
        this(context, null);
    }

    public CustomRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View mRootView = LayoutInflater.from(context).inflate(R.layout.dialog_start_reward, this, true);
        ButterKnife.bind(this, mRootView);
    }

    /**
     * show only hides the view when its timer runs; making it visible is left to the caller. A
     * null reward type or money type throws NullPointerException. show("5", "coin", SIGNIN) sets
     * the title 签到成功 and the amount "+5金币"; any money type other than coin or godCoin gets 元.
     */
    public void show(String mMoney, String mMoneyType, RewardType mRewardType) {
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
        if (mMoneyType.equals("coin")) {
            mTvRewardMoney.setText("+" + mMoney + "金币");
        } else  if (mMoneyType.equals("godCoin")) {
            mTvRewardMoney.setText("+" + mMoney + "金币");
        }else {
            mTvRewardMoney.setText("+" + mMoney + "元");
        }

        // The Handler uses the calling thread's looper, so show must run on a thread that has one,
        // such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomRewardView.this.setVisibility(GONE);
            }
        }, 2500);
    }

    public enum RewardType {
        SIGNIN, START, SHARE
    }
}
