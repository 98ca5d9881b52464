/*
 * Integer error codes reported through ADListener.onLoadFailure, split into network, no-fill and
 * server-data cases.
 */
package com.app.ixmezo.ads.ad;

public class ADErrorCode {
    //网络等异常情况
    public static final int NETWORK_ERROR = 3001;

    //广告取不到广告源广告
    public static final int NO_AD = 5004;

    //Server返回数据的格式等错误,或者一些比较严重的情况。
    public static final int SERVER_DATA_ERROR = 5001;


}
