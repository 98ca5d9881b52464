/*
 * Serializable holder of a single result string.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;

public class UserNegativeImObj implements Serializable {
    public String result;
}
