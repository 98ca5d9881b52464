/*
 * Receives the wheel together with its old and new values when a change is reported.
 */
package com.app.ixmezo.widget.pickerwheel;

public interface OnWheelChangedListener {
	 void onChanged(WheelView wheel, int oldValue, int newValue);
}
