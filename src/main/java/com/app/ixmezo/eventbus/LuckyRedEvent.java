/*
 * Carries a show flag; the int constructor sets it only when state is 1.
 */
package com.app.ixmezo.eventbus;

public class LuckyRedEvent {
	public boolean show;

	public LuckyRedEvent(int state) {
		show = state == 1 ? true : false;
	}
	
	public LuckyRedEvent(boolean show) {
		this.show = show;
	}

}
