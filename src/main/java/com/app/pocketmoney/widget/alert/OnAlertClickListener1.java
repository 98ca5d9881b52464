package com.app.pocketmoney.widget.alert;

public interface OnAlertClickListener1 {

    void onPositiveClick(android.app.Dialog dialog);
}
