package com.app.ixmezo.widget.alert;

/**
 * Callback for a share choice, with a flag for Wechat.
 */
public interface OnShareAlertClickListener {


    void OnClickShare(boolean isWechat);
}
