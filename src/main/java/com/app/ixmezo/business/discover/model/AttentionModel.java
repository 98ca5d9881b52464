/*
 * Serializable author summary, so a TopicModel holding a list of these stays serializable.
 * inAttention is a boxed Boolean, and fansCount is a numeric String.
 */
package com.app.ixmezo.business.discover.model;

import java.io.Serializable;

public class AttentionModel implements Serializable {
    public String authorId;
    public int sex;
    public String nickname;
    public String fansCount;
    public String icon;
    public Boolean inAttention;
    public int attentionStatus;
    public String location;
    public String intro;
    public String constellation;
    public int age;
    public int role;
    public int attentionCount;
}
