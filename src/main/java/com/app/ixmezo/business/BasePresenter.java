/*
 * Declares one no-argument start() method that every implementing presenter provides.
 */
package com.app.ixmezo.business;

public interface BasePresenter {

	void start();


}
