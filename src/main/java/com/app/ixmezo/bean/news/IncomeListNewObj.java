/*
 * Carries one page of coin income: a result string, a coin balance and a money balance, today's
 * coin total, an isBottom flag and a list of IncomeObjNew entries. The balance appears twice with
 * different types, as an int coin count and a String money value. Accessors store and return
 * references without checks.
 */
package com.app.ixmezo.bean.news;

import java.util.List;

public class IncomeListNewObj {
    private String result;
    /**
     * An int coin count, while balanceMoney beside it is a String, so each needs separate
     * handling.
     */
    private int balanceGodCoin;
    private String balanceMoney;
    private int todayGodCoin;
    /**
     * Held as an int rather than a boolean, so callers compare against numeric values, and an
     * unset value reads as 0.
     */
    private int isBottom;
    /**
     * Null until set; the accessors neither copy it nor guard against null.
     */
    private List<IncomeObjNew> listGodCoin;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getBalanceGodCoin() {
        return balanceGodCoin;
    }

    public void setBalanceGodCoin(int balanceGodCoin) {
        this.balanceGodCoin = balanceGodCoin;
    }

    public String getBalanceMoney() {
        return balanceMoney;
    }

    public void setBalanceMoney(String balanceMoney) {
        this.balanceMoney = balanceMoney;
    }

    public int getIsBottom() {
        return isBottom;
    }

    public void setIsBottom(int isBottom) {
        this.isBottom = isBottom;
    }

    public List<IncomeObjNew> getListGodCoin() {
        return listGodCoin;
    }

    public void setListGodCoin(List<IncomeObjNew> listGodCoin) {
        this.listGodCoin = listGodCoin;
    }

    public int getTodayGodCoin() {
        return todayGodCoin;
    }

    public void setTodayGodCoin(int todayGodCoin) {
        this.todayGodCoin = todayGodCoin;
    }
}
