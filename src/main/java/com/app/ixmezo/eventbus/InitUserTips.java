/*
 * Carries a user item together with a flag saying whether its tips are shown.
 */
package com.app.ixmezo.eventbus;

import com.app.ixmezo.business.user.UserPresenter;

public class InitUserTips {

	public UserPresenter.UserItem userItem;
	public boolean show;

	public InitUserTips(UserPresenter.UserItem userItem, boolean show) {
		this.userItem = userItem;
		this.show = show;
	}
}
