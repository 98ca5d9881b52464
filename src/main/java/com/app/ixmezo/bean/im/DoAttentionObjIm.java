/*
 * Serializable holder of a result string and an int status.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class DoAttentionObjIm implements  Serializable {
    public String result;
    public int status;
}
