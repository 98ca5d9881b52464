/*
 * Public-field record holding an id, create_at, an int type, a name and an avatar.
 */
package com.app.ixmezo.bean.im;

public class VisitorMsgItem {
    public String id;
    public String create_at;

    public int type;
    public String name;
    public String avatar;
}
