/*
 * Pairs an int money amount with an int needGodCoin count, both 0 until set. Instances fill
 * ExchangeListObj.modeList.
 */
package com.app.ixmezo.bean.news;

public class ExchangeRectObj {
    private int money;
    private int needGodCoin;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getNeedGodCoin() {
        return needGodCoin;
    }

    public void setNeedGodCoin(int needGodCoin) {
        this.needGodCoin = needGodCoin;
    }
}
