/*
 * Names one exchange mode by string and lists its ExchangeRectObj options. Instances are the
 * elements of AvailableExchangeObj's list, with the list held by reference.
 */
package com.app.ixmezo.bean.news;

import java.util.List;

public class ExchangeListObj {
    private String exchangeMode;
    private List<ExchangeRectObj> modeList;

    public String getExchangeMode() {
        return exchangeMode;
    }

    public void setExchangeMode(String exchangeMode) {
        this.exchangeMode = exchangeMode;
    }

    public List<ExchangeRectObj> getModeList() {
        return modeList;
    }

    public void setModeList(List<ExchangeRectObj> modeList) {
        this.modeList = modeList;
    }

}
