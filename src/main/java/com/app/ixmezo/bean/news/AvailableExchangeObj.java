/*
 * Carries a result string, two int fields named exchangeChange and exchangeStatus, and a list of
 * ExchangeListObj groups. Each group in turn holds ExchangeRectObj entries pairing a money amount
 * with a needGodCoin count. The list is null until set and is shared by reference with callers.
 */
package com.app.ixmezo.bean.news;

import java.util.List;

public class AvailableExchangeObj {
    private String result;
    private int exchangeChange;
    private int exchangeStatus;
    /**
     * Outer level of a two-level structure: this list holds modes, and each mode's modeList holds
     * the individual options.
     */
    private List<ExchangeListObj> list;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<ExchangeListObj> getList() {
        return list;
    }
    public void setList(List<ExchangeListObj> list) {
        this.list = list;
    }

    public int getExchangeChange() {
        return exchangeChange;
    }

    public void setExchangeChange(int exchangeChange) {
        this.exchangeChange = exchangeChange;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public void setExchangeStatus(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }
}
