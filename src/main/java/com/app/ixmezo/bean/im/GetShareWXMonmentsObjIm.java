/*
 * Serializable pair of an int money amount and its money type string.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class GetShareWXMonmentsObjIm implements Serializable {
    public int money;
    public String moneyType;
}
