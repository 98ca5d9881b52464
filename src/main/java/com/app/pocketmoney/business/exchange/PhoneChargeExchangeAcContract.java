package com.app.pocketmoney.business.exchange;

import com.app.pocketmoney.bean.news.ExchangeHistoryObj;
import com.app.pocketmoney.business.BasePresenter;
import com.app.pocketmoney.business.BaseView;

public interface PhoneChargeExchangeAcContract {

    interface View extends BaseView<Presenter> {

        /**
         * The shown presenter calls this only when the server result is "0".
         */
        void toProcessActivity(ExchangeHistoryObj result);
    }

    interface Presenter extends BasePresenter {

        /**
         * number is the entered phone number. money is the amount as decimal text.
         */
        void requestExchange(String number, String money);
    }
}
