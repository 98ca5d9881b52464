package com.app.pocketmoney.business.exchange;

import com.app.pocketmoney.business.BasePresenter;
import com.app.pocketmoney.business.BaseView;

/**
 * Contract for the exchange progress screen. It adds nothing to the base types.
 */
public interface ExchangeProcessAcContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
