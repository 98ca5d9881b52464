package com.app.pocketmoney.eventbus;

import com.app.pocketmoney.business.user.UserPresenter;

/**
 * Carries a user item and whether its tip should be shown.
 */
public class InitUserTips {

	public UserPresenter.UserItem userItem;
	public boolean show;

	public InitUserTips(UserPresenter.UserItem userItem, boolean show) {
		this.userItem = userItem;
		this.show = show;
	}
}
