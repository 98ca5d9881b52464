package com.app.ixmezo.bean.im.v2;

import java.io.Serializable;
import java.util.List;

public class RedDetailObj implements Serializable {
    private String result;
    private String status;
    private String name;
    private String avatar;
    private String content;
    private String money;
    private String moneyType;
    private String lucky_uid;
    private String total_money;
    private Integer total_num;
    private String fetch_money;
    private int fetch_num;
    private long time;
    private List<RedDetailUserObj> detail;

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getLucky_uid() {
        return lucky_uid;
    }

    public String getTotal_money() {
        return total_money;
    }

    public Integer getTotal_num() {
        return total_num;
    }

    public String getFetch_money() {
        return fetch_money;
    }

    public int getFetch_num() {
        return fetch_num;
    }

    public long getTime() {
        return time;
    }

    public List<RedDetailUserObj> getDetail() {
        return detail;
    }
}
