/*
 * Defines the contract for the exchange-selection screen. The view accepts two grid adapters, a
 * red-dot toggle and a title click listener. The presenter is an abstract class on BasePresenter2,
 * built with the activity and the view.
 */
package com.app.ixmezo.business.exchange;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.app.ixmezo.module.news.mvp.base.BasePresenter2;
import com.app.ixmezo.module.news.mvp.base.BaseView2;

public interface ExchangeAcContract {
    interface View extends BaseView2<Presenter> {
        void setPhoneAdapter(BaseAdapter adapter);

        void setAlipayAdapter(BaseAdapter adapter);

        void showExchangeRedCircle(boolean show);

        void setRightTitleClickListener(android.view.View.OnClickListener listener);

    }

    abstract class Presenter extends BasePresenter2<View> {
        public Presenter(Activity context, View view) {
            super(context, view);
        }

        /**
         * Called from the activity's onResume so that state such as the red dot is refreshed each
         * time the screen comes back.
         */
        public abstract void onActivityResume();
    }
}
