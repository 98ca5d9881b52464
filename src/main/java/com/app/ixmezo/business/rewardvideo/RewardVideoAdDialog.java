/*
 * Shows a prompt offering coins for watching a rewarded video, and starts loading the ad as soon
 * as the view is created so it may be ready before the user taps. onCreateView reads the factory
 * arguments into fields, builds the views and a RewardVideoAdHolder, then sends the first request.
 * A tap on watch, or the countdown that runs while a type 1 prompt is resumed, goes through
 * requestAdAndWatchAd. That method either shows a loaded video at once or waits behind a loading
 * dialog. The holder's callbacks act only while that loading dialog is up.
 */
package com.app.ixmezo.business.rewardvideo;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.rewardvideo.RewardVideoAdView;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.widget.alert.PmAlert;

public class RewardVideoAdDialog extends DialogFragment {
    private int mType;
    private int mCoin;
    private String mAppId;
    private String mPositionId;
    private int mSource;

    private RewardVideoAdHolder mAdHolder;
    private Dialog mLoadingDialog;
    private FragmentActivity mContext;
    private String mUserId;
    private String mFrom;
    private TextView mTvWatch;
    /**
     * Seconds left on the countdown. It is kept across a pause, so onResume goes on from the
     * remaining value instead of starting again at 3.
     */
    private int mCurrentCountDown;
    /**
     * Every countdown step is posted to this one handler, so a single
     * removeCallbacksAndMessages(null) cancels the whole pending sequence.
     */
    private Handler mCountDownHandler = new Handler();

    /**
     * All values go into the arguments Bundle rather than fields, so they survive the fragment
     * being recreated; initData reads them back under the same keys.
     */
    public static RewardVideoAdDialog newRewardVideoAdDialog(int type, int coin, String appId, String positionId, String userId, int source,String from) {
        RewardVideoAdDialog dialog = new RewardVideoAdDialog();
        dialog.setStyle(STYLE_NORMAL, R.style.AlertDialog);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("coin", coin);
        args.putString("appId",appId);
        args.putString("positionId",positionId);
        args.putInt("source",source);
        args.putString("userId",userId);
        args.putString("from",from);
        dialog.setArguments(args);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.dialog_reward_video_ad, container, false);
        // The order matters: initData fills mType and mCoin for initView, initView creates the
        // mLoadingDialog that the holder callbacks read, and initAd creates mAdHolder before the
        // request below.
        initData();
        initView(view);
        initAd();
        // Preloads the ad at once; a result that arrives before any watch tap is kept in the
        // holder.
        mAdHolder.requestAd(mFrom,mCoin,mUserId);
        return view;
    }

    private void initAd() {
        mAdHolder = new RewardVideoAdHolder(mAppId,mPositionId,mSource,mContext);
        mAdHolder.setOnRewardResultCallback(new RewardVideoAdHolder.OnRewardResultCallback() {
            @Override
            public void onLoadSuccess() {
                // Acts only while the loading dialog is showing, which means the user has already
                // asked to watch; a preload that finishes earlier just leaves the video in the
                // holder for requestAdAndWatchAd.
                if (mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                    mAdHolder.getVideo().get(0).show(mContext);
                    // the user may have left the app while it loaded
                    RewardVideoAdDialog.this.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onLoadFailure(String errorMsg) {
                // Same guard, so a failed preload stays silent; if no earlier load succeeded,
                // getVideo is still null and the next watch tap sends a new request.
                if (mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                    ToastPm.showShortToast(errorMsg);
                }
            }
        });
    }


    private void initData() {
        mType = getArguments().getInt("type");
        mCoin = getArguments().getInt("coin");
        mAppId=getArguments().getString("appId");
        mPositionId=getArguments().getString("positionId");
        mSource=getArguments().getInt("source");
        mUserId=getArguments().getString("userId");
        mFrom=getArguments().getString("from");
        // The countdown starts at 3 seconds and runs only when mType is 1.
        mCurrentCountDown=3;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void initView(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvSubtitle = (TextView) view.findViewById(R.id.tvSubtitle);
        TextView tvCoins = (TextView) view.findViewById(R.id.tvCoins);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        View ivClose = view.findViewById(R.id.ivClose);
        mTvWatch = (TextView) view.findViewById(R.id.tvWatch);
        tvTitle.setText(R.string.get_coins);
        tvSubtitle.setText(R.string.get_reward_video_coins);
        tvCoins.setText("" + mCoin);
        // Type 1 gets a text cancel button and, through onResume, an auto-start countdown; any
        // other type gets a close icon and the plain watch label with no countdown.
        if (mType == 1) {
            tvCancel.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventManagerPm.onEvent(mContext,"REWARDED_VIDEO_POP_VIDEO_CLOSE_CLICK","type",""+mType);
                    dismiss();
                }
            });
        } else {
            tvCancel.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            mTvWatch.setText(R.string.watch_video);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventManagerPm.onEvent(mContext,"REWARDED_VIDEO_POP_VIDEO_CLOSE_CLICK","type",""+mType);
                    dismiss();
                }
            });
        }

        mTvWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onEvent(mContext,"REWARDED_VIDEO_POP_VIDEO_WATCH_CLICK","type",""+mType);
                // Cancels the pending countdown steps, so the step that reaches 0 cannot start a
                // second watch attempt after this tap.
                mCountDownHandler.removeCallbacksAndMessages(null);
                requestAdAndWatchAd();

            }
        });

        View loadingView = mContext.getLayoutInflater().inflate(R.layout.common_loading_progress, null, false);
        mLoadingDialog = PmAlert.getAlert(mContext, loadingView);
        // Back can close the loading dialog; after that isShowing is false and the holder
        // callbacks neither show the video nor toast.
        mLoadingDialog.setCancelable(true);
    }

    /**
     * There are three cases. A request still in flight only shows the loading dialog and leaves
     * onLoadSuccess to show the video. No video yet shows the loading dialog and requests again.
     * Otherwise the first loaded video is shown and this prompt closes.
     */
    private void requestAdAndWatchAd() {
        if (mAdHolder.isOnRequestAd()){
            showLoadingDialogAndStartAnimation();
        }else {
            if (mAdHolder.getVideo()==null){
                showLoadingDialogAndStartAnimation();
                mAdHolder.requestAd(mFrom,mCoin,mUserId);
            }else {
                mAdHolder.getVideo().get(0).show(mContext);
                dismiss();
            }
        }
    }

    private void showLoadingDialogAndStartAnimation() {
        mLoadingDialog.show();
        View surround = mLoadingDialog.findViewById(R.id.surround);
        // The rotation restarts on every show of the loading dialog.
        Animation rotatedAnimation = AnimationUtils.loadAnimation(mContext, R.anim.rotation);
        LinearInterpolator linearInterpolator = new LinearInterpolator();//插值器 动画效果是匀速的
        rotatedAnimation.setInterpolator(linearInterpolator);
        surround.startAnimation(rotatedAnimation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops pending countdown steps while paused; mCurrentCountDown keeps the last shown value
        // so that onResume carries on from it.
        mCountDownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts currentCountDown + 1 steps, one per second, the first with no delay. With 3, steps at
     * 0, 1000, 2000 and 3000 ms set the label suffix to 03, 02, 01 and 00, and the last step calls
     * requestAdAndWatchAd.
     */
    private void startCountDown(final int currentCountDown) {
        for (int i = 0; i <= currentCountDown; i++) {
            final int finalI = i;
            mCountDownHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCurrentCountDown = currentCountDown - finalI;
                    // The fixed " 0" prefix gives two digits only for values below 10.
                    mTvWatch.setText(mContext.getResources().getString(R.string.watch_video) + " 0" + mCurrentCountDown);
                    if (mCurrentCountDown == 0) {
                        requestAdAndWatchAd();
                    }
                }
            }, i * 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a prompt paused with 2 seconds left posts steps for 2, 1 and 0.
        if (mType == 1){
            startCountDown(mCurrentCountDown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdHolder is null if the view was never created; destroy releases the loader.
        if (mAdHolder != null){
            mAdHolder.destroy();
        }
    }
}
