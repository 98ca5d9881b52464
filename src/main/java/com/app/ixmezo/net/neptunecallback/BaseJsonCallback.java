/*
 * Turns the JSON envelope of every pmPost reply into a typed result and keeps the protocol's error
 * handling in one place. On the background thread it validates the JSON and reads the envelope as
 * BaseObj. On error "0" it decrypts the data with the request's token when encrypt is "1", caches
 * it by URL and parses it into the class given to the constructor. Other errors go to handleError,
 * which shows a blocking alert, sleeps and replays, refreshes a config and replays, or opens
 * relogin. Replays reuse the url, token, args and encrypt fields that ApiRequest.pmPost stores
 * here.
 */
package com.app.ixmezo.net.neptunecallback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.app.ixmezo.R;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.ToastPm;
import com.app.ixmezo.app.config.net.v2.InitLoginConfig;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.bean.BaseObj;
import com.app.ixmezo.constant.HostConstant;
import com.app.ixmezo.module.news.activity.LoginActivity;
import com.app.ixmezo.net.ApiRequest;
import com.app.ixmezo.utils.AppUtils;
import com.app.ixmezo.utils.L;
import com.app.ixmezo.utils.PMCryptor;
import com.app.ixmezo.widget.alert.OnAlertClickListener1;
import com.app.ixmezo.widget.alert.PmAlert;
import com.google.gson.Gson;
import com.ixmezo.net.frame.IResponse;
import com.ixmezo.utils.CheckUtils;
import com.ixmezo.utils.NumberUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 转为Json化数据格式,用于约束公共协议，回调则直接使用处理后的参数装载对象
 * 错误处理：
 * <p>
 * 此外，如果有登陆异常，则需要切换进登录页面
 */

public abstract class BaseJsonCallback<T> extends BaseCallback<T> {
    /**
     * ApiRequest.pmPost and the retry runnables both increment businessRetryCount and report 1008
     * once it exceeds this value, which allows at most three replays per instance.
     */
    public static final int MAX_BUSINESS_RETRY_COUNT = 3;
    /**
     * Main-thread handler: handleError and the retry runnables post failures, alerts and replays
     * here.
     */
    private static final Handler mHandler = new Handler(
            Looper.getMainLooper());
    private static final String TAG = "__JSON";
    /**
     * Static and weak: an earlier server-busy alert is dismissed before a new one is shown, and a
     * dismissed dialog is not kept alive.
     */
    private static WeakReference<Dialog> softDialog;
    private final Class<T> clz;
    /**
     * Incremented before each replay and compared with MAX_BUSINESS_RETRY_COUNT; the pmPost and
     * handleError replays share this counter.
     */
    public int businessRetryCount = 0;
    public String account;
    public String token;
    public String[] args;
    public String url;
    public boolean encrypt;
    /**
     * Delay before replaying after error "13". It grows by 1000 ms after each sleep, so one
     * instance waits 2000, then 3000, then 4000 ms.
     */
    private int trySleep = 2000;

    public BaseJsonCallback(Class<T> obj) {
        this.clz = obj;
    }

    @Override
    public T handleResponseInBackground(final IResponse response, Handler mHandler) {
        //正常处理,抛给异常处理--将异常统一按照事件处理，此处我无需判断返回null还是异常，我就一种回调
        final String responseData = response.string();
        T entity = null;
        if (clz == null) {
            setInterruptFlag(false);
        } else if (!CheckUtils.isCorrectJsonObject(responseData)) {
            setInterruptFlag(true);
            mHandler.post(getOnFailureRunnable(this.url, 1001));
        } else {
            Gson gson = new Gson();
            BaseObj baseObj = gson.fromJson(responseData, BaseObj.class);
            // Used for logging only: the error code is mapped to text from R.array.error_array,
            // followed by the raw code.
            String errorMsg = response.url() + " " + getErrorMsg(baseObj.getError()) + baseObj.getError();
            L.d("__JSONBrief", errorMsg + " args:" + (args == null ? "null" : new Gson().toJson(args)));
            L.d("__JSONEncrypt", errorMsg + '\n' + context.getClass().getSimpleName() + "__responseData: " + responseData);
            if ("0".equals(baseObj.getError())) {
                setInterruptFlag(false);
                String decryptData = getDecryptData(baseObj, token);
                // Stored through SpManager under the response URL before the entity is parsed.
                SpManager.putJson(response.url(), decryptData);
                L.d("__JSONDecrypt", response.url() + '\n' + "decryptData: " + decryptData);
                entity = getEntity(gson, clz, decryptData);
            } else {
                setInterruptFlag(true);
                String decryptData = null;
                // Error replies may still carry data; code "19" reads device details from it.
                if (baseObj.getData() != null) {
                    decryptData = getDecryptData(baseObj, token);
                }
                //此处要注意同步和异步线程的切换
                handleError(baseObj.getError(), decryptData, response.url());
            }
        }
        return entity;
    }

    /**
     * Decrypts only when the envelope's encrypt field is "1", using the token stored for this
     * request; otherwise the data is returned as it is.
     */
    private String getDecryptData(BaseObj baseObj, String token) {
        String decryptData = baseObj.getData();
        if ("1".equals(baseObj.getEncrypt())) {
            decryptData = PMCryptor.decrypt(baseObj.getData(), token);
        }
        return decryptData;
    }

    /**
     * For String results the decrypted text is returned unparsed; any other class goes through
     * Gson.
     */
    private T getEntity(Gson gson, Class<T> clz, String decryptData) {
        T entity = null;
        if (clz != String.class) {
            entity = gson.fromJson(decryptData, clz);
        } else {
            entity = (T) decryptData;
        }
        return entity;
    }

    /**
     * Runs on the background thread. Code "13" sleeps it before posting a replay, and codes "6"
     * and "11" block it on a config refresh. Codes "4", "5" and "17" only show the alert, "16"
     * clears login status and shows a toast, and "18" to "21" open relogin. Unlisted codes report
     * 1007.
     */
    private void handleError(String error, String decryptData, String url) {
        switch (error) {
            case "4":
                mHandler.post(getServerBusyAlertRunnable(context));
                break;
            case "13":
                Runnable runnable = getRetryRunnable();
                try {
                    Thread.sleep(trySleep);
                    trySleep += 1000;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mHandler.post(runnable);
                break;
            case "5":
                mHandler.post(getServerBusyAlertRunnable(context));
                break;
            case "17":
                mHandler.post(getServerBusyAlertRunnable(context));
                break;
            //登陆错误
            case "6"://激活错误
                // The init-login request itself is neither refreshed nor replayed and reports
                // 1003.
                if (url.equals(HostConstant.getInitLoginPath())) {
                    mHandler.post(getOnFailureRunnable(url, 1003));
                } else {
                    boolean validData = InitLoginConfig.instance.refreshInBlockMode(context);
                    if (validData) {
                        // The refreshed token becomes this callback's token and is used by the
                        // replay built on the next line.
                        token = InitLoginConfig.instance.getConfig().getToken();
                        //此处已刷新token，不用传入fake_token
                        mHandler.post(getRetryRunnable());
                    } else {
                        mHandler.post(getOnFailureRunnable(url, 1005));
                    }
                }
                break;
            case "11": //登陆状态
                // The login request itself is not replayed and reports 10002.
                if (url.equals(HostConstant.getLoginPath())) {
                    mHandler.post(getOnFailureRunnable(url, 10002));
                } else {
                    // After a successful login refresh the replay keeps the current token.
                    boolean validLoginData = LoginConfig.instance.refreshInBlockMode(context);
                    if (validLoginData) {
                        mHandler.post(getRetryRunnable());
                    } else {
                        mHandler.post(getOnFailureRunnable(url, 1006));
                    }
                }
                break;
            case "16":
                SpManager.setUserLoginStatus(false);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastPm.showLongToast("当前设备不能使用此微信号登录");
                    }
                });
                break;
            //双设备登录
            case "18":
                // Called directly from the background thread, unlike the branches that post to the
                // main handler.
                LoginActivity.actionRelogin(context,
                        R.string.login_out_of_date,
                        R.string.login_out_of_date_desc,
                        R.string.alert_ok_i_know, false);
                break;
            case "19":
                // When decryptData is null, Gson returns null, so the current date and the default
                // model text are shown instead.
                ErrorData data = new Gson().fromJson(decryptData, ErrorData.class);
                String registerAt = new Date().toString();
                String model = "未知";
                if (data != null) {
                    registerAt = data.registerAt;
                    model = data.model;
                }
                LoginActivity.actionRelogin(context,
                        R.string.login_abnormal,
                        context.getString(R.string.login_abnormal_desc, registerAt, model),
                        R.string.alert_ok_i_know, false);
                break;
            case "20": //非法登陆
                LoginActivity.actionRelogin(context,
                        R.string.login_abnormal,
                        R.string.login_illegal_desc,
                        R.string.alert_ok_i_know, true);
                break;
            case "21":
                LoginActivity.actionRelogin(
                        context,
                        R.string.login_abnormal,
                        R.string.forbidden_account_tip,
                        R.string.alert_ok_i_know, true);
                break;
            default:
                mHandler.post(getOnFailureRunnable(url, 1007));
                break;
        }
    }


    /**
     * The bounds check stops new server codes from indexing past the array: with five entries, "7"
     * keeps the default text, and non-numeric codes also keep it.
     */
    private String getErrorMsg(String error) {
        String msg = "未知错误";
        if (NumberUtils.isInteger(error)) {
            int position = Integer.parseInt(error);
            //考虑到error会出现新的值，必须做这种判断
            Resources resources = MyApplication.getContext().getResources();
            String[] errors = resources.getStringArray(R.array.error_array);
            if (position < errors.length) {
                msg = errors[position];
            }
        }
        return msg;
    }

    @NonNull
    private Runnable getServerBusyAlertRunnable(final Context context) {
        return new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    if (!AppUtils.activityIsFinishing((Activity) context)) {
                        if (softDialog != null) {
                            Dialog alert = softDialog.get();
                            if (alert != null) {
                                alert.dismiss();
                            }
                        }
                        Dialog alert = PmAlert.getOneButtonAlert(context, context
                                        .getString(R.string.network_error), context
                                        .getString(R.string.try_later_blah_blah),
                                context.getString(R.string.confirm), true,
                                new OnAlertClickListener1() {
                                    @Override
                                    public void onPositiveClick(Dialog dialog) {
                                        dialog.dismiss();
                                        System.exit(0);
                                    }
                                });
                        //noinspection unchecked
                        softDialog = new WeakReference(alert);
                        alert.setCancelable(false);
                        alert.show();
                    }
                }
            }
        };
    }


    /**
     * Wraps onFailure so it runs on whichever handler the runnable is posted to.
     */
    private Runnable getOnFailureRunnable(final String url, final int errorCode) {
        return new Runnable() {
            @Override
            public void run() {
                BaseJsonCallback.this.onFailure(url, errorCode);
            }
        };
    }


    /**
     * The parameters are captured when the runnable is built, so later changes to the fields do
     * not affect this replay.
     */
    private Runnable getRetryRunnable(final Context context, final String url, final String token,
                                      final boolean encrypt, final String[] args) {
        return new Runnable() {
            @Override
            public void run() {
                businessRetryCount++;
                if (businessRetryCount <= MAX_BUSINESS_RETRY_COUNT) {
                    ApiRequest.pmPost(context, url, token, encrypt, BaseJsonCallback.this, args);
                } else {
                    //超过最大重试次数
                    mHandler.post(getOnFailureRunnable(url, 1008));
                }
            }
        };
    }

    /**
     * Reads the fields at creation, which is why code "6" updates token before calling this.
     */
    private Runnable getRetryRunnable() {
        return getRetryRunnable(context, url, this.token, encrypt, args);
    }

    @Override
    public abstract void onResponse(String url, T result, int requestId);

    @Override
    public abstract void onFailure(String url, int requestId);

    /**
     * Shape of the data sent with code "19": registration time and device model.
     */
    class ErrorData {
        public String registerAt;
        public String model;
    }
}
