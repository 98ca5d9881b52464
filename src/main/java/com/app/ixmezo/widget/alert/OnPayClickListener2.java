package com.app.ixmezo.widget.alert;

import android.support.v4.app.DialogFragment;

/**
 * Same shape as OnPayClickListener, but passes the DialogFragment. Its PayWay is a separate enum,
 * so values from the two listeners cannot be mixed.
 */
public interface OnPayClickListener2 {

    void onPayClick(DialogFragment dialog, PayWay payWay);

    enum PayWay {
        WechatH5Pay,
        Alipay,
        none;

        public boolean isWechatH5(){
            return this == WechatH5Pay;
        }

        public boolean isAlipay(){
            return this == Alipay;
        }
    }
}
