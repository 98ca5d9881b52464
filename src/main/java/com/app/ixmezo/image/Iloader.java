/*
 * Hands out one shared Loader, a GlideLoader created when the class loads.
 */
package com.app.ixmezo.image;

import com.app.ixmezo.image.glide.GlideLoader;

public class Iloader {

	private static Loader mLoader = new GlideLoader();

	public static Loader getLoader() {
		return mLoader;
	}

}
