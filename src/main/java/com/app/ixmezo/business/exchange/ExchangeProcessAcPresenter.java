/*
 * Presenter for the exchange progress screen; it only keeps the activity and view, and start does
 * nothing, since the activity renders the page itself.
 */
package com.app.ixmezo.business.exchange;

import android.app.Activity;

public class ExchangeProcessAcPresenter implements ExchangeProcessAcContract.Presenter {

    private final ExchangeProcessAcContract.View mView;
    private final Activity mContext;

    public ExchangeProcessAcPresenter(Activity context, ExchangeProcessAcContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {

    }
}
