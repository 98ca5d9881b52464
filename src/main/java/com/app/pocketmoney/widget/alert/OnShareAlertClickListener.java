package com.app.pocketmoney.widget.alert;

public interface OnShareAlertClickListener {


    void OnClickShare(boolean isWechat);
}
