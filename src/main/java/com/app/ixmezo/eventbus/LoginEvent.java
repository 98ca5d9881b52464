/*
 * Carries a login state and an integer error value in one object.
 */
package com.app.ixmezo.eventbus;

import com.app.ixmezo.constant.LoginConstant;

public class LoginEvent {
	public LoginConstant.LoginState state;
	public int error;
	
	public LoginEvent(LoginConstant.LoginState state, int error) {
		super();
		this.state = state;
		this.error = error;
	}
}
