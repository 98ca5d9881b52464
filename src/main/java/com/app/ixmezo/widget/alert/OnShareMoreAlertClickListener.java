package com.app.ixmezo.widget.alert;

/**
 * Callback for a share choice identified by its position.
 */
public interface OnShareMoreAlertClickListener {


    /**
     * 分享
     */
    void OnClickShare(int position);
}
