/*
 * Pairs a type string with an int unreadNum count in public fields.
 */
package com.app.ixmezo.bean.notification;

public class SystemNotificationEntity {
    public String type;
    public int unreadNum;


}
