/*
 * Supplies the source and target strings for an event.
 */
package com.app.ixmezo.eventrecoder;

public interface EventPage {
	
	String getEventFrom();

	String getEventTo();
}
