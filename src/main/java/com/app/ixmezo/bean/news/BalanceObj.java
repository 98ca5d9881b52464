/*
 * Holds balance and income figures with mixed types. Balance and yesterdayIncome are Strings,
 * myCoin is an int, and inviteIncome and totalIncome are doubles. Callers therefore parse or
 * format each field according to its own type. IncomeListObj embeds one of these as incomeInfo.
 */
package com.app.ixmezo.bean.news;

public class BalanceObj {
    /**
     * Held as a String, unlike the double income fields, so numeric use needs parsing and a null
     * stays possible.
     */
    private String balance;
    private int myCoin;
    private double inviteIncome;
    private String yesterdayIncome;
    private double totalIncome;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getMyCoin() {
        return myCoin;
    }


    public void setMyCoin(int myCoin) {
        this.myCoin = myCoin;
    }

    public double getInviteIncome() {
        return inviteIncome;
    }

    public void setInviteIncome(double inviteIncome) {
        this.inviteIncome = inviteIncome;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public double getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(double totalIncome) {
        this.totalIncome = totalIncome;
    }
}
