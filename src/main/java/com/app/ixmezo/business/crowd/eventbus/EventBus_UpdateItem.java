/*
 * Event carrying the list position of a row to redraw when the crowd screen resumes.
 */
package com.app.ixmezo.business.crowd.eventbus;

public class EventBus_UpdateItem {
    public int index;
    public EventBus_UpdateItem(int index){
        this.index = index;
    }
}
