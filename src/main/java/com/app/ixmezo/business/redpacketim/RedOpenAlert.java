/*
 * Shows a dialog for opening a red packet attached to an IM message and, on success, hands off to
 * the private or team detail screen. create() packs the packet ids into arguments that
 * onCreateView reads back before loading the stored message and drawing the state for
 * packetStatus. Tapping open sends a logged-out user to login; otherwise getRedWithAnimation spins
 * a coin while the server is asked, and responseResult holds a success until the spin has run its
 * minimum time. If login completes while the dialog is away, onResume retries the open and the
 * host activity finishes on dismiss.
 */
package com.app.ixmezo.business.redpacketim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.bean.im.v2.FocusLuckyMoneyObj;
import com.app.ixmezo.bean.im.v2.RedDetailObj;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.net.neptunecallback.getFocusLuckyMoneyCallback;
import com.app.ixmezo.net.neptunecallback.getTeamLuckyMoneyCallback;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.widget.alert.Dialog;
import com.app.ixmezo.widget.alert.LoadingProgress;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.session.extension.pm.RedPackedOpenInfoAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class RedOpenAlert extends Dialog {

    /**
     * Minimum spin time in ms before a successful result is acted on.
     */
    private static final int ANIMATION_DURATION = 1000;
    private static final String TAG = "RedOpenAlert";

    private Activity context;

    private IMMessage mImMessage;

    private View mVgDismiss;

    private ImageView mIvAvatar;

    private TextView mTvName;

    private TextView mTvText1;

    private TextView mTvText2;

    private View mIvOpen;

    private View mIvCoin;

    private View mTvCheckDetail;

    /**
     * mLuckyId starts from the arguments, but onResume replaces it with the luckyid from
     * LoginConfig after a login.
     */
    private String mLuckyId, mOwnerName, mOwnerAvatar, mMessageId;

    /**
     * mIsLogined holds the login state seen in onCreateDialog so onResume can spot a login made in
     * between; mFinishActivityOnDismiss is set only then, and it makes dismissal finish the
     * activity and makes sendOpenMessage do nothing.
     */
    private boolean mIsPrivatePacket, mIsLogined = false, mFinishActivityOnDismiss = false;

    /**
     * Drawn state: 0, 1 and 2 each pick a layout in bindData, 3 only shows a toast; a server
     * answer of 1 or 2 overwrites it.
     */
    private int mPacketStatus;

    private DismissListener onDismissListener;

    /**
     * 自动触发的机器人红包
     */
    private boolean mIsBotMessage;

    /**
     * Argument keys here must match the ones onCreateView reads; when a key is missing, the status
     * defaults to 0 and private to false.
     */
    public static RedOpenAlert create(String luckyId, String ownerName, String ownerAvatar,
                                      boolean isPrivatePacket, int packetStatus, String messageId) {
        RedOpenAlert alert = new RedOpenAlert();
        Bundle bundle = new Bundle();
        bundle.putString("luckyId", luckyId);
        bundle.putString("ownerName", ownerName);
        bundle.putString("ownerAvatar", ownerAvatar);
        bundle.putBoolean("isPrivatePacket", isPrivatePacket);
        bundle.putInt("packetStatus", packetStatus);
        bundle.putString("messageId", messageId);
        alert.setArguments(bundle);
        return alert;
    }

    @Override
    @NonNull
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window animation is set on the dialog before it is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.red_alert_anim;
        L.d(TAG, "onCreateDialog");
        // Login state snapshot that onResume compares against.
        mIsLogined = SpManager.getUserLoginStatus();
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        L.d(TAG, "onCreateView");
        context = getActivity();
        mLuckyId = getArguments().getString("luckyId");
        mOwnerName = getArguments().getString("ownerName");
        mOwnerAvatar = getArguments().getString("ownerAvatar");
        mIsPrivatePacket = getArguments().getBoolean("isPrivatePacket", false);
        mPacketStatus = getArguments().getInt("packetStatus", 0);
        mMessageId = getArguments().getString("messageId");
        List<String> uuid = new ArrayList<>(1);
        uuid.add(mMessageId);
        // Blocking lookup of the packet message by uuid; the first match is kept, and its session
        // id, session type and sender feed the requests, events and local notice.
        mImMessage = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuid).get(0);
        mIsBotMessage = "-1".equals(mLuckyId);

        View view = inflater.inflate(R.layout.alert_red_open, container);
        findViews(view);
        bindData(mPacketStatus);
        return super.createView(view);
    }

    /**
     * Sets the texts and which of the open button, coin and detail link show for a status, then
     * sets every click listener and the avatar again; listeners are replaced on each call, not
     * added.
     */
    private void bindData(int packetStatus) {
        if (packetStatus == 0) {
            mTvName.setText(mOwnerName);
            mTvText1.setVisibility(View.VISIBLE);
            mTvText2.setText(R.string.home_red_title);

            mIvOpen.setVisibility(View.VISIBLE);
            mIvCoin.setVisibility(View.GONE);
            mTvCheckDetail.setVisibility(View.GONE);
        } else if (packetStatus == 1) {
            mTvName.setText(getContext().getString(R.string.red_packet_owner_tip, mOwnerName));
            mTvText1.setVisibility(View.GONE);
            mTvText2.setText(R.string.red_tip_send_out);

            mIvOpen.setVisibility(View.GONE);
            mIvCoin.setVisibility(View.GONE);
            mTvCheckDetail.setVisibility(View.VISIBLE);
        } else if (packetStatus == 2) {
            mTvName.setText(mOwnerName);
            mTvText1.setVisibility(View.VISIBLE);
            mTvText2.setText(R.string.red_tip_over_time);

            mIvOpen.setVisibility(View.GONE);
            mIvCoin.setVisibility(View.GONE);
            mTvCheckDetail.setVisibility(View.GONE);
        } else if (packetStatus == 3) {
            ToastPm.showShortToast(R.string.packet_opened_already);
            mTvCheckDetail.setVisibility(View.GONE);
        }

        mIvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time; a logged-out user goes to login, and onResume
                // carries on with the open once they return logged in.
                if (!SpManager.getUserLoginStatus()) {
                    LoginActivity.actionShow(getActivity(), "luckymoney_msg");
                } else {
                    // Records the open tap with session type, session id and packet id before the
                    // request is made.
                    EventManagerPm.onEvent(getActivity(), "LUCKYMONEY_OPEN", "sessiontype", ApplicationUtils.getSessionType(mImMessage.getSessionType()), "sessionid",
                            mImMessage.getSessionId(), "luckyid", mLuckyId);
                    getRedWithAnimation();
                }

            }
        });

        mVgDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ImageUtil.setRoundImage(getActivity(), mOwnerAvatar, mIvAvatar, (int) getContext().getResources().getDimension(R.dimen.red_alert_avatar_radius));

        mTvCheckDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventManagerPm.onLuckyMoneyDetailPageStart(context, mImMessage, mLuckyId, "alert");
                // Private and team packets open different detail screens; the team one also needs
                // the session id.
                if (mIsPrivatePacket) {
                    RedDetailActivityPrivate.startOpened(context, mOwnerName, mOwnerAvatar, "", mLuckyId);
                } else {
                    RedDetailActivityTeam.startOpened(context, mImMessage.getSessionId(), mLuckyId, mOwnerName,
                            mOwnerAvatar, "");
                }
                dismiss();
            }
        });
    }

    private ObjectAnimator getAnimator() {
        // One turn takes 500 ms and repeats 10 more times, so an uncancelled spin lasts 5500 ms;
        // responseResult normally cancels it sooner.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mIvCoin, "rotationY", 0, 360).setDuration(500);
        animator.setRepeatCount(10);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator(context, null));
        // While spinning, the coin stands in for the open button; on end or cancel the button
        // returns and the coin turns INVISIBLE, which keeps its space in the layout.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIvCoin.setVisibility(View.VISIBLE);
                mIvOpen.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIvCoin.setVisibility(View.INVISIBLE);
                mIvOpen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIvCoin.setVisibility(View.INVISIBLE);
                mIvOpen.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    private void getRedWithAnimation() {
        final ObjectAnimator animator = getAnimator();
        animator.start();
        // The start time is taken before the request, so network time counts toward the minimum
        // spin.
        final long start = System.currentTimeMillis();
        // Kept in a local so the callbacks can still start screens after the fragment is detached,
        // when getActivity() would return null.
        final FragmentActivity activity = getActivity();
        if (mIsPrivatePacket) {
            //私人红包
            NetManager.getFocusLuckyMoney(context, mLuckyId, "get", new getFocusLuckyMoneyCallback() {
                @Override
                public void onResponse(String url, final FocusLuckyMoneyObj response, int statusCode) {
                    // Any non-zero status stops the spin and runs the handler at once; only 0
                    // waits out the minimum spin.
                    responseResult(response.getStatus() != 0, start, animator, new Runnable() {
                        @Override
                        public void run() {
                            // 0 means this open succeeded: show the detail, store status 3 on the
                            // message and add the opened notice. 3 means it was opened before:
                            // show the detail without a new notice. 1 or 2 redraw the dialog in
                            // that state, if it is still open.
                            if (response.getStatus() == 0) {
                                EventManagerPm.onLuckyMoneyDetailPageStart(activity, mImMessage, mLuckyId, "alert");
                                RedDetailActivityPrivate.start(activity, mLuckyId, response);
                                ApplicationUtils.appendNimMessageLocalExtension(mImMessage, "status", 3);
                                sendOpenMessage();
                                // Dismisses only while the captured activity is not finishing.
                                if (!AppUtils.activityIsFinishing(activity)) {
                                    dismiss();
                                }
                            } else if (response.getStatus() == 3) {
                                EventManagerPm.onLuckyMoneyDetailPageStart(activity, mImMessage, mLuckyId, "alert");
                                RedDetailActivityPrivate.startOpened(activity, response.getName(), response.getAvatar(),
                                        response.getContent(), mLuckyId, !mIsBotMessage);
                                ApplicationUtils.appendNimMessageLocalExtension(mImMessage, "status", 3);

                                if (!AppUtils.activityIsFinishing(activity)) {
                                    dismiss();
                                }
                            } else if (response.getStatus() == 1 || response.getStatus() == 2 || response.getStatus() ==
                                    3) {
                                mPacketStatus = response.getStatus();
                                ApplicationUtils.appendNimMessageLocalExtension(mImMessage, "status", response.getStatus());
                                if (isAdded()) {
                                    bindData(response.getStatus());
                                }
                            } else {
                                ToastPm.showShortToast(R.string.operate_fail);
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String url, int statusCode) {
                    // A network failure cancels the spin, which brings the open button back so the
                    // user can tap again.
                    ToastPm.showNetworkErrorToast();
                    animator.cancel();
                }
            });

        } else {
            //群红包。
            NetManager.getTeamLuckyMoney(getActivity(), mImMessage.getSessionId(), mLuckyId, new getTeamLuckyMoneyCallback() {
                @Override
                public void onResponse(String url, final RedDetailObj response, int statusCode) {
                    // Team status arrives as a string; only "0" waits out the spin.
                    responseResult(!"0".equals(response.getStatus()), start, animator, new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the private branch, team status "3" also saves the local
                            // opened notice.
                            if ("0".equals(response.getStatus())) {
                                EventManagerPm.onLuckyMoneyDetailPageStart(activity, mImMessage, mLuckyId, "alert");
                                ApplicationUtils.appendNimMessageLocalExtension(mImMessage, "status", 3);
                                RedDetailActivityTeam.start(activity, mImMessage.getSessionId(), mLuckyId, response);
                                sendOpenMessage();
                                if (!AppUtils.activityIsFinishing(activity)) {
                                    dismiss();
                                }
                            } else if ("3".equals(response.getStatus())) {
                                EventManagerPm.onLuckyMoneyDetailPageStart(activity, mImMessage, mLuckyId, "alert");
                                ApplicationUtils.appendNimMessageLocalExtension(mImMessage, "status", 3);
                                RedDetailActivityTeam.startOpened(activity, mImMessage.getSessionId(), mLuckyId,
                                        response.getName(), response.getAvatar(), response.getContent());
                                sendOpenMessage();
                                if (!AppUtils.activityIsFinishing(activity)) {
                                    dismiss();
                                }
                            } else if ("1".equals(response.getStatus()) || "2".equals(response.getStatus()) || "3".equals(response.getStatus())) {
                                // Reached only for the listed digit strings, so parseInt gets a
                                // single digit.
                                mPacketStatus = Integer.parseInt(response.getStatus());
                                ApplicationUtils.appendNimMessageLocalExtension(mImMessage, "status", Integer.parseInt(response.getStatus()));
                                if (isAdded()) {
                                    bindData(mPacketStatus);
                                }
                            } else {
                                // Any other status only toasts; the spin was already cancelled
                                // because the status was not "0".
                                ToastPm.showShortToast(R.string.operate_fail);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String url, int statusCode) {
                    ToastPm.showNetworkErrorToast();
                    animator.cancel();
                }
            });
        }
    }

    /**
     * 在会话中本地保存一条“红包已领取”的提示消息
     */
    public void sendOpenMessage() {
        // Skipped when mFinishActivityOnDismiss is set, that is, when onResume resumed the open
        // after a login.
        if (!mFinishActivityOnDismiss) {
            RedPackedOpenInfoAttachment attachment = new RedPackedOpenInfoAttachment();
            attachment.setLuckyid(mLuckyId);
            String account = Preferences.getUserAccount();
            // The opener is the signed-in account, the sender is whoever sent the packet message,
            // and the notice goes into that same session.
            attachment.setOpenerId(account);
            attachment.setSenderId(mImMessage.getFromAccount());
            IMMessage message = MessageBuilder.createCustomMessage(mImMessage.getSessionId(), mImMessage.getSessionType(),
                    "红包领取", attachment);
            message.setStatus(MsgStatusEnum.success);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
        }
    }

    /**
     * Delays a success so the coin spins at least ANIMATION_DURATION. A reply after 300 ms gives
     * leftTime 700, so the spin stops at 700 ms and the handler runs at 900 ms; a reply after 1200
     * ms stops the spin at once and runs the handler 200 ms later. The 200 ms gap leaves the open
     * button visible again before the next screen starts. Non-success answers skip the wait.
     */
    private void responseResult(boolean cancelAnimatorNow, long startTime, final ObjectAnimator animator, final
    Runnable runnable) {
        if (!cancelAnimatorNow) {
            long leftTime = ANIMATION_DURATION - (System.currentTimeMillis() - startTime);
            // new Handler() binds to the calling thread's looper, so both delayed posts run on
            // that thread.
            Handler handler = new Handler();
            if (leftTime > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animator.cancel();
                    }
                }, leftTime);
                handler.postDelayed(runnable, leftTime + 200);
            } else {
                animator.cancel();
                handler.postDelayed(runnable, 200);
            }

        } else {
            animator.cancel();
            runnable.run();
        }
    }


    private void findViews(View view) {
        mVgDismiss = view.findViewById(R.id.vgDismiss);
        mIvAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
        mTvName = (TextView) view.findViewById(R.id.tvName);
        mTvText1 = (TextView) view.findViewById(R.id.tvText1);
        mTvText2 = (TextView) view.findViewById(R.id.tvText2);
        mIvOpen = view.findViewById(R.id.ivOpen);
        mIvCoin = view.findViewById(R.id.ivCoin);
        mTvCheckDetail = view.findViewById(R.id.tvCheckDetail);
    }

    @Override
    public void onResume() {
        L.d(TAG, "onResume");
        super.onResume();
        // Clears any shown LoadingProgress each time the dialog resumes.
        LoadingProgress.dismissCurrentIfExists();
        // A login that finished while away (false at creation, true now) sets the
        // finish-on-dismiss flag and restarts the open with the luckyid from LoginConfig in place
        // of the one from the arguments.
        if (!mIsLogined && SpManager.getUserLoginStatus()) {
            mIsLogined = true;
            mFinishActivityOnDismiss = true;
            mLuckyId = LoginConfig.instance.getConfig().getLuckyid();
            getRedWithAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(TAG, "onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        L.d(TAG, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.d(TAG, "onDestroy");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Either finishes the host activity after an open resumed from login, or notifies the
        // listener; never both.
        if (mFinishActivityOnDismiss && getActivity() != null) {
            getActivity().finish();
        } else {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
    }

    /**
     * The listener runs on dismissal only when the host activity is not being finished.
     */
    public void setOnDismissListener(DismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface DismissListener {
        void onDismiss();
    }
}
