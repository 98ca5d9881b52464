package com.app.pocketmoney.image;

import java.io.File;

/**
 * Fixes the resource type to File.
 */
public interface OnFileResponseListener extends OnImageResponseListener<File>{

}
