package com.app.ixmezo.widget.alert;

/**
 * Callback reporting which PayWay was chosen in a pay dialog; PayWay includes none, and its
 * helpers test for the two real options.
 */
public interface OnPayClickListener {

    void onPayClick(android.app.Dialog dialog, PayWay payWay);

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
