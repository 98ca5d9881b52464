/*
 * Carries a success flag together with the user info object that came with it.
 */
package com.app.ixmezo.eventbus;

import com.app.ixmezo.bean.im.UserInfoObjIm;

public class UserInfoEvent {
	public UserInfoObjIm userInfo;
	public boolean success;

	public UserInfoEvent(boolean success, UserInfoObjIm userInfo) {
		super();
		this.success = success;
		this.userInfo = userInfo;
	}


}
