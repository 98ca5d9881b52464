/*
 * Serializable holder of a continuous day count, a money amount and its money type.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class SignInObjIm implements Serializable {
    public int continuousDay;
    public int money;
    public String moneyType;
}
