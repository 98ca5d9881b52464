/*
 * Declares the image operations that ImageUtil forwards to, and Iloader supplies the
 * implementation. Each corner flag is a distinct power of ten, so a sum of distinct corners is
 * unique. The -1 constants mark options that are unused.
 */
package com.app.ixmezo.image;

import android.content.Context;
import android.widget.ImageView;

public interface Loader {

	
	/**
	 * image cornerType
	 */
	int CORNER_TOP_LEFT = 1;
	int CORNER_TOP_RIGHT = 10;
	int CORNER_BOTTOM_LEFT = 1000;
	int CORNER_BOTTOM_RIGHT = 100;
	/**
	 * Works out as 11 for the top, 1100 for the bottom and 1111 for all four corners, one decimal
	 * digit per corner.
	 */
	int CORNER_TOP = CORNER_TOP_LEFT + CORNER_TOP_RIGHT;
	int CORNER_BOTTOM = CORNER_BOTTOM_LEFT + CORNER_BOTTOM_RIGHT;
	int CORNER_ALL = CORNER_TOP + CORNER_BOTTOM;

	/**
	 * -1 means the option is not used, or for sizes, that the size is chosen automatically.
	 */
	int LOADINGPIC_NONE = -1;
	int ANIMATION_NONE = -1;
	int ERROR_NONE = -1;
	int SIZE_AUTO = -1;

	/**
	 * width and height accept SIZE_AUTO.
	 */
	void setListImage(Context context, String url, ImageView imageView,
			int loadingPic, int animation, int error, int width, int height);

	void setListCircularImage(Context context, String url,
			ImageView imageView, int loadingPic, int error, int animation);

	void setRoundImage(Context context, String url, ImageView imageView,
			int roundPixels, ImageView.ScaleType scaleType, int corner, int loading,
			int animation);

	void getBitmap(String url, OnBitmapResponseListener listener);

	void getFile(String url, OnFileResponseListener listener);

	String getCachePath(Context context);

}
