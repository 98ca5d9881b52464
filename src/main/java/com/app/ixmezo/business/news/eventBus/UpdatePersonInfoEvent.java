/*
 * Holds a NewsObj and an integer statu value as public fields that the constructor fills.
 */
package com.app.ixmezo.business.news.eventBus;

import com.app.ixmezo.bean.news.NewsObj;

/**
 * 用于修改数据
 */

public class UpdatePersonInfoEvent  {
    public NewsObj newsObj;
    public int statu;

    public UpdatePersonInfoEvent(NewsObj newsObj, int statu) {
        this.newsObj = newsObj;
        this.statu = statu;
    }
}
