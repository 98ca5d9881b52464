/*
 * Posts and cancels download notifications with a fixed small icon, keyed by the id the caller
 * supplies, so repeated updates with one id replace a single notification instead of stacking new
 * ones.
 */
package com.app.ixmezo.ads.tool.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.app.ixmezo.ads.R;

public class ApkDownloadNotificationMaker {

    private Context context;
    private int smallIcon;


    public ApkDownloadNotificationMaker(Context context) {
        this.context = context;
        smallIcon = R.mipmap.ic_ads_launcher;
    }

    /**
     * Passes -1, so the flag override in the private overload is skipped and the builder's default
     * flags stay.
     */
    public void updateNotification(int id, String contentText, String contentInfo, String Ticker , PendingIntent pendingIntent){
        updateNotification(id, contentText, contentInfo, Ticker, pendingIntent, -1);
    }

    private void updateNotification(int id, String contentText, String contentInfo, String Ticker, PendingIntent pendingIntent, int autoCancel){
        // contentText becomes the title and contentInfo the body; a null pendingIntent leaves the
        // notification without a tap action.
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(contentText)
                .setContentText(contentInfo)
                .setSmallIcon(smallIcon)
                .setContentIntent(pendingIntent)
                .setTicker(Ticker);

        Notification notification = builder.getNotification();

        // When positive, autoCancel replaces all flags rather than adding to them.
        if(autoCancel>0)
            notification.flags = autoCancel;

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, notification);
    }

    public void dismissNotification(int id){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }
}
