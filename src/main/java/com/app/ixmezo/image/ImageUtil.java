/*
 * Wraps the shared loader from Iloader with overloads that fill in defaults. Every setImage
 * overload narrows down to the eight-argument form, which logs the url and calls setListImage. The
 * circular, rounded, bitmap and file helpers forward to the matching Loader method in the same
 * way. The defaults are public mutable static fields, so changing one affects every later call
 * that relies on it.
 */
package com.app.ixmezo.image;

import android.content.Context;
import android.widget.ImageView;

import com.app.ixmezo.R;
import com.app.ixmezo.utils.L;

public class ImageUtil {

	// 设置默认的占位图
	public static int LOADINGPIC_DEFAULT = R.color.dark_white;
	/**
	 * Every rounded-image call uses this animation, as do the default setImage and circular paths.
	 */
	public static int ANIMATION_DEFAULT = android.R.anim.fade_in;
	/**
	 * Used only by the circular overload without explicit images.
	 */
	public static int CIRCLE_LOADINGPIC_DEFAULT = R.drawable.edit_avatar;
	
	/**
	 * Tag for the url log lines written through L.d.
	 */
	private static final String TAG = "__imageurl";

	/**
	 * SIZE_AUTO for both dimensions lets the loader choose the size.
	 */
	public static void setImage(Context context, String url,
			ImageView imageView) {
		setImage(context, url, imageView, LOADINGPIC_DEFAULT, Loader.SIZE_AUTO,
				Loader.SIZE_AUTO);
	}

	public static void setImage(Context context, String url,
			ImageView imageView, int loadingPic) {
		setImage(context, url, imageView, loadingPic, Loader.SIZE_AUTO, Loader.SIZE_AUTO);
	}

	/**
	 * Width and height pass through unchanged, with the default placeholder.
	 */
	public static void setImage(Context context, String url,
			ImageView imageView, int width, int height) {
		setImage(context, url, imageView, LOADINGPIC_DEFAULT, width, height);
	}

	public static void setImage(Context context, String url,
			ImageView imageView, int loadingPic, int width, int height) {
		// These overloads end here with the default fade-in, no error image and the given or
		// automatic size.
		setImage(context, url, imageView, loadingPic, ANIMATION_DEFAULT,
				Loader.ERROR_NONE, width, height);
	}

	/**
	 * Values reach the loader unchanged, so -1 sentinels such as ERROR_NONE and SIZE_AUTO keep
	 * their Loader meaning.
	 */
	public static void setImage(Context context, String url,
			ImageView imageView, int loadingPic, int animation, int errorPic,
			int width, int height) {
		L.d(TAG, "url: " + url);
		Iloader.getLoader().setListImage(context, url, imageView, loadingPic,
				animation, errorPic, width, height);
	}

	public static void setCircularImage(Context context, String url,
			ImageView imageView) {
		// The same avatar drawable serves as both the placeholder and the error image.
		setCircularImage(context, url, imageView, CIRCLE_LOADINGPIC_DEFAULT,
				CIRCLE_LOADINGPIC_DEFAULT, ANIMATION_DEFAULT);
	}

	/**
	 * Here errorPic comes before animation, the reverse of setImage, and that order passes
	 * straight into setListCircularImage.
	 */
	public static void setCircularImage(Context context, String url,
			ImageView imageView, int loadingPic, int errorPic, int animation) {
		L.d(TAG, "url: " + url);
		Iloader.getLoader().setListCircularImage(context, url, imageView,
				loadingPic, errorPic, animation);
	}

	/**
	 * The result or failure reaches the listener together with this url.
	 */
	public static void loadImage(String url,
			OnBitmapResponseListener listener) {
		L.d(TAG, "url: " + url);
		Iloader.getLoader().getBitmap(url, listener);
	}

	/**
	 * Unlike the other entry points, this one does not log the url.
	 */
	public static void loadImageFile(String url,
			OnFileResponseListener listener) {
		Iloader.getLoader().getFile(url, listener);
	}

	/**
	 * 顶部圆角
	 */
	public static void setRoundImageTop(Context context, String url,
			ImageView imageView, int roundPixels, int loadingPic) {
		// Passing null for scaleType selects CENTER_CROP in the private overload.
		setRoundImage(context, url, imageView, roundPixels, null, Loader.CORNER_TOP,
				loadingPic);
	}

	/**
	 * 底部圆角
	 */
	private static void setRoundImageBottom(Context context, String url,
			ImageView imageView, int roundPixels) {
		setRoundImage(context, url, imageView, roundPixels, null,
				Loader.CORNER_BOTTOM, Loader.LOADINGPIC_NONE);
	}

	/**
	 * 四周圆角
	 */
	public static void setRoundImage(Context context, String url,
			ImageView imageView, int roundPixels) {
		// No placeholder is shown for all-corner rounding, because LOADINGPIC_NONE is passed.
		setRoundImage(context, url, imageView, roundPixels, null, Loader.CORNER_ALL,
				Loader.LOADINGPIC_NONE);
	}

	/**
	 * corner is a sum of Loader corner flags, for example CORNER_TOP is 1 + 10 = 11.
	 */
	private static void setRoundImage(Context context, String url,
			ImageView imageView, int roundPixels, ImageView.ScaleType scaleType,
			int corner, int loadingPic) {
		L.d(TAG, "url: " + url);
		// Without a scale type the image is center-cropped.
		if (scaleType == null) {
			scaleType = ImageView.ScaleType.CENTER_CROP;
		}
		Iloader.getLoader().setRoundImage(context, url, imageView, roundPixels,
				scaleType, corner, loadingPic, ANIMATION_DEFAULT);
	}

	/**
	 * The path comes from the loader, so it follows whichever loader Iloader holds.
	 */
	public static String getExternalCachePath(Context context) {
		return Iloader.getLoader().getCachePath(context);
	}

}
