/*
 * Declares the contract between the Alipay exchange screen and its presenter. The presenter
 * submits the account, amount and name, and the view opens the progress screen with the returned
 * record.
 */
package com.app.ixmezo.business.exchange;

import com.app.ixmezo.bean.news.ExchangeHistoryObj;
import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;

public interface AlipayExchangeAcContract {
    interface View extends BaseView<PhoneChargeExchangeAcContract.Presenter>{

        void toProcessActivity(ExchangeHistoryObj result);
    }
    interface Presenter extends BasePresenter{

        void requestExchange(String account,String money,String name);
    }
}
