// Stand-in for the Oppo push SDK's PushManager. There is no push server: a register records the
// registration (its adapter, and a register id made from the app key and the package) and answers
// the app's PushAdapter with success (code 0) and that id on the main thread; unRegister drops the
// registration and answers the same way.
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.coloros.mcssdk.callback.PushAdapter;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    public static final int SUCCESS = 0;

    private static PushManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private String mRegisterId;
    private PushAdapter mAdapter;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushManager();
        }
        return sInstance;
    }

    public void register(Context context, String appKey, String appSecret, final PushAdapter adapter) {
        final String registerId = UUID.nameUUIDFromBytes((appKey + "\n" + context.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString();
        synchronized (this) {
            mRegisterId = registerId;
            mAdapter = adapter;
        }
        mMainHandler.post(() -> adapter.onRegister(SUCCESS, registerId));
    }

    public void unRegister() {
        final PushAdapter adapter;
        synchronized (this) {
            adapter = mAdapter;
            mRegisterId = null;
            mAdapter = null;
        }
        if (adapter != null) {
            mMainHandler.post(() -> adapter.onUnRegister(SUCCESS));
        }
    }

    /** The register id of the current registration, or null when there is none. */
    public synchronized String getRegisterID() {
        return mRegisterId;
    }
}
