package com.app.ixmezo.widget.alert;

/**
 * Callback reporting the index of the option selected in an alert.
 */
public interface OnAlertSelectClickListener {

    void onSelectPosition(int position);
}
