/*
 * Groups a result string, a BalanceObj summary and two IncomeObj lists, one for coins and one for
 * money. The two lists share one element type and are told apart only by field, and all references
 * are returned as stored.
 */
package com.app.ixmezo.bean.news;

import java.util.List;

public class IncomeListObj {

    private String result;
    /**
     * Nested summary; reading its figures needs a null check because this field may never have
     * been set.
     */
    private BalanceObj incomeInfo;
    private List<IncomeObj> listCoin;
    private List<IncomeObj> listMoney;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public BalanceObj getIncomeInfo() {
        return incomeInfo;
    }

    public void setIncomeInfo(BalanceObj incomeInfo) {
        this.incomeInfo = incomeInfo;
    }

    public List<IncomeObj> getListCoin() {
        return listCoin;
    }

    public void setListCoin(List<IncomeObj> listCoin) {
        this.listCoin = listCoin;
    }

    public List<IncomeObj> getListMoney() {
        return listMoney;
    }

    public void setListMoney(List<IncomeObj> listMoney) {
        this.listMoney = listMoney;
    }
}
