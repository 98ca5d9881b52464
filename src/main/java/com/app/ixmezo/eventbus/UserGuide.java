/*
 * Carries one flag that shows or hides the registration guide.
 */
package com.app.ixmezo.eventbus;

/**
 * 注册引导
 *
 */
public class UserGuide {
	
	public boolean show;

	public UserGuide(boolean show) {
		super();
		this.show = show;
	}
}
