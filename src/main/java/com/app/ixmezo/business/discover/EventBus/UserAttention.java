/*
 * Event payload for EventBus that reports a follow-state change for the item at position in the
 * list tagged by tabName, with inAttention as the new flag.
 */
package com.app.ixmezo.business.discover.EventBus;

import com.app.ixmezo.business.discover.model.AttentionModel;

public class UserAttention {
    public String tabName;
    public int position;
    public boolean inAttention;
    public String type;
    public AttentionModel attentionModel;

    public UserAttention(String tabName, AttentionModel attentionModel,int position, boolean inAttention, String type) {
        this.tabName = tabName;
        this.position = position;
        this.attentionModel = attentionModel;
        this.inAttention=inAttention;
        this.type = type;
    }
    /**
     * RecycleTopicAdapter uses this shorter form, which leaves attentionModel and type null, so
     * subscribers must not depend on them.
     */
    public UserAttention(String tabName, int position, boolean inAttention) {
        this.tabName = tabName;
        this.position = position;
        this.inAttention=inAttention;
    }
}
