/*
 * Single-method callback that receives a file path string.
 */
package com.app.ixmezo.module.im.main.activity;

/**
 * @describe 上传成功监听
 */

public interface OnUploadSuccessListener {
    void uploadFileName(String filePath);
}
