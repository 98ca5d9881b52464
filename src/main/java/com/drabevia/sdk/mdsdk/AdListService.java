package com.drabevia.sdk.mdsdk;

import android.app.Activity;

/**
 * The app-wall server's requests (AdApi). AdManager asks through the fetch* names, which hand on to
 * the requests they stand for.
 */
public interface AdListService {

    /** Fetches the token (appinit); answers it through callBack.onSuccess. */
    void getAppToken(Activity activity, CommonCallBack callBack);

    /** The wake-up list: tasks whose app is installed. */
    void getAdList(Activity activity, GetAdListListener listener);

    /** The mini-program (WeChat) list; -1 leaves state or type out. */
    void getMiniAdList(Activity activity, GetAdListListener listener, int state, int type);

    /** type 1: the download task list, else the sign-in list. */
    void getAdListByType(Activity activity, GetAdListListener listener, int type, int pageNo, int pageSize);

    void getCplList(Activity activity, GetCplListListener listener);

    default void initApp(Activity activity, CommonCallBack callBack) {
        getAppToken(activity, callBack);
    }

    default void fetchAdList(Activity activity, GetAdListListener listener, int type, int pageNo, int pageSize) {
        getAdListByType(activity, listener, type, pageNo, pageSize);
    }

    default void fetchWeChatList(Activity activity, GetAdListListener listener, int state, int type) {
        getMiniAdList(activity, listener, state, type);
    }

    default void fetchWakeUpList(Activity activity, GetAdListListener listener) {
        getAdList(activity, listener);
    }

    default void fetchCplList(Activity activity, GetCplListListener listener) {
        getCplList(activity, listener);
    }
}
