/*
 * Pairs the exchange progress view and presenter; neither adds methods beyond the base contracts.
 */
package com.app.ixmezo.business.exchange;

import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;

public interface ExchangeProcessAcContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
