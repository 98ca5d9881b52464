package com.app.pocketmoney.widget.alert;

public interface OnShareMoreAlertClickListener {


    /**
     * 分享
     */
    void OnClickShare(int position);
}
