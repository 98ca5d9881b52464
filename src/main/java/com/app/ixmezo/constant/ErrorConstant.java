/*
 * Defines integer error codes: 0 for no error, 1 for a network error, and 1001 and 1002 for
 * login-related errors.
 */
package com.app.ixmezo.constant;

/**
 * 错误码定义类
 */
public class ErrorConstant {

    public static final int ERROR_NONE = 0;                     ///< 无错误
    public static final int ERROR_NETWORK = 1;                  ///< 网络错误
    public static final int ERROR_LOGIN_WRONG_KEY = 1001;      ///< 无效登录key
    public static final int ERROR_LOGIN_RESPONSE_ERROR = 1002; ///< 数据响应错误
}
