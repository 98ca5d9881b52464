/*
 * Contract for the phone charge screen: the presenter submits a number and an amount, and the view
 * opens the progress page with the accepted result.
 */
package com.app.ixmezo.business.exchange;

import com.app.ixmezo.bean.news.ExchangeHistoryObj;
import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;

public interface PhoneChargeExchangeAcContract {

    interface View extends BaseView<Presenter> {

        void toProcessActivity(ExchangeHistoryObj result);
    }

    interface Presenter extends BasePresenter {

        void requestExchange(String number, String money);
    }
}
