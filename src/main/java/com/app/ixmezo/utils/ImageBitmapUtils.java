package com.app.ixmezo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageBitmapUtils {

    /**
     * The bitmap scaled to the given width, its height in proportion.
     */
    public static Bitmap changeBitmapSize(Bitmap bitmap, float newWidth) {
        if (bitmap == null || bitmap.getWidth() == 0 || newWidth <= 0) {
            return bitmap;
        }
        float scale = newWidth / bitmap.getWidth();
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * {width, height} of the image file, read from its header only; {0, 0} if it can't be read.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }
}
