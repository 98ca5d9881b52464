/*
 * Handles taps on notifications built by NotificationHelper. It reads the notification id, action
 * code and content from the broadcast intent, cancels that notification, and may report a
 * push-click event. It then opens the screen for the action: the news tab (optionally refreshed),
 * a news detail, or the fans, visitor, like or comment lists. For action "3" the item is fetched
 * over the network first, and the screen is opened only from the response callback.
 */
package com.app.ixmezo.utils.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.app.ixmezo.app.EventManagerPm;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.app.NetManager;
import com.app.ixmezo.bean.news.NewsObj;
import com.app.ixmezo.business.crowd.type1.CrowdActivity;
import com.app.ixmezo.business.crowd.type2.Type2CrowdActivity;
import com.app.ixmezo.business.newsdetail.image.NewsImageActivity;
import com.app.ixmezo.business.newsdetail.text.NewsTextActivity;
import com.app.ixmezo.business.newsdetail.video.NewsVideoActivity;
import com.app.ixmezo.module.im.activity.MainActivityIm;
import com.app.ixmezo.net.neptunecallback.ItemDetailCallback;
import com.app.ixmezo.router.RouterManager;
import com.app.ixmezo.utils.ApplicationUtils;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("__push", "4");
        // 关闭通知栏
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Falls back to -1 when the extra is missing. Every build path in NotificationHelper puts
        // in the same id it posts with, so the tapped notification is the one removed.
        notificationManager.cancel(intent.getIntExtra("notificationId",-1));


        // Precondition: the action extra must be present, since jump calls equals on it.
        String action = intent.getStringExtra("action");
        String content = intent.getStringExtra("content");

        MyApplication.getInstance().getLifeCallback();

        // NotificationHelper sets this flag to true on every intent it builds, so taps on its
        // notifications report their content to EventManagerPm.
        if(intent.getBooleanExtra("makePushEvent",false)){

            EventManagerPm.onPushClickEvent(content);
        }

        // The extra is read but ignored; direct activity launch is always used
        intent.getBooleanExtra("unUseRouter", false);
        boolean unUseRouter = true;
        if (unUseRouter) {
            jump(context, intent, action);
        } else {
            if (action.equals("1")) { // 热点
                RouterManager.into(RouterManager.MainActivity,"routerItem","news","childItem","hot");
            } else if (action.equals("2")) { // 刷新页面
                RouterManager.into(RouterManager.MainActivity,"routerItem","news","childItem","hot", "needRefresh", true);
            }else if (action.equals("3")) { // 详情
                intoNews(context, intent, true);
            } else if (action.equals("4")) { // 粉丝
                RouterManager.into(RouterManager.CrowdActivity,"type", CrowdActivity.Type.FANS);
            } else if (action.equals("5")) { // 访客
                RouterManager.into(RouterManager.CrowdActivity,"type", CrowdActivity.Type.VISITOR);
            } else if (action.equals("6")) { // 点赞
                RouterManager.into(RouterManager.CrowdActivity,"type", CrowdActivity.Type.VISITOR);
            } else if (action.equals("7")) { // 评论
            }
        }

    }


    /**
     * Activities are started from a receiver context, which is not an activity, so the intents
     * built here carry FLAG_ACTIVITY_NEW_TASK. An action outside "1" to "7" matches no branch and
     * opens nothing.
     */
    private void jump(Context context, Intent intent, String action) {
        Log.d("__push", "4.1");

        // Actions "1" and "2" open the same news/hot tab of MainActivityIm. For example, "2" adds
        // needRefresh=true to those extras.
        if (action.equals("1")) { // 热点
            Intent intent_1 = new Intent(context, MainActivityIm.class);
            intent_1.putExtra("routerItem", "news");
            intent_1.putExtra("childItem", "hot");
            intent_1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_1);
        } else if (action.equals("2")) { // 刷新页面
            Intent intent_2 = new Intent(context, MainActivityIm.class);
            intent_2.putExtra("routerItem", "news");
            intent_2.putExtra("childItem", "hot");
            intent_2.putExtra("needRefresh", true);
            intent_2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_2);
        }else if (action.equals("3")) { // 详情
            // false makes intoNews build and start the detail activity directly.
            intoNews(context, intent, false);
        } else if (action.equals("4")) { // 粉丝
            CrowdActivity.actionShow(context, CrowdActivity.Type.FANS);
        } else if (action.equals("5")) { // 访客
            CrowdActivity.actionShow(context, CrowdActivity.Type.VISITOR);
        } else if (action.equals("6")) { // 点赞
            Type2CrowdActivity.actionShow(context, Type2CrowdActivity.Type.LIKE);
        } else if (action.equals("7")) { // 评论
            Type2CrowdActivity.actionShow(context, Type2CrowdActivity.Type.COMMENT);
        }
    }

    /**
     * Requests the item by itemId and the lowercased itemType, then picks the detail screen from
     * the returned item. Precondition: the itemType extra must be present, since toLowerCase is
     * called on it. NotificationHelper adds itemId and itemType only for action "3".
     */
    private void intoNews(Context context, Intent intent, boolean inRouter) {
        Log.d("__push", "wangkanga");
        NetManager.getItemDetail(context, intent.getStringExtra("itemId"), intent.getStringExtra("itemType").toLowerCase(), new ItemDetailCallback() {
            @Override
            public void onResponse(String url, NewsObj.Item response, int statusCode) {
                Log.d("__push", "wangkangc");
                final NewsObj.Item data = response;
                if (inRouter) {
                    if (data.getItemType().equals("IMAGE")) {
                        RouterManager.into(RouterManager.NewsImageActivity,"item",data,"showComment",false,"playingIndex",0);
                    } else {
                        RouterManager.into(RouterManager.NewsVideoActivity,"item",data,"showComment",false,"playingIndex",0,"fullscreen",false);
                    }
                } else {
                    // Checks run image, then video, then text. An item that matches none of them
                    // opens no screen.
                    if (ApplicationUtils.isImageItem(data)) {
                        Log.d("__push", "wangkang1");
                        Intent intent1 = NewsImageActivity.getIntent(context, data, false, 0, null);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }else if (ApplicationUtils.isVideoItem(data)) {
                        Log.d("__push", "wangkang2");
                        Intent intent2 = NewsVideoActivity.getIntent(context, data, false, false, false, null);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }else if (ApplicationUtils.isTextItem(data)) {
                        Log.d("__push", "wangkang3");
                        Intent intent3 = NewsTextActivity.getIntent(context, data, null, false);
                        intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);
                    }
                }
            }
            // A failed fetch only logs. No screen opens, and the notification has already been
            // cancelled.
            @Override
            public void onFailure(String url, int statusCode) {
                Log.d("__push", "wangkangb");
            }
        });
    }
}
