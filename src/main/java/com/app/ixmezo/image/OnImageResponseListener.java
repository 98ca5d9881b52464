package com.app.ixmezo.image;

/**
 * The url is passed back so that one listener can tell several requests apart.
 */
public interface OnImageResponseListener<T>{
	
	/**
	 * Notifies the listener that an image request failed.
	 * @param e The exception causing the request to fail.
	 * */
	void onException(Exception e, String url);
	
	/**
	 * Notifies the listener that an image request has completed&#46;
	 * @param url The model used to request the image.
	 * @param resource resource
	 * */
	void onResourceReady(String url, T resource);
	
}
