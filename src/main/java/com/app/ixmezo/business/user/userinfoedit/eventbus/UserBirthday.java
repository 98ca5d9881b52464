/*
 * Event object holding a user's birthday as an unparsed string.
 */
package com.app.ixmezo.business.user.userinfoedit.eventbus;

/**
 * 用户生日
 */
public class UserBirthday {

    public String birthday;

    public UserBirthday(String birthday) {
        this.birthday = birthday;
    }
}
