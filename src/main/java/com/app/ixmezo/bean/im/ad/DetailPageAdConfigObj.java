/*
 * Holds one int setting, show, which stays 0 until set and can pass through Java serialization.
 */
package com.app.ixmezo.bean.im.ad;

import java.io.Serializable;

public class DetailPageAdConfigObj implements Serializable {
    private int show;

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
