/*
 * Holds notification text and routing strings as public fields; it implements Serializable, so
 * instances can pass through Java serialization.
 */
package com.app.ixmezo.bean.notification;

import java.io.Serializable;

public class NotificationBaseEntity implements Serializable{
    public String title;
    public String text;
    public String action;
    public String itemType;
    public String feedId;

}
