/*
 * Shows text toasts for the app from either a String or a string resource id, reusing one shared
 * Toast built from a custom layout. showShortToast and showLongToast resolve the text.
 * showToastText then fetches the shared toast through getToast, puts the text into its tv_toast
 * view and shows it with the requested duration. The static toast field is the shared state that
 * cancel acts on. showActivationToast and showToast instead create a new Toast on each call, which
 * the field does not track. Context comes from MyApplication.getInstance().
 */
package com.app.ixmezo.app;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.ixmezo.R;
import com.app.ixmezo.app.config.local.AppConfig;

/**
 * toast信息提示类
 */
public class ToastPm {

    /**
     * Created on first use by getToast and reused by every text toast after that. Being public, it
     * can also be replaced or read from outside.
     */
    public static Toast toast = null;

    /**
     * 显示短时间Toast, 默认Toast.LENGTH_SHORT
     *
     * @param info Toast显示内容可为String或Int类型, int类型为string值对应id.
     */
    public static void showShortToast(Object info) {
        Context context = getContext();
        String showContent;
        if (info instanceof String) {
            showContent = (String) info;
        } else {
            // Any non-String is cast to int, so only a String or an Integer resource id works.
            // Other types throw ClassCastException, and a null info fails when it is unboxed here.
            showContent = context.getString((int) info);
        }
        showToastShort(showContent);
    }

    /**
     * 显示长时间Toast, 默认Toast.LENGTH_LONG
     *
     * @param info Toast显示内容可为String或Int类型, int类型为string值对应id.
     */
    public static void showLongToast(Object info) {
        Context context = getContext();
        String showContent;
        if (info instanceof String) {
            showContent = (String) info;
        } else {
            // Same resolution as in showShortToast: a String is used as is, and anything else is
            // treated as a resource id.
            showContent = context.getString((int) info);
        }
        showToastLong(showContent);
    }

    /**
     * 显示网络异常Toast, 保持显示文字统一，Toast.LENGTH_SHORT
     */
    public static void showNetworkErrorToast() {
        showShortToast(R.string.network_error);
    }

    /**
     * 显示操作禁止Toast, 保持显示文字统一，Toast.LENGTH_SHORT
     */
    public static void showForbiddenToast() {
        showShortToast(R.string.action_forbidden);
    }

    /**
     * 显示短时间toast
     */
    private static void showToastShort(String infoString) {
        Context context = getContext();
        if (context != null) {
            showToastText(infoString, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示长时间Toast
     */
    private static void showToastLong(String infoString) {
        Context context = getContext();
        if (context != null) {
            showToastText(infoString, Toast.LENGTH_LONG);
        }
    }

    /**
     * 取消Toast提示.
     */
    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }


    /**
     * 设置toast
     */
    private static void setToast(Toast toast2Set) {
        toast = toast2Set;
    }

    /**
     * 获取Toast
     */
    private static Toast getToast(Context context) {
        if (toast == null) {
            // Built on the application context. The toast_main layout must contain tv_toast for
            // showToastText to set its text.
            toast = new Toast(context.getApplicationContext());
            View v = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.toast_main, null);
            toast.setView(v);
            setToast(toast);
        }
        // Resets the duration to short on every fetch; showToastText then overrides it with the
        // requested length.
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    /**
     * 显示Toast
     *
     * @param infoStr        Toast提示信息
     * @param TOAST_LENGTH   Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    private static void showToastText(String infoStr, int TOAST_LENGTH) {
        Context context = getContext();
        toast = getToast(context);
        // If the layout has no tv_toast view, the toast still shows, but with the layout's own
        // content and not infoStr.
        TextView textView = (TextView) toast.getView().findViewById(R.id.tv_toast);
        if (textView != null) {
            textView.setText(infoStr);
            textView.setTypeface(Typeface.SANS_SERIF);
        }
        toast.setDuration(TOAST_LENGTH);
        toast.show();
    }

    /**
     * Builds a new Toast from view_toast_custom on every call, with content and title placed in
     * their views. It is not stored in the shared field, so cancel() does not reach it.
     */
    public static void showActivationToast(Context context, String title, String content) {
        Toast toast = new Toast(context);
        //获取自定义视图
        View toastView = View.inflate(context, R.layout.view_toast_custom, null);
        //设置显示内容
        TextView content_tv = (TextView) toastView.findViewById(R.id.content);
        content_tv.setText(content);
        TextView slogen = (TextView) toastView.findViewById(R.id.slogan);
        slogen.setText(title);

        toast.setView(toastView);
        //设置位置
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 30);
        //设置显示时长
        toast.setDuration(Toast.LENGTH_LONG);
        //显示toast
        toast.show();
    }

    /**
     * Uses a caller-supplied view and gravity with zero offsets and long duration, on a new Toast
     * that cancel() does not track.
     */
    public static void showToast(Context context, View toastView, int gravity) {
        Toast toast = new Toast(context);
        toast.setView(toastView);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * 仅对Debug环境显示debug信息
     */
    public static void showDebugToast(Object info) {
        // Does nothing when AppConfig.isDebug is false.
        if (AppConfig.isDebug) {
            showShortToast(info);
        }
    }

    /**
     * 获取Toast所在上下文
     */
    private static Context getContext() {
        return MyApplication.getInstance();
    }

}
