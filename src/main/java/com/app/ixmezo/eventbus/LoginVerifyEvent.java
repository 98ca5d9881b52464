/*
 * Carries whether the login verification code step succeeded, with the code.
 */
package com.app.ixmezo.eventbus;

/**
 * 登录验证码
 */
public class LoginVerifyEvent {

	public boolean success;
	public String code;
	
	public LoginVerifyEvent(boolean success, String code) {
		super();
		this.success = success;
		this.code = code;
	}

	
}
