package com.app.pocketmoney.widget.alert;

public interface OnAlertSelectClickListener {

    void onSelectPosition(int position);
}
