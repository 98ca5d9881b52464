/*
 * Pairs an int godCoin amount with a result string; the amount stays 0 when unset.
 */
package com.app.ixmezo.bean.news;

public class ShareItemRewardStatusObj {

    private int godCoin;
    private String result;

    public int getGodCoin() {
        return godCoin;
    }

    public void setGodCoin(int godCoin) {
        this.godCoin = godCoin;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
