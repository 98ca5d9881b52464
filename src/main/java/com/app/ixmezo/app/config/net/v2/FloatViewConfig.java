/*
 * Fetches floating-view settings and builds a FloatViewObj from the response. Pop views come from
 * the Android pop entry and top views are copied as given. The other floating views are grouped
 * into a map keyed by page name, so a view listed on several pages lands in each page's list.
 * Callers refresh through the shared instance, and a refresh succeeds only when a new non-null
 * object replaced the old one.
 */
package com.app.ixmezo.app.config.net.v2;

import android.content.Context;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.bean.config.FloatingViewInfo;
import com.app.ixmezo.bean.config.H5EntranceObj;
import com.app.ixmezo.bean.custom.FloatViewObj;
import com.app.ixmezo.net.neptunecallback.FloatingViewConfigCallback;
import com.ixmezo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloatViewConfig extends BaseNetConfig<FloatViewObj> {
    public static FloatViewConfig instance = new FloatViewConfig();

    @Override
    protected void request(Context context) {
        NetManager.getFloatingViewConfig(context, new FloatingViewConfigCallback() {
            @Override
            public void onResponse(String url, H5EntranceObj response, int statusCode) {
                FloatViewObj newConfig = new FloatViewObj();
                // Without androidPopViews, pop views are set to null.
                newConfig.setPopViews(response.androidPopViews != null ? response.androidPopViews.page : null);
                // When there are no other floating views, setFloatViews is never called on the new
                // object.
                if(!CheckUtils.isEmpty(response.androidOtherFloatingViews)) {
                    HashMap<String, List<FloatingViewInfo>> map = new HashMap<>();
                    newConfig.setFloatViews(map);
                    for (FloatingViewInfo item : response.androidOtherFloatingViews) {
                        List<String> page = item.getPage();
                        // For example, an item with pages [home, video] is appended to both the
                        // home list and the video list.
                        for (String pageNmae : page) {
                            if (map.containsKey(pageNmae)) {
                                map.get(pageNmae).add(item);
                            } else {
                                ArrayList<FloatingViewInfo> list = new ArrayList<FloatingViewInfo>();
                                list.add(item);
                                map.put(pageNmae, list);
                            }
                        }
                    }
                }
                newConfig.setTopViews(response.topViews);
                setConfig(newConfig);
                notifyRefreshDone();
            }

            @Override
            public void onFailure(String url, int statusCode) {
                // Failure leaves the previous config, so isValidData sees the same object and the
                // caller takes the fail path.
                notifyRefreshDone();
            }
        });
    }

    @Override
    protected boolean isValidData(FloatViewObj before, FloatViewObj afterData) {
        return before != afterData && afterData != null;
    }
}
