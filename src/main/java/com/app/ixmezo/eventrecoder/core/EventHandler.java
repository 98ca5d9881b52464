/*
 * Receives each batch of stored events when it is pulled for sending.
 */
package com.app.ixmezo.eventrecoder.core;

import java.util.List;

public interface EventHandler {

	public void onPullEvent(List<EvenObj> list);
}
