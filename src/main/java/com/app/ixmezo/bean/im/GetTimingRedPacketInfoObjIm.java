/*
 * Serializable holder of a timeAvailable string and two ints, countdown and availability.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class GetTimingRedPacketInfoObjIm implements Serializable {
    public String timeAvailable;
    public int countdown;
    public int availability;
}
