/*
 * Defines the contract for the exchange history screen. An abstract presenter keeps the activity
 * and the view for its subclasses. The view receives the list adapter, switches between loading,
 * failure and normal states, and accepts a reload listener.
 */
package com.app.ixmezo.business.exchange;

import android.app.Activity;

import com.app.ixmezo.business.BasePresenter;
import com.app.ixmezo.business.BaseView;
import com.app.ixmezo.module.news.adapter.ExchangeHistoryAdapter;

public interface ExchangeHistoryAcContract {
    /**
     * Subclasses use mContext and mView as set by this constructor, and both must be provided when
     * the presenter is created.
     */
    abstract class Presenter implements BasePresenter {
        protected Activity mContext;
        protected View mView;

        public Presenter(Activity context, View view) {
            mContext = context;
            mView = view;
        }
    }

    interface View extends BaseView<Presenter> {
        void setAdapter(ExchangeHistoryAdapter adapter);

        void showViewLoadingView();

        void showViewFailureView();

        void showViewNormalView();

        void setViewOnReloadClickListener(android.view.View.OnClickListener listener);
    }

}
