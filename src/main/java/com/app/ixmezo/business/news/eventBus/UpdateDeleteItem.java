/*
 * Pairs a deleteActivity string with an item id; the constructor's id argument is stored in
 * itemId.
 */
package com.app.ixmezo.business.news.eventBus;

/**
 * 接受eventBus，同步删除的数据
 */

public class UpdateDeleteItem {
    public String deleteActivity;
    public String itemId;

    public UpdateDeleteItem(String deleteActivity, String id) {
        this.deleteActivity = deleteActivity;
        itemId = id;
    }
}
