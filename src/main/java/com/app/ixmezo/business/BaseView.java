package com.app.ixmezo.business;

import android.content.Context;

/**
 * Base interface for all View in MVP pattern
 * <T> Interface of Presenter (P)
 */
public interface BaseView<T> {

	/**
	 * T is the presenter interface paired with this view.
	 */
	void setPresenter(T presenter);

	Context getContext();
}
