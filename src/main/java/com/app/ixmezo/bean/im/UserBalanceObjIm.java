/*
 * Serializable holder of balance, invite income and coin, all kept as strings.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class UserBalanceObjIm implements  Serializable {
    public String balance;

    public String inviteIncome;

    public String coin;
}
