/*
 * Serializable holder of a result string, an int money amount and its money type.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class OpenShareTimingRedPacketObjIm implements Serializable {
    public String result;
    public int money;
    public String moneyType;
}
