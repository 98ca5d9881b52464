package com.app.pocketmoney.image;

import com.app.pocketmoney.image.glide.GlideLoader;

public class Iloader {

	/**
	 * Every image call goes through this single shared loader.
	 */
	private static Loader mLoader = new GlideLoader();

	public static Loader getLoader() {
		return mLoader;
	}

}
