/*
 * Runs HTTP GET and form POST requests by handing each one to TaskQueue.execute, then reports the
 * outcome through a CommonCallBack called from inside that queued task. Each request opens its own
 * HttpURLConnection and reads the whole body line by line into one string. It then calls onSuccess
 * with that string, or calls onFailure on a rejected status, a missing stream or any exception.
 * The finally blocks release the reader, the connection and the raw stream on every path, early
 * returns included.
 */
package com.drabevia.sdk.mdsdk.util;

import android.util.Log;

import com.drabevia.sdk.mdsdk.CommonCallBack;
import com.drabevia.sdk.mdsdk.TaskQueue;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {

    /**
     * Get请求，获得返回数据
     *
     * @param callBack
     */
    public static void doGet(final String url, final CommonCallBack<String> callBack) {
        // The request runs inside the queued task, so doGet returns at once and the response
        // arrives later through the callback.
        TaskQueue.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                BufferedReader in = null;
                InputStream inputStream = null;
                try {
                    URL url1 = new URL(url);
                    conn = (HttpURLConnection) url1.openConnection();
                    conn.setDoInput(true);
                    // Connecting and reading each time out after 10 seconds. A timeout is raised
                    // as an exception and ends in the catch block's onFailure().
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(10 * 1000);
                    conn.setRequestMethod("GET");
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    int code = conn.getResponseCode();
                    // Any status from 200 through 300 inclusive counts as success. A 401 is
                    // reported with the string "401" so callers can tell it apart from other
                    // failures, which call the no-argument onFailure().
                    if (code >= 200 && code <= 300) {
                        inputStream = conn.getInputStream();
                        if (inputStream == null) {
                            if (callBack != null) {
                                callBack.onFailure();
                            }
                            return;
                        }
                        // Lines are joined back with CRLF, so a body "a\nb" becomes "a\r\nb\r\n".
                        // An empty body gives an empty string, which is still passed to onSuccess.
                        StringBuffer sb = new StringBuffer();
                        in = new BufferedReader(new InputStreamReader(inputStream));
                        String line = null;
                        while ((line = in.readLine()) != null) {
                            sb.append(line).append("\r\n");
                        }
                        String response = sb.toString();
                        if (callBack != null) {
                            callBack.onSuccess(response);

                        }
                    } else if (code == 401) {
                        callBack.onFailure("401");
                    } else {
                        if (callBack != null) {
                            callBack.onFailure();
                        }
                    }
                } catch (Exception e) {
                    Log.e("mdsdk", "请求失败 exception " + e.toString());
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            Log.e("mdsdk", "请求失败 IOException " + e.toString());
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            Log.e("mdsdk", "请求失败 IOException " + e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Post请求，获得返回数据
     *
     * @param url
     * @param params
     * @param callBack
     */
    public static void doRequest(final String url, final String params, final CommonCallBack callBack) {
        // Same flow as doGet, but it sends params as a form-encoded POST body and uses 15-second
        // timeouts.
        TaskQueue.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                BufferedReader in = null;
                InputStream inputStream = null;
                try {
                    URL url1 = new URL(url);
                    conn = (HttpURLConnection) url1.openConnection();
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15 * 1000);
                    conn.setRequestMethod("POST");//设置请求类型
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    // The body must be written and closed before getResponseCode(), which
                    // completes the request and reads the status.
                    DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());
                    // writeBytes writes only the low byte of each char, so params must already be
                    // URL-encoded ASCII. Any higher character loses its upper byte.
                    outputStream.writeBytes(params);
                    outputStream.flush();
                    outputStream.close();
                    // Only exactly 200 counts as success here, unlike the 200–300 range in doGet.
                    // Any other status calls onFailure() and returns, and the finally block still
                    // cleans up.
                    if (conn.getResponseCode() == 200) {
                        inputStream = conn.getInputStream();
                    } else {
                        if (callBack != null) {
                            callBack.onFailure();
                        }
                        return;
                    }
                    if (inputStream == null) {
                        if (callBack != null) {
                            callBack.onFailure();
                        }
                        return;
                    }
                    // The body is collected as in doGet, with each line ending in CRLF.
                    StringBuffer sb = new StringBuffer();
                    in = new BufferedReader(new InputStreamReader(inputStream));
                    String line = null;
                    while ((line = in.readLine()) != null) {
                        sb.append(line).append("\r\n");
                    }
                    String response = sb.toString();
                    if (callBack != null) {
                        callBack.onSuccess(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFailure();
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
