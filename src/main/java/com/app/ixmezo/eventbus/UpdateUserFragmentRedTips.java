/*
 * Pairs a user item with a flag for showing or hiding its red dot on the user page.
 */
package com.app.ixmezo.eventbus;

import com.app.ixmezo.business.user.UserPresenter;

/**
 * 更新用户页面小红点
 */
public class UpdateUserFragmentRedTips {

	public UserPresenter.UserItem userItem;
	public boolean show;

	public UpdateUserFragmentRedTips(UserPresenter.UserItem userItem, boolean show) {
		this.userItem = userItem;
		this.show = show;
	}
}
