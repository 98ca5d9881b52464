/*
 * Shows a red packet message whose look depends on a "status" value cached in the message's local
 * extension. On tap it either asks the server for that status or reuses the cached one. A missing
 * status counts as 0, and statuses 1, 2 and 3 count as already handled. Each bind first reloads
 * the message by uuid, so a status stored by a server reply is picked up. Taps go through
 * makeAlert, which shows the open dialog, starts a detail screen or toasts, then logs an analytics
 * event; dismissing the dialog rebinds.
 */
package com.netease.nim.demo.session.viewholder.pm;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.bean.im.v2.CheckTeamLuckyMoneyObjIm;
import com.app.ixmezo.bean.im.v2.FocusLuckyMoneyObj;
import com.app.ixmezo.business.redpacketim.RedDetailActivityPrivate;
import com.app.ixmezo.business.redpacketim.RedDetailActivityTeam;
import com.app.ixmezo.business.redpacketim.RedOpenAlert;
import com.app.ixmezo.net.neptunecallback.CheckTeamLuckyMoneyCallback;
import com.app.ixmezo.net.neptunecallback.getFocusLuckyMoneyCallback;
import com.app.ixmezo.utils.ApplicationUtils;
import com.app.ixmezo.widget.alert.LoadingProgress;
import com.netease.nim.demo.session.extension.pm.RedPacketAttachment;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixmezo.utils.CheckUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgViewHolderRedPacket extends MsgViewHolderBase implements Serializable {
    private View mVgBg;
    private ImageView mIvPacketIcon;
    private TextView mTvTipTop;
    private TextView mTvTipMid;
    private TextView mTvTipBottom;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_red_packet;
    }

    @Override
    protected void inflateContentView() {
        mVgBg = findViewById(R.id.vgBg);
        mIvPacketIcon = findViewById(R.id.ivPacketIcon);
        mTvTipTop = findViewById(R.id.tvTipTop);
        mTvTipMid = findViewById(R.id.tvTipMid);
        mTvTipBottom = findViewById(R.id.tvTipBottom);
    }

    @Override
    protected void bindContentView() {
        refreshData();
    }

    /**
     * Rebinds from a freshly loaded copy, so this holder's message field may be replaced by the
     * stored message with the same uuid.
     */
    private void refreshData(){
        //重新绑定 避免状态不同步
        List<String> uuid = new ArrayList<>(1);
        uuid.add(message.getUuid());
        // The SDK query runs synchronously. If it returns nothing, the current message object is
        // kept and its own local extension is used.
        List<IMMessage> imMessages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuid);
        if(!CheckUtils.isEmpty(imMessages)){
            message = imMessages.get(0);
        }

        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        Map<String, Object> localExtension = message.getLocalExtension();
        // A null or empty extension, or one without "status", gives status 0. A stored status must
        // be an Integer for the cast on the next line.
        boolean isEmpty = CheckUtils.isEmpty(localExtension) || localExtension.get("status") == null;
        int status = isEmpty ? 0 : (int) localExtension.get("status");
        // Statuses 1, 2 and 3 disable the background and the icon; any other value, 0 included,
        // leaves them enabled. Example: status 3 gives unclicked false and the
        // packet_opened_already text.
        boolean unclicked = (status != 3 && status != 2 && status != 1);

        mTvTipTop.setText(attachment.getContent());
        mVgBg.setEnabled(unclicked);
        mIvPacketIcon.setEnabled(unclicked);
        int res = R.string.open_red_envelop;
        if (status == 2) {
            res = R.string.packet_over_time;
        } else if (status == 3) {
            res = R.string.packet_opened_already;
        } else if (status == 1) {
            res = R.string.packet_send_out;
        }
        mTvTipMid.setText(res);
    }

    @Override
    protected boolean withDefaultBackground() {
        return false;
    }

    @Override
    protected void onItemClick() {
        final RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        final String luckyId = attachment.getLuckyId();
        Map<String, Object> localExtension = message.getLocalExtension();
        boolean isEmpty = CheckUtils.isEmpty(localExtension) || localExtension.get("status") == null;
        final int status = isEmpty ? 0 : (int) localExtension.get("status");
        // One Handler is shared by the delayed spinner and both callbacks. A reply within 300 ms
        // cancels the spinner before it appears, and a later reply dismisses the one already
        // shown.
        final Handler handler = new Handler();

        // Team and P2P sessions query different endpoints; any other session type does nothing on
        // tap.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            // Only an unhandled status (0, or any value other than 1, 2 and 3) goes to the server.
            // Handled ones open the alert from the cached extension values.
            if (status != 1 && status != 2 && status != 3) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingProgress.show(context, null);
                    }
                }, 300);
                NetManager.checkTeamLuckyMoney(context, message.getSessionId(), luckyId, new CheckTeamLuckyMoneyCallback() {
                    @Override
                    public void onResponse(String url, CheckTeamLuckyMoneyObjIm response, int statusCode) {
                        handler.removeCallbacksAndMessages(null);
                        LoadingProgress.dismissCurrentIfExists();
                        HashMap<String, Object> map = new HashMap<>();
                        // The reply's status, name and avatar are appended to the local extension
                        // before the alert, so the next bind or tap sees them without another
                        // request. Team replies store no "content".
                        map.put("status", response.getStatus());
                        map.put("name", response.getName());
                        map.put("avatar", response.getAvatar());
                        ApplicationUtils.appendNimMessageLocalExtension(message, map);
                        makeAlert(message, response.getStatus(), response.getName(), response.getAvatar(), luckyId, "", false);
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        handler.removeCallbacksAndMessages(null);
                        LoadingProgress.dismissCurrentIfExists();
                        ToastPm.showNetworkErrorToast();
                    }
                });
            } else {
                // This branch runs only with status 1, 2 or 3, which means the extension held a
                // status, so localExtension is non-null here.
                makeAlert(message, status, (String) localExtension.get("name"), (String) localExtension.get("avatar"), luckyId, (String) localExtension.get("content"), false);
            }
        } else if (message.getSessionType() == SessionTypeEnum.P2P) {
            if (status != 1 && status != 2 && status != 3) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LoadingProgress.show(context, null);
                    }
                }, 300);
                // The P2P request passes the literal "check". Its reply also carries content,
                // which is stored and handed on to the alert.
                NetManager.getFocusLuckyMoney(context, luckyId, "check", new getFocusLuckyMoneyCallback() {
                    @Override
                    public void onResponse(String url, FocusLuckyMoneyObj response, int statusCode) {
                        handler.removeCallbacksAndMessages(null);
                        LoadingProgress.dismissCurrentIfExists();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("status", response.getStatus());
                        map.put("name", response.getName());
                        map.put("avatar", response.getAvatar());
                        map.put("content", response.getContent());
                        ApplicationUtils.appendNimMessageLocalExtension(message, map);
                        makeAlert(message, response.getStatus(), response.getName(), response.getAvatar(), luckyId, response.getContent(), true);
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        handler.removeCallbacksAndMessages(null);
                        LoadingProgress.dismissCurrentIfExists();
                        ToastPm.showNetworkErrorToast();
                    }
                });
            } else {
                makeAlert(message, status, (String) localExtension.get("name"), (String) localExtension.get("avatar"), luckyId, (String) localExtension.get("content"), true);
            }
        }
    }


    /**
     * Routes by status: 0, 1 and 2 show the open dialog, 3 opens the detail screen, and anything
     * else toasts the raw status. Every call then logs exactly one analytics event, whichever
     * branch ran.
     */
    private void makeAlert(IMMessage message, int status, String name, String avatar, String luckyId, String content, boolean isPrivate) {

        if ((status == 0 || status == 1 || status == 2)) {
            RedOpenAlert redOpenAlert = RedOpenAlert.create(luckyId, name, avatar, isPrivate, status, message.getUuid());
            FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            // The "redOpenAlert" tag check stops a second dialog from being shown while one is
            // still attached, for example after a double tap.
            if (supportFragmentManager.findFragmentByTag("redOpenAlert") == null) {
                redOpenAlert.show(supportFragmentManager, "redOpenAlert");
                // On dismiss the holder rebinds, so any status stored on the message in the
                // meantime is shown.
                redOpenAlert.setOnDismissListener(new RedOpenAlert.DismissListener() {
                    @Override
                    public void onDismiss() {
                        refreshData();
                    }
                });
            }
        } else if (status == 3) {
            // Private packets open RedDetailActivityPrivate with an empty string where the content
            // would go. Team packets open RedDetailActivityTeam with the session id and the
            // content.
            if (isPrivate) {
                RedDetailActivityPrivate.startOpened(context, name, avatar, "", luckyId);
            } else {
                RedDetailActivityTeam.startOpened(context, message.getSessionId(), luckyId, name, avatar, content);
            }
            refreshData();
        } else {
            ToastPm.showShortToast("unknown error " + status);
        }

        // Status 3 is logged as a detail page view with the source "luckymoney". Every other
        // status, unknown ones included, is logged as LUCKYMONEY_CLICK with the status as text.
        if(status == 3){
            //统计
            EventManagerPm.onLuckyMoneyDetailPageStart(context,message,luckyId,"luckymoney");
        }else {
            //统计
            EventManagerPm.onEvent(context, "LUCKYMONEY_CLICK", "sessiontype",
                    ApplicationUtils.getSessionType(message.getSessionType()), "sessionid",
                    message.getSessionId(), "luckyid", luckyId,"status",""+status);
        }
    }
}
