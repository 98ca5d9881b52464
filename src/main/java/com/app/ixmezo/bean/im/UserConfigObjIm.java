/*
 * Aggregates share, invitation, timed and sign-in settings, balance and profile data into one
 * Serializable object, with each part a nested class. InviteImage is the only static nested class
 * and the only one with private fields and accessors. The other nested classes are inner classes
 * with public fields, so each instance holds a reference to an enclosing UserConfigObjIm and needs
 * one to be created. Flags such as availability are strings rather than booleans, so reading them
 * means comparing string values.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;
import java.util.List;

public class UserConfigObjIm implements Serializable {

    public String result;
    public ShareLuckyMoney shareLuckyMoney;
    public InvitationLuckyMoney invitationLuckyMoney;
    public TimeLuckyMoney timeLuckyMoney;
    public SignLuckyMoney signLuckyMoney;
    public UserBalance userBalance;
    public MyInfo myInfo;

    /**
     * Static, so it can be built on its own as new UserConfigObjIm.InviteImage(); width and height
     * read 0 until set.
     */
    public static class InviteImage implements Serializable {
        private String url;
        private int width;
        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Repeats the three string fields of UserBalanceObjIm but is a separate type, so values must
     * be copied field by field between the two.
     */
    public class UserBalance implements  Serializable{
        public String balance;
        public String inviteIncome;
        public String coin;
    }

    public class ShareLuckyMoney implements Serializable{
        public String availability;//是否有分享红包
        public List<ShareConfig> shareConfig;
    }

    public class SignLuckyMoney implements Serializable{
        public String availability;//是否可签到
        public int continuousDay;
    }

    /**
     * money is a string here, while haveLuckyMoney and task are ints that default to 0.
     */
    public class InvitationLuckyMoney implements Serializable{
        public String availability;//是否可邀请好友
        public int haveLuckyMoney;
        public String show;
        public String inviteIcomeJumpUrl;
        public String jumpUrl;
        public String money;
        public InviteImage inviteImage;
        public int task;
    }

    public class TimeLuckyMoney implements Serializable{
        public String availability;//是否有定时红包
        public String timeAvailable;//定时红包时间是否到了
        public int countdown;
    }

    public class MyInfo implements Serializable{
        /**
         * Counts in MyInfo are strings, so any numeric use needs parsing first.
         */
        public String fansCount;
        public String receivePraiseCount;
        public String attentionCount;
        public String authorId;
        public String avatar;
        public String inviteCode;
        public String nickname;
        public String sex;
        public String birth;
        public String province;
        public String city;
        public String intro;
    }
}
