/*
 * Carries whether the start configuration step succeeded as one flag.
 */
package com.app.ixmezo.eventbus;

public class StartConfigEvent {
	public boolean success;
	
	public StartConfigEvent(boolean success) {
		super();
		this.success = success;
	}

}
