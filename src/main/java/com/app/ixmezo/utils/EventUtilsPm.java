/*
 * Sets up a batching recorder: EventAgent queues events, and the handler registered in init
 * uploads each batch it pulls. onEvent overloads add a JSON string, a map or a list of EvenObj to
 * the queue, and send asks EventAgent to flush it. Each batch is wrapped into one JSON array,
 * tagged with the current user id and a timestamp in seconds, and posted through NetManager. When
 * the upload fails, the same list goes back into the queue through onEvent(list), so it is sent
 * again with a later batch.
 */
package com.app.ixmezo.utils;

import android.content.Context;

import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.app.SpManager;
import com.app.ixmezo.app.config.net.v2.LoginConfig;
import com.app.ixmezo.eventrecoder.EventAgent;
import com.app.ixmezo.eventrecoder.core.EvenObj;
import com.app.ixmezo.eventrecoder.core.EventHandler;
import com.ixmezo.net.callback.StringCallback;

import java.util.List;
import java.util.Map;

public class EventUtilsPm {

    public static void init(Context context) {
        EventAgent.init(context, new EventHandler() {
            @Override
            public void onPullEvent(final List<EvenObj> list) {

                // Joins each event's query text with commas inside brackets, so a list of two
                // queries a and b gives "[a,b]" and an empty list gives "[]".
                final StringBuilder sj = new StringBuilder("[");
                for (int i = 0; i < list.size(); i++) {
                    sj.append(list.get(i).getQuery());
                    if (i!=list.size()-1){
                        sj.append(",");
                    }
                }
                sj.append("]");


                String userId;
                // Prefers the user id from the in-memory login config and falls back to the stored
                // id, which defaults to an empty string.
                if (LoginConfig.instance.getConfig() == null) {
                    userId = SpManager.getUserId("");
                }else{
                    userId = LoginConfig.instance.getConfig().getUserId();
                }

                // The timestamp is in whole seconds; for example, 1700000000123 ms is sent as
                // "1700000000".
                NetManager.itemEventRecord(sj.toString(), System.currentTimeMillis() / 1000 + "", userId, new StringCallback() {
                    @Override
                    public void onResponse(String url, String result, int currentTime) {
                    }

                    @Override
                    public void onFailure(String url, int currentTime) {
                        // Puts the same EvenObj list back into EventAgent so it is retried on a
                        // later pull.
                        EventUtilsPm.onEvent(list);//重传方案
                        L.d("EventUtilsPm", "on event onFailure");
                    }
                });
            }
        });
    }

    public static void onEvent(String json) {
        EventAgent.onEvent(json);
    }

    public static void onEvent(Map<String, String> map) {
        EventAgent.onEvent(map);
    }

    public static void onEvent(List<EvenObj> list) {
        EventAgent.onEvent(list);
    }

    public static void send() {
        EventAgent.send();
    }
}
