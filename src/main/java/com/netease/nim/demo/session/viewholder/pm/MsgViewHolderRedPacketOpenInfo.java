/*
 * Renders a tip saying who opened whose red packet, using the attachment's opener and sender ids
 * resolved through the UI kit's user info provider. A user matching the logged-in account is shown
 * with a fixed self label, and a user with no info gives an empty name. Tapping the red packet
 * link opens the team or private detail screen by session type and logs a detail page event.
 */
package com.netease.nim.demo.session.viewholder.pm;

import android.view.View;
import android.widget.TextView;

import com.app.ixmezo.R;
import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.business.redpacketim.RedDetailActivityPrivate;
import com.app.ixmezo.business.redpacketim.RedDetailActivityTeam;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.session.extension.pm.RedPackedOpenInfoAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.ixmezo.utils.CheckUtils;

public class MsgViewHolderRedPacketOpenInfo extends MsgViewHolderBase {
    private TextView mTvOpenInfo;
    private View mTvRedPacket;

    public MsgViewHolderRedPacketOpenInfo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_red_packet_open_info;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void inflateContentView() {
        mTvOpenInfo = findViewById(R.id.tvOpenInfo);
        mTvRedPacket = findViewById(R.id.tvRedPacket);
    }

    @Override
    protected void bindContentView() {
        RedPackedOpenInfoAttachment attachment = (RedPackedOpenInfoAttachment) message.getAttachment();

        String luckyid = attachment.getLuckyid();
        String openerId = attachment.getOpenerId();
        String senderId = attachment.getSenderId();
        // Either lookup may return null when the provider has no info for the id;
        // getUserNameForShow and the click listener both handle null.
        UserInfo opener = NimUIKit.getUserInfoProvider().getUserInfo(openerId);
        UserInfo sender = NimUIKit.getUserInfoProvider().getUserInfo(senderId);

        String myAccount = Preferences.getUserAccount();
        String openerName = getUserNameForShow(myAccount, opener);
        String senderName = getUserNameForShow(myAccount, sender);
        mTvOpenInfo.setText(context.getString(R.string.red_packet_open_tip, openerName, senderName));

        // A new listener is set on each bind, replacing the previous message's one, and it
        // captures this message's sender and packet id.
        mTvRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null sender gives an empty name and avatar rather than failing.
                String redSenderName = sender == null ? "" : sender.getName();
                String redSenderAvatar = sender == null ? "" : sender.getAvatar();
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    RedDetailActivityTeam.startOpened(context, message.getSessionId(), luckyid, redSenderName, redSenderAvatar, MyApplication.getContext().getString(R.string.home_red_title));
                } else if (message.getSessionType() == SessionTypeEnum.P2P) {
                    // The private screen takes the title before the packet id, while the team
                    // screen takes the session id first and the title last.
                    RedDetailActivityPrivate.startOpened(context, redSenderName, redSenderAvatar, MyApplication.getContext().getString(R.string.home_red_title), luckyid);
                }
                // The event is logged even for a session type that opened no screen.
                EventManagerPm.onLuckyMoneyDetailPageStart(context,message,luckyid,"tip");
            }
        });
    }

    /**
     * Returns "" for a null user, the fixed self label when an account is stored and equals the
     * user's account, and otherwise the user's name. Example: with an empty stored account, even
     * the current user is shown by name.
     */
    private String getUserNameForShow(String myAccount, UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }

        if (!CheckUtils.isEmpty(myAccount) && myAccount.equals(userInfo.getAccount())) {
            return "你";
        }
        return userInfo.getName();
    }
}
