/*
 * Has no fields, so an instance conveys nothing beyond its type.
 */
package com.app.ixmezo.business.news.eventBus;

/**
 * 更新用户信息
 */

public class UserInfoUpdate {
    public UserInfoUpdate() {
    }
}
