/*
 * Posts system notifications whose tap sends a broadcast to NotificationBroadcastReceiver. The
 * broadcast carries the notification id, action code and content, plus item id and type for action
 * "3". The public build overloads fill in defaults and all end in the nine-argument build. The
 * defaults are the launcher icon, a counter-generated id, no big image and no item. The
 * nine-argument build sets up the builder and PendingIntent, then posts at once or after the big
 * image loads through ImageUtil. The shared AtomicInteger supplies ids when the caller gives none.
 */
package com.app.ixmezo.utils.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.concurrent.atomic.AtomicInteger;

import com.app.ixmezo.R;
import com.app.ixmezo.app.MyApplication;
import com.app.ixmezo.image.ImageUtil;
import com.app.ixmezo.image.OnBitmapResponseListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;

public class NotificationHelper {

    /**
     * Seeded once with the current time in whole seconds cast to int. getAndIncrement returns the
     * current value and adds one atomically. For example, a seed of 1000 gives 1000, then 1001,
     * even across threads.
     */
    private static final AtomicInteger sNextNotifyId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    private static void buildInApp(String title, String text, int smallIcon, int notifyId, String smallIconUrl, String bigIconUrl) {
        Context context = MyApplication.getContext();
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_big_bitmap);
        remoteViews.setTextViewText(R.id.textview_notification_title, title);
        remoteViews.setTextViewText(R.id.textview_notification_text, text);
        remoteViews.setImageViewResource(R.id.imageview_notification_small, R.mipmap.ic_launcher);
        remoteViews.setImageViewResource(R.id.imageview_notification_small, R.mipmap.ic_launcher);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setContent(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setSmallIcon(smallIcon)
                .setContentTitle("")
                .setContentText("");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        mNotificationManager.notify(notifyId, notification);
        NotificationTarget notificationTargetSmall = new NotificationTarget(context, R.id.imageview_notification_small, remoteViews, notification, notifyId);
        NotificationTarget notificationTargetBig = new NotificationTarget(context, R.id.imageview_notification_big, remoteViews, notification, notifyId);
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(smallIconUrl)
                .into(notificationTargetSmall);
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(bigIconUrl)
                .into(notificationTargetBig);
    }


    public static void build(String title, String text, String action, String itemId, String itemType, String content) {
        // The id comes from a counter that starts at the current time in whole seconds, so
        // notifications built in the same second still get distinct ids.
        int notifyId = sNextNotifyId.getAndIncrement();
        build(title, text, R.mipmap.ic_launcher, notifyId, null, action, itemId, itemType, content);
    }
    /**
     * Passes null itemId and itemType, so it is meant for actions other than "3".
     */
    public static void build(String title, String text, String action, String content) {
        build(title, text, action, null, null, content);
    }


    /**
     * The caller supplies the id. Posting again with an id already shown replaces that
     * notification, because NotificationManager.notify updates by id.
     */
    public static void build(String title, String text, int notifyId, String action, String content) {
        build(title, text, R.mipmap.ic_launcher, notifyId, null, action, content);
    }


    /**
     * Keeps the caller's icon and optional big image URL but leaves both item fields null.
     */
    public static void build(String title, String text, int smallIcon, int notifyId, String bigIconUrl, String action, String content) {
        build(title, text, smallIcon, notifyId, bigIconUrl, action, null, null, content);
    }



    public static void build(String title, String text, int smallIcon, final int notifyId, final String bigIconUrl, String action, String itemId, String itemType, String content) {
        final Context context = MyApplication.getContext();
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text);
        // The extra names must match the ones NotificationBroadcastReceiver reads; renaming one on
        // only one side breaks the tap handling.
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtra("notificationId", notifyId);
        intent.putExtra("action", action);
        intent.putExtra("content", content);

        // Precondition: action must be non-null, since equals is called on it. Item fields are
        // attached only for "3", the one action whose receiver path reads them.
        if (action.equals("3")) { // 详情
            intent.putExtra("itemId", itemId);
            intent.putExtra("itemType", itemType);
        }
        // Always true here, so every tap on these notifications is reported as a push-click event.
        intent.putExtra("makePushEvent",true);
        // notifyId doubles as the request code. PendingIntents that differ only in extras would
        // otherwise match one another. FLAG_CANCEL_CURRENT also replaces an earlier one with the
        // same code, so the receiver sees the current extras.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        // With a big image URL nothing is posted until the bitmap has loaded. If loading fails,
        // the notification is posted without the picture.
        if (bigIconUrl != null) {
            ImageUtil.loadImage(bigIconUrl, new OnBitmapResponseListener() {
                @Override
                public void onResourceReady(String url, Bitmap resource) {
                    // The big-picture style is added only on success. Both callbacks post under
                    // the same notifyId captured as final.
                    mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
                    NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(notifyId, mBuilder.build());
                }

                @Override
                public void onException(Exception e, String url) {
                    NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.notify(notifyId, mBuilder.build());
                }
            });
        } else {
            NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notifyId, mBuilder.build());
        }
    }
}
