/*
 * Narrows the image response listener so that results arrive as a File.
 */
package com.app.ixmezo.image;

import java.io.File;

public interface OnFileResponseListener extends OnImageResponseListener<File>{

}
