/*
 * Plain data holder for the user tab: public fields with no logic, read by
 * UserFragment.updateView. Counts and amounts are kept as strings.
 */
package com.app.ixmezo.business.user;

import com.app.ixmezo.bean.im.ShareConfig;

public class UserModel {
    public String userName;
    public String userAvatar;
    public String balance;
    /**
     * updateView parses these three with Integer.valueOf, so they must hold decimal int text.
     */
    public String attentionCount;
    public String fansCount;
    public String receivePraiseCount;
    public String signInDays;
    public boolean signInAvailability;
    public String inviteIncome;
    public int timingRedPacketCountDown = -1000;
    public boolean timingRedPacketAvailability;
    public String timingRedPacketTime;
    public ShareConfig shareConfig;
    public boolean haveInvitationRedPacket;
    public boolean invitationAvailability;//判断邀请按钮是否可用 true可用，false不可用
    public boolean shareAvailability;//是否显示分享利于其他用户 true显示，false不显示
    public String shareJumpUrl;//分享跳转的地址
    public boolean haveUpdate;

    /**
     * 玲分币
     */
    public String coin;

    /**
     * 邀请码
     */
    public String userInvite;


}
