/*
 * Records one uploaded item string with int width and height, both 0 until set.
 */
package com.app.ixmezo.bean.oss;

public class UploadFileInfo2 {
    public String item;
    public int width;
    public int height;
}
