package com.app.ixmezo.net.neptunecallback;

import com.app.ixmezo.bean.news.TimeSlotLuckyMoneyShowStatusObj;

public abstract class TaskStatusTimeSlotLuckyMoneyShowStatusCallback extends BaseJsonCallback<TimeSlotLuckyMoneyShowStatusObj> {

    public TaskStatusTimeSlotLuckyMoneyShowStatusCallback() {
        super(TimeSlotLuckyMoneyShowStatusObj.class);
    }
}
