/*
 * Integer error codes reported to the client for network, JSON, login and retry failures; response
 * handling compares a received code against these constants.
 */
package com.app.ixmezo.constant;

/**
 * 服务器对客户端，返回的错误码规定
 */
public interface NetErrorCodePm {
    int NET_WORK_ERROR = -1;
    int INCORRECT_JSON = 1001;
    int NOT_LOGIN_WHILE_LOGIN = 10002;
    int WRONG_TOKEN_WHILE_INITLOGIN = 1003;
    /**
     * 过度非303非10002错误
     */
    int NO_INTERCEPT_ERROR = 1007;
    /**
     * 业务超过最多接口重试异常
     */
    int OVER_MAX_BUSINESS_RETRY = 1008;
    /**
     * 屏蔽initLogin链接异常
     */
    int WAIT_INITLOGIN_FAILURE = 1005;
    /**
     * 屏蔽login链接异常
     */
    int WAIT_LOGIN_FAILURE = 1006;
}
