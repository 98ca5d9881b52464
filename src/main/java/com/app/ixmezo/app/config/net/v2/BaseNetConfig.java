/*
 * Base for configs fetched from the network and cached in a volatile field. Subclasses start the
 * fetch in request, store the result with setConfig, and call notifyRefreshDone on both success
 * and failure, which wakes every thread waiting in refreshInBlockMode. A shared flag makes
 * concurrent callers start one request and all wait for it. refresh runs that wait on a new thread
 * and reports the outcome on the main thread, and isValidData judges success by comparing the
 * config before and after.
 */
package com.app.ixmezo.app.config.net.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.ixmezo.bean.red.cusotm.RefreshFlag;

/**
 * @description refresh config from net
 */
public abstract class BaseNetConfig<T> {
    private volatile T t;
    private final RefreshFlag mFlag = new RefreshFlag(false);

    public T getConfig() {
        return t;
    }

    public void setConfig(T t) {
        this.t = t;
    }

    /**
     * 线程安全的获取config
     */
    public void getConfigSafely(Context context, ConfigCallback configRefreshDoneAction) {
        // Any cached config counts as ready at once; freshness is not checked.
        T t = getConfig();
        if (t != null) {
            if (configRefreshDoneAction != null) {
                configRefreshDoneAction.getConfigReady();
            }
        } else {
            refresh(context, configRefreshDoneAction);//内部调用notify
        }
    }

    /**
     * 线程安全的刷新方式，在主线程通过回调通知 refresh done
     *
     * @param context
     */
    public void refresh(final Context context, final ConfigCallback configCallback) {
        new Thread() {
            @Override
            public void run() {
                // This snapshot lets isValidData tell whether a new object arrived during the
                // refresh.
                final T before = getConfig();
                refreshInBlockMode(context);
                final T after = getConfig();
                if (configCallback != null) {
                    // Callbacks always run on the main looper; with a null callback the refresh
                    // still happens but nothing is reported.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isValidData(before, after)) {
                                configCallback.getConfigReady();
                            } else {
                                configCallback.getConfigFail();
                            }
                        }
                    });
                }
            }
        }.start();

    }


    /**
     * 线程安全的刷新方式
     *
     * @param context
     * @return 是否刷新成功。刷新失败有可能config不变
     */
    public boolean refreshInBlockMode(Context context) {
        T before = getConfig();
        synchronized (mFlag) {
            // Only the first caller starts a request; later callers wait for the same notify.
            if (!mFlag.isRefreshing()) {
                mFlag.setRefreshing(true);
                request(context);
            }
            try {
                // wait releases the lock so notifyRefreshDone can take it; subclasses must reach
                // notifyRefreshDone on every outcome, or waiters never resume.
                mFlag.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        T after = getConfig();
        return isValidData(before, after);
    }

    /**
     * 通知刷新的数据已经接收完毕
     */
    protected void notifyRefreshDone() {
        // Notifying from a new thread keeps the network callback thread from taking the lock
        // itself.
        new Thread() {
            @Override
            public void run() {
                synchronized (mFlag) {
                    mFlag.setRefreshing(false);
                    mFlag.notifyAll();
                }
            }
        }.start();
    }

    protected abstract void request(Context context);

    protected abstract boolean isValidData(T before, T afterData);

    public interface ConfigCallback {
        void getConfigReady();

        void getConfigFail();
    }
}
