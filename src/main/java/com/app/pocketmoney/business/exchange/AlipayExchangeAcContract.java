package com.app.pocketmoney.business.exchange;

import com.app.pocketmoney.bean.news.ExchangeHistoryObj;
import com.app.pocketmoney.business.BasePresenter;
import com.app.pocketmoney.business.BaseView;

/**
 * Contract between the Alipay exchange screen and the presenter that submits the withdrawal.
 */
public interface AlipayExchangeAcContract {
    interface View extends BaseView<PhoneChargeExchangeAcContract.Presenter>{

        void toProcessActivity(ExchangeHistoryObj result);
    }
    interface Presenter extends BasePresenter{

        /**
         * The amount arrives as a decimal string built from the caller's integer amount.
         */
        void requestExchange(String account,String money,String name);
    }
}
