/*
 * Holds a user profile in public mutable fields, with counts, status, sex, age and role as ints
 * and text fields as possibly null Strings.
 */
package com.app.ixmezo.bean.news;

public class UserObj {
    public String icon;
    public int fansCount;
    public String nickname;
    public String authorId;
    public String intro;
    public int attentionCount;
    public int attentionStatus;
    public int sex;
    public int age;
    public String constellation;
    public String location;
    public int role;
}
