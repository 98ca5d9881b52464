/*
 * Plain holder for one public item id, set by its constructor.
 */
package com.app.ixmezo.business.newsdetail.eventBus;

public class UserComment {

    public String itemId;

    public UserComment(String itemId) {
        this.itemId = itemId;
    }
}
