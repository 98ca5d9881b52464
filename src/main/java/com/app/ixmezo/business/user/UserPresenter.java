/*
 * Presenter for the user screen. It fetches the user's config into a UserModel and pushes it to
 * the view, switching between loading, normal and failure states. It decides whether the
 * sign-reward icon is shown, keeps a per-item red-dot map that it broadcasts over EventBus for the
 * tab badge, and routes item clicks to activities, sending logged-out users to login for most
 * items. start() creates the UserModel that the fetch callback and the invitation routing write
 * into, so start() has to run before uploadUserInfo() or intoNewActivity().
 */
package com.app.ixmezo.business.user;

import android.content.Context;
import android.view.View;

import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.v2.BaseNetConfig;
import com.app.ixmezo.app.config.net.v2.UserInfoConfig;
import com.app.ixmezo.bean.im.SignInfoObj;
import com.app.ixmezo.bean.im.UserConfigObjIm;
import com.app.ixmezo.business.income.MyIncomeActivity;
import com.app.ixmezo.business.invite.InviteWebActivity;
import com.app.ixmezo.business.news.collection.MyCollectionActivity;
import com.app.ixmezo.business.news.collection.MyCommentActivity;
import com.app.ixmezo.business.news.collection.MyPraiseActivity;
import com.app.ixmezo.business.news.collection.MyPushActivity;
import com.app.ixmezo.business.news.person.PersonActivity;
import com.app.ixmezo.business.setting.SettingActivity;
import com.app.ixmezo.eventbus.UpdateUserTips;
import com.app.ixmezo.module.h5.TaskCenterWebViewActivity;
import com.app.ixmezo.module.im.activity.FeedbackActivity;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.module.news.activity.UserAttentionActivity;
import com.app.ixmezo.module.news.activity.UserFansActivity;
import com.app.ixmezo.net.neptunecallback.SignInfoCallback;
import com.app.ixmezo.net.neptunecallback.UserConfigCallback;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.ixmezo.utils.android.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserPresenter implements UserContract.Presenter {
    /**
     * Set through setInUser; while false, controlTips re-posts every item whose tip is on, so the
     * tab badge can light up from outside the user screen.
     */
    private boolean inUserFragment = false;
    private Context context;
    private UserContract.View view;

    private UserModel userModel;
    private UserConfigObjIm userConfig;
    private String invitaionUrl;

    /**
     * Each constant names one entry on the screen; it is the key in tipsList and the case chosen
     * in intoNewActivity.
     */
    public enum UserItem {
        like, forward, feedback, setting, user, my_income_coin, my_income_invitation, shareWxMoments, shareWxSession, timingRedPacket, mark, push, userInfo,invitationV2, fans, comment
    }

    /**
     * Static, so it is shared by every presenter instance; it keeps the last non-null invitation
     * share URL for when a later model has none.
     */
    private static String lastShareUrl;


    public UserPresenter(Context context, UserContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
        // The failure view's reload button shows the loading view again and repeats the fetch.
        view.getUserInfoFunctionView().setFailureReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserPresenter.this.view.getUserInfoFunctionView().showLoadingView();
                uploadUserInfo();
            }
        });
        userModel = new UserModel();
        // The loading view stays up until the first fetch either succeeds or fails.
        view.getUserInfoFunctionView().showLoadingView();
    }

    // 标记是否已经有数据
    // 上，没网时界面是failure，有网时，用户信息更新不了，给个toast提示
    private boolean mExistData;

    @Override
    public void uploadUserInfo() {
        NetManager.getUserConfig(context, new UserConfigCallback() {
            @Override
            public void onResponse(String url, UserConfigObjIm response, int status) {
                // Only a non-null response whose result is "0" counts as success; any other result
                // is handled like a network failure.
                if (null != response && "0".equals(response.result)) {
                    // Once a fetch has succeeded, later failures keep the shown data and only
                    // toast, instead of replacing the screen with the failure view.
                    mExistData = true;
                    view.getUserInfoFunctionView().showNormalView();
                    userModel.attentionCount = response.myInfo.attentionCount;
                    userModel.fansCount = response.myInfo.fansCount;
                    userModel.receivePraiseCount = response.myInfo.receivePraiseCount;
                    userModel.userAvatar = response.myInfo.avatar;
                    userModel.userName = response.myInfo.nickname;
                    userModel.userInvite = response.myInfo.inviteCode;
                    // The model is refreshed either way, but the view is redrawn only while the
                    // stored login flag is true.
                    if (SpUtils.get("UserLoginStatus", false)) {
                        view.updateView(userModel);
                    }
                } else {
                    if (mExistData) ToastPm.showNetworkErrorToast();
                    else view.getUserInfoFunctionView().showFailureView();
                }
            }

            @Override
            public void onFailure(String url, int status) {
                if (mExistData) ToastPm.showNetworkErrorToast();
                else view.getUserInfoFunctionView().showFailureView();
            }
        });
    }

    @Override
    public void setInUser(boolean inUserFragment) {
        this.inUserFragment = inUserFragment;
    }

    @Override
    public void refreshUserInfo() {
        uploadUserInfo();
    }

    // 为true时邀请入口打开任务中心，否则打开邀请页
    private boolean mIsTaskBanner;

    @Override
    public void refreshSignReward() {
        // The icon shows only if the task center has not been opened and the icon type is at most
        // 4. Type 1 depends on the server's sign info; any other type shows at once with a reward
        // of 0.
        if (!TaskCenterWebViewActivity.sOpened && MyApplication.sCurrentTaskCenterIcon <= 4) {
            int iconType = MyApplication.sCurrentTaskCenterIcon;
            if (iconType == 1) {
                NetManager.getSignInfo(view.getContext(), new SignInfoCallback() {
                    @Override
                    public void onResponse(String url, SignInfoObj response, int status) {
                        // sOpened is checked again because the task center may have been opened
                        // while the request was running.
                        if ("0".equals(response.getResult()) && !TaskCenterWebViewActivity.sOpened) {
                            // 当天任务中心已签到  不显示红包
                            if (response.getSigned() != 1 &&
                                    !TimeUtil.isSameDay(SpManager.getLastOpenTaskCenterTime(0L), System.currentTimeMillis())) {
                                view.updateSignRewardVisibility(true);
                                // The continuous-day count is used as an index into the reward
                                // list, so 2 continuous days picks the third reward.
                                view.updateSignRewardIcon(iconType, response.getRewardList().get(response.getContinuousDays()));
                            } else {
                                view.updateSignRewardVisibility(false);
                            }
                        } else {
                            view.updateSignRewardVisibility(false);
                        }
                    }

                    // A failed request leaves the icon's visibility as it was.
                    @Override
                    public void onFailure(String url, int status) {
                    }
                });
            } else {
                view.updateSignRewardVisibility(true);
                view.updateSignRewardIcon(iconType, 0);
            }

        } else {
            view.updateSignRewardVisibility(false);
        }
    }

    /**
     * Holds the last show flag passed in for each item; items never passed in have no entry.
     */
    private HashMap<UserItem, Boolean> tipsList = new HashMap<>();

    @Override
    public void controlTips(UserItem item, boolean show) {
        //发送event至首页,控制是否显示我的tab红点
        tipsList.put(item, show);
        // A false event is always posted first to clear the badge. When not in the user screen,
        // one true event then follows for each item whose flag is on; with like and push both on,
        // the events are false, true, true.
        EventBus.getDefault().post(new UpdateUserTips(false));
        if (!inUserFragment) {
            for (Map.Entry<UserPresenter.UserItem, Boolean> entry : tipsList.entrySet()) {
                if (entry.getValue().booleanValue()) {
                    EventBus.getDefault().post(new UpdateUserTips(entry.getValue().booleanValue()));
                }
            }
        }
        // The user item only drives the tab badge, so the screen's own tips are not updated for
        // it.
        if (item != UserItem.user) {
            view.updateControlTips(item, show);
        }
    }

    @Override
    public void intoNewActivity(final Context context, UserItem event) {
        // invitationV2 is handled before the login check. In task-banner mode it still requires
        // login; otherwise it opens the invite page directly.
        if (event == UserItem.invitationV2) {
            if (mIsTaskBanner) {
                if (!SpManager.getUserLoginStatus()) {
                    LoginActivity.actionShow(context, "task_center");
                } else {
                    // The open is recorded before the task center starts.
                    TaskCenterWebViewActivity.saveOpenRecord();
                    TaskCenterWebViewActivity.start(context, null, invitaionUrl, false, true);
                }
            } else {
                InviteWebActivity.start(context, null, invitaionUrl);
            }
        } else if (!SpUtils.get("UserLoginStatus", false)) {
            // While logged out, setting is the only item that still opens its page; every other
            // item goes to login tagged "me_tab".
            if (event == UserItem.setting) {
                SettingActivity.actionShow(context);
            } else {
                LoginActivity.actionShow(context, "me_tab");
            }
        } else
            switch (event) {
                case comment:
                    EventManagerPm.onEvent(context, "MY_COMMENT_CLICK");
                    MyCommentActivity.actionShow(context);
                    break;
                case setting:
                    SettingActivity.actionShow(context);
                    break;
                case like:
                    EventManagerPm.onEvent(context, "MYPRAISE_CLICK");
                    MyPraiseActivity.actionShow(context);
                    break;
                case feedback:
                    FeedbackActivity.actionShow(context);
                    break;
                case forward:
                    EventManagerPm.onEvent(context, "MYATTENTION_CLICK");
                    // The author id comes from UserInfoConfig, so the page opens only once that
                    // config is ready; if loading it fails, only a network toast appears.
                    UserInfoConfig.instance.getConfigSafely(context, new BaseNetConfig.ConfigCallback() {
                        @Override
                        public void getConfigReady() {
                            UserAttentionActivity.actionShow(context, UserInfoConfig.instance.getConfig().getAuthorId(), true);
                        }

                        @Override
                        public void getConfigFail() {
                            ToastPm.showNetworkErrorToast();
                        }
                    });

                    break;
                case my_income_coin:
                    EventManagerPm.onMyWalletClickEvent(context);
                    MyIncomeActivity.start(context);
                    break;
                case my_income_invitation:
                    // If the model has no share URL, the last remembered one is used; if it has
                    // one, that value becomes the remembered one.
                    if (userModel.shareJumpUrl == null) {
                        userModel.shareJumpUrl = lastShareUrl;
                    } else {
                        lastShareUrl = userModel.shareJumpUrl;
                    }
                    InviteWebActivity.start(context, "邀请收入", userModel.shareJumpUrl + "&goInvite=123");
                    break;
                case mark:
                    //进入到我的收藏
                    MyCollectionActivity.actionShow(context);
                    break;
                case push:
                    EventManagerPm.onEvent(context, "MY_UPLOAD_CLICK");
                    //进入到我的发布
                    MyPushActivity.actionShow(context);
                    break;
                case userInfo:
                    UserInfoConfig.instance.getConfigSafely(context, new BaseNetConfig.ConfigCallback() {
                        @Override
                        public void getConfigReady() {
                            PersonActivity.actionShow(context, UserInfoConfig.instance.getConfig().getAuthorId());
                        }

                        @Override
                        public void getConfigFail() {
                            ToastPm.showNetworkErrorToast();
                        }
                    });
                    break;
                case fans:
                    EventManagerPm.onEvent(context, "MY_FANS_CLICK");
                    UserInfoConfig.instance.getConfigSafely(context, new BaseNetConfig.ConfigCallback() {
                        @Override
                        public void getConfigReady() {
                            UserFansActivity.actionShow(context, UserInfoConfig.instance.getConfig().getAuthorId(), true);
                        }

                        @Override
                        public void getConfigFail() {
                            ToastPm.showNetworkErrorToast();
                        }
                    });
                    break;
                default:
                    break;
            }
    }
}
