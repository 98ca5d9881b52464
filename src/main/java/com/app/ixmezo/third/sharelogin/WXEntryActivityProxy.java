/*
 * Handles WeChat SDK callbacks on behalf of a hosting activity. onResp parses the response's
 * transaction string as a WechatShareInfo. Depending on its type, it completes a login, logs an
 * invite share, records an item share or reports a plain share result, mostly through EventBus
 * events and analytics. Only the success and user-cancel codes are acted on, and the hosting
 * activity is finished after every response.
 */
package com.app.ixmezo.third.sharelogin;

import android.app.Activity;
import android.os.Bundle;

import com.app.ixmezo.R;
import com.app.ixmezo.app.AppManager;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.CommentConfig;
import com.app.ixmezo.bean.custom.WechatShareInfo;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.eventbus.LoginVerifyEvent;
import com.app.ixmezo.eventbus.WxShare;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.widget.alert.WxLoadingProgress;
import com.google.gson.Gson;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.android.SpUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivityProxy implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivityProxy";

    private Activity mActivity;

    public WXEntryActivityProxy(Activity context) {
        mActivity = context;
    }

    /**
     * Closes any WeChat loading dialog that is still showing when the entry activity starts.
     */
    public void onCreate(Bundle savedInstanceState) {
        L.d(TAG, "onCreate: ");

        WxLoadingProgress.dismissCurrentIfExists();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        L.d(TAG, "onReq: ");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        L.d(TAG, "onResp: " + baseResp.errCode);

        WechatShareInfo shareInfo = null;

        // A transaction that is not a JSON object leaves shareInfo null, and then no branch below
        // runs.
        if (CheckUtils.isCorrectJsonObject(baseResp.transaction)) {
            shareInfo = new Gson().fromJson(baseResp.transaction, WechatShareInfo.class);
        }

        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String extraInfo = baseResp.transaction;

            if (shareInfo != null) {
                switch (shareInfo.getType()) {
                    case 0:
                        // The cast requires type 0 responses to be SendAuth responses; the auth
                        // code is passed on to login listeners.
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        EventBus.getDefault().post(new LoginVerifyEvent(true, resp.code));
                        break;
                    case 1:
                        // An invite share only logs an analytics event, named by the invite info
                        // and tagged with the target chat type.
                        WechatShareInfo.InviteInfo inviteInfo = shareInfo.getInviteInfo();
                        if (shareInfo.isMoments()) {
                            EventManagerPm.onEvent(getStackActivity(), inviteInfo.getEventName(), "forward_type", "wechat_moments");
                            L.d("分享到微信朋友圈成功");
                        } else if (shareInfo.isSession()) {
                            EventManagerPm.onEvent(getStackActivity(), inviteInfo.getEventName(), "forward_type", "wechat_session");
                            L.d("分享到微信好友成功");
                        }
                        break;
                    case 2:
                        ToastPm.showShortToast(R.string.share_success);
                        WechatShareInfo.ItemShareInfo itemShareInfo = shareInfo.getItemShareInfo();
                        // Records the forwarded item together with whether the share began from a
                        // video.
                        CommentConfig.setForwardMap(itemShareInfo.getItemId(), MyApplication.isShareFromVideo);
                        // The flag is set at most once and then persisted, so later video shares
                        // skip this step.
                        if (!MyApplication.haveSharedNews && MyApplication.isShareFromVideo) {
                            MyApplication.haveSharedNews = true;
                            SpUtils.put("haveSharedNews", true);
                        }

                        // Item JSON stored under "video_" plus the id (for example "video_42" for
                        // item 42) drives the analytics event and the forwardSuccess report. The
                        // entry is removed afterwards whether or not it was found.
                        String itemInfoJson = SpUtils.get("video_" + itemShareInfo.getItemId(), null);
                        if (!CheckUtils.isEmpty(itemInfoJson)) {
                            Gson gson = new Gson();
                            NewsObj.Item itemInfo = gson.fromJson(itemInfoJson, NewsObj.Item.class);

                            // Any share that is not a session share is reported as a moments
                            // share.
                            Wechat.ShareType type;
                            if (shareInfo.isSession()) {
                                type = Wechat.ShareType.Session;
                            } else {
                                type = Wechat.ShareType.Moments;
                            }
                            EventManagerPm.onShareSuccessWechat(getStackActivity(), itemInfo, type, itemShareInfo.getPosition());
                            NetManager.forwardSuccess(getStackActivity(), itemInfo.getItemId(), itemInfo.getType() + "", type.toString(), new DefaultJsonCallback());
                        }
                        SpUtils.remove("video_" + itemShareInfo.getItemId());

                        // The share reward is checked only for logged-in users.
                        if (SpManager.getUserLoginStatus()) {
                            ApplicationUtils.checkItemShareRewardAndShowDialog();
                        }

                        break;
                    case 3:
                        // Type 3 only tells listeners which target the share went to.
                        if (shareInfo.isMoments()) {
                            EventBus.getDefault().post(new WxShare(Wechat.ShareType.Moments, true));
                        } else if (shareInfo.isSession()) {
                            EventBus.getDefault().post(new WxShare(Wechat.ShareType.Session, true));
                        }
                        break;
                }
            }
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            if (shareInfo != null) {
                switch (shareInfo.getType()) {
                    // A cancelled login shows a long toast and posts a failed LoginVerifyEvent
                    // with no code.
                    case 0:
                        ToastPm.showLongToast("请先登录");
                        EventBus.getDefault().post(new LoginVerifyEvent(false,null));
                        break;
                    case 3:
                        // A cancelled type 3 share posts the same events as a successful one.
                        if (shareInfo.isMoments()) {
                            EventBus.getDefault().post(new WxShare(Wechat.ShareType.Moments, true));
                        } else if (shareInfo.isSession()) {
                            EventBus.getDefault().post(new WxShare(Wechat.ShareType.Session, true));
                        }
                        break;
                }
            }
        }

        // Runs for every response, including unhandled error codes and transactions that could not
        // be parsed.
        mActivity.finish();
    }

    private Activity getStackActivity() {
        // Analytics and network reports use the activity on top of the app's stack, not the entry
        // activity that is being finished.
        return AppManager.getActivityStack().peek();
    }
}
