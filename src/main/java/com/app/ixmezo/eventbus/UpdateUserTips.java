/*
 * Carries one flag that shows or hides the user tips.
 */
package com.app.ixmezo.eventbus;

/**
 * 根据各个模块状态显示Tips的显示隐藏
 */
public class UpdateUserTips {

	public boolean show;

	public UpdateUserTips(boolean show) {
		this.show = show;
	}
}
