/*
 * Sends one toggle request per run and reconciles the optimistic local state with the server's
 * answer. Each run reads the local flag from the StateProvider, records a token in a pending set,
 * and passes a callback to the subclass's request method. When a response or failure arrives and
 * no queued runnable or pending request remains, a remote/local mismatch sets local back to remote
 * and notifies the OnStateEventCallback.
 */
package com.app.ixmezo.business.like;

import com.app.ixmezo.bean.BaseDataObj;
import com.app.ixmezo.net.neptunecallback.DefaultJsonCallback;

import java.util.HashSet;
import java.util.Set;

public abstract class LikeRunnableBase implements Runnable {
    private final RunnableQueueObserver mRunnableQueueObserver;
    private OnStateEventCallback mOnStateEventCallback;
    private StateProvider mProvider;
    private Set<Object> mRequestSet = new HashSet<>();

    public LikeRunnableBase(StateProvider provider, RunnableQueueObserver runnableQueueObserver) {
        this.mProvider = provider;
        this.mRunnableQueueObserver = runnableQueueObserver;
    }

    @Override
    public void run() {
        // Read before the request so the callback records the value that was actually sent, even
        // if local state changes meanwhile.
        final boolean isPositive = mProvider.isLocalPositive();
        // A fresh token for each run identifies this request in the pending set; every new Object
        // is distinct, so overlapping runs never share a token.
        final Object obj = new Object();
        // 在请求请求列表中加上请求
        mRequestSet.add(obj);
        request(isPositive, new DefaultJsonCallback() {
            @Override
            public void onResponse(String reqUrl, BaseDataObj responseObj, int reqId) {
                // 从请求列表中移除该请求
                mRequestSet.remove(obj);
                // Only results "0", "1" or "3" record the sent value as the remote state; any
                // other result keeps the old remote state, so the check below can roll local back.
                if ("0".equals(responseObj.getResult()) || "1".equals(responseObj.getResult()) || "3".equals(responseObj.getResult())) {
                    mProvider.setRemotePositive(isPositive);
                }

                if (!mRunnableQueueObserver.hasRunnableInQueue()
                        && !onRequesting()
                        && mProvider.isRemotePositive() != mProvider.isLocalPositive()) {
                    // 当前没有事件在处理且服务器状态与本地状态不一致，同步状态并产生一个错误提示
                    mProvider.setLocalPositive(mProvider.isRemotePositive());
                    if (mOnStateEventCallback != null){
                        mOnStateEventCallback.onResponseMistake(mProvider.isRemotePositive(), responseObj.getResult());
                    }
                }
            }

            @Override
            public void onFailure(String reqUrl, int reqId) {
                // 从请求列表中移除该请求
               mRequestSet.remove(obj);
                if (!mRunnableQueueObserver.hasRunnableInQueue()
                        && !onRequesting()
                        && mProvider.isRemotePositive() != mProvider.isLocalPositive()) {
                    // 当前没有事件在处理且服务器状态与本地状态不一致，同步状态并产生一个错误提示
                    mProvider.setLocalPositive(mProvider.isRemotePositive());
                    if (mOnStateEventCallback != null){
                        mOnStateEventCallback.onFailureMistake(mProvider.isRemotePositive());
                    }
                }
            }
        });
    }

    public void setOnStateEventCallback(OnStateEventCallback onStateEventCallback) {
        this.mOnStateEventCallback = onStateEventCallback;
    }

    protected void setProvider(StateProvider provider){
        this.mProvider = provider;
    }

    public StateProvider getProvider(){
        return mProvider;
    }

    /**
     * True while any request started by this instance is still waiting for its callback.
     */
    private boolean onRequesting(){
        return !mRequestSet.isEmpty();
    }

    protected abstract void request(boolean pos, final DefaultJsonCallback callback);
}
