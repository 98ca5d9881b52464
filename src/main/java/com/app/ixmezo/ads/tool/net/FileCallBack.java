package com.app.ixmezo.ads.tool.net;

import okhttp3.Callback;

/**
 * The callback of NetClient.fileGet: an OkHttp Callback that receives the file's response.
 */
public abstract class FileCallBack implements Callback {
}
