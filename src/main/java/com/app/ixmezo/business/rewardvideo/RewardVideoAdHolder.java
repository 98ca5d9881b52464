/*
 * Loads a rewarded video through a supplier loader, reports the outcome, and shows a coin result
 * once the video has ended. requestAd builds the reward parameters, including a generated
 * transaction id, and hands them with a listener to the loader. The listener stores loaded videos
 * in mVideo, clears mOnRequestAd and passes success or failure to the single
 * OnRewardResultCallback. When the video is closed and the reward is verified, in either order, a
 * coin dialog appears over the activity on top of the app's stack. Callers read isOnRequestAd and
 * getVideo to decide whether to wait, request or show.
 */
package com.app.ixmezo.business.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.ads.ad.ADError;
import com.app.ixmezo.ads.ad.rewardvideo.RewardVideoAdListener;
import com.app.ixmezo.ads.ad.rewardvideo.RewardVideoAdView;
import com.app.ixmezo.ads.ad.rewardvideo.RewardVideoLoader;
import com.app.ixmezo.ads.supplier.toutiao.rewardvideo.TouTiaoRewardVideoLoader;
import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.widget.alert.PmAlert;

import java.util.HashMap;
import java.util.List;

public class RewardVideoAdHolder {
    /**
     * Used for events; the loader gets the application context instead.
     */
    private Activity mContext;
    private String mChannel;
    private RewardVideoLoader mLoader;
    private String mAppId;
    private String mPositionId;

    /**
     * True from requestAd until the listener reports success or failure, or reset at once when
     * there is no loader.
     */
    private boolean mOnRequestAd;
    /**
     * Null until the first successful load; each later success replaces it, and a failure leaves
     * it as it is.
     */
    private List<RewardVideoAdView> mVideo;

    public RewardVideoAdHolder(String appId, String positionId, int source, Activity context) {
        mAppId = appId;
        mPositionId = positionId;
        mContext = context;
        // Only source 5 gets a loader; for any other value mLoader and mChannel stay null.
        if (source == 5) {
            mLoader = new TouTiaoRewardVideoLoader(mAppId, mPositionId, mContext.getApplicationContext());
            mChannel = "chuanshanjia";
        }
    }

    public void requestAd(String clickFrom, int coin, String userId) {
        mOnRequestAd=true;
        // 生成交易号
        String order = userId + "_" + System.currentTimeMillis() + (int) (Math.random() * 1000);
        HashMap<String, String> params = new HashMap<>();
        params.put("rewardAmount", "" + coin);
        params.put("rewardName", "godCoin");
        params.put("userId", userId);
        params.put("from", clickFrom);
        // The login status is sampled when the request is made, not when the reward arrives.
        params.put("login", SpManager.getUserLoginStatus() ? "1" : "0");
        params.put("system", "1");
        params.put("genTransId", order);
        params.put("veryUrl", HostConstant.getRewardedVideoStatus());
        RewardVideoAdListener rewardVideoAdListener = new RewardVideoAdListener() {
            // Boxed, so that null means no verification has arrived yet, as distinct from a false
            // result.
            private Boolean mRewardVerify;
            private int mRewardAmount;
            // Set when the player closes; with mRewardVerify it lets the result appear whichever
            // of close or verify comes last.
            private boolean mClosed;

            @Override
            public void onADExposure() {
                EventManagerPm.onEvent(mContext, "REWARD_VIDEO_AD_LOOK", "channel", mChannel, "adId", mPositionId);
            }

            @Override
            public void onADClicked() {
                EventManagerPm.onEvent(mContext, "REWARD_VIDEO_AD_CLICK", "channel", mChannel, "adId", mPositionId);
            }

            @Override
            public void onADClosed() {
                EventManagerPm.onEvent(mContext, "REWARD_VIDEO_AD_CLOSE", "channel", mChannel, "adId", mPositionId);
                mClosed = true;
                // If verification came first, the result shows now; if it has not arrived yet,
                // onRewardVerify shows it once it sees mClosed.
                if (mRewardVerify != null && mRewardVerify) {
                    showRewardDialog(mRewardAmount, 1000);
                }
            }


            private void showRewardDialog(final int rewardAmount, int delay) {
                // The top activity is read when the delayed task runs, one second later, not when
                // the reward is decided.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Does nothing when no activity is tracked or the top one is finishing, so
                        // in those cases no reward dialog appears.
                        if (!AppManager.getActivityStack().empty()) {
                            Activity topActivity = AppManager.getActivityStack().peek();
                            if (!topActivity.isFinishing()) {
                                // A FragmentActivity gets the fragment dialog; any other activity
                                // gets a plain Dialog with the same button rules, built by
                                // initRewardResultView.
                                if (topActivity instanceof FragmentActivity) {
                                    RewardVideoAdResultDialog dialog = RewardVideoAdResultDialog.newRewardVideoAdDialog(rewardAmount, SpManager.getUserLoginStatus());
                                    dialog.show(((FragmentActivity) topActivity).getSupportFragmentManager(), RewardVideoAdResultDialog.class.getSimpleName());
                                } else {
                                    View view = LayoutInflater.from(topActivity).inflate(R.layout.dialog_coin_reward, null, false);
                                    final Dialog alert = PmAlert.getAlert(topActivity, view);
                                    alert.setCanceledOnTouchOutside(false);
                                    initRewardResultView(view, alert, topActivity, rewardAmount);
                                    // Exceptions from show are swallowed, so the reward dialog
                                    // just does not appear.
                                    try {
                                        alert.show();
                                    } catch (Exception e) {
                                        // do nothing
                                    }
                                }
                            }
                        }
                    }
                }, delay);
            }

            // Follows RewardVideoAdResultDialog.initView, except that the confirm click checks
            // login status again when pressed, so a user who has logged in by then takes the
            // acknowledge path.
            private void initRewardResultView(View view, final Dialog alert, final Activity topActivity, int rewardNum) {
                TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
                TextView tvDesc = (TextView) view.findViewById(R.id.tvDesc);
                TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
                View ivClose = view.findViewById(R.id.ivClose);

                tvTitle.setText(R.string.watch_video);

                tvDesc.setText(Html.fromHtml("恭喜获得 <font color=#FE6969>" + rewardNum + "金币</font>"));
                final boolean isLogin = SpManager.getUserLoginStatus();
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventManagerPm.onEvent(topActivity, "REWARDED_VIDEO_GET_CLOSE_CLICK");
                        alert.dismiss();
                    }
                });
                // A logged-in user can close only through the confirm button; a guest also gets
                // the close icon.
                ivClose.setVisibility(isLogin ? View.GONE : View.VISIBLE);
                tvConfirm.setText(isLogin ? R.string.alert_ok_i_know : R.string.login_to_receive);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SpManager.getUserLoginStatus()) {
                            EventManagerPm.onEvent(topActivity, "REWARDED_VIDEO_GET_I_KNOW_CLICK");
                            alert.dismiss();
                        } else {
                            EventManagerPm.onEvent(topActivity, "REWARDED_VIDEO_GET_LOGIN_CLICK");
                            LoginActivity.actionShow(topActivity, "reward_video_ad");
                            alert.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                L.d("RewardVideoAdDialog", "onRewardVerify " + rewardVerify + "/" + rewardAmount + "/" + rewardName);
                mRewardVerify = rewardVerify;
                mRewardAmount = rewardAmount;
                // Shows the result only if the player has already closed and the reward was
                // granted; otherwise onADClosed takes care of it.
                if (mClosed && rewardVerify) {
                    showRewardDialog(rewardAmount, 1000);
                }
            }

            @Override
            public void onLoadSuccess(int request, List<RewardVideoAdView> ADViews) {
                mVideo=ADViews;
                // Cleared before the callback, so a caller that checks isOnRequestAd inside it
                // sees the request as finished.
                mOnRequestAd=false;
                // Logs the request count together with how many videos came back.
                onRequestEvent(mContext, request, ADViews.size(), mPositionId);
                if (mOnRewardResultCallback!=null){
                    mOnRewardResultCallback.onLoadSuccess();
                }
            }

            @Override
            public void onLoadFailure(int request, ADError error) {
                // Logged with a response count of 0; mVideo keeps any earlier result.
                onRequestEvent(mContext, request, 0, mPositionId);
                mOnRequestAd=false;
                if (mOnRewardResultCallback!=null){
                    mOnRewardResultCallback.onLoadFailure(error.getErrorMsg());
                }
            }

            private void onRequestEvent(Context context, int request, int response, String adPositionId) {
                EventManagerPm.onEvent(context, "REWARD_VIDEO_AD_REQUEST", "channel", mChannel, "adId", adPositionId, "request", request + "", "get", response + "");
            }
        };
        // With no loader nothing is requested and no callback fires; only the busy flag is reset.
        if (mLoader != null) {
            mLoader.load(rewardVideoAdListener, params);
        } else {
            mOnRequestAd = false;
        }
    }

    /**
     * Releases the loader, and does nothing when none was created.
     */
    public void destroy() {
        if (mLoader!=null){
            mLoader.destroy();
        }
    }

    public interface OnRewardResultCallback{
        void onLoadSuccess();
        void onLoadFailure(String errorMsg);
    }

    /**
     * Holds one listener; a later set replaces the earlier one.
     */
    private OnRewardResultCallback mOnRewardResultCallback;

    public void setOnRewardResultCallback(OnRewardResultCallback onRewardResultCallback) {
        mOnRewardResultCallback = onRewardResultCallback;
    }

    public boolean isOnRequestAd() {
        return mOnRequestAd;
    }

    public List<RewardVideoAdView> getVideo() {
        return mVideo;
    }
}
