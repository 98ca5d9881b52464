package com.app.ixmezo.widget.pickerwheel;

public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    /**
     * Called when scrolling stops, pairing with onScrollingStarted.
     */
    void onScrollingFinished(WheelView wheel);
}
