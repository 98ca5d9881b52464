/*
 * Narrows the image response listener so that results arrive as a Bitmap.
 */
package com.app.ixmezo.image;

import android.graphics.Bitmap;

public interface OnBitmapResponseListener extends OnImageResponseListener<Bitmap>{

}
