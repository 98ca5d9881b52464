package com.app.ixmezo.bean.custom;

/**
 * What a WeChat share or login was started for, kept as JSON until WeChat calls back.
 */
public class WechatShareInfo {
    private int type;
    private int shareChannel;
    private InviteInfo inviteInfo;
    private ItemShareInfo itemShareInfo;
    private LoginInfo loginInfo;
    public static final int CHANNEL_SESSION = 0;
    public static final int CHANNEL_MOMENTS = 1;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(int shareChannel) {
        this.shareChannel = shareChannel;
    }

    public InviteInfo getInviteInfo() {
        return inviteInfo;
    }

    public void setInviteInfo(InviteInfo inviteInfo) {
        this.inviteInfo = inviteInfo;
    }

    public ItemShareInfo getItemShareInfo() {
        return itemShareInfo;
    }

    public void setItemShareInfo(ItemShareInfo itemShareInfo) {
        this.itemShareInfo = itemShareInfo;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public boolean isSession() {
        return shareChannel == CHANNEL_SESSION;
    }

    public boolean isMoments() {
        return shareChannel == CHANNEL_MOMENTS;
    }

    public static class InviteInfo {
        private String eventName;

        public String getEventName() {
            return eventName;
        }

        public void setEventName(String eventName) {
            this.eventName = eventName;
        }
    }

    public static class ItemShareInfo {
        private String itemId;
        private String position;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }

    public static class LoginInfo {
        private String source;

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
