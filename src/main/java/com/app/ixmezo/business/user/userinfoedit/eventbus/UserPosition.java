/*
 * Event object carrying a user's province and city as two separate strings.
 */
package com.app.ixmezo.business.user.userinfoedit.eventbus;

/**
 * 用户地理位置
 */
public class UserPosition {

    public String province;

    public String city;

    public UserPosition(String province, String city) {
        this.province = province;
        this.city = city;
    }
}
